// Stand-in for the school's web API, for local runs and tests: the student/ paths.
package com.gallanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

final class StudentRoutes {
    /** Students per page when the request names a page. */
    static final int PAGE_SIZE = 10;
    /** The fields the add and update requests set, as sent. */
    private static final String[] FIELDS = {"batch_id", "roll_no", "student_name", "email", "student_ph_no",
            "father_ph_no", "mother_ph_no", "school_name", "join_date", "aadhar_no", "birth_date", "student_address",
            "referance_by", "student_fees", "total_fees", "fees_paid", "installment", "installment_start_date",
            "extra_charges", "extra_chrages_name"};
    private static Path uploads;

    private StudentRoutes() {
    }

    static void register(SchoolServer server) {
        server.route("student/getStudent", StudentRoutes::getStudent);
        server.route("student/addStudent", (request, db) -> save(request, db, null));
        server.route("student/updateStudent", (request, db) -> {
            JsonObject record = find(db, request);
            return record == null ? Reply.error(404, "Student not found.") : save(request, db, record);
        });
        server.route("student/deleteStudent", StudentRoutes::deleteStudent);
    }

    /** The institute's students: all of them, or one page of PAGE_SIZE when "page" (from 1) is sent. */
    private static Reply getStudent(Request request, JsonObject db) {
        String instituteId = request.param("institute_id");
        if (instituteId.isEmpty()) {
            return Reply.error(400, "institute_id is required.");
        }
        List<JsonObject> found = Db.find(db, "students", "institute_id", instituteId);
        int from = 0;
        int to = found.size();
        if (!request.param("page").isEmpty()) {
            int page;
            try {
                page = Math.max(1, Integer.parseInt(request.param("page")));
            } catch (NumberFormatException e) {
                return Reply.error(400, "page must be a number.");
            }
            from = Math.min(found.size(), (page - 1) * PAGE_SIZE);
            to = Math.min(found.size(), page * PAGE_SIZE);
        }
        JsonArray data = new JsonArray();
        for (JsonObject record : found.subList(from, to)) {
            data.add(student(db, record));
        }
        return Reply.ok(Db.success(null, data));
    }

    /**
     * Adds a student (record null) or updates one from the webdata part; an "image" file part becomes
     * the student's photo, saved in a temporary folder.
     */
    private static Reply save(Request request, JsonObject db, JsonObject record) {
        String instituteId = request.param("institute_id");
        if (instituteId.isEmpty()) {
            return Reply.error(400, "institute_id is required.");
        }
        if (request.param("student_name").trim().isEmpty()) {
            return Reply.error(400, "student_name is required.");
        }
        if (request.param("student_ph_no").trim().isEmpty()) {
            return Reply.error(400, "student_ph_no is required.");
        }
        if (BatchRoutes.batch(db, instituteId, request.param("batch_id")) == null) {
            return Reply.error(404, "Batch not found.");
        }
        boolean add = record == null;
        if (add) {
            int id = Db.nextId(db, "students", "student_id");
            record = new JsonObject();
            record.addProperty("student_id", id);
            record.addProperty("user_id", "");
            record.addProperty("institute_id", instituteId);
            record.addProperty("username", String.format("STU%04d", id));
            record.addProperty("status", "1");
            record.addProperty("user_photo", "");
        }
        for (String field : FIELDS) {
            record.addProperty(field, request.param(field).trim());
        }
        for (Request.Part part : request.files) {
            if ("image".equals(part.name)) {
                record.addProperty("user_photo", store(Db.str(record, "student_id"), part));
            }
        }
        if (add) {
            Db.table(db, "students").add(record);
        }
        return Reply.ok(Db.success(add ? "Student added." : "Student updated.", student(db, record)));
    }

    /** Removes the student and the student's log-in. */
    private static Reply deleteStudent(Request request, JsonObject db) {
        JsonObject record = find(db, request);
        if (record == null) {
            return Reply.error(404, "Student not found.");
        }
        Db.table(db, "students").remove(record);
        if (!Db.str(record, "user_id").isEmpty()) {
            Db.table(db, "users").remove(Db.first(db, "users", "user_id", Db.str(record, "user_id")));
        }
        return Reply.ok(Db.success("Student deleted.", null));
    }

    /** The institute's student named by student_id, or null. */
    static JsonObject find(JsonObject db, Request request) {
        for (JsonObject record : Db.find(db, "students", "student_id", request.param("student_id"))) {
            if (!request.param("institute_id").isEmpty()
                    && Db.str(record, "institute_id").equals(request.param("institute_id"))) {
                return record;
            }
        }
        return null;
    }

    /** Writes the photo to the uploads folder and gives its URL. */
    private static String store(String studentId, Request.Part part) {
        String name = part.filename == null ? "" : part.filename;
        String ext = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.'));
        try {
            if (uploads == null) {
                uploads = Files.createTempDirectory("school-uploads");
            }
            Path file = Files.createTempFile(uploads, "student-" + studentId + "-", ext);
            Files.write(file, part.bytes);
            return file.toUri().toString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A student record with the keys the app reads; its batch gives the standard, stream, board, medium and subjects. */
    static JsonObject student(JsonObject db, JsonObject record) {
        JsonObject out = Db.pick(record, "student_id", "user_id", "institute_id", "batch_id", "roll_no", "student_name",
                "email", "student_ph_no", "father_ph_no", "mother_ph_no", "school_name", "join_date", "status",
                "aadhar_no", "birth_date", "student_address", "referance_by", "student_fees", "total_fees", "fees_paid",
                "installment", "installment_start_date", "extra_charges", "extra_chrages_name", "uid", "username",
                "user_photo", "report_url", "last_login_time", "updated_datetime");
        JsonObject batch = Db.first(db, "batches", "batch_id", Db.str(record, "batch_id"));
        out.addProperty("batch_name", Db.str(batch, "batch_name"));
        for (String[] lookup : new String[][]{{"standards", "standard"}, {"streams", "stream"}, {"boards", "board"},
                {"mediums", "medium"}}) {
            String id = Db.str(batch, lookup[1] + "_id");
            out.addProperty(lookup[1] + "_id", id);
            out.addProperty(lookup[1] + "_name", Db.str(Db.first(db, lookup[0], lookup[1] + "_id", id), lookup[1] + "_name"));
        }
        JsonArray subjectIds = new JsonArray();
        List<String> subjectNames = new ArrayList<>();
        for (String id : Db.str(batch, "subject_id").split(",")) {
            if (!id.isBlank()) {
                subjectIds.add(id.trim());
                subjectNames.add(Db.str(Db.first(db, "subjects", "subject_id", id.trim()), "subject_name"));
            }
        }
        out.add("subject_id", subjectIds);
        out.addProperty("subject_name", String.join(", ", subjectNames));
        return out;
    }
}
