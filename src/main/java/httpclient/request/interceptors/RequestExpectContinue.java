package httpclient.request.interceptors;

import c.a.a.a.c0;
import c.a.a.a.k;
import c.a.a.a.l;
import c.a.a.a.q;
import c.a.a.a.r;
import c.a.a.a.v;
import c.a.a.a.x0.a_2;

/**
 * RequestExpectContinue adds the 'Expect: 100-continue' header to entity enclosing requests
 * that carry a non-empty entity, when the 'http.protocol.expect-continue' parameter of the
 * request enables it.
 */
public class RequestExpectContinue implements r {

  private final boolean expectContinue;

  @Deprecated
  public RequestExpectContinue() {
    // The deprecated no-arg form defaults to false, so only the request parameter can turn the
    // header on.
    this(false);
  }

  public RequestExpectContinue(final boolean expectContinue) {
    super();
    this.expectContinue = expectContinue;
  }

  @Override
  public void a(final q request, final e context) {
    a_2.a(request, "HTTP request");

    // An Expect header already on the request is left as is, so a caller's own value always wins.
    if (!request.b("Expect")) {
      if (request instanceof l) {
        final c0 ver = request.k().a();
        final k entity = ((l) request).c();
        if (entity != null && entity.m() != 0 && !ver.c(v.f)) {
          // The request parameter wins; the constructor value serves only as its default.
          final boolean active = request.g().b("http.protocol.expect-continue", this.expectContinue);
          if (active) {
            request.b("Expect", "100-continue");
          }
        }
      }
    }
  }

}
