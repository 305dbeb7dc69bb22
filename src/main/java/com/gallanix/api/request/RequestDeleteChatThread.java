/*
 * Holds a thread id, an int user id, a device type and msg_ids, which is a single string rather
 * than a list, all as passed to the constructor.
 */
package com.gallanix.api.request;

public class RequestDeleteChatThread {

    String thread_id;
    int login_user_id;
    String msg_ids;
    String device_type;


    public RequestDeleteChatThread(String thread_id, int login_user_id, String msg_ids, String device_type) {
        this.thread_id = thread_id;
        this.login_user_id = login_user_id;
        this.msg_ids = msg_ids;
        this.device_type = device_type;
    }
}
