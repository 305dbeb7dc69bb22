// Stand-in for the school's web API, for local runs and tests: a student's leave
// (student/reasonTemplates, student/applyLeave).
package com.gallanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class LeaveRoutes {
    private LeaveRoutes() {
    }

    static void register(SchoolServer server) {
        server.route("student/reasonTemplates", LeaveRoutes::templates);
        server.route("student/applyLeave", LeaveRoutes::apply);
    }

    /** The reason templates, in the form of the SMS templates the app keeps them as. */
    private static Reply templates(Request request, JsonObject db) {
        JsonArray data = new JsonArray();
        for (JsonElement e : Db.table(db, "reason_templates")) {
            data.add(Db.pick(e.getAsJsonObject(), "template_id", "title", "sms_content"));
        }
        return Reply.ok(Db.success(null, data));
    }

    /** Records the leave of the student signed in as "user_id", from "from_date" to "to_date" (dd-MM-yyyy). */
    private static Reply apply(Request request, JsonObject db) {
        JsonObject user = Db.first(db, "users", "user_id", request.param("user_id"));
        if (user == null || !Db.str(user, "user_type").equals("student")
                || !Db.str(user, "institute_id").equals(request.param("institute_id"))) {
            return Reply.error(404, "No student found for this account.");
        }
        Date from = date(request.param("from_date"));
        Date to = date(request.param("to_date"));
        if (from == null || to == null) {
            return Reply.error(400, "Please choose the dates of the leave.");
        }
        if (to.before(from)) {
            return Reply.error(400, "The leave cannot end before it starts.");
        }
        String reason = request.param("reason").trim();
        if (reason.isEmpty()) {
            return Reply.error(400, "Please give the reason for the leave.");
        }
        JsonObject student = Db.first(db, "students", "student_id", Db.str(user, "student_id"));
        JsonObject record = new JsonObject();
        record.addProperty("leave_id", Db.nextId(db, "leaves", "leave_id"));
        record.addProperty("institute_id", Db.str(user, "institute_id"));
        record.addProperty("student_id", Db.str(user, "student_id"));
        record.addProperty("batch_id", Db.str(student, "batch_id"));
        record.addProperty("user_id", Db.str(user, "user_id"));
        record.addProperty("from_date", request.param("from_date"));
        record.addProperty("to_date", request.param("to_date"));
        record.addProperty("reason_id", request.param("reason_id"));
        record.addProperty("reason", reason);
        record.addProperty("status", "pending");
        Db.table(db, "leaves").add(record);
        return Reply.ok(Db.success("Leave applied from " + request.param("from_date") + " to "
                + request.param("to_date") + ".", record));
    }

    private static Date date(String text) {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        format.setLenient(false);
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
