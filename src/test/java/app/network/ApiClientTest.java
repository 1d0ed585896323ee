/*
 * Checks that ApiClient sends its requests to the server URL saved in AppPreferences. A JDK
 * HttpServer on a free local port records the request URI and answers with a fixed JSON settings
 * body. The test then asserts both the path the client built and the fields Retrofit parsed from
 * that body.
 */
package app.network;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.core.prefs.AppPreferences;

import com.sun.net.httpserver.HttpServer;
import com.torrevo.model.AppSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private HttpServer server;

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void requestsGoToTheServerNamedInTheSettings() throws Exception {
        AtomicReference<String> requested = new AtomicReference<String>();
        // Port 0 lets the OS choose a free port; the actual port is read back when the settings
        // URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A single context on "/" catches every path, so the client's path is recorded whatever it
        // is.
        server.createContext("/", exchange -> {
            requested.set(exchange.getRequestURI().toString());
            byte[] body = "{\"AppVersionCode\":42,\"UpdateMessage\":\"Update now\"}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        AppSettings settings = new AppSettings();
        // Retrofit requires a base URL that ends in a slash, hence the trailing "/".
        settings.setServer("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        AppPreferences.saveSettings(context, settings);

        // execute() is synchronous, so by the next line the handler has run and requested holds
        // the URI.
        Response<AppSettings> response = ApiClient.getApiService(context).getAppSettings("MPSC").execute();

        // getRequestURI keeps the query string, so the exam argument appears as "?exam=MPSC".
        assertEquals("/google/v2/settings2?exam=MPSC", requested.get());
        assertEquals(42, response.body().getAppVersionCode());
        assertEquals("Update now", response.body().getUpdateMessage());
    }
}
