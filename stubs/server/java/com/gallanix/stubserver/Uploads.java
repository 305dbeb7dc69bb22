// Stand-in for the school's web API, for local runs and tests: files uploaded with multipart requests,
// kept in the data's "files" table and served back with GET at files/<file_id>/<file_name>.
package com.gallanix.stubserver;

import com.google.gson.JsonObject;

import java.net.URLConnection;
import java.util.Base64;

final class Uploads {
    private Uploads() {
    }

    static void register(SchoolServer server) {
        server.route("files/", Uploads::serve);
    }

    /** Keeps the uploaded part and gives its path, relative to the server's address. */
    static String store(JsonObject db, Request.Part part) {
        int id = Db.nextId(db, "files", "file_id");
        String name = part.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        JsonObject record = new JsonObject();
        record.addProperty("file_id", id);
        record.addProperty("file_name", name.isEmpty() ? "file" : name);
        record.addProperty("content_type", part.contentType == null ? "" : part.contentType);
        record.addProperty("content", Base64.getEncoder().encodeToString(part.bytes));
        Db.table(db, "files").add(record);
        return "files/" + id + "/" + Db.str(record, "file_name");
    }

    /** The address of a stored file's path ("" stays ""). */
    static String url(SchoolServer server, String path) {
        return path.isEmpty() ? "" : server.baseUrl() + path;
    }

    private static Reply serve(Request request, JsonObject db) {
        if (!"GET".equalsIgnoreCase(request.method)) {
            return Reply.error(405, "Files are read with GET.");
        }
        String[] parts = request.path.split("/");
        JsonObject record = parts.length == 3 ? Db.first(db, "files", "file_id", parts[1]) : null;
        if (record == null || !Db.str(record, "file_name").equals(parts[2])) {
            return Reply.error(404, "File not found.");
        }
        String type = Db.str(record, "content_type");
        if (type.isEmpty()) {
            type = URLConnection.guessContentTypeFromName(parts[2]);
        }
        return Reply.file(type == null ? "application/octet-stream" : type,
                Base64.getDecoder().decode(Db.str(record, "content")));
    }
}
