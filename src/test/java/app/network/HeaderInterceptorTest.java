/*
 * Sends real OkHttp calls through HeaderInterceptor, added as a network interceptor, to a JDK
 * HttpServer on a free loopback port. The server records the raw query, the Authorization header
 * and the body of the last request, then answers 200 with an empty JSON object. The session is
 * cleared before and after each test so the logged-out case sees no token.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.common.SessionHolder;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import tech.quamerel.ipoetry.model.UserBean;

/**
 * The common parameters, the session token and the Authorization header that every request gets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HeaderInterceptorTest {
    private HttpServer server;
    /**
     * AtomicReference because the handler runs on the server's threads while the test reads on its
     * own.
     */
    private final AtomicReference<String> query = new AtomicReference<>();
    private final AtomicReference<String> authorization = new AtomicReference<>();
    private final AtomicReference<String> body = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and base() reads it back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            query.set(exchange.getRequestURI().getRawQuery());
            authorization.set(exchange.getRequestHeaders().getFirst("Authorization"));
            body.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "{}".getBytes(StandardCharsets.UTF_8);
            // The fixed length lets OkHttp read the answer to its end.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        SessionHolder.userSession.clear();
    }

    @After
    public void stopServer() {
        server.stop(0);
        SessionHolder.userSession.clear();
    }

    private HttpUrl send(Request.Builder builder) throws Exception {
        // A new client and interceptor for each send. The reused device id must then come from
        // storage, not from the interceptor instance.
        OkHttpClient client = new OkHttpClient.Builder().addNetworkInterceptor(new HeaderInterceptor()).build();
        try (Response response = client.newCall(builder.build()).execute()) {
            assertEquals(200, response.code());
        }
        // The recorded query is parsed on a dummy host so parameters can be read back decoded, by
        // name.
        return HttpUrl.get("http://h/?" + query.get());
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Test
    public void getKeepsItsQueryAndAddsCommonParametersWithoutToken() throws Exception {
        HttpUrl url = send(new Request.Builder().url(base() + "search?keyword=moon&page=2"));
        assertEquals("moon", url.queryParameter("keyword"));
        assertEquals("2", url.queryParameter("page"));
        // Platform and channel are fixed values added to every request.
        assertEquals("android", url.queryParameter("platform"));
        assertEquals("google", url.queryParameter("channel"));
        assertNotNull(url.queryParameter("timestamp"));
        assertNotNull(url.queryParameter("signature"));
        // A device id exists even before anyone logs in.
        assertFalse(url.queryParameter("device_id").isEmpty());
        // Logged out: no token parameter, and the header carries the empty preference.
        assertNull(url.queryParameter("token"));
        // trim allows for the space left after Bearer when the token is empty.
        assertEquals("Bearer", authorization.get().trim());

        // The device id is saved once and reused by a later interceptor.
        String deviceId = url.queryParameter("device_id");
        // A second call with a new interceptor carries the same device id.
        assertEquals(deviceId, send(new Request.Builder().url(base() + "poems")).queryParameter("device_id"));
    }

    @Test
    public void loggedInPostSendsTokenInQueryAndHeaderAndKeepsItsForm() throws Exception {
        UserBean user = new UserBean();
        user.setId("7");
        user.setAccessToken("tok-7");
        SessionHolder.userSession.saveUser(user);

        HttpUrl url = send(new Request.Builder().url(base() + "reports")
                .post(new FormBody.Builder().add("reason", "typo here").build()));
        // Once logged in, the token is added to the query and to the header alike.
        assertEquals("tok-7", url.queryParameter("token"));
        assertEquals("Bearer tok-7", authorization.get());
        // The form body arrives unchanged, with FormBody's %20 for the space.
        assertEquals("reason=typo%20here", body.get());
        // Form fields are not copied into the query.
        assertNull(url.queryParameter("reason"));
    }
}
