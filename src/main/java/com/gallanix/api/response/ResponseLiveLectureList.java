/*
 * Carries status, message and a list of LiveLectureList entries, each describing one scheduled
 * lecture with its batch, name, time, description, link and ids. All fields are read through
 * getters and none are assigned in these classes, so they stay null until set.
 */
package com.gallanix.api.response;

import java.util.ArrayList;

public class ResponseLiveLectureList {


    String status;
    String message;
    ArrayList<LiveLectureList> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<LiveLectureList> getData() {
        return data;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing ResponseLiveLectureList; it
     * keeps both lecture_id and schedule_id, and RequestDeleteLiveLecture takes schedule_id.
     */
    public class LiveLectureList {

        String institute_id;
        String batch_id;
        String batch_name;
        String lecture_id;
        String lecture_name;
        String lecture_time;
        String description;
        String lecture_link;
        String schedule_id;

        public String getInstitute_id() {
            return institute_id;
        }

        public String getBatch_id() {
            return batch_id;
        }

        public String getBatch_name() {
            return batch_name;
        }

        public String getLecture_id() {
            return lecture_id;
        }

        public String getLecture_name() {
            return lecture_name;
        }

        public String getLecture_time() {
            return lecture_time;
        }

        public String getDescription() {
            return description;
        }

        public String getLecture_link() {
            return lecture_link;
        }

        public String getSchedule_id() {
            return schedule_id;
        }
    }
}
