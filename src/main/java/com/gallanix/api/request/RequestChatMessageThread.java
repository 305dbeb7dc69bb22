/*
 * Bundles one message with its thread, sender, device and institute; login_user_id is an int here,
 * while RequestAddChatMessageThread uses a String.
 */
package com.gallanix.api.request;

public class RequestChatMessageThread {

    int login_user_id;
    String thread_id;
    String message;
    String device_type;
    String institute_id;


    public RequestChatMessageThread(int login_user_id, String thread_id, String message, String device_type, String institute_id) {
        this.login_user_id = login_user_id;
        this.thread_id = thread_id;
        this.message = message;
        this.device_type = device_type;
        this.institute_id = institute_id;
    }
}
