/*
 * Holds four strings naming a user, an institute, a device and the schedule_id to act on, each
 * stored exactly as the constructor receives it.
 */
package com.gallanix.api.request;

public class RequestDeleteLiveLecture {

    String login_user_id;
    String institute_id;
    String schedule_id;
    String device_type;

    public RequestDeleteLiveLecture(String login_user_id, String institute_id, String schedule_id, String device_type) {
        this.login_user_id = login_user_id;
        this.institute_id = institute_id;
        this.schedule_id = schedule_id;
        this.device_type = device_type;
    }
}
