/*
 * Carries a chat thread response: status and message strings, a list of ChatMessage entries and a
 * Thread_Data record that describes the thread itself. Fields are read only through getters and
 * nothing in these classes assigns them, so the outer fields start null.
 */
package com.gallanix.api.response;

import com.gallanix.model.ChatMessage;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseChatThread {

    String status;
    String message;
    ArrayList<ChatMessage> data;
    Thread_Data thread_data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ChatMessage> getData() {
        return data;
    }

    public Thread_Data getThread_data() {
        return thread_data;
    }

    /**
     * Thread_Data is a non-static inner class, so creating one needs an enclosing
     * ResponseChatThread instance.
     */
    public class Thread_Data implements Serializable {

        /**
         * Every field starts as the empty string, so a getter returns "" rather than null when no
         * value was set; thread_id is a String here but an int in
         * ResponseAddChatThread.ThreadData.
         */
        String thread_id = "";
        String thread_name = "";
        /**
         * Three separate phone fields are kept for mother, father and student, each with its own
         * getter.
         */
        String mother_ph_no = "";
        String father_ph_no = "";
        String student_ph_no = "";
        String user_photo = "";
        String thread_last_msg_at = "";
        String inbox_last_seen = "";
        String standard = "";
        String batch_name = "";
        String institute_id = "";
        String institute_sir_name = "";
        String institute_ph_no1 = "";
        String institute_ph_no2 = "";

        public String getThread_id() {
            return thread_id;
        }

        public String getThread_name() {
            return thread_name;
        }

        public String getMother_ph_no() {
            return mother_ph_no;
        }

        public String getFather_ph_no() {
            return father_ph_no;
        }

        public String getStudent_ph_no() {
            return student_ph_no;
        }

        public String getUser_photo() {
            return user_photo;
        }

        public String getThread_last_msg_at() {
            return thread_last_msg_at;
        }

        public String getStandard() {
            return standard;
        }

        public String getBatch_name() {
            return batch_name;
        }

        public String getInstitute_id() {
            return institute_id;
        }

        public String getInstitute_ph_no1() {
            return institute_ph_no1;
        }

        public String getInstitute_ph_no2() {
            return institute_ph_no2;
        }

        public String getInbox_last_seen() {
            return inbox_last_seen;
        }

        public String getInstitute_sir_name() {
            return institute_sir_name;
        }
    }
}
