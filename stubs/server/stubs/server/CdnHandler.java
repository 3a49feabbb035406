/*
 * Stand-in for the template-picture CDN https://cdn.example/<path>: serves the placeholder PNGs
 * kept under stubs/cdn/<path> (one per picture path of the catalog asset homePgae.txt).
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

final class CdnHandler {
    private final Path root;

    CdnHandler(Path root) {
        this.root = root.toAbsolutePath().normalize();
    }

    void handle(HttpExchange exchange) throws IOException {
        Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            StubServers.send(exchange, 404, "text/plain", ("not found: " + exchange.getRequestURI()).getBytes());
            return;
        }
        StubServers.send(exchange, 200, "image/png", Files.readAllBytes(file));
    }
}
