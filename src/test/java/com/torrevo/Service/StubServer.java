package com.torrevo.Service;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.torrevo.model.AppSettings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.core.prefs.AppPreferences;

/** A local HTTP server answering one path with fixed JSON; the app is pointed at it through AppSettings.Server. */
public class StubServer {
    private final HttpServer server;
    /** "METHOD path?query body" of each request received. */
    public final BlockingQueue<String> requests = new LinkedBlockingQueue<>();

    public StubServer(Context context, String path, String json) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + body.toString(StandardCharsets.UTF_8.name()));
            byte[] reply = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        AppSettings settings = new AppSettings();
        settings.setServer("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        AppPreferences.saveSettings(context, settings);
    }

    public String takeRequest() throws InterruptedException {
        return requests.poll(10, TimeUnit.SECONDS);
    }

    public void stop() {
        server.stop(0);
    }

    /** Waits until the condition holds (the reply is handled on OkHttp's thread). */
    public static boolean await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // Retrofit may hand the reply to the main looper: let it run.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return true;
    }
}
