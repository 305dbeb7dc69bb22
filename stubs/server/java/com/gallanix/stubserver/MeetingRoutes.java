// Stand-in for the school's web API, for local runs and tests: the institute's meetings
// (auth/*meeting*), the live lecture schedule (liveLecture/) and the faculty (faculty/).
package com.gallanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class MeetingRoutes {
    static final int PAGE_SIZE = 10;
    private static final String[] DAYS = {"mon", "tue", "wed", "thu", "fri", "sat", "sun"};

    private MeetingRoutes() {
    }

    static void register(SchoolServer server) {
        server.route("auth/zoom_meetings", MeetingRoutes::meetings);
        server.route("auth/student_zoom_meetings", MeetingRoutes::studentMeetings);
        server.route("auth/create_zoom_meeting", MeetingRoutes::createMeeting);
        server.route("auth/meeting_delete", MeetingRoutes::deleteMeeting);
        server.route("liveLecture/getSchedule", MeetingRoutes::lectures);
        server.route("liveLecture/addSchedule", MeetingRoutes::addLecture);
        server.route("liveLecture/deleteSchedule", MeetingRoutes::deleteLecture);
        server.route("faculty/getBatchFacultyDropDown", MeetingRoutes::batchFaculty);
        server.route("faculty/getFaculty", MeetingRoutes::faculty);
    }

    /** The institute's meetings with the names of their class. */
    private static Reply meetings(Request request, JsonObject db) {
        String instituteId = request.param("institute_id");
        if (instituteId.isEmpty()) {
            return Reply.error(400, "institute_id is required.");
        }
        JsonArray data = new JsonArray();
        for (JsonObject meeting : Db.find(db, "meetings", "institute_id", instituteId)) {
            data.add(describeMeeting(db, meeting));
        }
        return Reply.ok(Db.success(null, data));
    }

    /** The meetings of the batch of the student whose user id is sent. */
    private static Reply studentMeetings(Request request, JsonObject db) {
        JsonObject student = Db.first(db, "students", "user_id", request.param("userid"));
        if (student == null || !Db.str(student, "institute_id").equals(request.param("institute_id"))) {
            return Reply.error(404, "No student found for this account.");
        }
        JsonArray data = new JsonArray();
        for (JsonObject meeting : Db.find(db, "meetings", "institute_id", Db.str(student, "institute_id"))) {
            if (list(meeting.get("batch_id")).contains(Db.str(student, "batch_id"))) {
                JsonObject row = Db.pick(meeting, "id", "duration", "topic", "agenda");
                row.addProperty("start_time", startTime(meeting));
                days(meeting, row);
                data.add(row);
            }
        }
        return Reply.ok(Db.success(null, data));
    }

    /**
     * Schedules a meeting for one or more batches of the institute; the subject must be taught in
     * each of them. A weekday is "yes" only when sent as "yes".
     */
    private static Reply createMeeting(Request request, JsonObject db) {
        String instituteId = request.param("institute_id");
        if (instituteId.isEmpty()) {
            return Reply.error(400, "institute_id is required.");
        }
        if (request.param("topic").trim().isEmpty()) {
            return Reply.error(400, "Please enter the topic.");
        }
        if (!request.param("duration").trim().matches("[1-9]\\d*")) {
            return Reply.error(400, "Please enter the duration in minutes.");
        }
        if (request.param("start_date").isEmpty() || request.param("start_time").isEmpty()) {
            return Reply.error(400, "Please select the start date and time.");
        }
        if (request.param("subject_id").isEmpty()) {
            return Reply.error(400, "Please select the subject.");
        }
        List<String> batchIds = list(request.payload.get("batch_id"));
        if (batchIds.isEmpty()) {
            return Reply.error(400, "Please select the batch.");
        }
        for (String batchId : batchIds) {
            JsonObject batch = BatchRoutes.batch(db, instituteId, batchId);
            if (batch == null) {
                return Reply.error(404, "Batch not found.");
            }
            if (!BatchRoutes.ids(Db.str(batch, "subject_id")).contains(request.param("subject_id"))) {
                return Reply.error(400, "The subject is not taught in " + Db.str(batch, "batch_name") + ".");
            }
        }
        JsonObject meeting = Db.pick(request.payload, "institute_id", "userid", "standard_id", "medium_id",
                "stream_id", "board_id", "subject_id", "topic", "agenda", "type", "start_date", "start_time");
        meeting.addProperty("id", Db.nextId(db, "meetings", "id"));
        meeting.addProperty("duration", request.param("duration").trim());
        JsonArray batches = new JsonArray();
        batchIds.forEach(batches::add);
        meeting.add("batch_id", batches);
        for (String day : DAYS) {
            meeting.addProperty(day, request.param(day).equals("yes") ? "yes" : "no");
        }
        Db.table(db, "meetings").add(meeting);
        return Reply.ok(Db.success("Meeting created.", describeMeeting(db, meeting)));
    }

    private static Reply deleteMeeting(Request request, JsonObject db) {
        JsonObject meeting = Db.first(db, "meetings", "id", request.param("id"));
        if (meeting == null) {
            return Reply.error(404, "Meeting not found.");
        }
        Db.table(db, "meetings").remove(meeting);
        return Reply.ok(Db.success("Meeting deleted.", null));
    }

    /** The institute's live lectures whose name or batch holds the search text, newest first, one page. */
    private static Reply lectures(Request request, JsonObject db) {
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
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject lecture : Db.find(db, "live_lectures", "institute_id", instituteId)) {
            String text = Db.str(lecture, "lecture_name") + "\n" + batchName(db, lecture);
            if (text.toLowerCase(Locale.ROOT).contains(search)) {
                found.add(0, lecture);
            }
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            JsonObject row = Db.pick(found.get(i), "institute_id", "batch_id", "lecture_id", "lecture_name",
                    "lecture_time", "description", "lecture_link", "schedule_id");
            row.addProperty("batch_name", batchName(db, found.get(i)));
            data.add(row);
        }
        return Reply.ok(Db.success(null, data));
    }

    /**
     * Schedules a live lecture of a subject taught in the batch; a faculty user may schedule only
     * for the batches they teach.
     */
    private static Reply addLecture(Request request, JsonObject db) {
        JsonObject batch = BatchRoutes.batch(db, request.param("institute_id"), request.param("batch_id"));
        if (batch == null) {
            return Reply.error(404, "Batch not found.");
        }
        if (!BatchRoutes.ids(Db.str(batch, "subject_id")).contains(request.param("subject_id"))) {
            return Reply.error(400, "Please select a subject of " + Db.str(batch, "batch_name") + ".");
        }
        for (String field : new String[]{"lecture_name", "lecture_time", "lecture_link"}) {
            if (request.param(field).trim().isEmpty()) {
                return Reply.error(400, field + " is required.");
            }
        }
        JsonObject user = Db.first(db, "users", "user_id", request.param("login_user_id"));
        if (user != null && Db.str(user, "user_type").equals("faculty")
                && !BatchRoutes.ids(Db.str(batch, "faculty_id")).contains(Db.str(user, "faculty_id"))) {
            return Reply.error(403, "You do not teach " + Db.str(batch, "batch_name") + ".");
        }
        JsonObject lecture = Db.pick(request.payload, "institute_id", "batch_id", "subject_id", "lecture_name",
                "lecture_time", "description", "lecture_link", "login_user_id");
        lecture.addProperty("schedule_id", Db.nextId(db, "live_lectures", "schedule_id"));
        lecture.addProperty("lecture_id", Db.nextId(db, "live_lectures", "lecture_id"));
        Db.table(db, "live_lectures").add(lecture);
        return Reply.ok(Db.success("Live lecture scheduled.", null));
    }

    private static Reply deleteLecture(Request request, JsonObject db) {
        for (JsonObject lecture : Db.find(db, "live_lectures", "schedule_id", request.param("schedule_id"))) {
            if (Db.str(lecture, "institute_id").equals(request.param("institute_id"))) {
                Db.table(db, "live_lectures").remove(lecture);
                return Reply.ok(Db.success("Live lecture deleted.", null));
            }
        }
        return Reply.error(404, "Live lecture not found.");
    }

    /** The faculty who teach the batch. */
    private static Reply batchFaculty(Request request, JsonObject db) {
        JsonObject batch = BatchRoutes.batch(db, request.param("institute_id"), request.param("batch_id"));
        if (batch == null) {
            return Reply.error(404, "Batch not found.");
        }
        List<String> facultyIds = BatchRoutes.ids(Db.str(batch, "faculty_id"));
        JsonArray data = new JsonArray();
        for (JsonObject user : facultyUsers(db, Db.str(batch, "institute_id"))) {
            if (facultyIds.contains(Db.str(user, "faculty_id"))) {
                data.add(describeFaculty(db, user));
            }
        }
        return Reply.ok(Db.success(null, data));
    }

    /** The institute's faculty whose name or user name holds the search text. */
    private static Reply faculty(Request request, JsonObject db) {
        String instituteId = request.param("institute_id");
        if (instituteId.isEmpty()) {
            return Reply.error(400, "institute_id is required.");
        }
        String search = request.param("search").trim().toLowerCase(Locale.ROOT);
        JsonArray data = new JsonArray();
        for (JsonObject user : facultyUsers(db, instituteId)) {
            String text = Db.str(user, "name") + "\n" + Db.str(user, "email");
            if (text.toLowerCase(Locale.ROOT).contains(search)) {
                data.add(describeFaculty(db, user));
            }
        }
        return Reply.ok(Db.success(null, data));
    }

    private static JsonObject describeMeeting(JsonObject db, JsonObject meeting) {
        JsonObject row = Db.pick(meeting, "id", "duration", "topic", "agenda", "type");
        row.addProperty("start_time", startTime(meeting));
        days(meeting, row);
        row.addProperty("batch_name", BatchRoutes.names(db, "batches", "batch_id", list(meeting.get("batch_id")), "batch_name"));
        row.addProperty("standard_name", BatchRoutes.name(db, "standards", "standard_id", Db.str(meeting, "standard_id"), "standard_name"));
        row.addProperty("board_name", BatchRoutes.name(db, "boards", "board_id", Db.str(meeting, "board_id"), "board_name"));
        row.addProperty("medium_name", BatchRoutes.name(db, "mediums", "medium_id", Db.str(meeting, "medium_id"), "medium_name"));
        row.addProperty("stream_name", BatchRoutes.name(db, "streams", "stream_id", Db.str(meeting, "stream_id"), "stream_name"));
        row.addProperty("subject_name", BatchRoutes.name(db, "subjects", "subject_id", Db.str(meeting, "subject_id"), "subject_name"));
        return row;
    }

    private static String startTime(JsonObject meeting) {
        return (Db.str(meeting, "start_date") + " " + Db.str(meeting, "start_time")).trim();
    }

    private static void days(JsonObject meeting, JsonObject row) {
        for (String day : DAYS) {
            row.addProperty(day, Db.str(meeting, day).equals("yes") ? "yes" : "no");
        }
    }

    private static String batchName(JsonObject db, JsonObject lecture) {
        return BatchRoutes.name(db, "batches", "batch_id", Db.str(lecture, "batch_id"), "batch_name");
    }

    private static List<JsonObject> facultyUsers(JsonObject db, String instituteId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject user : Db.find(db, "users", "institute_id", instituteId)) {
            if (Db.str(user, "user_type").equals("faculty")) {
                found.add(user);
            }
        }
        return found;
    }

    /** A faculty with the names of the batches they teach and whether they have meeting access. */
    private static JsonObject describeFaculty(JsonObject db, JsonObject user) {
        JsonObject row = new JsonObject();
        row.addProperty("faculty_id", Db.str(user, "faculty_id"));
        row.addProperty("faculty_name", Db.str(user, "name"));
        row.addProperty("name", Db.str(user, "name"));
        row.addProperty("username", Db.str(user, "email"));
        row.addProperty("last_login", Db.str(user, "last_login"));
        List<String> batches = new ArrayList<>();
        for (JsonElement e : Db.table(db, "batches")) {
            JsonObject batch = e.getAsJsonObject();
            if (Db.str(batch, "institute_id").equals(Db.str(user, "institute_id"))
                    && BatchRoutes.ids(Db.str(batch, "faculty_id")).contains(Db.str(user, "faculty_id"))) {
                batches.add(Db.str(batch, "batch_name"));
            }
        }
        row.addProperty("batch_name", String.join(", ", batches));
        row.addProperty("is_credentials", Db.str(user, "is_credentials").equals("true"));
        return row;
    }

    /** The ids of a JSON array or of a comma-separated string. */
    private static List<String> list(JsonElement value) {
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
}
