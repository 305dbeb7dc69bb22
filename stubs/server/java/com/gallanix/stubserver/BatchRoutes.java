// Stand-in for the school's web API, for local runs and tests: the batch/ lookup lists.
package com.gallanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class BatchRoutes {
    private BatchRoutes() {
    }

    static void register(SchoolServer server) {
        server.route("batch/getStandard", (request, db) -> list(request, db, "standards", request.param("stream_id"),
                "standard_id", "standard_name", "stream_id", "status", "updated_datetime"));
        server.route("batch/getStream", (request, db) -> list(request, db, "streams", "",
                "stream_id", "stream_name", "status", "updated_datetime"));
        server.route("batch/getBoard", (request, db) -> list(request, db, "boards", "",
                "board_id", "board_name", "status", "updated_datetime"));
        server.route("batch/getMedium", (request, db) -> list(request, db, "mediums", "",
                "medium_id", "medium_name", "status", "updated_datetime"));
    }

    /** The institute's records of the table, only those of the stream when streamId is not empty. */
    private static Reply list(Request request, JsonObject db, String table, String streamId, String... keys) {
        String instituteId = request.param("institute_id");
        if (instituteId.isEmpty()) {
            return Reply.error(400, "institute_id is required.");
        }
        JsonArray data = new JsonArray();
        for (JsonObject record : Db.find(db, table, "institute_id", instituteId)) {
            if (streamId.isEmpty() || Db.str(record, "stream_id").equals(streamId)) {
                data.add(Db.pick(record, keys));
            }
        }
        return Reply.ok(Db.success(null, data));
    }
}
