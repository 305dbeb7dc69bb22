/*
 * Holds ten constructor arguments as package-private fields with no getters, so only code in the
 * same package can read them directly; every value is stored exactly as passed.
 */
package com.gallanix.api.request;

public class RequestAddLiveLecture {

    String login_user_id;
    String institute_id;
    String batch_id;
    String subject_id;
    String lecture_name;
    String lecture_time;
    String description;
    String lecture_link;
    String device_type;
    /**
     * multiple_batch is the only int here; the rest, including batch_id and lecture_time, are
     * strings that the constructor stores without parsing or checking.
     */
    int multiple_batch;

    public RequestAddLiveLecture(String login_user_id, String institute_id, String batch_id, String subject_id,
                                 String lecture_name, String lecture_time, String description, String lecture_link,
                                 String device_type, int multiple_batch) {
        this.login_user_id = login_user_id;
        this.institute_id = institute_id;
        this.batch_id = batch_id;
        this.subject_id = subject_id;
        this.lecture_name = lecture_name;
        this.lecture_time = lecture_time;
        this.description = description;
        this.lecture_link = lecture_link;
        this.device_type = device_type;
        this.multiple_batch = multiple_batch;

    }
}
