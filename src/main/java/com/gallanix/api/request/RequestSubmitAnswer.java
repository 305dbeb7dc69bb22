/*
 * Wraps a user, an exam and an institute together with a typed list of QuestionList answers.
 */
package com.gallanix.api.request;

import com.gallanix.model.QuestionList;

import java.util.ArrayList;

public class RequestSubmitAnswer {

    int login_user_id;
    String exam_id;
    String institute_id;
    /**
     * The constructor stores the caller's list reference, so edits to that list after construction
     * appear here.
     */
    ArrayList<QuestionList> ans_list;

    public RequestSubmitAnswer(int login_user_id, String exam_id, String institute_id, ArrayList<QuestionList> ans_list) {
        this.login_user_id = login_user_id;
        this.exam_id = exam_id;
        this.institute_id = institute_id;
        this.ans_list = ans_list;
    }
}
