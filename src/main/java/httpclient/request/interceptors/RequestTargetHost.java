package httpclient.request.interceptors;

import org.apache.http.HttpConnection;
import org.apache.http.HttpHost;
import org.apache.http.HttpInetConnection;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpVersion;
import org.apache.http.ProtocolException;
import org.apache.http.ProtocolVersion;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpCoreContext;
import org.apache.http.util.Args;

import java.net.InetAddress;

/**
 * RequestTargetHost is responsible for populating the {@code Host} request header.
 * The value is taken from the target host stored in the context or, when there is none,
 * from the remote address of the connection.
 */
public class RequestTargetHost implements HttpRequestInterceptor {

  /**
   * Default Constructor.
   */
  public RequestTargetHost() {
    super();
  }

  @Override
  public void process(
    final HttpRequest request,
    final HttpContext context) throws ProtocolException {
    Args.notNull(request, "HTTP request");

    final HttpCoreContext clientContext = HttpCoreContext.adapt(context);
    final ProtocolVersion ver = request.getRequestLine().getProtocolVersion();
    final String method = request.getRequestLine().getMethod();
    // A CONNECT request at HTTP/1.0 gets no Host header from this interceptor.
    if (method.equalsIgnoreCase("CONNECT") && ver.lessEquals(HttpVersion.HTTP_1_0)) {
      return;
    }

    // Obtain the target host (required)
    if (!request.containsHeader("Host")) {
      HttpHost targethost = clientContext.getTargetHost();
      // With no target host in the context, the connection's remote address and port stand in for
      // it.
      if (targethost == null) {
        HttpConnection conn = clientContext.getConnection();
        if (conn instanceof HttpInetConnection) {
          // Fall back to the remote address of the connection
          final HttpInetConnection endpoint = (HttpInetConnection) conn;
          final InetAddress address = endpoint.getRemoteAddress();
          final int port = endpoint.getRemotePort();
          if (address != null) {
            // A null remote address leaves targethost null, which falls through to the check
            // below.
            targethost = new HttpHost(address.getHostName(), port);
          }
        }
        // Only an HTTP/1.0 request may go on without a Host header; any other version fails with a
        // ProtocolException.
        if (targethost == null) {
          if (!ver.lessEquals(HttpVersion.HTTP_1_0)) {
            throw new ProtocolException("Target host missing");
          }
          return;
        }
      }
      request.addHeader("Host", targethost.toHostString());
    }

  }

}
