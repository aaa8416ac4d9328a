/*
 * Each test builds a request, runs one interceptor's process on it with a context, and checks the
 * header it adds. RequestUserAgent takes the http.useragent parameter first, then its constructor
 * value, and adds nothing without either. RequestTargetHost uses the context's target host, then
 * the bound connection's remote address. It throws at HTTP/1.1 when it has neither and skips
 * HTTP/1.0 and CONNECT. RequestExpectContinue follows the parameter over its constructor and skips
 * empty entities and HTTP/1.0. A header set beforehand is never replaced.
 */
package httpclient.request.interceptors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpVersion;
import org.apache.http.ProtocolException;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.DefaultBHttpClientConnection;
import org.apache.http.message.BasicHttpEntityEnclosingRequest;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.junit.Test;

/** Each interceptor sets its header from the request and the context. */
public class InterceptorsTest {

    /**
     * Always an entity-enclosing request with the 10-byte body "score=1200", so the Expect checks
     * see a non-empty entity; params are read as name/value pairs, two at a time.
     */
    private static HttpRequest request(String method, ProtocolVersion version, Object... params) {
        BasicHttpEntityEnclosingRequest request = new BasicHttpEntityEnclosingRequest(method, "/scores", version);
        request.setEntity(new ByteArrayEntity("score=1200".getBytes()));
        for (int i = 0; i < params.length; i += 2) {
            request.getParams().setParameter((String) params[i], params[i + 1]);
        }
        return request;
    }

    private static HttpContext context(String id, Object value) {
        HttpContext context = new BasicHttpContext();
        context.setAttribute(id, value);
        return context;
    }

    /**
     * A context with no attributes, shared by every test.
     */
    private static final HttpContext EMPTY = new BasicHttpContext();

    /** The last value of the header of that name, or null. */
    private static String header(HttpRequest request, String name) {
        Header header = request.getLastHeader(name);
        return header == null ? null : header.getValue();
    }

    @Test
    public void userAgentComesFromTheParameterElseTheConstructorElseNothing() throws Exception {
        // The parameter value game/2.0 beats the constructor's lib/1.0.
        HttpRequest request = request("GET", HttpVersion.HTTP_1_1, "http.useragent", "game/2.0");
        new RequestUserAgent("lib/1.0").process(request, EMPTY);
        assertEquals("game/2.0", header(request, "User-Agent"));

        HttpRequest fallback = request("GET", HttpVersion.HTTP_1_1);
        new RequestUserAgent("lib/1.0").process(fallback, EMPTY);
        assertEquals("lib/1.0", header(fallback, "User-Agent"));

        HttpRequest none = request("GET", HttpVersion.HTTP_1_1);
        // The no-argument constructor and no parameter leave the header out.
        new RequestUserAgent().process(none, EMPTY);
        assertNull(header(none, "User-Agent"));
    }

    @Test
    public void hostComesFromTheContextsTargetHost() throws Exception {
        HttpRequest request = request("GET", HttpVersion.HTTP_1_1);
        // A port of 8080 is written into the header as "scores.example:8080".
        new RequestTargetHost().process(request, context("http.target_host", new HttpHost("scores.example", 8080)));
        assertEquals("scores.example:8080", header(request, "Host"));
    }

    @Test
    public void hostFallsBackToTheConnectionsRemoteAddress() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        // Port 0 lets the system pick a free loopback port, and the client socket connects to it
        // so the connection has a real remote address.
        try (ServerSocket server = new ServerSocket(0, 1, loopback);
             Socket socket = new Socket(loopback, server.getLocalPort())) {
            DefaultBHttpClientConnection connection = new DefaultBHttpClientConnection(8192);
            connection.bind(socket);
            HttpRequest request = request("GET", HttpVersion.HTTP_1_1);
            // With no target host in the context, the host name and port come from the bound
            // connection's remote end.
            new RequestTargetHost().process(request, context("http.connection", connection));
            assertEquals(loopback.getHostName() + ":" + server.getLocalPort(), header(request, "Host"));
        }
    }

    @Test
    public void missingHostFailsAboveHttp10AndConnectAtHttp10GetsNone() throws Exception {
        // At HTTP/1.1, having neither a target host nor a connection is a protocol error.
        assertThrows(ProtocolException.class,
                () -> new RequestTargetHost().process(request("GET", HttpVersion.HTTP_1_1), EMPTY));

        HttpRequest old = request("GET", HttpVersion.HTTP_1_0);
        // At HTTP/1.0 the same missing host just leaves the header out.
        new RequestTargetHost().process(old, EMPTY);
        assertNull(header(old, "Host"));

        HttpRequest connect = request("CONNECT", HttpVersion.HTTP_1_0);
        // CONNECT at HTTP/1.0 gets no Host even when a target host is given.
        new RequestTargetHost().process(connect, context("http.target_host", new HttpHost("scores.example")));
        assertNull(header(connect, "Host"));
    }

    @Test
    public void expectContinueFollowsTheParameterElseTheConstructor() throws Exception {
        HttpRequest request = request("POST", HttpVersion.HTTP_1_1);
        // Without a parameter, the constructor's true adds 100-continue.
        new RequestExpectContinue(true).process(request, EMPTY);
        assertEquals("100-continue", header(request, "Expect"));

        // A false parameter overrides the constructor's true.
        HttpRequest off = request("POST", HttpVersion.HTTP_1_1, "http.protocol.expect-continue", false);
        new RequestExpectContinue(true).process(off, EMPTY);
        assertNull(header(off, "Expect"));

        HttpRequest on = request("POST", HttpVersion.HTTP_1_1, "http.protocol.expect-continue", true);
        // A true parameter turns it on even with the default constructor.
        new RequestExpectContinue().process(on, EMPTY);
        assertEquals("100-continue", header(on, "Expect"));
    }

    @Test
    public void noExpectForAnEmptyEntityOrHttp10() throws Exception {
        // Built by hand because the helper always sets a 10-byte body; a zero-length entity gets
        // no Expect.
        BasicHttpEntityEnclosingRequest empty = new BasicHttpEntityEnclosingRequest("POST", "/scores", HttpVersion.HTTP_1_1);
        empty.setEntity(new ByteArrayEntity(new byte[0]));
        new RequestExpectContinue(true).process(empty, EMPTY);
        assertNull(header(empty, "Expect"));

        HttpRequest old = request("POST", HttpVersion.HTTP_1_0);
        // HTTP/1.0 gets no Expect even when the constructor asks for it.
        new RequestExpectContinue(true).process(old, EMPTY);
        assertNull(header(old, "Expect"));
    }

    @Test
    public void aHeaderAlreadyPresentWins() throws Exception {
        HttpRequest request = request("POST", HttpVersion.HTTP_1_1, "http.useragent", "game/2.0");
        request.addHeader("User-Agent", "own/1.0");
        request.addHeader("Host", "own.example");
        request.addHeader("Expect", "own");

        new RequestUserAgent().process(request, EMPTY);
        new RequestTargetHost().process(request, context("http.target_host", new HttpHost("scores.example", 80)));
        new RequestExpectContinue(true).process(request, EMPTY);

        // Checking the last header catches any second header an interceptor added, since an added
        // one would come last.
        assertEquals("own/1.0", header(request, "User-Agent"));
        assertEquals("own.example", header(request, "Host"));
        assertEquals("own", header(request, "Expect"));
    }
}
