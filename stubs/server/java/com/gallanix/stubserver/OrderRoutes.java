// Stand-in for the school's web API, for local runs and tests: an institute's orders
// (fieldOrders/) and its fee account (institute/getInstitutePayment).
package com.gallanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class OrderRoutes {
    private static final int PAGE_SIZE = 10;

    private OrderRoutes() {
    }

    static void register(SchoolServer server) {
        server.route("fieldOrders/getOrders", OrderRoutes::orders);
        server.route("institute/getInstitutePayment", OrderRoutes::payment);
    }

    /** The institute's orders, newest first, whose comment holds the search text; page 0 is the first. */
    private static Reply orders(Request request, JsonObject db) {
        String instituteId = request.param("institute_id");
        if (instituteId.isEmpty()) {
            return Reply.error(400, "institute_id is required.");
        }
        String search = request.param("search").trim().toLowerCase();
        int page;
        try {
            page = request.param("page").isEmpty() ? 0 : Integer.parseInt(request.param("page"));
        } catch (NumberFormatException e) {
            return Reply.error(400, "page must be a number.");
        }
        String instituteName = Db.str(Db.first(db, "institutes", "institute_id", instituteId), "institute_name");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : Db.find(db, "orders", "institute_id", instituteId)) {
            if (Db.str(order, "comment").toLowerCase().contains(search)) {
                found.add(order);
            }
        }
        found.sort((a, b) -> Db.str(b, "created_at").compareTo(Db.str(a, "created_at")));
        JsonArray data = new JsonArray();
        for (int i = page * PAGE_SIZE; i < found.size() && i < (page + 1) * PAGE_SIZE; i++) {
            JsonObject row = Db.pick(found.get(i), "order_id", "institute_status", "is_blanksheet",
                    "is_report_card", "is_data_collection", "is_progress_report", "is_payfees", "is_payment",
                    "amount", "comment", "created_at");
            row.addProperty("institute_name", instituteName);
            data.add(row);
        }
        return Reply.ok(Db.success(null, data));
    }

    /**
     * The institute's fee account: a fee "Per student" is owed once for each of its students, any
     * other fee type once; what is pending is the total less what was received.
     */
    private static Reply payment(Request request, JsonObject db) {
        String instituteId = request.param("institute_id");
        if (instituteId.isEmpty()) {
            return Reply.error(400, "institute_id is required.");
        }
        JsonObject payment = Db.first(db, "institute_payments", "institute_id", instituteId);
        if (payment == null) {
            return Reply.error(404, "No payment information found.");
        }
        int students = Db.find(db, "students", "institute_id", instituteId).size();
        long value = Long.parseLong(Db.str(payment, "payment_value"));
        long total = Db.str(payment, "payment_type").equals("Per student") ? value * students : value;
        long received = Long.parseLong(Db.str(payment, "payment_received"));
        JsonObject data = Db.pick(payment, "payment_id", "institute_id", "payment_type", "payment_value",
                "payment_received", "payment_comment");
        data.addProperty("total_students", String.valueOf(students));
        data.addProperty("payment_total", String.valueOf(total));
        data.addProperty("payment_pending", String.valueOf(total - received));
        return Reply.ok(Db.success(null, data));
    }
}
