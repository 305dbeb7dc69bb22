/*
 * Holds an exam lookup with an int user id and an int page, while exam_id, institute_id and search
 * stay strings, all stored as passed.
 */
package com.gallanix.api.request;

public class RequestGetOnlineExamDetails {

    int login_user_id;
    String exam_id;
    String institute_id;
    String search;
    int page;


    public RequestGetOnlineExamDetails(int login_user_id, String exam_id, String institute_id, String search, int page) {
        this.login_user_id = login_user_id;
        this.exam_id = exam_id;
        this.institute_id = institute_id;
        this.search = search;
        this.page = page;
    }
}
