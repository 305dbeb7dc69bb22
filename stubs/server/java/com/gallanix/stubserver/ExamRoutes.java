// Stand-in for the school's web API, for local runs and tests: the exam/ paths (exams of the
// institute's batches and the marks of their students).
package com.gallanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class ExamRoutes {
    private ExamRoutes() {
    }

    private static final String[] REQUIRED = {"exam_name", "standard_id", "stream_id", "board_id", "medium_id",
            "subject_id", "exam_date", "exam_time", "total_mark"};

    static void register(SchoolServer server) {
        server.route("exam/getExam", ExamRoutes::exams);
        server.route("exam/addExam", (request, db) -> save(request, db, null));
        server.route("exam/updateExam", ExamRoutes::update);
        server.route("exam/deleteExam", ExamRoutes::delete);
        server.route("exam/getExamStudent", ExamRoutes::students);
        server.route("exam/addExamResult", ExamRoutes::addResult);
    }

    /** The institute's exams with the names of their batches, standard, stream, board, medium and subject. */
    private static Reply exams(Request request, JsonObject db) {
        String instituteId = request.param("institute_id");
        if (instituteId.isEmpty()) {
            return Reply.error(400, "institute_id is required.");
        }
        JsonArray data = new JsonArray();
        for (JsonObject exam : Db.find(db, "exams", "institute_id", instituteId)) {
            JsonObject row = Db.pick(exam, "exam_id", "exam_name", "institute_id", "standard_id", "stream_id",
                    "board_id", "medium_id", "subject_id", "exam_date", "exam_time", "total_mark");
            List<String> batchIds = batchIds(exam.get("batch_id"));
            JsonArray ids = new JsonArray();
            batchIds.forEach(ids::add);
            row.add("batch_id", ids);
            row.addProperty("batch_name", BatchRoutes.names(db, "batches", "batch_id", batchIds, "batch_name"));
            row.addProperty("standard_name", BatchRoutes.name(db, "standards", "standard_id", Db.str(exam, "standard_id"), "standard_name"));
            row.addProperty("stream_name", BatchRoutes.name(db, "streams", "stream_id", Db.str(exam, "stream_id"), "stream_name"));
            row.addProperty("board_name", BatchRoutes.name(db, "boards", "board_id", Db.str(exam, "board_id"), "board_name"));
            row.addProperty("medium_name", BatchRoutes.name(db, "mediums", "medium_id", Db.str(exam, "medium_id"), "medium_name"));
            row.addProperty("subject_name", BatchRoutes.name(db, "subjects", "subject_id", Db.str(exam, "subject_id"), "subject_name"));
            data.add(row);
        }
        return Reply.ok(Db.success(null, data));
    }

    private static Reply update(Request request, JsonObject db) {
        JsonObject exam = exam(db, request);
        return exam == null ? Reply.error(404, "Exam not found.") : save(request, db, exam);
    }

    /** Adds an exam (exam null) or rewrites the given one from the request, after checking every field. */
    private static Reply save(Request request, JsonObject db, JsonObject exam) {
        String instituteId = request.param("institute_id");
        if (instituteId.isEmpty()) {
            return Reply.error(400, "institute_id is required.");
        }
        for (String field : REQUIRED) {
            if (request.param(field).trim().isEmpty()) {
                return Reply.error(400, field + " is required.");
            }
        }
        List<String> batchIds = batchIds(request.payload.get("batch_id"));
        if (batchIds.isEmpty()) {
            return Reply.error(400, "batch_id is required.");
        }
        for (String batchId : batchIds) {
            if (BatchRoutes.batch(db, instituteId, batchId) == null) {
                return Reply.error(404, "Batch not found.");
            }
        }
        JsonObject subject = Db.first(db, "subjects", "subject_id", request.param("subject_id"));
        if (subject == null || !Db.str(subject, "institute_id").equals(instituteId)) {
            return Reply.error(404, "Subject not found.");
        }
        if (number(request.param("total_mark")) == null || number(request.param("total_mark")) <= 0) {
            return Reply.error(400, "total_mark must be a number above 0.");
        }
        boolean added = exam == null;
        if (added) {
            exam = new JsonObject();
            exam.addProperty("exam_id", Db.nextId(db, "exams", "exam_id"));
            exam.addProperty("institute_id", instituteId);
            Db.table(db, "exams").add(exam);
        }
        for (String field : REQUIRED) {
            exam.addProperty(field, request.param(field).trim());
        }
        JsonArray ids = new JsonArray();
        batchIds.forEach(ids::add);
        exam.add("batch_id", ids);
        exam.addProperty("faculty_id", request.param("faculty_id"));
        return Reply.ok(Db.success(added ? "Exam added successfully." : "Exam updated successfully.", null));
    }

    /** Removes the exam and the marks entered for it. */
    private static Reply delete(Request request, JsonObject db) {
        JsonObject exam = exam(db, request);
        if (exam == null) {
            return Reply.error(404, "Exam not found.");
        }
        Db.table(db, "exams").remove(exam);
        for (JsonObject result : Db.find(db, "exam_results", "exam_id", Db.str(exam, "exam_id"))) {
            Db.table(db, "exam_results").remove(result);
        }
        return Reply.ok(Db.success("Exam deleted successfully.", null));
    }

    /**
     * The students of the exam's batches with their marks; a student without a result row gets an
     * empty one, whose id the marks are saved under.
     */
    private static Reply students(Request request, JsonObject db) {
        JsonObject exam = exam(db, request);
        if (exam == null) {
            return Reply.error(404, "Exam not found.");
        }
        String examId = Db.str(exam, "exam_id");
        JsonArray data = new JsonArray();
        for (String batchId : batchIds(exam.get("batch_id"))) {
            for (JsonObject student : BatchRoutes.students(db, batchId)) {
                JsonObject result = null;
                for (JsonObject r : Db.find(db, "exam_results", "exam_id", examId)) {
                    if (Db.str(r, "student_id").equals(Db.str(student, "student_id"))) {
                        result = r;
                    }
                }
                if (result == null) {
                    result = new JsonObject();
                    result.addProperty("exam_result_id", Db.nextId(db, "exam_results", "exam_result_id"));
                    result.addProperty("exam_id", examId);
                    result.addProperty("student_id", Db.str(student, "student_id"));
                    result.addProperty("mark", "");
                    Db.table(db, "exam_results").add(result);
                }
                JsonObject row = Db.pick(result, "exam_result_id", "student_id", "mark");
                row.addProperty("roll_no", Db.str(student, "roll_no"));
                row.addProperty("student_name", Db.str(student, "student_name"));
                data.add(row);
            }
        }
        return Reply.ok(Db.success(null, data));
    }

    /**
     * Saves the marks sent ("" = not entered), each between 0 and the exam's total; one wrong
     * mark saves none. Counts the students ticked for an SMS.
     */
    private static Reply addResult(Request request, JsonObject db) {
        JsonObject exam = exam(db, request);
        if (exam == null) {
            return Reply.error(404, "Exam not found.");
        }
        JsonElement list = request.payload.get("result");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            return Reply.error(400, "result is required.");
        }
        double total = number(Db.str(exam, "total_mark"));
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject sent = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            JsonObject record = Db.first(db, "exam_results", "exam_result_id", Db.str(sent, "exam_result_id"));
            if (record == null || !Db.str(record, "exam_id").equals(Db.str(exam, "exam_id"))) {
                return Reply.error(400, "A result sent is not of this exam.");
            }
            String mark = Db.str(sent, "mark").trim();
            Double value = number(mark);
            if (!mark.isEmpty() && (value == null || value < 0 || value > total)) {
                JsonObject student = Db.first(db, "students", "student_id", Db.str(record, "student_id"));
                return Reply.error(400, "Marks of " + Db.str(student, "student_name") + " must be between 0 and "
                        + Db.str(exam, "total_mark") + ".");
            }
            records.add(record);
        }
        int sms = 0;
        for (int i = 0; i < records.size(); i++) {
            JsonObject sent = list.getAsJsonArray().get(i).getAsJsonObject();
            records.get(i).addProperty("mark", Db.str(sent, "mark").trim());
            if (Db.str(sent, "sms").equals("1")) {
                sms++;
            }
        }
        return Reply.ok(Db.success("Result saved for " + records.size() + " students; SMS sent: " + sms + ".", null));
    }

    /** The request's exam (exam_id) of the request's institute, or null. */
    private static JsonObject exam(JsonObject db, Request request) {
        JsonObject exam = Db.first(db, "exams", "exam_id", request.param("exam_id"));
        String instituteId = request.param("institute_id");
        return exam != null && !instituteId.isEmpty() && Db.str(exam, "institute_id").equals(instituteId) ? exam : null;
    }

    /** Batch ids sent or stored as a JSON array, or as a comma-separated string. */
    private static List<String> batchIds(JsonElement value) {
        List<String> ids = new ArrayList<>();
        if (value != null && value.isJsonArray()) {
            for (JsonElement e : value.getAsJsonArray()) {
                if (e.isJsonPrimitive() && !e.getAsString().trim().isEmpty()) {
                    ids.add(e.getAsString().trim());
                }
            }
        } else if (value != null && value.isJsonPrimitive()) {
            ids.addAll(BatchRoutes.ids(value.getAsString()));
        }
        return ids;
    }

    private static Double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
