/* Stand-in for the HTTP core library under the shaded names that the interceptors use, which
 * cannot be had under these names: only the members that they call. */
package c.a.a.a;

/** A protocol version, such as HTTP/1.1. */
public class c0 {

    private final String protocol;
    private final int major;
    private final int minor;

    public c0(String protocol, int major, int minor) {
        this.protocol = protocol;
        this.major = major;
        this.minor = minor;
    }

    /** Whether this version is less than or equal to other; versions of two protocols never are. */
    public boolean c(c0 other) {
        if (!protocol.equals(other.protocol)) {
            return false;
        }
        return major < other.major || (major == other.major && minor <= other.minor);
    }
}
