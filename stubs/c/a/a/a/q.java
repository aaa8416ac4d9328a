/* Stand-in for the HTTP core library under the shaded names that the interceptors use, which
 * cannot be had under these names: only the members that they call. */
package c.a.a.a;

import java.util.ArrayList;
import java.util.List;

/** A request: its request line, its parameters and its headers. */
public class q {

    private final d0 line;
    private final c.a.a.a.t0.e params;
    private final List<String[]> headers = new ArrayList<>();

    public q(d0 line, c.a.a.a.t0.e params) {
        this.line = line;
        this.params = params;
    }

    /** Whether a header of that name, in any case, is present. */
    public boolean b(String name) {
        return a(name) != null;
    }

    /** The last value of the header of that name, in any case, or null. */
    public String a(String name) {
        String value = null;
        for (String[] header : headers) {
            if (header[0].equalsIgnoreCase(name)) {
                value = header[1];
            }
        }
        return value;
    }

    /** Adds a header. */
    public void b(String name, String value) {
        headers.add(new String[] {name, value});
    }

    public c.a.a.a.t0.e g() {
        return params;
    }

    public d0 k() {
        return line;
    }
}
