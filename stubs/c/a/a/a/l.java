/* Stand-in for the HTTP core library under the shaded names that the interceptors use, which
 * cannot be had under these names: only the members that they call. */
package c.a.a.a;

/** A request that encloses an entity. */
public class l extends q {

    private final k entity;

    public l(d0 line, c.a.a.a.t0.e params, k entity) {
        super(line, params);
        this.entity = entity;
    }

    public k c() {
        return entity;
    }
}
