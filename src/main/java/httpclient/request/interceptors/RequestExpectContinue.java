/*
 * Header interceptor whose constructor flag is only the fallback for a per-request parameter, so
 * each request can turn the expect-continue behaviour on or off.
 */
package httpclient.request.interceptors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpVersion;
import org.apache.http.ProtocolVersion;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.Args;

/**
 * RequestExpectContinue adds the 'Expect: 100-continue' header to entity enclosing requests
 * that carry a non-empty entity, when the 'http.protocol.expect-continue' parameter of the
 * request enables it.
 */
public class RequestExpectContinue implements HttpRequestInterceptor {

  /**
   * Default used when the request parameters do not set the expect-continue option.
   */
  private final boolean expectContinue;

  @Deprecated
  public RequestExpectContinue() {
    // The no-argument form defaults to false, leaving the header off unless the parameter enables
    // it.
    this(false);
  }

  public RequestExpectContinue(final boolean expectContinue) {
    super();
    this.expectContinue = expectContinue;
  }

  @Override
  public void process(final HttpRequest request, final HttpContext context) {
    Args.notNull(request, "HTTP request");

    // A request that already has an Expect header is left untouched, whatever its value.
    if (!request.containsHeader("Expect")) {
      if (request instanceof HttpEntityEnclosingRequest) {
        final ProtocolVersion ver = request.getRequestLine().getProtocolVersion();
        final HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
        // A length of -1 (unknown, as with chunked bodies) also passes, and only a declared zero
        // length is skipped; HTTP/1.0 and older never get the header.
        if (entity != null && entity.getContentLength() != 0
            && !ver.lessEquals(HttpVersion.HTTP_1_0)) {
          // When the request parameter is set, it takes precedence over the constructor value.
          final boolean active = request.getParams().getBooleanParameter(
              "http.protocol.expect-continue", this.expectContinue);
          if (active) {
            request.addHeader("Expect", "100-continue");
          }
        }
      }
    }
  }

}
