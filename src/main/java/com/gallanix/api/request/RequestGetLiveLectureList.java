/*
 * Holds five strings from the constructor, in the order user, search, page, institute, device;
 * page is a string here, not a number, and is not checked.
 */
package com.gallanix.api.request;

public class RequestGetLiveLectureList {

    String login_user_id;
    String search;
    String page;
    String institute_id;
    String device_type;
    
    public RequestGetLiveLectureList(String login_user_id, String search, String page,
                                     String institute_id, String device_type) {
        this.login_user_id = login_user_id;
        this.search = search;
        this.page = page;
        this.institute_id = institute_id;
        this.device_type = device_type;
    }
}
