// Stand-in for the school's web API, for local runs and tests: a small HTTP server answering the
// app's API paths from an in-memory copy of stubs/server/school-data.json.
package com.gallanix.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public final class SchoolServer {
    private final Map<String, Route> routes = new HashMap<>();
    private final JsonObject db;
    private HttpServer http;

    private SchoolServer(JsonObject db) {
        this.db = db;
        AuthRoutes.register(this);
        BatchRoutes.register(this);
        OrderRoutes.register(this);
        OnlineExamRoutes.register(this);
        ChatRoutes.register(this);
        StudentRoutes.register(this);
        ExamRoutes.register(this);
        GalleryRoutes.register(this);
        InquiryRoutes.register(this);
        MessageRoutes.register(this);
        MaterialRoutes.register(this);
        ReportRoutes.register(this);
        MeetingRoutes.register(this);
        LeaveRoutes.register(this);
        DashboardRoutes.register(this);
    }

    /** Loads the data file named by -Dschool.data and serves it on 127.0.0.1 (port 0 = any free port). */
    public static SchoolServer start(int port) {
        Path file = Path.of(System.getProperty("school.data", "stubs/server/school-data.json"));
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            SchoolServer server = new SchoolServer(JsonParser.parseReader(reader).getAsJsonObject());
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.http.createContext("/", server::handle);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        SchoolServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("School API stand-in at " + server.baseUrl());
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = Request.parse(exchange);
            Route route = routes.get(request.path);
            if (route == null && request.path.indexOf('/') > 0) {
                // a path under a folder route such as "files/"
                route = routes.get(request.path.substring(0, request.path.indexOf('/') + 1));
            }
            if (route == null) {
                reply = Reply.error(404, "Unknown path: " + request.path);
            } else {
                synchronized (db) {
                    reply = route.handle(request, db);
                }
            }
        } catch (Request.BadRequest e) {
            reply = Reply.error(400, e.getMessage());
        } catch (RuntimeException e) {
            reply = Reply.error(500, "Stand-in server fault: " + e);
        }
        byte[] bytes = reply.file != null ? reply.file : reply.body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.file != null ? reply.fileType : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
