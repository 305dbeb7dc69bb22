/*
 * Carries status, message and a list of ChatMessageReadTime entries, each giving a message id, the
 * reader's name and photo, and when the message was read.
 */
package com.gallanix.api.response;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseChatThreadReadTime {

    String status;
    String message;
    ArrayList<ChatMessageReadTime> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ChatMessageReadTime> getData() {
        return data;
    }

    public class ChatMessageReadTime implements Serializable {

        /**
         * All four fields default to the empty string, so unset values read as "" instead of null.
         */
        String msg_id = "";
        String user_name = "";
        String user_photo = "";
        String msg_read_at = "";

        public String getMsg_id() {
            return msg_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_photo() {
            return user_photo;
        }

        public String getMsg_read_at() {
            return msg_read_at;
        }
    }
}
