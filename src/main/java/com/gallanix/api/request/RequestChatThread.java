/*
 * Holds the user, institute and device values given to the constructor; login_user_id is an int,
 * and the other two are strings.
 */
package com.gallanix.api.request;

public class RequestChatThread {

    int login_user_id;
    String institute_id;
    String device_type;


    public RequestChatThread(int login_user_id, String institute_id, String device_type) {
        this.login_user_id = login_user_id;
        this.institute_id = institute_id;
        this.device_type = device_type;
    }
}
