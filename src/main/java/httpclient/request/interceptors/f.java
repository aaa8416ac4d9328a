package httpclient.request.interceptors;

import c.a.a.a.j;
import c.a.a.a.n;

/**
 * Reads the target host ("http.target_host") and the connection ("http.connection") from a
 * context's attributes.
 */
public class f {

  private final e context;

  private f(final e context) {
    this.context = context;
  }

  public static f a(final e context) {
    return new f(context);
  }

  public n c() {
    return (n) this.context.a("http.target_host");
  }

  public j a() {
    return (j) this.context.a("http.connection");
  }

}
