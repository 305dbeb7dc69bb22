// Stand-in for the school's web API, for local runs and tests: the auth/ paths.
package com.gallanix.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.UUID;

final class AuthRoutes {
    private AuthRoutes() {
    }

    static void register(SchoolServer server) {
        server.route("auth/login", AuthRoutes::login);
        server.route("auth/forgot_password", AuthRoutes::forgotPassword);
        server.route("auth/snapShare", AuthRoutes::snapShare);
        server.route("auth/logout", AuthRoutes::logout);
    }

    private static Reply login(Request request, JsonObject db) {
        String email = request.param("email").trim();
        String password = request.param("password");
        if (email.isEmpty() || password.isEmpty()) {
            return Reply.error(400, "Email and password are required.");
        }
        JsonObject user = userByEmail(db, email);
        if (user == null || !Db.str(user, "password").equals(password)) {
            return Reply.error(401, "Invalid email or password.");
        }
        String token = UUID.randomUUID().toString();
        user.addProperty("token", token);
        user.addProperty("device_id", request.param("device_id"));

        String type = Db.str(user, "user_type");
        JsonObject institute = Db.first(db, "institutes", "institute_id", Db.str(user, "institute_id"));
        JsonObject userdata = new JsonObject();
        userdata.addProperty("institute_id", Db.str(user, "institute_id"));
        userdata.addProperty("institute_name", Db.str(institute, "institute_name"));
        userdata.addProperty("name", Db.str(user, "name"));
        userdata.addProperty("email", Db.str(user, "email"));
        String facultyId = Db.str(user, "faculty_id");
        userdata.addProperty("faculty_id", type.equals("faculty") && !facultyId.isEmpty() ? facultyId : "0");
        userdata.addProperty("access_hide_student_contact",
                Db.str(user, "access_hide_student_contact").equals("1") ? "1" : "0");
        JsonElement zoom = institute == null ? null : institute.get("zoom_credentials");
        userdata.add("zoom_credentials", zoom != null && zoom.isJsonObject() ? zoom.deepCopy() : JsonNull.INSTANCE);
        if (type.equals("student")) {
            userdata.addProperty("student_id", Db.str(user, "student_id"));
        }

        JsonObject data = new JsonObject();
        data.addProperty("user_type", type);
        data.addProperty("userid", Db.str(user, "user_id"));
        data.add("userdata", userdata);
        JsonObject body = Db.success("Login successful", data);
        body.addProperty("token", token);
        return Reply.ok(body);
    }

    private static Reply forgotPassword(Request request, JsonObject db) {
        String email = request.param("email").trim();
        if (email.isEmpty() || userByEmail(db, email) == null) {
            return Reply.error(404, "No account found for this email.");
        }
        return Reply.ok(Db.success("A new password has been sent to " + email + ".", null));
    }

    /** Ends the log-in of the user "userid": the token it was given is no longer theirs. */
    private static Reply logout(Request request, JsonObject db) {
        JsonObject user = Db.first(db, "users", "user_id", request.param("userid"));
        if (user == null) {
            return Reply.error(404, "No account found.");
        }
        user.remove("device_id");
        user.remove("token");
        return Reply.ok(Db.success("Logged out.", null));
    }

    /** A snapshot of the user's institute to share: its name and how many students and batches it has. */
    private static Reply snapShare(Request request, JsonObject db) {
        JsonObject user = Db.first(db, "users", "user_id", request.param("user_id"));
        String instituteId = request.param("institute_id");
        if (user == null || !Db.str(user, "institute_id").equals(instituteId)) {
            return Reply.error(404, "No account found for this institute.");
        }
        String name = Db.str(Db.first(db, "institutes", "institute_id", instituteId), "institute_name");
        int students = Db.find(db, "students", "institute_id", instituteId).size();
        int batches = Db.find(db, "batches", "institute_id", instituteId).size();
        JsonObject data = new JsonObject();
        data.addProperty("institute_name", name);
        data.addProperty("total_students", String.valueOf(students));
        data.addProperty("total_batches", String.valueOf(batches));
        return Reply.ok(Db.success(name + " has " + students + " students in " + batches + " batches.", data));
    }

    private static JsonObject userByEmail(JsonObject db, String email) {
        for (JsonElement e : Db.table(db, "users")) {
            if (Db.str(e.getAsJsonObject(), "email").equalsIgnoreCase(email)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
