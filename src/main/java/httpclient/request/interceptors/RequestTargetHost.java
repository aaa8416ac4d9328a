package httpclient.request.interceptors;

import c.a.a.a.b0;
import c.a.a.a.c0;
import c.a.a.a.j;
import c.a.a.a.n;
import c.a.a.a.o;
import c.a.a.a.q;
import c.a.a.a.r;
import c.a.a.a.v;
import c.a.a.a.x0.a_2;

import java.net.InetAddress;

/**
 * RequestTargetHost is responsible for populating the {@code Host} request header.
 * The value is taken from the target host stored in the context or, when there is none,
 * from the remote address of the connection.
 */
public class RequestTargetHost implements r {

  /**
   * Default Constructor.
   */
  public RequestTargetHost() {
    super();
  }

  @Override
  public void a(
    final q request,
    final e context) throws b0 {
    a_2.a(request, "HTTP request");

    final f clientContext = f.a(context);
    final c0 ver = request.k().a();
    final String method = request.k().b();
    // A CONNECT request at version v.f gets no Host header from this interceptor.
    if (method.equalsIgnoreCase("CONNECT") && ver.c(v.f)) {
      return;
    }

    // Obtain the target host (required)
    if (!request.b("Host")) {
      n targethost = clientContext.c();
      // With no target host in the context, the connection's remote address and port stand in for
      // it.
      if (targethost == null) {
        j conn = clientContext.a();
        if (conn instanceof o) {
          // Fall back to the remote address of the connection
          final o endpoint = (o) conn;
          final InetAddress address = endpoint.getRemoteAddress();
          final int port = endpoint.h();
          if (address != null) {
            // A null remote address leaves targethost null, which falls through to the check
            // below.
            targethost = new n(address.getHostName(), port);
          }
        }
        // Only a v.f request may go on without a Host header; any other version fails with b0.
        if (targethost == null) {
          if (!ver.c(v.f)) {
            throw new b0("Target host missing");
          }
          return;
        }
      }
      request.b("Host", targethost.e());
    }

  }

}
