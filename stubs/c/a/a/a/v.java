/* Stand-in for the HTTP core library under the shaded names that the interceptors use, which
 * cannot be had under these names: only the members that they call. */
package c.a.a.a;

/** An HTTP version. */
public class v extends c0 {

    /** HTTP/1.0 */
    public static final v f = new v(1, 0);

    public v(int major, int minor) {
        super("HTTP", major, minor);
    }
}
