/*
 * Exposes status, message and a single OnlineExamList rather than a list, unlike the other exam
 * responses.
 */
package com.gallanix.api.response;

import com.gallanix.model.OnlineExamList;

public class ResponseOnlineExamResult {

    String status;
    String message;
    OnlineExamList data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public OnlineExamList getData() {
        return data;
    }
}
