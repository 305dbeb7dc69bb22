// Stand-in for the school's web API, for local runs and tests: the inquiry/ paths. An SMS "sent" to
// inquiries is written to the sms_log table (number and text) instead of going out.
package com.gallanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

final class InquiryRoutes {
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private InquiryRoutes() {
    }

    static void register(SchoolServer server) {
        server.route("inquiry/getInquiry", InquiryRoutes::list);
        server.route("inquiry/addInquiry", InquiryRoutes::add);
        server.route("inquiry/deleteInquiry", InquiryRoutes::delete);
        server.route("inquiry/sendInquirySMS", InquiryRoutes::sendSms);
        server.route("inquiry/getInquiryComment", InquiryRoutes::comments);
        server.route("inquiry/addInquiryComment", InquiryRoutes::addComment);
    }

    /** The institute's inquiries, newest first, with the names of their standard, stream and so on. */
    private static Reply list(Request request, JsonObject db) {
        String instituteId = request.param("institute_id");
        if (Db.first(db, "institutes", "institute_id", instituteId) == null) {
            return Reply.error(404, "Institute not found.");
        }
        JsonArray data = new JsonArray();
        List<JsonObject> inquiries = Db.find(db, "inquiries", "institute_id", instituteId);
        for (int i = inquiries.size() - 1; i >= 0; i--) {
            JsonObject inquiry = inquiries.get(i);
            JsonObject row = Db.pick(inquiry, "inquiry_id", "institute_id", "name", "ph_no", "school_name", "date",
                    "status", "standard_id", "stream_id", "board_id", "medium_id", "subject_id");
            row.addProperty("standard_name", BatchRoutes.name(db, "standards", "standard_id", Db.str(inquiry, "standard_id"), "standard_name"));
            row.addProperty("stream_name", BatchRoutes.name(db, "streams", "stream_id", Db.str(inquiry, "stream_id"), "stream_name"));
            row.addProperty("board_name", BatchRoutes.name(db, "boards", "board_id", Db.str(inquiry, "board_id"), "board_name"));
            row.addProperty("medium_name", BatchRoutes.name(db, "mediums", "medium_id", Db.str(inquiry, "medium_id"), "medium_name"));
            row.addProperty("subject_name", BatchRoutes.name(db, "subjects", "subject_id", Db.str(inquiry, "subject_id"), "subject_name"));
            data.add(row);
        }
        return Reply.ok(Db.success(null, data));
    }

    /** Adds an inquiry dated today; name, phone number and an open/close status are required. */
    private static Reply add(Request request, JsonObject db) {
        String instituteId = request.param("institute_id");
        if (Db.first(db, "institutes", "institute_id", instituteId) == null) {
            return Reply.error(404, "Institute not found.");
        }
        if (request.param("name").trim().isEmpty()) {
            return Reply.error(400, "Please enter the name.");
        }
        if (!request.param("ph_no").trim().matches("\\+?[0-9]{6,15}")) {
            return Reply.error(400, "Please enter a valid phone number.");
        }
        String status = request.param("status");
        if (!status.equals("open") && !status.equals("close")) {
            return Reply.error(400, "Please select the status.");
        }
        JsonObject record = new JsonObject();
        record.addProperty("inquiry_id", String.valueOf(Db.nextId(db, "inquiries", "inquiry_id")));
        record.addProperty("institute_id", instituteId);
        record.addProperty("name", request.param("name").trim());
        record.addProperty("ph_no", request.param("ph_no").trim());
        record.addProperty("school_name", request.param("school_name").trim());
        record.addProperty("date", LocalDate.now().toString());
        record.addProperty("status", status);
        for (String field : new String[] {"standard_id", "stream_id", "board_id", "medium_id", "subject_id"}) {
            record.addProperty(field, request.param(field));
        }
        Db.table(db, "inquiries").add(record);
        return Reply.ok(Db.success("Inquiry added.", Db.pick(record, "inquiry_id")));
    }

    /** Deletes the institute's inquiry and its comments. */
    private static Reply delete(Request request, JsonObject db) {
        JsonObject inquiry = inquiry(db, request.param("institute_id"), request.param("inquiry_id"));
        if (inquiry == null) {
            return Reply.error(404, "Inquiry not found.");
        }
        Db.table(db, "inquiries").remove(inquiry);
        for (JsonObject comment : Db.find(db, "inquiry_comments", "inquiry_id", Db.str(inquiry, "inquiry_id"))) {
            Db.table(db, "inquiry_comments").remove(comment);
        }
        return Reply.ok(Db.success("Inquiry deleted.", null));
    }

    /**
     * "Sends" the institute's thank-you SMS to each inquiry named in the comma-separated inquiry_id:
     * one sms_log record (number and text) per inquiry.
     */
    private static Reply sendSms(Request request, JsonObject db) {
        String instituteId = request.param("institute_id");
        List<JsonObject> inquiries = new ArrayList<>();
        for (String id : BatchRoutes.ids(request.param("inquiry_id"))) {
            JsonObject inquiry = inquiry(db, instituteId, id);
            if (inquiry == null) {
                return Reply.error(404, "Inquiry " + id + " not found.");
            }
            inquiries.add(inquiry);
        }
        if (inquiries.isEmpty()) {
            return Reply.error(400, "inquiry_id is required.");
        }
        JsonObject institute = Db.first(db, "institutes", "institute_id", instituteId);
        String sentAt = LocalDateTime.now().format(DATE_TIME);
        for (JsonObject inquiry : inquiries) {
            JsonObject sms = new JsonObject();
            sms.addProperty("sms_id", String.valueOf(Db.nextId(db, "sms_log", "sms_id")));
            sms.addProperty("institute_id", instituteId);
            sms.addProperty("user_id", request.param("user_id"));
            sms.addProperty("inquiry_id", Db.str(inquiry, "inquiry_id"));
            sms.addProperty("ph_no", Db.str(inquiry, "ph_no"));
            sms.addProperty("message", "Dear " + Db.str(inquiry, "name") + ", thank you for your inquiry at "
                    + Db.str(institute, "institute_name") + ". Call us on " + Db.str(institute, "phone") + ".");
            sms.addProperty("sent_at", sentAt);
            Db.table(db, "sms_log").add(sms);
        }
        int sent = inquiries.size();
        return Reply.ok(Db.success("SMS sent to " + sent + (sent == 1 ? " inquiry." : " inquiries."), null));
    }

    /** The comments on the institute's inquiry, oldest first, each with the name of who wrote it. */
    private static Reply comments(Request request, JsonObject db) {
        JsonObject inquiry = inquiry(db, request.param("institute_id"), request.param("inquiry_id"));
        if (inquiry == null) {
            return Reply.error(404, "Inquiry not found.");
        }
        JsonArray data = new JsonArray();
        for (JsonObject comment : Db.find(db, "inquiry_comments", "inquiry_id", Db.str(inquiry, "inquiry_id"))) {
            JsonObject row = Db.pick(comment, "comment_id", "inquiry_id", "comment", "date");
            row.addProperty("name", Db.str(Db.first(db, "users", "user_id", Db.str(comment, "user_id")), "name"));
            data.add(row);
        }
        return Reply.ok(Db.success(null, data));
    }

    private static Reply addComment(Request request, JsonObject db) {
        JsonObject inquiry = inquiry(db, request.param("institute_id"), request.param("inquiry_id"));
        if (inquiry == null) {
            return Reply.error(404, "Inquiry not found.");
        }
        if (request.param("comment").trim().isEmpty()) {
            return Reply.error(400, "Please enter the comment.");
        }
        JsonObject record = new JsonObject();
        record.addProperty("comment_id", String.valueOf(Db.nextId(db, "inquiry_comments", "comment_id")));
        record.addProperty("inquiry_id", Db.str(inquiry, "inquiry_id"));
        record.addProperty("user_id", request.param("user_id"));
        record.addProperty("comment", request.param("comment").trim());
        record.addProperty("date", LocalDateTime.now().format(DATE_TIME));
        Db.table(db, "inquiry_comments").add(record);
        return Reply.ok(Db.success("Comment added.", null));
    }

    /** The institute's inquiry with this id, or null. */
    private static JsonObject inquiry(JsonObject db, String instituteId, String inquiryId) {
        for (JsonObject inquiry : Db.find(db, "inquiries", "inquiry_id", inquiryId)) {
            if (Db.str(inquiry, "institute_id").equals(instituteId)) {
                return inquiry;
            }
        }
        return null;
    }
}
