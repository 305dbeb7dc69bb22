// Stand-in for the school's web API, for local runs and tests: the material/ and materialVideo/ paths
// (study material and video material per institute and batch, their files and view counts) and the
// students' replies to material with their files.
package com.gallanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class MaterialRoutes {
    static final int PAGE_SIZE = 10;

    private MaterialRoutes() {
    }

    static void register(SchoolServer server) {
        Uploads.register(server);
        for (String kind : new String[]{"material", "materialVideo"}) {
            String table = kind.equals("material") ? "materials" : "material_videos";
            server.route(kind + "/getMaterial", (request, db) -> list(server, table, request, db));
            server.route(kind + "/addMaterialFormData", (request, db) -> save(server, table, request, db, false));
            server.route(kind + "/updateMaterialFormData", (request, db) -> save(server, table, request, db, true));
            server.route(kind + "/deleteMaterial", (request, db) -> delete(table, request, db));
            server.route(kind + "/addMaterialCount", (request, db) -> count(table, request, db));
        }
        server.route("material/addStudentReply", MaterialRoutes::addReply);
        server.route("material/getReply", MaterialRoutes::replies);
        server.route("material/getReplyAssets", (request, db) -> replyFiles(server, request, db, false));
        server.route("material/getStudentReplyAssets", (request, db) -> replyFiles(server, request, db, true));
    }

    /**
     * The institute's material, newest first; a student (user_id) gets only that of their batch, each
     * with their reply's status.
     */
    private static Reply list(SchoolServer server, String table, Request request, JsonObject db) {
        String instituteId = request.param("institute_id");
        if (instituteId.isEmpty()) {
            return Reply.error(400, "institute_id is required.");
        }
        JsonObject student = student(db, request.param("user_id"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject material : Db.find(db, table, "institute_id", instituteId)) {
            if (student == null || batchIds(material).contains(Db.str(student, "batch_id"))) {
                found.add(material);
            }
        }
        found.sort((a, b) -> Db.str(b, "created_date").equals(Db.str(a, "created_date"))
                ? Integer.compare(number(Db.str(b, "material_id")), number(Db.str(a, "material_id")))
                : Db.str(b, "created_date").compareTo(Db.str(a, "created_date")));
        JsonArray data = new JsonArray();
        for (JsonObject material : found) {
            JsonObject row = describe(server, db, material);
            if (student != null && table.equals("materials")) {
                JsonObject reply = reply(db, Db.str(material, "material_id"), Db.str(student, "student_id"));
                row.addProperty("reply_status", reply == null ? "Pending" : Db.str(reply, "reply_status"));
            }
            data.add(row);
        }
        return Reply.ok(Db.success(null, data));
    }

    /** Adds (or, with material_id, updates) one material from the webdata part and its file part. */
    private static Reply save(SchoolServer server, String table, Request request, JsonObject db, boolean update) {
        String instituteId = request.param("institute_id");
        if (instituteId.isEmpty()) {
            return Reply.error(400, "institute_id is required.");
        }
        JsonObject material = null;
        if (update) {
            material = material(db, table, instituteId, request.param("material_id"));
            if (material == null) {
                return Reply.error(404, "Material not found.");
            }
        }
        String name = request.param("material_name").trim();
        if (name.isEmpty()) {
            return Reply.error(400, "material_name is required.");
        }
        List<String> batches = idList(request.payload.get("batch_id"));
        if (batches.isEmpty()) {
            return Reply.error(400, "batch_id is required.");
        }
        for (String batchId : batches) {
            if (BatchRoutes.batch(db, instituteId, batchId) == null) {
                return Reply.error(404, "Batch not found.");
            }
        }
        JsonObject subject = Db.first(db, "subjects", "subject_id", request.param("subject_id"));
        if (subject == null || !Db.str(subject, "institute_id").equals(instituteId)) {
            return Reply.error(400, "Please choose a subject of the institute.");
        }
        boolean video = table.equals("material_videos");
        Request.Part file = request.files.isEmpty() ? null : request.files.get(0);
        String link = request.param("youtube_link").trim();
        if (file == null && (video ? link.isEmpty() && Db.str(material, "file").isEmpty() : material == null)) {
            return Reply.error(400, video ? "A video file or a YouTube link is required." : "A file is required.");
        }
        if (material == null) {
            material = new JsonObject();
            material.addProperty("material_id", Db.nextId(db, table, "material_id"));
            material.addProperty("institute_id", instituteId);
            material.addProperty("no_of_downloads", "0");
            material.addProperty("created_date", now());
            material.addProperty("file", "");
            Db.table(db, table).add(material);
        }
        material.addProperty("material_name", name);
        JsonArray batchArray = new JsonArray();
        batches.forEach(batchArray::add);
        material.add("batch_id", batchArray);
        material.addProperty("subject_id", Db.str(subject, "subject_id"));
        for (String flag : new String[]{"is_allow_view", "is_allow_download", "is_reply_enable"}) {
            material.addProperty(flag, bool(request.payload, flag));
        }
        if (video) {
            material.addProperty("youtube_link", link);
            material.addProperty("video_description", request.param("video_description").trim());
        }
        if (file != null) {
            material.addProperty("file", Uploads.store(db, file));
        }
        return Reply.ok(Db.success(update ? "Material updated successfully." : "Material added successfully.",
                describe(server, db, material)));
    }

    private static Reply delete(String table, Request request, JsonObject db) {
        JsonObject material = material(db, table, request.param("institute_id"), request.param("material_id"));
        if (material == null) {
            return Reply.error(404, "Material not found.");
        }
        Db.table(db, table).remove(material);
        return Reply.ok(Db.success("Material deleted successfully.", null));
    }

    /** One more view of the material. */
    private static Reply count(String table, Request request, JsonObject db) {
        JsonObject material = material(db, table, request.param("institute_id"), request.param("material_id"));
        if (material == null) {
            return Reply.error(404, "Material not found.");
        }
        material.addProperty("no_of_downloads", String.valueOf(number(Db.str(material, "no_of_downloads")) + 1));
        return Reply.ok(Db.success("Count added.", Db.pick(material, "material_id", "no_of_downloads")));
    }

    /** A student's reply to a material of their batch: its files are added and it is marked received. */
    private static Reply addReply(Request request, JsonObject db) {
        JsonObject material = material(db, "materials", request.param("institute_id"), request.param("material_id"));
        if (material == null) {
            return Reply.error(404, "Material not found.");
        }
        JsonObject student = student(db, request.param("user_id"));
        if (student == null || !batchIds(material).contains(Db.str(student, "batch_id"))) {
            return Reply.error(403, "Only the students of this material's batch can reply.");
        }
        if (!bool(material, "is_reply_enable")) {
            return Reply.error(400, "Replies are not taken for this material.");
        }
        if (request.files.isEmpty()) {
            return Reply.error(400, "Please choose a file to reply with.");
        }
        JsonObject reply = reply(db, Db.str(material, "material_id"), Db.str(student, "student_id"));
        if (reply == null) {
            reply = new JsonObject();
            reply.addProperty("reply_id", Db.nextId(db, "material_replies", "reply_id"));
            reply.addProperty("material_id", Db.str(material, "material_id"));
            reply.addProperty("student_id", Db.str(student, "student_id"));
            Db.table(db, "material_replies").add(reply);
        }
        reply.addProperty("reply_status", "Received");
        reply.addProperty("receive_at", now());
        for (Request.Part part : request.files) {
            JsonObject file = new JsonObject();
            file.addProperty("reply_file_id", Db.nextId(db, "material_reply_files", "reply_file_id"));
            file.addProperty("reply_id", Db.str(reply, "reply_id"));
            file.addProperty("file", Uploads.store(db, part));
            Db.table(db, "material_reply_files").add(file);
        }
        return Reply.ok(Db.success("Reply sent with " + request.files.size() + " file(s).", null));
    }

    /**
     * The students of the material's batches whose name holds the search text, each with their reply
     * ("Pending" when none), one page (from 0) at a time.
     */
    private static Reply replies(Request request, JsonObject db) {
        String instituteId = request.param("institute_id");
        JsonObject material = material(db, "materials", instituteId, request.param("material_id"));
        if (material == null) {
            return Reply.error(404, "Material not found.");
        }
        String search = request.param("search").trim().toLowerCase(Locale.ROOT);
        String instituteName = BatchRoutes.name(db, "institutes", "institute_id", instituteId, "institute_name");
        List<JsonObject> rows = new ArrayList<>();
        for (String batchId : batchIds(material)) {
            String batchName = BatchRoutes.name(db, "batches", "batch_id", batchId, "batch_name");
            for (JsonObject student : BatchRoutes.students(db, batchId)) {
                if (!Db.str(student, "student_name").toLowerCase(Locale.ROOT).contains(search)) {
                    continue;
                }
                JsonObject reply = reply(db, Db.str(material, "material_id"), Db.str(student, "student_id"));
                JsonObject row = new JsonObject();
                row.addProperty("reply_id", Db.str(reply, "reply_id"));
                row.addProperty("student_name", Db.str(student, "student_name"));
                row.addProperty("institute_name", instituteName);
                row.addProperty("batch_name", batchName);
                row.addProperty("reply_status", reply == null ? "Pending" : Db.str(reply, "reply_status"));
                row.addProperty("receive_at", Db.str(reply, "receive_at"));
                rows.add(row);
            }
        }
        int page = Math.max(0, number(request.param("page")));
        JsonArray data = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(rows.size(), (page + 1) * PAGE_SIZE); i++) {
            data.add(rows.get(i));
        }
        return Reply.ok(Db.success(null, data));
    }

    /** The files of one reply (reply_id), or for a student those of their own reply to the material. */
    private static Reply replyFiles(SchoolServer server, Request request, JsonObject db, boolean ownReply) {
        JsonObject material = material(db, "materials", request.param("institute_id"), request.param("material_id"));
        if (material == null) {
            return Reply.error(404, "Material not found.");
        }
        JsonObject reply;
        if (ownReply) {
            JsonObject student = student(db, request.param("login_user_id"));
            if (student == null) {
                return Reply.error(403, "Only a student has replies of their own.");
            }
            reply = reply(db, Db.str(material, "material_id"), Db.str(student, "student_id"));
        } else {
            reply = Db.first(db, "material_replies", "reply_id", request.param("reply_id"));
            if (reply == null || !Db.str(reply, "material_id").equals(Db.str(material, "material_id"))) {
                return Reply.error(404, "Reply not found.");
            }
        }
        JsonArray data = new JsonArray();
        if (reply != null) {
            for (JsonObject file : Db.find(db, "material_reply_files", "reply_id", Db.str(reply, "reply_id"))) {
                JsonObject row = new JsonObject();
                row.addProperty("reply_file_id", Db.str(file, "reply_file_id"));
                row.addProperty("file_url", Uploads.url(server, Db.str(file, "file")));
                data.add(row);
            }
        }
        return Reply.ok(Db.success(null, data));
    }

    /** The material as the app reads it, with the names of its batches, subject and standard. */
    private static JsonObject describe(SchoolServer server, JsonObject db, JsonObject material) {
        JsonObject row = Db.pick(material, "material_id", "institute_id", "material_name", "subject_id",
                "youtube_link", "video_description", "no_of_downloads", "created_date");
        List<String> batches = batchIds(material);
        JsonArray batchArray = new JsonArray();
        batches.forEach(batchArray::add);
        row.add("batch_id", batchArray);
        row.addProperty("batch_name", BatchRoutes.names(db, "batches", "batch_id", batches, "batch_name"));
        row.addProperty("subject_name", BatchRoutes.name(db, "subjects", "subject_id", Db.str(material, "subject_id"), "subject_name"));
        JsonObject batch = batches.isEmpty() ? null : Db.first(db, "batches", "batch_id", batches.get(0));
        for (String kind : new String[]{"standard", "stream", "board", "medium"}) {
            String id = Db.str(batch, kind + "_id");
            row.addProperty(kind + "_id", id);
            row.addProperty(kind + "_name", BatchRoutes.name(db, kind + "s", kind + "_id", id, kind + "_name"));
        }
        row.addProperty("file", Uploads.url(server, Db.str(material, "file")));
        for (String flag : new String[]{"is_allow_view", "is_allow_download", "is_reply_enable"}) {
            row.addProperty(flag, bool(material, flag));
        }
        return row;
    }

    /** The institute's material of the table with this id, or null. */
    private static JsonObject material(JsonObject db, String table, String instituteId, String materialId) {
        JsonObject material = Db.first(db, table, "material_id", materialId);
        return material != null && !instituteId.isEmpty() && Db.str(material, "institute_id").equals(instituteId)
                ? material : null;
    }

    /** The student record of a student user, or null for other users. */
    private static JsonObject student(JsonObject db, String userId) {
        JsonObject user = Db.first(db, "users", "user_id", userId);
        if (user == null || !Db.str(user, "user_type").equals("student")) {
            return null;
        }
        return Db.first(db, "students", "student_id", Db.str(user, "student_id"));
    }

    private static JsonObject reply(JsonObject db, String materialId, String studentId) {
        for (JsonObject reply : Db.find(db, "material_replies", "material_id", materialId)) {
            if (Db.str(reply, "student_id").equals(studentId)) {
                return reply;
            }
        }
        return null;
    }

    private static List<String> batchIds(JsonObject material) {
        return idList(material.get("batch_id"));
    }

    /** Ids sent or kept as a JSON array or as "1,2". */
    private static List<String> idList(JsonElement value) {
        List<String> ids = new ArrayList<>();
        if (value != null && value.isJsonArray()) {
            for (JsonElement e : value.getAsJsonArray()) {
                if (!e.isJsonNull() && !e.getAsString().trim().isEmpty()) {
                    ids.add(e.getAsString().trim());
                }
            }
        } else if (value != null && value.isJsonPrimitive()) {
            ids.addAll(BatchRoutes.ids(value.getAsString()));
        }
        return ids;
    }

    private static boolean bool(JsonObject record, String field) {
        String value = Db.str(record, field);
        return value.equals("true") || value.equals("1");
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
