// Stand-in for the school's web API, for local runs and tests: helpers over the in-memory data.
package com.gallanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class Db {
    private Db() {
    }

    /** The named array of the db, created empty when missing. */
    public static JsonArray table(JsonObject db, String name) {
        if (!db.has(name) || !db.get(name).isJsonArray()) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** Records of the named array whose field equals the value, compared as strings. */
    public static List<JsonObject> find(JsonObject db, String table, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : table(db, table)) {
            if (e.isJsonObject() && str(e.getAsJsonObject(), field).equals(value)) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    /** The first record found, or null. */
    public static JsonObject first(JsonObject db, String table, String field, String value) {
        List<JsonObject> found = find(db, table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** One more than the highest numeric id in the named array (1 when empty). */
    public static int nextId(JsonObject db, String table, String idField) {
        int max = 0;
        for (JsonElement e : table(db, table)) {
            try {
                max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), idField)));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers take no part
            }
        }
        return max + 1;
    }

    /** A field as a string: numbers and strings as written, "" when missing or null. */
    public static String str(JsonObject record, String field) {
        JsonElement v = record == null ? null : record.get(field);
        if (v == null || v.isJsonNull()) {
            return "";
        }
        return v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    /** {"status":"success","message":...,"data":...}; a null message or data is left out. */
    public static JsonObject success(String message, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        if (message != null) {
            body.addProperty("message", message);
        }
        if (data != null) {
            body.add("data", data);
        }
        return body;
    }

    /** A copy of the record holding only the given keys, each as a string. */
    public static JsonObject pick(JsonObject record, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            out.addProperty(key, str(record, key));
        }
        return out;
    }
}
