// Stand-in for the school's web API, for local runs and tests: the onlineExam/ paths (exam list,
// questions, marking a submission against the right options, and the stored result).
package com.gallanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class OnlineExamRoutes {
    static final int PAGE_SIZE = 5;

    private OnlineExamRoutes() {
    }

    static void register(SchoolServer server) {
        server.route("onlineExam/getExam", OnlineExamRoutes::list);
        server.route("onlineExam/getExamDetail", OnlineExamRoutes::detail);
        server.route("onlineExam/submitExamResult", OnlineExamRoutes::submit);
        server.route("onlineExam/getExamResult", OnlineExamRoutes::result);
    }

    /**
     * The institute's exams whose name or subject holds the search text, newest first, one page; a
     * student gets only the exams set for the student's batch.
     */
    private static Reply list(Request request, JsonObject db) {
        String instituteId = request.param("institute_id");
        if (instituteId.isEmpty()) {
            return Reply.error(400, "institute_id is required.");
        }
        String search = request.param("search").trim().toLowerCase(Locale.ROOT);
        int page;
        try {
            page = Math.max(1, Integer.parseInt(request.param("page")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        String userId = request.param("login_user_id");
        JsonObject student = userId.isEmpty() ? null : Db.first(db, "students", "user_id", userId);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject exam : Db.find(db, "online_exams", "institute_id", instituteId)) {
            if (student != null && !exam.getAsJsonArray("batch_id").contains(student.get("batch_id"))) {
                continue;
            }
            String subject = name(db, "subjects", "subject_id", Db.str(exam, "subject_id"), "subject_name");
            if (Db.str(exam, "exam_name").toLowerCase(Locale.ROOT).contains(search)
                    || subject.toLowerCase(Locale.ROOT).contains(search)) {
                found.add(exam);
            }
        }
        found.sort((a, b) -> Db.str(b, "exam_start_at").compareTo(Db.str(a, "exam_start_at")));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            data.add(describe(db, found.get(i), userId));
        }
        return Reply.ok(Db.success(null, data));
    }

    /** The exam with its questions and their options; the right options stay on the server. */
    private static Reply detail(Request request, JsonObject db) {
        JsonObject exam = exam(request, db);
        if (exam == null) {
            return Reply.error(404, "Exam not found.");
        }
        JsonObject data = describe(db, exam, request.param("login_user_id"));
        JsonArray questions = new JsonArray();
        for (JsonObject question : questions(db, exam)) {
            JsonObject q = Db.pick(question, "que_id", "que_title");
            q.add("options", question.get("options").deepCopy());
            questions.add(q);
        }
        data.add("questionList", questions);
        JsonArray array = new JsonArray();
        array.add(data);
        return Reply.ok(Db.success(null, array));
    }

    /** Marks each question's answer (skipped when its ans_id is "-1" or missing) and stores it. */
    private static Reply submit(Request request, JsonObject db) {
        JsonObject exam = exam(request, db);
        if (exam == null) {
            return Reply.error(404, "Exam not found.");
        }
        String userId = request.param("login_user_id");
        if (submission(db, exam, userId) != null) {
            return Reply.error(400, "You have already submitted this exam.");
        }
        Map<String, String> given = new HashMap<>();
        JsonElement list = request.payload.get("ans_list");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                if (e.isJsonObject()) {
                    given.put(Db.str(e.getAsJsonObject(), "que_id"), Db.str(e.getAsJsonObject(), "ans_id"));
                }
            }
        }
        JsonArray answers = new JsonArray();
        int mark = 0;
        int total = 0;
        for (JsonObject question : questions(db, exam)) {
            String ansId = given.getOrDefault(Db.str(question, "que_id"), "");
            int questionMark = Integer.parseInt(Db.str(question, "mark"));
            total += questionMark;
            JsonObject answer = new JsonObject();
            answer.addProperty("que_id", Db.str(question, "que_id"));
            if (ansId.isEmpty() || ansId.equals("-1")) {
                answer.addProperty("ans_id", "-1");
                answer.addProperty("status", "skip");
                answer.addProperty("mark", "0");
            } else {
                boolean right = ansId.equals(Db.str(question, "right_opt_id"));
                answer.addProperty("ans_id", ansId);
                answer.addProperty("status", right ? "correct" : "wrong");
                answer.addProperty("mark", right ? String.valueOf(questionMark) : "0");
                mark += right ? questionMark : 0;
            }
            answers.add(answer);
        }
        JsonObject stored = new JsonObject();
        stored.addProperty("result_id", Db.nextId(db, "online_exam_results", "result_id"));
        stored.addProperty("exam_id", Db.str(exam, "exam_id"));
        stored.addProperty("user_id", userId);
        stored.addProperty("submitted_at",
                LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        stored.add("answers", answers);
        Db.table(db, "online_exam_results").add(stored);
        return Reply.ok(Db.success("Exam submitted. You scored " + mark + " of " + total + ".", null));
    }

    /** The user's stored submission, marked; status "failed" when the user has not submitted. */
    private static Reply result(Request request, JsonObject db) {
        JsonObject exam = exam(request, db);
        if (exam == null) {
            return Reply.error(404, "Exam not found.");
        }
        String userId = request.param("login_user_id");
        JsonObject stored = submission(db, exam, userId);
        if (stored == null) {
            JsonObject body = new JsonObject();
            body.addProperty("status", "failed");
            body.addProperty("message", "No result found for this exam.");
            return Reply.ok(body);
        }
        Map<String, JsonObject> answers = new HashMap<>();
        for (JsonElement e : stored.getAsJsonArray("answers")) {
            answers.put(Db.str(e.getAsJsonObject(), "que_id"), e.getAsJsonObject());
        }
        int mark = 0;
        int correct = 0;
        int wrong = 0;
        int skip = 0;
        JsonArray questionList = new JsonArray();
        for (JsonObject question : questions(db, exam)) {
            JsonObject answer = answers.get(Db.str(question, "que_id"));
            String status = answer == null ? "skip" : Db.str(answer, "status");
            String ansId = answer == null ? "-1" : Db.str(answer, "ans_id");
            JsonObject q = Db.pick(question, "que_id", "que_title");
            q.addProperty("correct_ans", option(question, Db.str(question, "right_opt_id")));
            q.addProperty("your_ans_id", ansId);
            q.addProperty("your_ans", status.equals("skip") ? "-" : option(question, ansId));
            q.addProperty("ans_mark", answer == null ? "0" : Db.str(answer, "mark"));
            questionList.add(q);
            mark += answer == null ? 0 : Integer.parseInt(Db.str(answer, "mark"));
            correct += status.equals("correct") ? 1 : 0;
            wrong += status.equals("wrong") ? 1 : 0;
            skip += status.equals("skip") ? 1 : 0;
        }
        JsonObject data = describe(db, exam, userId);
        int total = Integer.parseInt(Db.str(data, "total_mark"));
        JsonObject resultData = new JsonObject();
        resultData.addProperty("result_mark", String.valueOf(mark));
        resultData.addProperty("result_percentage",
                String.format(Locale.US, "%.2f", total == 0 ? 0.0 : mark * 100.0 / total));
        resultData.addProperty("result_correct", String.valueOf(correct));
        resultData.addProperty("result_wrong", String.valueOf(wrong));
        resultData.addProperty("result_skip", String.valueOf(skip));
        data.add("resultData", resultData);
        data.add("questionList", questionList);
        return Reply.ok(Db.success(null, data));
    }

    /** The exam named by exam_id when it belongs to the institute sent, else null. */
    private static JsonObject exam(Request request, JsonObject db) {
        JsonObject exam = Db.first(db, "online_exams", "exam_id", request.param("exam_id"));
        return exam != null && Db.str(exam, "institute_id").equals(request.param("institute_id")) ? exam : null;
    }

    private static List<JsonObject> questions(JsonObject db, JsonObject exam) {
        return Db.find(db, "online_exam_questions", "exam_id", Db.str(exam, "exam_id"));
    }

    private static JsonObject submission(JsonObject db, JsonObject exam, String userId) {
        for (JsonObject stored : Db.find(db, "online_exam_results", "exam_id", Db.str(exam, "exam_id"))) {
            if (Db.str(stored, "user_id").equals(userId)) {
                return stored;
            }
        }
        return null;
    }

    /** The title of the question's option with this id ("" when there is none). */
    private static String option(JsonObject question, String optId) {
        for (JsonElement e : question.getAsJsonArray("options")) {
            if (Db.str(e.getAsJsonObject(), "opt_id").equals(optId)) {
                return Db.str(e.getAsJsonObject(), "opt_title");
            }
        }
        return "";
    }

    /** The exam as the app reads it: names from the ids, totals, its paper (if any), and which button shows. */
    private static JsonObject describe(JsonObject db, JsonObject exam, String userId) {
        JsonObject out = Db.pick(exam, "exam_id", "institute_id", "exam_name", "exam_start_at", "exam_duration");
        out.addProperty("standard_name", name(db, "standards", "standard_id", Db.str(exam, "standard_id"), "standard_name"));
        out.addProperty("stream_name", name(db, "streams", "stream_id", Db.str(exam, "stream_id"), "stream_name"));
        out.addProperty("board_name", name(db, "boards", "board_id", Db.str(exam, "board_id"), "board_name"));
        out.addProperty("medium_name", name(db, "mediums", "medium_id", Db.str(exam, "medium_id"), "medium_name"));
        out.addProperty("subject_name", name(db, "subjects", "subject_id", Db.str(exam, "subject_id"), "subject_name"));
        JsonArray batchIds = new JsonArray();
        List<String> batchNames = new ArrayList<>();
        int students = 0;
        for (JsonElement id : exam.getAsJsonArray("batch_id")) {
            batchIds.add(id.getAsString());
            batchNames.add(name(db, "batches", "batch_id", id.getAsString(), "batch_name"));
            students += Db.find(db, "students", "batch_id", id.getAsString()).size();
        }
        out.add("batch_id", batchIds);
        out.addProperty("batch_name", String.join(", ", batchNames));
        out.addProperty("total_students", String.valueOf(students));
        int total = 0;
        List<JsonObject> questions = questions(db, exam);
        for (JsonObject question : questions) {
            total += Integer.parseInt(Db.str(question, "mark"));
        }
        out.addProperty("total_mark", String.valueOf(total));
        out.addProperty("total_questions", String.valueOf(questions.size()));
        String file = Db.str(exam, "paper_file");
        JsonObject paper = new JsonObject();
        paper.addProperty("paper_id", Db.str(exam, "exam_id"));
        paper.addProperty("paper_type", file.endsWith(".pdf") ? "pdf" : "image");
        paper.addProperty("paper_file", file);
        JsonArray papers = new JsonArray();
        if (!file.isEmpty()) {
            papers.add(paper);
        }
        out.add("paperList", papers);
        boolean taken = submission(db, exam, userId) != null;
        out.addProperty("start_exam", !taken);
        out.addProperty("view_result", taken);
        return out;
    }

    private static String name(JsonObject db, String table, String idField, String id, String nameField) {
        return id.isEmpty() ? "" : Db.str(Db.first(db, table, idField, id), nameField);
    }
}
