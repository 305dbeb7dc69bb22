/*
 * Exposes status, message and a list of OrderHistory items through getters, with fields that read
 * null until set.
 */
package com.gallanix.api.response;

import com.gallanix.model.OrderHistory;

import java.util.ArrayList;

public class ResponseOrderHistory {
    String status;
    String message;
    ArrayList<OrderHistory> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<OrderHistory> getData() {
        return data;
    }
}
