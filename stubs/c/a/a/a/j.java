/* Stand-in for the HTTP core library under the shaded names that the interceptors use, which
 * cannot be had under these names: only the members that they call. */
package c.a.a.a;

/** A connection. */
public interface j {
}
