/* Stand-in for the HTTP core library under the shaded names that the interceptors use, which
 * cannot be had under these names: only the members that they call. */
package c.a.a.a.x0;

/** Argument checks. */
public class a_2 {

    /** Returns the argument; a null one fails with IllegalArgumentException. */
    public static <T> T a(T argument, String name) {
        if (argument == null) {
            throw new IllegalArgumentException(name + " may not be null");
        }
        return argument;
    }
}
