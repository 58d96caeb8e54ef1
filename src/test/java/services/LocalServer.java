/*
 * Gives tests a throwaway HTTP endpoint on the loopback address. The handler reads the whole
 * request and queues a line "method URI Authorization body" in received for the test to poll. It
 * then replies with a session=abc cookie and the fixed status and body. url() builds addresses
 * from the port actually bound, and close() stops the server at once.
 */
package services;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;

/** An HTTP server on 127.0.0.1 with a random port: answers each path with a fixed status and body (an empty one as no body) and keeps what it received. */
final class LocalServer implements AutoCloseable {
    final HttpServer server;
    final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();

    LocalServer(String path, int status, String body) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(path, exchange -> {
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("Authorization") + " " + request);
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Set-Cookie", "session=abc");
            // A length of -1 tells HttpServer to send no body, while 0 would mean chunked, so ""
            // gives -1 and "gone" gives 4.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
