// Stand-in for the Solraren SDK's server: serves project configurations and web tags, and takes telemetry reports, session-replay uploads and client-mode snapshots.
package com.solraren.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An HTTP server on 127.0.0.1 with the SDK's endpoints:
 * GET /v1/projects/{id}/config, GET /v1/tags/{id}.js, POST /v1/telemetry, POST /v2/recording-mobile,
 * POST /v1/snapshots.
 * Point the SDK at it with the system property solraren.server=http://127.0.0.1:PORT.
 */
public final class SolrarenServer implements AutoCloseable {
    private static final Pattern CONFIG = Pattern.compile("/v1/projects/([^/]+)/config");
    private static final Pattern TAG = Pattern.compile("/v1/tags/([^/]+)\\.js");

    private final HttpServer server;
    /** Run alone, the server prints each request it takes. */
    private boolean printRequests;
    private final Map<String, String> projectConfigs = new ConcurrentHashMap<>();
    private final Map<String, String> tags = new ConcurrentHashMap<>();
    /** The telemetry reports received, as JSON text, oldest first. */
    public final List<String> telemetryReports = new CopyOnWriteArrayList<>();
    /** The client-mode snapshots received, as JSON text, oldest first. */
    public final List<String> snapshots = new CopyOnWriteArrayList<>();
    /** The session-replay uploads received: their query string and protobuf body, oldest first. */
    public final List<Upload> recordings = new CopyOnWriteArrayList<>();

    public static final class Upload {
        public final String query;
        public final byte[] body;

        Upload(String query, byte[] body) {
            this.query = query;
            this.body = body;
        }
    }

    /** Starts on the given port; 0 picks a free one. */
    public SolrarenServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void putProjectConfig(String projectId, String json) {
        projectConfigs.put(projectId, json);
    }

    public void putTag(String tagId, String script) {
        tags.put(tagId, script);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (printRequests) System.out.println(method + " " + exchange.getRequestURI() + " (" + body.length + " bytes)");
        Matcher config = CONFIG.matcher(path);
        Matcher tag = TAG.matcher(path);
        if (method.equals("GET") && config.matches()) {
            reply(exchange, projectConfigs.get(config.group(1)), "application/json");
        } else if (method.equals("GET") && tag.matches()) {
            reply(exchange, tags.get(tag.group(1)), "application/javascript");
        } else if (method.equals("POST") && path.equals("/v1/telemetry")) {
            telemetryReports.add(new String(body, StandardCharsets.UTF_8));
            reply(exchange, "{}", "application/json");
        } else if (method.equals("POST") && path.equals("/v1/snapshots")) {
            snapshots.add(new String(body, StandardCharsets.UTF_8));
            reply(exchange, "{}", "application/json");
        } else if (method.equals("POST") && path.equals("/v2/recording-mobile")) {
            recordings.add(new Upload(exchange.getRequestURI().getRawQuery(), body));
            reply(exchange, "{}", "application/json");
        } else {
            reply(exchange, null, "text/plain");
        }
    }

    private static void reply(HttpExchange exchange, String text, String type) throws IOException {
        byte[] bytes = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(text == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /**
     * Runs the server until killed: PORT, then a folder holding projects/ID.json and tags/ID.js.
     */
    public static void main(String[] args) throws IOException {
        SolrarenServer server = new SolrarenServer(Integer.parseInt(args[0]));
        server.printRequests = true;
        File folder = new File(args[1]);
        load(new File(folder, "projects"), ".json", server.projectConfigs);
        load(new File(folder, "tags"), ".js", server.tags);
        System.out.println("Solraren server stand-in at " + server.url());
    }

    private static void load(File folder, String suffix, Map<String, String> into) throws IOException {
        File[] files = folder.listFiles((dir, name) -> name.endsWith(suffix));
        if (files == null) return;
        for (File file : files) {
            String name = file.getName();
            into.put(name.substring(0, name.length() - suffix.length()), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
    }
}
