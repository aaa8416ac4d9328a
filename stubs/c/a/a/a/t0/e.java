/* Stand-in for the HTTP core library under the shaded names that the interceptors use, which
 * cannot be had under these names: only the members that they call. */
package c.a.a.a.t0;

import java.util.Map;

/** A request's parameters. */
public class e {

    private final Map<String, Object> values;

    public e(Map<String, Object> values) {
        this.values = values;
    }

    public Object b(String name) {
        return values.get(name);
    }

    /** The boolean parameter of that name, or defaultValue when it is not set. */
    public boolean b(String name, boolean defaultValue) {
        Object value = values.get(name);
        return value == null ? defaultValue : (Boolean) value;
    }
}
