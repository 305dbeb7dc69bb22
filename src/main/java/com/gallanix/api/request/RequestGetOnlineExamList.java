/*
 * Same shape as RequestGetOnlineExamDetails without exam_id, except that page is a String here
 * rather than an int.
 */
package com.gallanix.api.request;

public class RequestGetOnlineExamList {

    int login_user_id;
    String institute_id;
    String search;
    String page;


    public RequestGetOnlineExamList(int login_user_id, String institute_id, String search, String page) {
        this.login_user_id = login_user_id;
        this.institute_id = institute_id;
        this.search = search;
        this.page = page;
    }
}
