/*
 * Exposes status, message and a list of OnlineExamList items through getters; no field is assigned
 * here, so each reads null until set.
 */
package com.gallanix.api.response;

import com.gallanix.model.OnlineExamList;

import java.util.ArrayList;

public class ResponseOnlineExamDetails {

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
