// Stand-in for the school's web API, for local runs and tests: an HTTP code and its JSON body (or the
// bytes of a served file).
package com.gallanix.stubserver;

import com.google.gson.JsonObject;

public final class Reply {
    public final int code;
    public final JsonObject body;
    public final byte[] file;
    public final String contentType;

    public Reply(int code, JsonObject body) {
        this.code = code;
        this.body = body;
        this.file = null;
        this.contentType = null;
    }

    private Reply(byte[] file, String contentType) {
        this.code = 200;
        this.body = null;
        this.file = file;
        this.contentType = contentType;
    }

    /** A file's bytes, sent as they are with their content type. */
    public static Reply file(byte[] bytes, String contentType) {
        return new Reply(bytes, contentType);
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
