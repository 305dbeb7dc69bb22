// Stand-in for the school's web API, for local runs and tests: an HTTP code and its JSON body.
package com.gallanix.stubserver;

import com.google.gson.JsonObject;

public final class Reply {
    public final int code;
    public final JsonObject body;

    public Reply(int code, JsonObject body) {
        this.code = code;
        this.body = body;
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
