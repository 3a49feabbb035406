/*
 * Stand-in for the app's two outside hosts, on one HTTPS server at 127.0.0.1:443:
 * api.example (the segmentation service, SegmentPortraitHandler) and cdn.example (the template
 * pictures, CdnHandler). The run and the tests point both names at this machine
 * (-Djdk.net.hosts.file=stubs/hosts) and trust its certificate
 * (-Djavax.net.ssl.trustStore=target/stub-server.p12, made by tools/Prepare.java).
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServers {
    public static final String API_HOST = "api.example";
    public static final String CDN_HOST = "cdn.example";
    public static final int PORT = 443;

    private static HttpsServer server;

    private StubServers() {
    }

    /** Starts the server once per JVM; its threads are daemons. Later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        Path base = Path.of(System.getProperty("user.dir"));
        char[] password = "stubstub".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(base.resolve("target/stub-server.p12").toFile())) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        SegmentPortraitHandler segment = new SegmentPortraitHandler();
        CdnHandler cdn = new CdnHandler(base.resolve("stubs/cdn"));
        https.createContext("/", exchange -> {
            try {
                String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
                if (host.equals(CDN_HOST)) {
                    cdn.handle(exchange);
                } else if (host.equals(API_HOST) && exchange.getRequestURI().getPath().equals(SegmentPortraitHandler.PATH)) {
                    segment.handle(exchange);
                } else {
                    send(exchange, 404, "text/plain", ("no such page: " + host + exchange.getRequestURI()).getBytes());
                }
            } finally {
                exchange.close();
            }
        });
        https.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        // the server's dispatcher thread takes its daemon flag from the thread that starts it
        Thread starter = new Thread(https::start);
        starter.setDaemon(true);
        starter.start();
        starter.join();
        server = https;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Serves until the process is ended; run from the project base, for example {@code java -cp target/test-classes stubs.server.StubServers}. */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in servers on https://" + API_HOST + " and https://" + CDN_HOST + " (127.0.0.1:" + PORT + ")");
        Thread.currentThread().join();
    }
}
