/*
 * Holds six strings for a paged, searchable query keyed by login_user_id and material_id;
 * parameter order matches field order, so swapping two of the many String arguments still compiles
 * without error.
 */
package com.gallanix.api.request;

public class RequestGetReplayList {

    String login_user_id;
    String material_id;
    String search;
    String page;
    String institute_id;
    String device_type;

    public RequestGetReplayList(String login_user_id, String material_id, String search,
                                String page, String institute_id, String device_type) {
        this.login_user_id = login_user_id;
        this.material_id = material_id;
        this.search = search;
        this.page = page;
        this.institute_id = institute_id;
        this.device_type = device_type;
    }
}
