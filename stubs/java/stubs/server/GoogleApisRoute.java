// Part of the REST replacement (see StubServer): keeps https://www.googleapis.com in the app's
// code and routes that host to this machine by JVM settings. It makes (once, with the JDK's
// keytool) a key store holding a self-signed certificate for www.googleapis.com and a trust store
// with that certificate (in java.io.tmpdir, or the directory named by system property
// stubs.tls.dir), serves HTTPS with it on a free 127.0.0.1 port, and runs a small HTTPS proxy
// that tunnels CONNECT www.googleapis.com:443 to that port (any other host is refused: no request
// leaves the machine). start() sets https.proxyHost / https.proxyPort to the proxy and
// javax.net.ssl.trustStore(+Password, Type) to the trust store; stop() restores them.
package stubs.server;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class GoogleApisRoute {

    static final String HOST = "www.googleapis.com";
    private static final String PASSWORD = "stubpass";
    private static final String[] PROPERTIES = {"https.proxyHost", "https.proxyPort",
            "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};

    private static HttpsServer httpsServer;
    private static ServerSocket proxy;
    private static final Map<String, String> saved = new HashMap<>();

    private GoogleApisRoute() {
    }

    static synchronized void start(HttpHandler handler) throws IOException {
        stop();
        File dir = new File(System.getProperty("stubs.tls.dir", System.getProperty("java.io.tmpdir")), "stubs-tls");
        File keyStore = new File(dir, "googleapis-key.p12");
        File trustStore = new File(dir, "googleapis-trust.p12");
        if (!keyStore.exists() || !trustStore.exists()) {
            makeStores(dir, keyStore, trustStore);
        }
        try {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStore)) {
                keys.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, PASSWORD.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);
            httpsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            httpsServer.setHttpsConfigurator(new HttpsConfigurator(tls));
        } catch (GeneralSecurityException e) {
            throw new IOException("TLS set-up failed", e);
        }
        // Every path on the routed host reaches the given handler, which StubServer passes as its
        // own handle. A googleapis request that StubServer does not know gets StubServer's 404
        // JSON, not an answer from the real service.
        httpsServer.createContext("/", handler);
        httpsServer.setExecutor(Executors.newCachedThreadPool(daemon("stub-googleapis")));
        httpsServer.start();

        proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        final ServerSocket listening = proxy;
        final int target = httpsServer.getAddress().getPort();
        Thread acceptor = new Thread(() -> {
            while (!listening.isClosed()) {
                try {
                    Socket client = listening.accept();
                    daemon("stub-proxy").newThread(() -> tunnel(client, target)).start();
                } catch (IOException closed) {
                    return;
                }
            }
        }, "stub-proxy-accept");
        acceptor.setDaemon(true);
        acceptor.start();

        for (String name : PROPERTIES) {
            saved.put(name, System.getProperty(name));
        }
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
        System.setProperty("javax.net.ssl.trustStore", trustStore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    static synchronized int getProxyPort() {
        return proxy == null ? -1 : proxy.getLocalPort();
    }

    static synchronized void stop() {
        if (httpsServer != null) {
            httpsServer.stop(0);
            httpsServer = null;
        }
        if (proxy != null) {
            try {
                proxy.close();
            } catch (IOException ignored) {
                // closing anyway
            }
            proxy = null;
            for (Map.Entry<String, String> entry : saved.entrySet()) {
                if (entry.getValue() == null) {
                    System.clearProperty(entry.getKey());
                } else {
                    System.setProperty(entry.getKey(), entry.getValue());
                }
            }
            saved.clear();
        }
    }

    private static void makeStores(File dir, File keyStore, File trustStore) throws IOException {
        dir.mkdirs();
        keyStore.delete();
        trustStore.delete();
        File cert = new File(dir, "googleapis.crt");
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getAbsolutePath();
        run(keytool, "-genkeypair", "-alias", "googleapis", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST + ",dns:googleapis.com",
                "-storetype", "PKCS12", "-keystore", keyStore.getAbsolutePath(), "-storepass", PASSWORD, "-keypass", PASSWORD);
        run(keytool, "-exportcert", "-alias", "googleapis", "-keystore", keyStore.getAbsolutePath(),
                "-storepass", PASSWORD, "-rfc", "-file", cert.getAbsolutePath());
        run(keytool, "-importcert", "-noprompt", "-alias", "googleapis", "-file", cert.getAbsolutePath(),
                "-storetype", "PKCS12", "-keystore", trustStore.getAbsolutePath(), "-storepass", PASSWORD);
    }

    private static void run(String... command) throws IOException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        byte[] output = process.getInputStream().readAllBytes();
        try {
            if (process.waitFor() != 0) {
                throw new IOException("keytool failed: " + new String(output, StandardCharsets.UTF_8));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("keytool interrupted", e);
        }
    }

    /** Reads the CONNECT request; tunnels www.googleapis.com to the HTTPS port, refuses the rest. */
    private static void tunnel(Socket client, int target) {
        try (Socket in = client) {
            InputStream fromClient = in.getInputStream();
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int b = fromClient.read();
                if (b < 0) return;
                head.append((char) b);
            }
            String[] requestLine = head.toString().split("\r\n")[0].split(" ");
            OutputStream toClient = in.getOutputStream();
            String host = requestLine.length > 1 ? requestLine[1] : "";
            if (!requestLine[0].equals("CONNECT") || !(host.equals(HOST + ":443") || host.equals("googleapis.com:443"))) {
                toClient.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            try (Socket out = new Socket(InetAddress.getLoopbackAddress(), target)) {
                toClient.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                toClient.flush();
                Thread back = daemon("stub-proxy-back").newThread(() -> pipe(out, in));
                back.start();
                pipe(in, out);
                back.join();
            }
        } catch (IOException | InterruptedException e) {
            // connection ended
        }
    }

    private static void pipe(Socket from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            // one side closed
        }
    }

    private static java.util.concurrent.ThreadFactory daemon(String name) {
        return runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        };
    }
}
