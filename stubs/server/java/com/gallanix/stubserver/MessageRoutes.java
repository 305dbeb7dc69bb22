// Stand-in for the school's web API, for local runs and tests: bulk SMS, audio call, push and e-mail
// to the students of a batch (student/bulkSMSTemplates, student/sendBulkSMSNew), the history of what
// was sent (auth/getNotification, auth/getStudentNotification) and the audio file of the calls.
package com.gallanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class MessageRoutes {
    /** Where the audio of the calls is served. */
    static final String CALL_AUDIO = "media/notification.wav";
    private static final int PAGE_SIZE = 10;
    private static final int SAMPLE_RATE = 8000;
    /** The notification_type of each sendtype (1 SMS, 2 audio call, 3 push, 4 e-mail). */
    private static final String[] TYPES = {"sms", "audio", "push", "email"};

    private MessageRoutes() {
    }

    static void register(SchoolServer server) {
        byte[] audio = tone(2);
        server.route("student/bulkSMSTemplates", MessageRoutes::templates);
        server.route("student/sendBulkSMSNew", (request, db) -> send(request, db, audio));
        server.route("auth/getNotification", (request, db) -> notifications(request, db, server.baseUrl(), false));
        server.route("auth/getStudentNotification", (request, db) -> notifications(request, db, server.baseUrl(), true));
        server.route(CALL_AUDIO, (request, db) -> Reply.file("audio/wav", audio));
    }

    private static Reply templates(Request request, JsonObject db) {
        JsonArray data = new JsonArray();
        for (JsonElement e : Db.table(db, "sms_templates")) {
            data.add(Db.pick(e.getAsJsonObject(), "template_id", "title", "sms_content"));
        }
        return Reply.ok(Db.success(null, data));
    }

    /**
     * Sends the message the chosen way to each student sent (all of the batch) and records one
     * notification per student with its delivery status: delivered when the student has the phone
     * number (SMS), e-mail address (e-mail) or app account (push) it needs, failed when not. Calls
     * wait as pending until placed.
     */
    private static Reply send(Request request, JsonObject db, byte[] audio) {
        String instituteId = request.param("institute_id");
        JsonObject batch = BatchRoutes.batch(db, instituteId, request.param("batch_id"));
        if (batch == null) {
            return Reply.error(404, "Batch not found.");
        }
        int sendType;
        try {
            sendType = Integer.parseInt(request.param("sendtype"));
        } catch (NumberFormatException e) {
            sendType = 0;
        }
        if (sendType < 1 || sendType > TYPES.length) {
            return Reply.error(400, "Unknown send type.");
        }
        String message = request.param("message").trim();
        if (message.isEmpty()) {
            return Reply.error(400, "Message is required.");
        }
        JsonElement sent = request.payload.get("student_id");
        if (sent == null || !sent.isJsonArray() || sent.getAsJsonArray().size() == 0) {
            return Reply.error(400, "Select at least one student.");
        }
        List<JsonObject> students = new ArrayList<>();
        for (JsonElement e : sent.getAsJsonArray()) {
            JsonObject student = Db.first(db, "students", "student_id", e.isJsonPrimitive() ? e.getAsString() : "");
            if (student == null || !Db.str(student, "batch_id").equals(Db.str(batch, "batch_id"))) {
                return Reply.error(400, "A student sent is not in this batch.");
            }
            students.add(student);
        }
        String type = TYPES[sendType - 1];
        String date = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US).format(new Date());
        int delivered = 0;
        for (JsonObject student : students) {
            String device;
            switch (type) {
                case "email":
                    device = Db.str(student, "email");
                    break;
                case "push":
                    device = Db.str(student, "user_id");
                    break;
                default:
                    device = Db.str(student, "student_ph_no");
                    break;
            }
            String status = device.isEmpty() ? "failed" : type.equals("audio") ? "pending" : "delivered";
            JsonObject record = new JsonObject();
            record.addProperty("notification_history_id", Db.nextId(db, "notifications", "notification_history_id"));
            record.addProperty("institute_id", instituteId);
            record.addProperty("batch_id", Db.str(batch, "batch_id"));
            record.addProperty("student_id", Db.str(student, "student_id"));
            record.addProperty("user_id", request.param("user_id"));
            record.addProperty("template_id", request.param("template_id"));
            record.addProperty("notification_type", type);
            record.addProperty("notification_content", message);
            record.addProperty("device_id", device);
            record.addProperty("date", date);
            record.addProperty("delivery_status", status);
            if (type.equals("audio")) {
                record.addProperty("notification_file", CALL_AUDIO);
                record.addProperty("call_status", "");
                record.addProperty("call_length", String.valueOf((audio.length - 44) / SAMPLE_RATE));
                record.addProperty("call_duration", "");
            }
            Db.table(db, "notifications").add(record);
            if (!status.equals("failed")) {
                delivered++;
            }
        }
        return Reply.ok(Db.success("Sent to " + delivered + " of " + students.size() + " students.", null));
    }

    /**
     * A page (10 a page from "page" 1, newest first) of what was sent: for the institute and its
     * faculty all of the institute's, for a student only their own.
     */
    private static Reply notifications(Request request, JsonObject db, String baseUrl, boolean student) {
        JsonObject user = Db.first(db, "users", "user_id", request.param("user_id"));
        if (user == null || student != Db.str(user, "user_type").equals("student")) {
            return Reply.error(404, "No account found.");
        }
        List<JsonObject> records = student ? Db.find(db, "notifications", "student_id", Db.str(user, "student_id"))
                : Db.find(db, "notifications", "institute_id", Db.str(user, "institute_id"));
        records.sort(Comparator.comparingInt((JsonObject r) -> Integer.parseInt(Db.str(r, "notification_history_id"))).reversed());
        int page;
        try {
            page = Math.max(1, Integer.parseInt(request.param("page")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(records.size(), page * PAGE_SIZE); i++) {
            JsonObject record = records.get(i);
            JsonObject row = Db.pick(record, "notification_history_id", "institute_id", "student_id", "notification_type",
                    "notification_content", "device_id", "date", "delivery_status");
            String name = BatchRoutes.name(db, "students", "student_id", Db.str(record, "student_id"), "student_name");
            row.addProperty("student_name", name);
            row.addProperty("send_to", name);
            row.addProperty("institute_name",
                    BatchRoutes.name(db, "institutes", "institute_id", Db.str(record, "institute_id"), "institute_name"));
            if (record.has("notification_file")) {
                row.addProperty("notification_file", baseUrl + Db.str(record, "notification_file"));
                row.add("call_status", record.get("call_status"));
                row.add("call_length", record.get("call_length"));
                row.add("call_duration", record.get("call_duration"));
            }
            data.add(row);
        }
        return Reply.ok(Db.success(null, data));
    }

    /** A WAV file of the given seconds of a 440 Hz tone (8 kHz, 8-bit mono PCM). */
    private static byte[] tone(int seconds) {
        int samples = SAMPLE_RATE * seconds;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + samples).put("WAVE".getBytes());
        header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE).putShort((short) 1).putShort((short) 8);
        header.put("data".getBytes()).putInt(samples);
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + samples);
        out.write(header.array(), 0, 44);
        for (int i = 0; i < samples; i++) {
            out.write(128 + (int) (60 * Math.sin(2 * Math.PI * 440 * i / SAMPLE_RATE)));
        }
        return out.toByteArray();
    }
}
