/* Stand-in for the HTTP core library under the shaded names that the interceptors use, which
 * cannot be had under these names: only the members that they call. */
package c.a.a.a;

/** An entity: the content that a request encloses. */
public class k {

    private final byte[] content;

    public k(byte[] content) {
        this.content = content;
    }

    /** The content's length in bytes. */
    public long m() {
        return content.length;
    }
}
