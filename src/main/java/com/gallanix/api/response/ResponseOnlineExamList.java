/*
 * Same shape as ResponseOnlineExamDetails: status, message and an OnlineExamList list, all
 * read-only and null until set.
 */
package com.gallanix.api.response;

import com.gallanix.model.OnlineExamList;

import java.util.ArrayList;

public class ResponseOnlineExamList {

    String status;
    String message;
    ArrayList<OnlineExamList> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<OnlineExamList> getData() {
        return data;
    }
}
