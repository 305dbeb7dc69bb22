/*
 * Holds a user, thread, message id, device and institute as passed; msg_id is a single string and
 * login_user_id is an int.
 */
package com.gallanix.api.request;

public class RequestGetChatThread {

    int login_user_id;
    String thread_id;
    String msg_id;
    String device_type;
    String institute_id;

    public RequestGetChatThread(int login_user_id, String thread_id, String msg_id, String device_type, String institute_id) {
        this.login_user_id = login_user_id;
        this.thread_id = thread_id;
        this.msg_id = msg_id;
        this.device_type = device_type;
        this.institute_id = institute_id;
    }
}
