/*
 * Holds seven strings from the constructor and adds one more id to RequestGetReplayList, reply_id,
 * placed third in the parameter order between material_id and search; each value is stored without
 * checks.
 */
package com.gallanix.api.request;

public class RequestGetReplayImageList {

    String login_user_id;
    String material_id;
    String reply_id;
    String search;
    String page;
    String institute_id;
    String device_type;

    public RequestGetReplayImageList(String login_user_id, String material_id, String reply_id,
                                     String search, String page, String institute_id, String device_type) {
        this.login_user_id = login_user_id;
        this.material_id = material_id;
        this.reply_id = reply_id;
        this.search = search;
        this.page = page;
        this.institute_id = institute_id;
        this.device_type = device_type;
    }
}
