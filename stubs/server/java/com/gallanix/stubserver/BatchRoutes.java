// Stand-in for the school's web API, for local runs and tests: the batch/ lookup lists, the batches
// and their attendance.
package com.gallanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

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
        server.route("batch/getSubject", BatchRoutes::subjects);
        server.route("batch/getBatch", BatchRoutes::batches);
        server.route("batch/getBatchStudent", BatchRoutes::batchStudents);
        server.route("batch/addBatchAttandance", BatchRoutes::addAttendance);
    }

    /**
     * The subjects of a batch (batch_id) or those matching the standard, stream, board and medium
     * sent; no "data" when none is found.
     */
    private static Reply subjects(Request request, JsonObject db) {
        String instituteId = request.param("institute_id");
        if (instituteId.isEmpty()) {
            return Reply.error(400, "institute_id is required.");
        }
        List<String> batchSubjects = null;
        if (!request.param("batch_id").isEmpty()) {
            JsonObject batch = batch(db, instituteId, request.param("batch_id"));
            if (batch == null) {
                return Reply.error(404, "Batch not found.");
            }
            batchSubjects = ids(Db.str(batch, "subject_id"));
        }
        JsonArray data = new JsonArray();
        for (JsonObject subject : Db.find(db, "subjects", "institute_id", instituteId)) {
            boolean match = batchSubjects != null ? batchSubjects.contains(Db.str(subject, "subject_id"))
                    : matches(request, subject, "standard_id", "stream_id", "board_id", "medium_id");
            if (match) {
                data.add(Db.pick(subject, "subject_id", "subject_name"));
            }
        }
        return Reply.ok(data.size() == 0 ? Db.success("No subject found.", null) : Db.success(null, data));
    }

    /** The institute's batches with the names of their standard, stream, board, medium and subjects. */
    private static Reply batches(Request request, JsonObject db) {
        String instituteId = request.param("institute_id");
        if (instituteId.isEmpty()) {
            return Reply.error(400, "institute_id is required.");
        }
        JsonArray data = new JsonArray();
        for (JsonObject batch : Db.find(db, "batches", "institute_id", instituteId)) {
            JsonObject row = Db.pick(batch, "batch_id", "batch_name", "batch_time", "institute_id", "standard_id",
                    "stream_id", "board_id", "medium_id", "subject_id");
            row.addProperty("standard_name", name(db, "standards", "standard_id", Db.str(batch, "standard_id"), "standard_name"));
            row.addProperty("stream_name", name(db, "streams", "stream_id", Db.str(batch, "stream_id"), "stream_name"));
            row.addProperty("board_name", name(db, "boards", "board_id", Db.str(batch, "board_id"), "board_name"));
            row.addProperty("medium_name", name(db, "mediums", "medium_id", Db.str(batch, "medium_id"), "medium_name"));
            row.addProperty("subject_name", names(db, "subjects", "subject_id", ids(Db.str(batch, "subject_id")), "subject_name"));
            row.addProperty("no_of_student", Db.find(db, "students", "batch_id", Db.str(batch, "batch_id")).size());
            data.add(row);
        }
        return Reply.ok(Db.success(null, data));
    }

    /**
     * The batch's students by roll number, each with the attendance saved for the subject and date
     * ("1" present, "0" absent), present when none is saved yet.
     */
    private static Reply batchStudents(Request request, JsonObject db) {
        JsonObject batch = batch(db, request.param("institute_id"), request.param("batch_id"));
        if (batch == null) {
            return Reply.error(404, "Batch not found.");
        }
        JsonArray data = new JsonArray();
        for (JsonObject student : students(db, Db.str(batch, "batch_id"))) {
            JsonObject row = Db.pick(student, "student_id", "student_name", "roll_no");
            JsonObject saved = attendance(db, request, Db.str(student, "student_id"));
            row.addProperty("attandance", saved == null ? "1" : Db.str(saved, "attandance"));
            data.add(row);
        }
        return Reply.ok(Db.success(null, data));
    }

    /** Saves each sent student's attendance for the batch, subject and date, replacing earlier ones. */
    private static Reply addAttendance(Request request, JsonObject db) {
        String instituteId = request.param("institute_id");
        JsonObject batch = batch(db, instituteId, request.param("batch_id"));
        if (batch == null) {
            return Reply.error(404, "Batch not found.");
        }
        if (request.param("subject_id").isEmpty()) {
            return Reply.error(400, "subject_id is required.");
        }
        if (!ids(Db.str(batch, "subject_id")).contains(request.param("subject_id"))) {
            return Reply.error(400, "The subject is not taught in this batch.");
        }
        if (request.param("attandance_date").isEmpty()) {
            return Reply.error(400, "attandance_date is required.");
        }
        JsonElement list = request.payload.get("attandance");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            return Reply.error(400, "attandance is required.");
        }
        List<String> batchStudents = new ArrayList<>();
        for (JsonObject student : students(db, Db.str(batch, "batch_id"))) {
            batchStudents.add(Db.str(student, "student_id"));
        }
        for (JsonElement e : list.getAsJsonArray()) {
            if (!e.isJsonObject() || !batchStudents.contains(Db.str(e.getAsJsonObject(), "student_id"))) {
                return Reply.error(400, "A student sent is not in this batch.");
            }
        }
        int present = 0;
        int absent = 0;
        for (JsonElement e : list.getAsJsonArray()) {
            String studentId = Db.str(e.getAsJsonObject(), "student_id");
            String value = Db.str(e.getAsJsonObject(), "attandance").equals("1") ? "1" : "0";
            JsonObject record = attendance(db, request, studentId);
            if (record == null) {
                record = new JsonObject();
                record.addProperty("attendance_id", Db.nextId(db, "attendance", "attendance_id"));
                record.addProperty("institute_id", instituteId);
                record.addProperty("batch_id", Db.str(batch, "batch_id"));
                record.addProperty("subject_id", request.param("subject_id"));
                record.addProperty("attandance_date", request.param("attandance_date"));
                record.addProperty("student_id", studentId);
                Db.table(db, "attendance").add(record);
            }
            record.addProperty("attandance", value);
            if (value.equals("1")) {
                present++;
            } else {
                absent++;
            }
        }
        return Reply.ok(Db.success("Attendance saved: " + present + " present, " + absent + " absent.", null));
    }

    /** The saved attendance of the student for the request's batch, subject and date, or null. */
    private static JsonObject attendance(JsonObject db, Request request, String studentId) {
        for (JsonObject record : Db.find(db, "attendance", "student_id", studentId)) {
            if (Db.str(record, "batch_id").equals(request.param("batch_id"))
                    && Db.str(record, "subject_id").equals(request.param("subject_id"))
                    && Db.str(record, "attandance_date").equals(request.param("attandance_date"))) {
                return record;
            }
        }
        return null;
    }

    /** The institute's batch with this id, or null. */
    static JsonObject batch(JsonObject db, String instituteId, String batchId) {
        for (JsonObject batch : Db.find(db, "batches", "batch_id", batchId)) {
            if (!instituteId.isEmpty() && Db.str(batch, "institute_id").equals(instituteId)) {
                return batch;
            }
        }
        return null;
    }

    /** The students of the batch by roll number. */
    static List<JsonObject> students(JsonObject db, String batchId) {
        List<JsonObject> students = Db.find(db, "students", "batch_id", batchId);
        students.sort(Comparator.comparingInt(s -> number(Db.str(s, "roll_no"))));
        return students;
    }

    /** The ids of a comma-separated list such as "1,2". */
    static List<String> ids(String list) {
        List<String> ids = new ArrayList<>();
        for (String id : Arrays.asList(list.split(","))) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /** The name field of the record whose id field holds the id, "" when there is none. */
    static String name(JsonObject db, String table, String idField, String id, String nameField) {
        return Db.str(Db.first(db, table, idField, id), nameField);
    }

    /** The names of the records with these ids, joined by ", ". */
    static String names(JsonObject db, String table, String idField, List<String> ids, String nameField) {
        List<String> names = new ArrayList<>();
        for (String id : ids) {
            names.add(name(db, table, idField, id, nameField));
        }
        return String.join(", ", names);
    }

    private static boolean matches(Request request, JsonObject record, String... fields) {
        for (String field : fields) {
            if (!request.param(field).isEmpty() && !request.param(field).equals(Db.str(record, field))) {
                return false;
            }
        }
        return true;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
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
