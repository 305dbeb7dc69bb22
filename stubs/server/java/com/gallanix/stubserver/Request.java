// Stand-in for the school's web API, for local runs and tests: one parsed request (path, method,
// "webdata" payload from a form field, a multipart part or a JSON body, and uploaded files).
package com.gallanix.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Request {
    /** One uploaded file part of a multipart request. */
    public static final class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** The request could not be read; the server answers 400 with this message. */
    public static final class BadRequest extends Exception {
        BadRequest(String message) {
            super(message);
        }
    }

    public final String path;
    public final String method;
    public final JsonObject payload;
    public final List<Part> files;

    public Request(String path, String method, JsonObject payload, List<Part> files) {
        this.path = path;
        this.method = method;
        this.payload = payload;
        this.files = files;
    }

    /** A payload field as a string ("" when missing or null); ids may come as numbers or strings. */
    public String param(String key) {
        return Db.str(payload, key);
    }

    public static Request parse(HttpExchange exchange) throws IOException, BadRequest {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String method = exchange.getRequestMethod();
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        String lower = type.toLowerCase();
        List<Part> files = new ArrayList<>();
        JsonObject payload = new JsonObject();
        if ("GET".equalsIgnoreCase(method) || body.length == 0) {
            return new Request(path, method, payload, files);
        }
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : new String(body, StandardCharsets.US_ASCII).split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                if (name.equals("webdata")) {
                    payload = json(URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        } else if (lower.startsWith("multipart/form-data")) {
            String boundary = headerParam(type, "boundary");
            if (boundary == null || boundary.isEmpty()) {
                throw new BadRequest("Multipart request without a boundary.");
            }
            for (Part part : multipart(body, boundary)) {
                if (part.filename == null && "webdata".equals(part.name)) {
                    payload = json(new String(part.bytes, StandardCharsets.UTF_8));
                } else if (part.filename != null) {
                    files.add(part);
                }
            }
        } else {
            payload = json(new String(body, StandardCharsets.UTF_8));
        }
        return new Request(path, method, payload, files);
    }

    private static JsonObject json(String text) throws BadRequest {
        try {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject()) {
                return e.getAsJsonObject();
            }
        } catch (JsonParseException ignored) {
            // answered below
        }
        throw new BadRequest("Malformed webdata: a JSON object is expected.");
    }

    /** Splits a multipart body at "--boundary" lines; each part has headers, a blank line, content. */
    private static List<Part> multipart(byte[] body, String boundary) throws BadRequest {
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf = {'\r', '\n'};
        byte[] blank = {'\r', '\n', '\r', '\n'};
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, first, 0);
        if (pos < 0) {
            throw new BadRequest("Multipart body does not hold its boundary.");
        }
        pos += first.length;
        while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            int lineEnd = indexOf(body, crlf, pos);
            int headersEnd = lineEnd < 0 ? -1 : indexOf(body, blank, lineEnd);
            int end = headersEnd < 0 ? -1 : indexOf(body, next, headersEnd + 4);
            if (end < 0) {
                throw new BadRequest("Multipart body is cut short.");
            }
            String headers = headersEnd > lineEnd
                    ? new String(body, lineEnd + 2, headersEnd - lineEnd - 2, StandardCharsets.UTF_8) : "";
            String name = null;
            String filename = null;
            String contentType = null;
            for (String line : headers.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim();
                String value = line.substring(colon + 1).trim();
                if (key.equalsIgnoreCase("Content-Disposition")) {
                    name = headerParam(value, "name");
                    filename = headerParam(value, "filename");
                } else if (key.equalsIgnoreCase("Content-Type")) {
                    contentType = value;
                }
            }
            parts.add(new Part(name, filename, contentType, Arrays.copyOfRange(body, headersEnd + 4, end)));
            pos = end + next.length;
        }
        return parts;
    }

    /** The value of key=value or key="value" in a header such as Content-Type or Content-Disposition. */
    private static String headerParam(String header, String key) {
        Matcher m = Pattern.compile("(?:^|;)\\s*" + key + "\\s*=\\s*(?:\"([^\"]*)\"|([^;\\s]*))",
                Pattern.CASE_INSENSITIVE).matcher(header);
        return m.find() ? (m.group(1) != null ? m.group(1) : m.group(2)) : null;
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
