/* Stand-in for the HTTP core library under the shaded names that the interceptors use, which
 * cannot be had under these names: only the members that they call. */
package c.a.a.a;

/** A request line: the method and the protocol version. */
public class d0 {

    private final String method;
    private final c0 version;

    public d0(String method, c0 version) {
        this.method = method;
        this.version = version;
    }

    public c0 a() {
        return version;
    }

    public String b() {
        return method;
    }
}
