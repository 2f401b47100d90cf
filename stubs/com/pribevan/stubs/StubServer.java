package com.pribevan.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A stand-in for the news and member server, not the real back end. A GET of a seeded path
 * answers the JSON seeded for it; a POST to a path without a route is recorded and answered with
 * a success envelope; a routed path is answered by its Route; any other path gets an error
 * envelope (code 404). Paths have no leading slash.
 */
public class StubServer {
    private final HttpServer server;
    private final Map<String, String> seeded = new ConcurrentHashMap<>();
    private final Map<String, List<String>> posted = new ConcurrentHashMap<>();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();

    private StubServer(HttpServer server) {
        this.server = server;
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts a server on 127.0.0.1 at a free port.
     */
    public static StubServer start() throws IOException {
        return new StubServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void seed(String path, String json) {
        seeded.put(path, json);
    }

    public List<String> posted(String path) {
        return posted.getOrDefault(path, Collections.emptyList());
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String method = exchange.getRequestMethod();
        String body = new String(exchange.getRequestBody().readAllBytes(),
                StandardCharsets.UTF_8);
        int status = 200;
        String answer;
        if (routes.containsKey(path)) {
            answer = routes.get(path).answer(method, query(exchange.getRequestURI().getRawQuery()),
                    body);
        } else if ("GET".equals(method) && seeded.containsKey(path)) {
            answer = seeded.get(path);
        } else if ("POST".equals(method)) {
            posted.computeIfAbsent(path, p -> Collections.synchronizedList(new ArrayList<>()))
                    .add(body);
            answer = "{\"code\":0,\"message\":\"success\",\"data\":{}}";
        } else {
            status = 404;
            answer = "{\"code\":404,\"message\":\"no such path: " + path + "\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], "UTF-8"),
                        parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
            }
        }
        return query;
    }

    /**
     * A real back-end path: answers a request with the JSON to send back.
     */
    public interface Route {
        String answer(String method, Map<String, String> query, String body);
    }
}
