/*
 * Holds a user, an exam and an institute taken from the constructor.
 */
package com.gallanix.api.request;

public class RequestGetExamResult {

    int login_user_id;
    String exam_id;
    String institute_id;
    /**
     * This is not a constructor parameter, so every instance carries this fixed device value.
     */
    String device_type = "Android";

    public RequestGetExamResult(int login_user_id, String exam_id, String institute_id) {
        this.login_user_id = login_user_id;
        this.exam_id = exam_id;
        this.institute_id = institute_id;
    }
}
