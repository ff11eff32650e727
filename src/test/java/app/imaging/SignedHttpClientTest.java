/*
 * The signed request to the segmentation service, sent to a server on this machine: the
 * canonical query (sorted, percent-encoded) and its HMAC-SHA1 signature, then the reply.
 */
package app.imaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignedHttpClientTest {
    /*
     * Worked out apart from the app with python3 (urllib.parse.quote with safe="-_.~", hmac, hashlib,
     * base64): canon = the sorted "k=v" pairs joined by "&", each side quoted;
     * signature = base64(hmac.new(b"YOUR_ACCESS_KEY_SECRET&", ("GET&%2F&" + quote(canon)).encode(),
     * hashlib.sha1).digest()) = "VX+7FW+Kh2x6Iar1GIE3b0pTNrs="; query = "Signature=" + quote(signature) + "&" + canon.
     */
    private static final String EXPECTED_QUERY = "Signature=VX%2B7FW%2BKh2x6Iar1GIE3b0pTNrs%3D"
            + "&AccessKeyId=YOUR_ACCESS_KEY_ID&Action=SegmentSky&Format=JSON"
            + "&ImageURL=http%3A%2F%2F127.0.0.1%2Fa%20b%2A~.jpg&RegionId=cn-shanghai&SecureTransport=true"
            + "&SignatureMethod=HMAC-SHA1&SignatureNonce=nonce-1&SignatureVersion=1.0"
            + "&Timestamp=2026-01-02T03%3A04%3A05Z&Version=2019-12-30";

    /**
     * The server runs in this test's process and answers every path with the same JSON body.
     */
    private HttpServer server;
    private String address;
    /**
     * Raw query of the last request the server received, still percent-encoded.
     */
    private String receivedQuery;
    /**
     * Status the server replies with; 200 unless a test sets another.
     */
    private int status = 200;

    @Before
    public void startServer() throws Exception {
        // Loopback only, and port 0 lets the system pick a free port.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // getRawQuery keeps the percent-encoding, so the check sees exactly the bytes the
            // client sent.
            receivedQuery = exchange.getRequestURI().getRawQuery();
            // The body holds a line break, while the test expects it back without one, so the
            // reply's line breaks are not kept.
            byte[] body = "{\"RequestId\":\"r1\",\n\"Data\":{}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Saves the client's address and points it at the local server; stopServer puts the saved
        // address back so other tests see it unchanged.
        address = SignedHttpClient.serviceAddress;
        SignedHttpClient.serviceAddress = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        SignedHttpClient.serviceAddress = address;
        server.stop(0);
    }

    private static Map<String, String> fixedRequest() {
        Map<String, String> params = new HashMap<>();
        // A space, "*" and "~" test the encoding: the expected query has %20 and %2A, keeps "~",
        // and encodes ":" and "/".
        params.put("ImageURL", "http://127.0.0.1/a b*~.jpg");
        // Fixed nonce and timestamp make the signature the same on every run, and the expected
        // query shows the client uses them as given.
        params.put("SignatureNonce", "nonce-1");
        params.put("Timestamp", "2026-01-02T03:04:05Z");
        // A caller's own Signature entry is dropped: the query carries only the computed one.
        params.put("Signature", "dropped");
        return params;
    }

    @Test
    public void signsTheCanonicalQueryAndReturnsTheBody() throws Exception {
        String body = SignedHttpClient.signedGet("SegmentSky", fixedRequest());

        // Compares the whole query, order included: Signature first, then the other keys sorted.
        assertEquals(EXPECTED_QUERY, receivedQuery);
        assertEquals("{\"RequestId\":\"r1\",\"Data\":{}}", body);
    }

    @Test
    public void aRefusedRequestGivesNull() throws Exception {
        status = 403;
        // A refused request gives null rather than an exception.
        assertNull(SignedHttpClient.signedGet("SegmentSky", fixedRequest()));
    }
}
