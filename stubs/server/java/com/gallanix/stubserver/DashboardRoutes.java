// Stand-in for the school's web API, for local runs and tests: the home's auth/ paths (the dashboard
// of an institute or faculty user computed from the data, log-out, referring a friend and the
// profile photo).
package com.gallanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class DashboardRoutes {
    private DashboardRoutes() {
    }

    /** How many of the latest exams the dashboard lists. */
    private static final int LAST_EXAMS = 5;

    private static final String[] ADMIN_MESSAGES = {"general", "general_file", "sms", "push", "email", "audio"};

    static void register(SchoolServer server) {
        server.route("auth/dashboard2", (request, db) -> dashboard(server, request, db));
        server.route("auth/referToFreind", DashboardRoutes::referToFriend);
        server.route("auth/profile_photo_update", (request, db) -> profilePhoto(server, request, db));
    }

    /**
     * The user's institute in numbers. Answers 401 when the request names a device other than the
     * one the account last logged in with.
     */
    private static Reply dashboard(SchoolServer server, Request request, JsonObject db) {
        JsonObject user = Db.first(db, "users", "user_id", request.param("userid"));
        if (user == null) {
            return Reply.error(404, "User not found.");
        }
        String loggedInDevice = Db.str(user, "device_id");
        String device = request.param("device_id");
        if (!loggedInDevice.isEmpty() && !device.isEmpty() && !loggedInDevice.equals(device)) {
            return Reply.error(401, "You are logged in on another device.");
        }
        String instituteId = Db.str(user, "institute_id");
        JsonObject institute = Db.first(db, "institutes", "institute_id", instituteId);
        List<JsonObject> exams = Db.find(db, "exams", "institute_id", instituteId);
        exams.sort((a, b) -> Long.compare(time(b), time(a)));

        JsonObject data = new JsonObject();
        data.addProperty("user_type", Db.str(user, "user_type"));
        data.addProperty("name", Db.str(user, "name"));
        data.addProperty("institute_name", Db.str(institute, "institute_name"));
        data.addProperty("last_login", Db.str(user, "last_login"));
        data.addProperty("user_photo", Uploads.url(server, Db.str(user, "user_photo")));
        data.addProperty("no_of_student", Db.find(db, "students", "institute_id", instituteId).size());
        data.addProperty("no_of_batch", Db.find(db, "batches", "institute_id", instituteId).size());
        data.addProperty("no_of_exam", exams.size());
        data.addProperty("no_of_material", Db.find(db, "materials", "institute_id", instituteId).size());
        data.addProperty("no_of_materialVideo", String.valueOf(Db.find(db, "material_videos", "institute_id", instituteId).size()));
        List<JsonObject> sent = Db.find(db, "notifications", "institute_id", instituteId);
        data.addProperty("used_sms", count(sent, "sms"));
        data.addProperty("email_used", count(sent, "email"));
        data.addProperty("audio_used", count(sent, "audio"));
        data.addProperty("notification_used", count(sent, "push"));

        JsonObject message = Db.first(db, "admin_messages", "institute_id", instituteId);
        data.add("admin_message", Db.pick(message, ADMIN_MESSAGES));

        JsonArray lastExams = new JsonArray();
        for (JsonObject exam : exams.subList(0, Math.min(LAST_EXAMS, exams.size()))) {
            lastExams.add(exam(db, exam));
        }
        data.add("exam", lastExams);
        JsonArray batches = new JsonArray();
        for (JsonObject batch : Db.find(db, "batches", "institute_id", instituteId)) {
            batches.add(batch(db, batch));
        }
        data.add("batch", batches);
        JsonObject chart = new JsonObject();
        chart.add("exam", subjectChart(db, exams));
        data.add("chart", chart);
        JsonArray gallery = new JsonArray();
        for (JsonObject image : Db.find(db, "gallery", "institute_id", instituteId)) {
            gallery.add(Db.pick(image, "file"));
        }
        data.add("gallery", gallery);
        return Reply.ok(Db.success(null, data));
    }


    /** Keeps the friend's mobile number as a referral of the user's institute. */
    private static Reply referToFriend(Request request, JsonObject db) {
        JsonObject user = Db.first(db, "users", "user_id", request.param("user_id"));
        if (user == null || !Db.str(user, "institute_id").equals(request.param("institute_id"))) {
            return Reply.error(404, "User not found.");
        }
        String mobile = request.param("mobile").trim();
        if (!mobile.matches("\\d{10}")) {
            return Reply.error(400, "Please enter a 10-digit mobile number.");
        }
        for (JsonObject referral : Db.find(db, "referrals", "mobile", mobile)) {
            if (Db.str(referral, "institute_id").equals(request.param("institute_id"))) {
                return Reply.error(409, mobile + " has already been referred.");
            }
        }
        JsonObject referral = new JsonObject();
        referral.addProperty("referral_id", Db.nextId(db, "referrals", "referral_id"));
        referral.addProperty("institute_id", request.param("institute_id"));
        referral.addProperty("user_id", request.param("user_id"));
        referral.addProperty("mobile", mobile);
        Db.table(db, "referrals").add(referral);
        return Reply.ok(Db.success("Thank you! Your friend on " + mobile + " has been invited.", null));
    }

    /** Keeps the "image" part as the user's photo and gives its address. */
    private static Reply profilePhoto(SchoolServer server, Request request, JsonObject db) {
        JsonObject user = Db.first(db, "users", "user_id", request.param("user_id"));
        if (user == null) {
            return Reply.error(404, "User not found.");
        }
        for (Request.Part part : request.files) {
            if (part.name.equals("image") && part.bytes.length > 0) {
                user.addProperty("user_photo", Uploads.store(db, part));
                JsonObject data = new JsonObject();
                data.addProperty("user_photo", Uploads.url(server, Db.str(user, "user_photo")));
                return Reply.ok(Db.success("Profile photo updated.", data));
            }
        }
        return Reply.error(400, "Please choose a photo.");
    }

    /** The exam as the exam list gives it, with its batch ids as an array and the names of its ids. */
    private static JsonObject exam(JsonObject db, JsonObject exam) {
        JsonObject row = Db.pick(exam, "exam_id", "exam_name", "institute_id", "standard_id", "stream_id",
                "board_id", "medium_id", "subject_id", "exam_date", "exam_time", "total_mark");
        List<String> batchIds = new ArrayList<>();
        JsonArray ids = new JsonArray();
        JsonElement stored = exam.get("batch_id");
        if (stored != null && stored.isJsonArray()) {
            stored.getAsJsonArray().forEach(id -> batchIds.add(id.getAsString()));
        } else {
            batchIds.addAll(BatchRoutes.ids(Db.str(exam, "batch_id")));
        }
        batchIds.forEach(ids::add);
        row.add("batch_id", ids);
        row.addProperty("batch_name", BatchRoutes.names(db, "batches", "batch_id", batchIds, "batch_name"));
        row.addProperty("standard_name", BatchRoutes.name(db, "standards", "standard_id", Db.str(exam, "standard_id"), "standard_name"));
        row.addProperty("stream_name", BatchRoutes.name(db, "streams", "stream_id", Db.str(exam, "stream_id"), "stream_name"));
        row.addProperty("board_name", BatchRoutes.name(db, "boards", "board_id", Db.str(exam, "board_id"), "board_name"));
        row.addProperty("medium_name", BatchRoutes.name(db, "mediums", "medium_id", Db.str(exam, "medium_id"), "medium_name"));
        row.addProperty("subject_name", BatchRoutes.name(db, "subjects", "subject_id", Db.str(exam, "subject_id"), "subject_name"));
        return row;
    }

    /** The batch as the batch list gives it. */
    private static JsonObject batch(JsonObject db, JsonObject batch) {
        JsonObject row = Db.pick(batch, "batch_id", "batch_name", "batch_time", "institute_id", "standard_id",
                "stream_id", "board_id", "medium_id", "subject_id");
        row.addProperty("standard_name", BatchRoutes.name(db, "standards", "standard_id", Db.str(batch, "standard_id"), "standard_name"));
        row.addProperty("stream_name", BatchRoutes.name(db, "streams", "stream_id", Db.str(batch, "stream_id"), "stream_name"));
        row.addProperty("board_name", BatchRoutes.name(db, "boards", "board_id", Db.str(batch, "board_id"), "board_name"));
        row.addProperty("medium_name", BatchRoutes.name(db, "mediums", "medium_id", Db.str(batch, "medium_id"), "medium_name"));
        row.addProperty("subject_name", BatchRoutes.names(db, "subjects", "subject_id", BatchRoutes.ids(Db.str(batch, "subject_id")), "subject_name"));
        row.addProperty("no_of_student", Db.find(db, "students", "batch_id", Db.str(batch, "batch_id")).size());
        return row;
    }

    /**
     * One bar per subject, latest exam's subject first: the total marks of the subject's exams, the
     * marks entered for them, and the name of its latest exam.
     */
    private static JsonArray subjectChart(JsonObject db, List<JsonObject> exams) {
        Map<String, JsonObject> bars = new LinkedHashMap<>();
        for (JsonObject exam : exams) {
            String subjectId = Db.str(exam, "subject_id");
            JsonObject bar = bars.get(subjectId);
            if (bar == null) {
                bar = new JsonObject();
                bar.addProperty("subject_name", BatchRoutes.name(db, "subjects", "subject_id", subjectId, "subject_name"));
                bar.addProperty("exam_name", Db.str(exam, "exam_name"));
                bar.addProperty("total", 0.0);
                bar.addProperty("marks", 0.0);
                bars.put(subjectId, bar);
            }
            bar.addProperty("total", bar.get("total").getAsDouble() + number(Db.str(exam, "total_mark")));
            for (JsonObject result : Db.find(db, "exam_results", "exam_id", Db.str(exam, "exam_id"))) {
                bar.addProperty("marks", bar.get("marks").getAsDouble() + number(Db.str(result, "mark")));
            }
        }
        JsonArray chart = new JsonArray();
        for (JsonObject bar : bars.values()) {
            JsonObject row = Db.pick(bar, "subject_name", "exam_name");
            row.addProperty("total_mark", String.valueOf(Math.round(bar.get("total").getAsDouble())));
            row.addProperty("mark", String.valueOf(Math.round(bar.get("marks").getAsDouble())));
            chart.add(row);
        }
        return chart;
    }

    /** How many of the sent notifications went out on the channel, as text. */
    private static String count(List<JsonObject> sent, String type) {
        int count = 0;
        for (JsonObject notification : sent) {
            if (Db.str(notification, "notification_type").equals(type)) {
                count++;
            }
        }
        return String.valueOf(count);
    }

    /** The exam's date and time (dd-MM-yyyy h:mm a, or the date alone) in milliseconds; 0 when unreadable. */
    private static long time(JsonObject exam) {
        String date = Db.str(exam, "exam_date");
        try {
            return new SimpleDateFormat("dd-MM-yyyy h:mm a", Locale.ENGLISH).parse(date + " " + Db.str(exam, "exam_time")).getTime();
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).parse(date).getTime();
            } catch (ParseException again) {
                return 0;
            }
        }
    }

    /** A mark or total as a number; marks not entered ("", "N") count as 0. */
    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
