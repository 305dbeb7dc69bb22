// Stand-in for the school's web API, for local runs and tests: a student's virtual report, the
// attendance and the exam marks between two dates, computed from the attendance and exam tables.
package com.gallanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class ReportRoutes {
    /** The app's date format (DropdownData), used by the attendance and exam records too. */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    private ReportRoutes() {
    }

    static void register(SchoolServer server) {
        server.route("batch/getAttandanceVirtualReport", ReportRoutes::attendance);
        server.route("exam/getExamVirtualReport", ReportRoutes::exams);
    }

    /**
     * One row a day: "Present" or "Absent" when the student was so in every lecture saved that day,
     * else "Present n/m".
     */
    private static Reply attendance(Request request, JsonObject db) {
        JsonObject student = StudentRoutes.find(db, request);
        if (student == null) {
            return Reply.error(404, "Student not found.");
        }
        LocalDate[] range = range(request);
        if (range == null) {
            return Reply.error(400, "from_date and to_date are required as dd-MM-yyyy.");
        }
        Map<LocalDate, int[]> days = new TreeMap<>();
        for (JsonObject record : Db.find(db, "attendance", "student_id", Db.str(student, "student_id"))) {
            LocalDate day = date(Db.str(record, "attandance_date"));
            if (day != null && !day.isBefore(range[0]) && !day.isAfter(range[1])) {
                int[] count = days.computeIfAbsent(day, d -> new int[2]);
                count[0] += Db.str(record, "attandance").equals("1") ? 1 : 0;
                count[1]++;
            }
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<LocalDate, int[]> day : days.entrySet()) {
            int present = day.getValue()[0];
            int total = day.getValue()[1];
            JsonObject row = new JsonObject();
            row.addProperty("attandance_date", DATE.format(day.getKey()));
            row.addProperty("attandance_value", present == total ? "Present" : present == 0 ? "Absent"
                    : "Present " + present + "/" + total);
            data.add(row);
        }
        return Reply.ok(Db.success(null, data));
    }

    /** The student's marks in the exams held between the dates, by exam date; marks not entered ("") left out. */
    private static Reply exams(Request request, JsonObject db) {
        JsonObject student = StudentRoutes.find(db, request);
        if (student == null) {
            return Reply.error(404, "Student not found.");
        }
        LocalDate[] range = range(request);
        if (range == null) {
            return Reply.error(400, "from_date and to_date are required as dd-MM-yyyy.");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject result : Db.find(db, "exam_results", "student_id", Db.str(student, "student_id"))) {
            JsonObject exam = Db.first(db, "exams", "exam_id", Db.str(result, "exam_id"));
            LocalDate day = date(Db.str(exam, "exam_date"));
            if (!Db.str(result, "mark").isEmpty() && day != null && !day.isBefore(range[0]) && !day.isAfter(range[1])) {
                JsonObject row = Db.pick(exam, "exam_date", "exam_name", "total_mark");
                row.addProperty("mark", Db.str(result, "mark"));
                row.addProperty("subject_name", BatchRoutes.name(db, "subjects", "subject_id",
                        Db.str(exam, "subject_id"), "subject_name"));
                rows.add(row);
            }
        }
        rows.sort((a, b) -> date(Db.str(a, "exam_date")).compareTo(date(Db.str(b, "exam_date"))));
        JsonArray data = new JsonArray();
        rows.forEach(data::add);
        return Reply.ok(Db.success(null, data));
    }

    /** from_date and to_date, or null when either is missing or not a date. */
    private static LocalDate[] range(Request request) {
        LocalDate from = date(request.param("from_date"));
        LocalDate to = date(request.param("to_date"));
        return from == null || to == null ? null : new LocalDate[]{from, to};
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.trim(), DATE);
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
