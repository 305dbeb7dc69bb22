/*
 * Holds institute, user and search strings; the constructor always overwrites the empty default of
 * search, so a null argument leaves it null.
 */
package com.gallanix.api.request;

public class RequestFacultyList {

    String institute_id;
    String login_user_id;
    String search = "";

    public RequestFacultyList(String institute_id, String login_user_id, String search) {
        this.institute_id = institute_id;
        this.login_user_id = login_user_id;
        this.search = search;
    }
}
