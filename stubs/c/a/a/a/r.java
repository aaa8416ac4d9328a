/* Stand-in for the HTTP core library under the shaded names that the interceptors use, which
 * cannot be had under these names: only the members that they call. */
package c.a.a.a;

import httpclient.request.interceptors.e;

/** A request interceptor: it works on a request before it is sent. */
public interface r {

    void a(q request, e context) throws b0;
}
