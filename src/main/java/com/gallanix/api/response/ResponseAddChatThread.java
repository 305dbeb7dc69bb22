/*
 * Exposes status, message and nested data through getters only; nothing in the class assigns them,
 * so they read null, and thread_id reads 0, until set.
 */
package com.gallanix.api.response;

public class ResponseAddChatThread {


    String status;
    String message;
    ThreadData data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ThreadData getData() {
        return data;
    }

    public class ThreadData {
        int thread_id;

        public int getThread_id() {
            return thread_id;
        }
    }
}
