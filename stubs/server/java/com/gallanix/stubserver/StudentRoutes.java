// Stand-in for the school's web API, for local runs and tests: the student/ paths.
package com.gallanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class StudentRoutes {
    private StudentRoutes() {
    }

    static void register(SchoolServer server) {
        server.route("student/getStudent", StudentRoutes::getStudent);
    }

    /** The institute's students. */
    private static Reply getStudent(Request request, JsonObject db) {
        String instituteId = request.param("institute_id");
        if (instituteId.isEmpty()) {
            return Reply.error(400, "institute_id is required.");
        }
        JsonArray data = new JsonArray();
        for (JsonObject record : Db.find(db, "students", "institute_id", instituteId)) {
            data.add(student(db, record));
        }
        return Reply.ok(Db.success(null, data));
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
