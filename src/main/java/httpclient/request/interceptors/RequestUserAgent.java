package httpclient.request.interceptors;

import c.a.a.a.q;
import c.a.a.a.r;
import c.a.a.a.x0.a_2;

/**
 * This request interceptor adds a {@code User-Agent} header to
 * outgoing requests that do not already have one.
 */
public class RequestUserAgent implements r {

  private final String userAgent;

  /**
   * Default constructor which sets no fallback {@code User-Agent} value.
   */
  public RequestUserAgent() {
    // With no fallback, a request whose parameters lack http.useragent gets no User-Agent header.
    this(null);
  }

  /**
   * Constructor which allows to specify a fallback {@code User-Agent}
   * value, used when the request parameters define none. It may be {@code null}.
   *
   * @param useragent the value to be used for the {@code User-Agent} header.
   */
  public RequestUserAgent(final String useragent) {
    super();
    this.userAgent = useragent;
  }

  @Override
  public void a(final q request, final e context) {
    a_2.a(request, "HTTP request");
    // Order of precedence: an existing header, then the http.useragent parameter, then the
    // constructor value; if all are null, nothing is added.
    if (!request.b("User-Agent")) {
      String s = null;
      final c.a.a.a.t0.e params = request.g();
      if (params != null) {
        s = (String) params.b("http.useragent");
      }
      if (s == null) {
        s = this.userAgent;
      }
      if (s != null) {
        request.b("User-Agent", s);
      }
    }
  }

}
