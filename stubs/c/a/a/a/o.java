/* Stand-in for the HTTP core library under the shaded names that the interceptors use, which
 * cannot be had under these names: only the members that they call. */
package c.a.a.a;

import java.net.InetAddress;

/** A connection to a remote address and port. */
public interface o extends j {

    InetAddress getRemoteAddress();

    /** The remote port. */
    int h();
}
