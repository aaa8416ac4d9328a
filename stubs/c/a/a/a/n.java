/* Stand-in for the HTTP core library under the shaded names that the interceptors use, which
 * cannot be had under these names: only the members that they call. */
package c.a.a.a;

/** A host: a name and a port. */
public class n {

    private final String name;
    private final int port;

    public n(String name, int port) {
        this.name = name;
        this.port = port;
    }

    /** name:port, or the name alone when the port is below 0. */
    public String e() {
        return port < 0 ? name : name + ":" + port;
    }
}
