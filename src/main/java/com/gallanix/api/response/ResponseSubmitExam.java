/*
 * Holds only a status and a message, both read through getters and null until set.
 */
package com.gallanix.api.response;

public class ResponseSubmitExam {

    String status;
    String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
