/*
 * Exposes status, message and a list of ReplayList entries through getters, with every field null
 * until set from outside the class.
 */
package com.gallanix.api.response;

import java.util.ArrayList;

public class ResponseReplayList {

    String status;
    String message;
    ArrayList<ReplayList> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ReplayList> getData() {
        return data;
    }

    /**
     * Each entry holds six strings about one reply: its id, the student, institute and batch
     * names, its status and when it was received; reply_id matches the field that
     * RequestGetReplayImageList sends.
     */
    public class ReplayList {

        String reply_id;
        String student_name;
        String institute_name;
        String batch_name;
        String reply_status;
        String receive_at;

        public String getReply_id() {
            return reply_id;
        }

        public String getStudent_name() {
            return student_name;
        }

        public String getInstitute_name() {
            return institute_name;
        }

        public String getBatch_name() {
            return batch_name;
        }

        public String getReply_status() {
            return reply_status;
        }

        public String getReceive_at() {
            return receive_at;
        }
    }
}
