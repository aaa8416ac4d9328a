package httpclient.request.interceptors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import c.a.a.a.b0;
import c.a.a.a.d0;
import c.a.a.a.k;
import c.a.a.a.l;
import c.a.a.a.n;
import c.a.a.a.o;
import c.a.a.a.q;
import c.a.a.a.v;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** Jobs 14 to 16: each interceptor sets its header from the request and the context. */
public class InterceptorsTest {

    private static final v HTTP_1_1 = new v(1, 1);

    private static q request(String method, v version, Object... params) {
        return new l(new d0(method, version), parameters(params), new k("score=1200".getBytes()));
    }

    private static c.a.a.a.t0.e parameters(Object... params) {
        Map<String, Object> values = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) {
            values.put((String) params[i], params[i + 1]);
        }
        return new c.a.a.a.t0.e(values);
    }

    private static e context(String id, Object value) {
        return name -> name.equals(id) ? value : null;
    }

    private static final e EMPTY = id -> null;

    @Test
    public void userAgentComesFromTheParameterElseTheConstructorElseNothing() throws Exception {
        q request = request("GET", HTTP_1_1, "http.useragent", "game/2.0");
        new RequestUserAgent("lib/1.0").a(request, EMPTY);
        assertEquals("game/2.0", request.a("User-Agent"));

        q fallback = request("GET", HTTP_1_1);
        new RequestUserAgent("lib/1.0").a(fallback, EMPTY);
        assertEquals("lib/1.0", fallback.a("User-Agent"));

        q none = request("GET", HTTP_1_1);
        new RequestUserAgent().a(none, EMPTY);
        assertNull(none.a("User-Agent"));
    }

    @Test
    public void hostComesFromTheContextsTargetHost() throws Exception {
        q request = request("GET", HTTP_1_1);
        new RequestTargetHost().a(request, context("http.target_host", new n("scores.example", 8080)));
        assertEquals("scores.example:8080", request.a("Host"));
    }

    @Test
    public void hostFallsBackToTheConnectionsRemoteAddress() throws Exception {
        o connection = new o() {
            public InetAddress getRemoteAddress() {
                return InetAddress.getLoopbackAddress();
            }

            public int h() {
                return 9000;
            }
        };
        q request = request("GET", HTTP_1_1);
        new RequestTargetHost().a(request, context("http.connection", connection));
        assertEquals(InetAddress.getLoopbackAddress().getHostName() + ":9000", request.a("Host"));
    }

    @Test
    public void missingHostFailsAboveHttp10AndConnectAtHttp10GetsNone() throws Exception {
        assertThrows(b0.class, () -> new RequestTargetHost().a(request("GET", HTTP_1_1), EMPTY));

        q old = request("GET", v.f);
        new RequestTargetHost().a(old, EMPTY);
        assertNull(old.a("Host"));

        q connect = request("CONNECT", v.f);
        new RequestTargetHost().a(connect, context("http.target_host", new n("scores.example", -1)));
        assertNull(connect.a("Host"));
    }

    @Test
    public void expectContinueFollowsTheParameterElseTheConstructor() throws Exception {
        q request = request("POST", HTTP_1_1);
        new RequestExpectContinue(true).a(request, EMPTY);
        assertEquals("100-continue", request.a("Expect"));

        q off = request("POST", HTTP_1_1, "http.protocol.expect-continue", false);
        new RequestExpectContinue(true).a(off, EMPTY);
        assertNull(off.a("Expect"));

        q on = request("POST", HTTP_1_1, "http.protocol.expect-continue", true);
        new RequestExpectContinue().a(on, EMPTY);
        assertEquals("100-continue", on.a("Expect"));
    }

    @Test
    public void noExpectForAnEmptyEntityOrHttp10() throws Exception {
        q empty = new l(new d0("POST", HTTP_1_1), parameters(), new k(new byte[0]));
        new RequestExpectContinue(true).a(empty, EMPTY);
        assertNull(empty.a("Expect"));

        q old = request("POST", v.f);
        new RequestExpectContinue(true).a(old, EMPTY);
        assertNull(old.a("Expect"));
    }

    @Test
    public void aHeaderAlreadyPresentWins() throws Exception {
        q request = request("POST", HTTP_1_1, "http.useragent", "game/2.0");
        request.b("User-Agent", "own/1.0");
        request.b("Host", "own.example");
        request.b("Expect", "own");

        new RequestUserAgent().a(request, EMPTY);
        new RequestTargetHost().a(request, context("http.target_host", new n("scores.example", 80)));
        new RequestExpectContinue(true).a(request, EMPTY);

        assertEquals("own/1.0", request.a("User-Agent"));
        assertEquals("own.example", request.a("Host"));
        assertEquals("own", request.a("Expect"));
    }
}
