package httpclient.request.interceptors;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.Args;

/**
 * This request interceptor adds a {@code User-Agent} header to
 * outgoing requests that do not already have one.
 */
public class RequestUserAgent implements HttpRequestInterceptor {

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
  public void process(final HttpRequest request, final HttpContext context) {
    Args.notNull(request, "HTTP request");
    // Order of precedence: an existing header, then the http.useragent parameter, then the
    // constructor value; if all are null, nothing is added.
    if (!request.containsHeader("User-Agent")) {
      String s = null;
      final HttpParams params = request.getParams();
      if (params != null) {
        s = (String) params.getParameter("http.useragent");
      }
      if (s == null) {
        s = this.userAgent;
      }
      if (s != null) {
        request.addHeader("User-Agent", s);
      }
    }
  }

}
