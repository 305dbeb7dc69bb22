/*
 * Exposes status, message and a Faculty list.
 */
package com.gallanix.api.response;

import com.gallanix.model.Faculty;

import java.util.ArrayList;

public class ResponseFaculty {

    String status;
    String message;
    /**
     * Starts as an empty list, so getData returns an empty list rather than null unless it is
     * replaced.
     */
    ArrayList<Faculty> data = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Faculty> getData() {
        return data;
    }
}
