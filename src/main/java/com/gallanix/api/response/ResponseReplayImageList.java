/*
 * Exposes status, message and a list of ReplayImageList entries, each pairing a reply_file_id with
 * a file_url; all fields are read-only and null until set.
 */
package com.gallanix.api.response;

import java.util.ArrayList;

public class ResponseReplayImageList {

    String status;
    String message;
    ArrayList<ReplayImageList> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ReplayImageList> getData() {
        return data;
    }

    public class ReplayImageList {

        String reply_file_id;
        String file_url;

        public String getReply_file_id() {
            return reply_file_id;
        }

        public String getFile_url() {
            return file_url;
        }
    }
}
