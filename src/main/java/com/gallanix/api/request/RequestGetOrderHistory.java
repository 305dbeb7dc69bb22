/*
 * Holds search, page, institute and device strings for one query; unlike most requests here, it
 * has no login_user_id field.
 */
package com.gallanix.api.request;

public class RequestGetOrderHistory {

    String search;
    String page;
    String institute_id;
    String device_type;

    public RequestGetOrderHistory(String search, String page, String institute_id, String device_type) {
        this.search = search;
        this.page = page;
        this.institute_id = institute_id;
        this.device_type = device_type;
    }
}
