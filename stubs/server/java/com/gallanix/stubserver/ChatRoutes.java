// Stand-in for the school's web API, for local runs and tests: the inbox/ paths. A thread is
// one-to-one (type "1", a staff user and a student's user account, no name of its own) or a group
// (type "2", named); each member keeps the time it last opened the thread, each message the times
// its readers first saw it.
package com.gallanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class ChatRoutes {
    private ChatRoutes() {
    }

    static void register(SchoolServer server) {
        server.route("inbox/home", ChatRoutes::home);
        server.route("inbox/addThread", ChatRoutes::addThread);
        server.route("inbox/thread_detail", ChatRoutes::threadDetail);
        server.route("inbox/sendMessage", ChatRoutes::sendMessage);
        server.route("inbox/chat_delete", ChatRoutes::deleteMessages);
        server.route("inbox/msg_read_list", ChatRoutes::readList);
    }

    /** The user's threads, the latest active first. */
    private static Reply home(Request request, JsonObject db) {
        String userId = request.param("login_user_id");
        if (user(db, userId) == null) {
            return Reply.error(400, "Unknown user.");
        }
        List<JsonObject> threads = new ArrayList<>();
        for (JsonElement e : Db.table(db, "chat_threads")) {
            if (member(e.getAsJsonObject(), userId) != null) {
                threads.add(e.getAsJsonObject());
            }
        }
        threads.sort((a, b) -> Db.str(b, "updated_at").compareTo(Db.str(a, "updated_at")));
        JsonArray data = new JsonArray();
        for (JsonObject thread : threads) {
            data.add(describe(db, thread, userId));
        }
        return Reply.ok(Db.success(null, data));
    }

    /**
     * A group of the user and the members named, or with no name and one member the one-to-one
     * thread of the two (the one they already have, if any).
     */
    private static Reply addThread(Request request, JsonObject db) {
        String userId = request.param("login_user_id");
        JsonObject user = user(db, userId);
        if (user == null) {
            return Reply.error(400, "Unknown user.");
        }
        Set<String> members = new LinkedHashSet<>();
        for (String id : request.param("members_user_id").split(",", -1)) {
            if (id.isBlank()) {
                return Reply.error(400, "A selected student has no app account.");
            }
            JsonObject member = user(db, id.trim());
            if (member == null || !Db.str(member, "institute_id").equals(Db.str(user, "institute_id"))) {
                return Reply.error(400, "Unknown member: " + id.trim());
            }
            members.add(id.trim());
        }
        members.remove(userId);
        String name = request.param("thread_name").trim();
        if (name.isEmpty() && members.size() != 1) {
            return Reply.error(400, "Please enter group name.");
        }
        JsonObject thread = null;
        if (name.isEmpty()) {
            String other = members.iterator().next();
            for (JsonObject t : Db.find(db, "chat_threads", "thread_type", "1")) {
                if (member(t, userId) != null && member(t, other) != null) {
                    thread = t;
                }
            }
        }
        if (thread == null) {
            thread = new JsonObject();
            thread.addProperty("thread_id", Db.nextId(db, "chat_threads", "thread_id"));
            thread.addProperty("thread_type", name.isEmpty() ? "1" : "2");
            thread.addProperty("thread_name", name);
            thread.addProperty("institute_id", Db.str(user, "institute_id"));
            thread.addProperty("created_by", userId);
            thread.addProperty("updated_at", now());
            JsonArray list = new JsonArray();
            members.add(userId);
            for (String id : members) {
                JsonObject m = new JsonObject();
                m.addProperty("user_id", id);
                m.addProperty("last_seen", "");
                list.add(m);
            }
            thread.add("members", list);
            Db.table(db, "chat_threads").add(thread);
        }
        JsonObject data = new JsonObject();
        data.addProperty("thread_id", thread.get("thread_id").getAsInt());
        return Reply.ok(Db.success("Chat created.", data));
    }

    /** The thread's messages; the user has now seen the thread and read every message in it. */
    private static Reply threadDetail(Request request, JsonObject db) {
        String userId = request.param("login_user_id");
        JsonObject thread = thread(request, db);
        if (thread == null) {
            return Reply.error(404, "No such chat.");
        }
        String time = now();
        member(thread, userId).addProperty("last_seen", time);
        for (JsonObject message : messages(db, thread)) {
            if (!Db.str(message, "sender_id").equals(userId) && readAt(message, userId).isEmpty()) {
                JsonObject read = new JsonObject();
                read.addProperty("user_id", userId);
                read.addProperty("read_at", time);
                message.getAsJsonArray("reads").add(read);
            }
        }
        return Reply.ok(threadBody(db, thread, userId, null));
    }

    private static Reply sendMessage(Request request, JsonObject db) {
        String userId = request.param("login_user_id");
        JsonObject thread = thread(request, db);
        if (thread == null) {
            return Reply.error(404, "No such chat.");
        }
        String text = request.param("message").trim();
        if (text.isEmpty()) {
            return Reply.error(400, "Please enter a message.");
        }
        String time = now();
        JsonObject message = new JsonObject();
        message.addProperty("msg_id", Db.nextId(db, "chat_messages", "msg_id"));
        message.addProperty("thread_id", Db.str(thread, "thread_id"));
        message.addProperty("sender_id", userId);
        message.addProperty("msg_text", text);
        message.addProperty("msg_created_date", time);
        message.add("reads", new JsonArray());
        Db.table(db, "chat_messages").add(message);
        thread.addProperty("updated_at", time);
        member(thread, userId).addProperty("last_seen", time);
        return Reply.ok(Db.success("Message sent.", messageJson(db, message)));
    }

    /** Deletes the listed messages (comma-separated ids) of the thread; a user deletes only their own. */
    private static Reply deleteMessages(Request request, JsonObject db) {
        String userId = request.param("login_user_id");
        JsonObject thread = thread(request, db);
        if (thread == null) {
            return Reply.error(404, "No such chat.");
        }
        List<JsonObject> chosen = new ArrayList<>();
        for (String id : request.param("msg_ids").split(",")) {
            JsonObject message = null;
            for (JsonObject m : messages(db, thread)) {
                if (Db.str(m, "msg_id").equals(id.trim())) {
                    message = m;
                }
            }
            if (message == null) {
                return Reply.error(404, "No such message: " + id.trim());
            }
            if (!Db.str(message, "sender_id").equals(userId)) {
                return Reply.error(403, "You can delete only your own messages.");
            }
            chosen.add(message);
        }
        for (JsonObject message : chosen) {
            Db.table(db, "chat_messages").remove(message);
        }
        return Reply.ok(threadBody(db, thread, userId, "Messages deleted."));
    }

    /** Every other member of the thread with the time they read the message (null while unread). */
    private static Reply readList(Request request, JsonObject db) {
        JsonObject thread = thread(request, db);
        if (thread == null) {
            return Reply.error(404, "No such chat.");
        }
        JsonObject message = null;
        for (JsonObject m : messages(db, thread)) {
            if (Db.str(m, "msg_id").equals(request.param("msg_id"))) {
                message = m;
            }
        }
        if (message == null) {
            return Reply.error(404, "No such message.");
        }
        JsonArray data = new JsonArray();
        for (JsonElement e : thread.getAsJsonArray("members")) {
            String memberId = Db.str(e.getAsJsonObject(), "user_id");
            if (!memberId.equals(Db.str(message, "sender_id"))) {
                JsonObject row = new JsonObject();
                row.addProperty("msg_id", Db.str(message, "msg_id"));
                row.addProperty("user_name", Db.str(user(db, memberId), "name"));
                row.addProperty("user_photo", "");
                String readAt = readAt(message, memberId);
                row.add("msg_read_at", readAt.isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(readAt));
                data.add(row);
            }
        }
        return Reply.ok(Db.success(null, data));
    }

    /** The thread of the request's thread_id, if the requesting user is one of its members. */
    private static JsonObject thread(Request request, JsonObject db) {
        JsonObject thread = Db.first(db, "chat_threads", "thread_id", request.param("thread_id"));
        return thread != null && member(thread, request.param("login_user_id")) != null ? thread : null;
    }

    private static JsonObject threadBody(JsonObject db, JsonObject thread, String userId, String text) {
        JsonArray data = new JsonArray();
        for (JsonObject message : messages(db, thread)) {
            data.add(messageJson(db, message));
        }
        JsonObject body = Db.success(text, data);
        body.add("thread_data", describe(db, thread, userId));
        return body;
    }

    /**
     * The thread as the user sees it. One-to-one: staff see the student (institute_id "0"), the
     * student sees the staff member and the institute's phones (institute_id of the institute).
     * A group has its name only.
     */
    private static JsonObject describe(JsonObject db, JsonObject thread, String userId) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"student_ph_no", "father_ph_no", "mother_ph_no", "user_photo", "standard",
                "batch_name", "institute_id", "institute_sir_name", "institute_ph_no1", "institute_ph_no2"}) {
            out.addProperty(key, "");
        }
        out.addProperty("thread_id", Db.str(thread, "thread_id"));
        out.addProperty("thread_type", Db.str(thread, "thread_type"));
        out.addProperty("thread_name", Db.str(thread, "thread_name"));
        out.addProperty("thread_updated_at", Db.str(thread, "updated_at"));
        String lastSeen = "";
        String other = "";
        for (JsonElement e : thread.getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            if (!Db.str(m, "user_id").equals(userId)) {
                other = Db.str(m, "user_id");
                lastSeen = Db.str(m, "last_seen").compareTo(lastSeen) > 0 ? Db.str(m, "last_seen") : lastSeen;
            }
        }
        out.addProperty("inbox_last_seen", lastSeen);
        if (Db.str(thread, "thread_type").equals("1")) {
            JsonObject student = Db.first(db, "students", "user_id", other);
            if (student != null) {
                JsonObject s = StudentRoutes.student(db, student);
                out.addProperty("thread_name", Db.str(s, "student_name"));
                out.addProperty("student_ph_no", Db.str(s, "student_ph_no"));
                out.addProperty("father_ph_no", Db.str(s, "father_ph_no"));
                out.addProperty("mother_ph_no", Db.str(s, "mother_ph_no"));
                out.addProperty("user_photo", Db.str(s, "user_photo"));
                out.addProperty("standard", Db.str(s, "standard_name"));
                out.addProperty("batch_name", Db.str(s, "batch_name"));
                out.addProperty("institute_id", "0");
            } else {
                JsonObject staff = user(db, other);
                JsonObject institute = Db.first(db, "institutes", "institute_id", Db.str(thread, "institute_id"));
                out.addProperty("thread_name", Db.str(staff, "name"));
                out.addProperty("institute_id", Db.str(thread, "institute_id"));
                out.addProperty("institute_sir_name", Db.str(staff, "name"));
                out.addProperty("institute_ph_no1", Db.str(institute, "phone"));
                out.addProperty("institute_ph_no2", Db.str(institute, "phone2"));
            }
        }
        List<JsonObject> messages = messages(db, thread);
        if (!messages.isEmpty()) {
            JsonObject last = messages.get(messages.size() - 1);
            out.addProperty("thread_last_msg_id", Db.str(last, "msg_id"));
            out.addProperty("thread_last_msg_at", Db.str(last, "msg_created_date"));
            out.add("last_msg", messageJson(db, last));
        }
        return out;
    }

    private static JsonObject messageJson(JsonObject db, JsonObject message) {
        JsonObject out = Db.pick(message, "msg_id", "sender_id", "msg_text", "msg_created_date");
        out.addProperty("sender_name", Db.str(user(db, Db.str(message, "sender_id")), "name"));
        out.addProperty("sender_photo", "");
        out.addProperty("msg_file_name", "");
        out.addProperty("msg_file_type", "");
        out.addProperty("is_read", message.getAsJsonArray("reads").size() > 0 ? 1 : 0);
        return out;
    }

    /** The thread's messages in the order they were sent. */
    private static List<JsonObject> messages(JsonObject db, JsonObject thread) {
        List<JsonObject> list = Db.find(db, "chat_messages", "thread_id", Db.str(thread, "thread_id"));
        list.sort((a, b) -> Integer.compare(a.get("msg_id").getAsInt(), b.get("msg_id").getAsInt()));
        return list;
    }

    private static String readAt(JsonObject message, String userId) {
        for (JsonElement e : message.getAsJsonArray("reads")) {
            if (Db.str(e.getAsJsonObject(), "user_id").equals(userId)) {
                return Db.str(e.getAsJsonObject(), "read_at");
            }
        }
        return "";
    }

    private static JsonObject member(JsonObject thread, String userId) {
        for (JsonElement e : thread.getAsJsonArray("members")) {
            if (Db.str(e.getAsJsonObject(), "user_id").equals(userId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject user(JsonObject db, String userId) {
        return userId.isEmpty() ? null : Db.first(db, "users", "user_id", userId);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
