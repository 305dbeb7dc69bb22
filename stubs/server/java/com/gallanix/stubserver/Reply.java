// Stand-in for the school's web API, for local runs and tests: an HTTP code and its JSON body (or the
// bytes of a served file).
package com.gallanix.stubserver;

import com.google.gson.JsonObject;

public final class Reply {
    public final int code;
    public final JsonObject body;
    /** A file sent instead of the JSON body when not null, with its content type. */
    public final byte[] file;
    public final String fileType;

    public Reply(int code, JsonObject body) {
        this(code, body, null, null);
    }

    private Reply(int code, JsonObject body, byte[] file, String fileType) {
        this.code = code;
        this.body = body;
        this.file = file;
        this.fileType = fileType;
    }

    public static Reply file(String contentType, byte[] bytes) {
        return new Reply(200, null, bytes, contentType);
    }

    public static Reply ok(JsonObject body) {
        return new Reply(200, body);
    }

    public static Reply error(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", "error");
        body.addProperty("message", message);
        return new Reply(code, body);
    }
}
