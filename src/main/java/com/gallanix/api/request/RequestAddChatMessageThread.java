/*
 * Carries the five values passed to its constructor, unchanged, as package-private fields with no
 * accessors; members_user_id and thread_name are each held as one string.
 */
package com.gallanix.api.request;

public class RequestAddChatMessageThread {

    String login_user_id;
    String members_user_id;
    String thread_name;
    String device_type;
    String institute_id;

    public RequestAddChatMessageThread(String login_user_id, String members_user_id, String thread_name, String device_type, String institute_id) {
        this.login_user_id = login_user_id;
        this.members_user_id = members_user_id;
        this.thread_name = thread_name;
        this.device_type = device_type;
        this.institute_id = institute_id;
    }
}
