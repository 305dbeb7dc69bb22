/*
 * Stores twenty-one constructor arguments one-to-one in package-private fields, with no accessors,
 * no defaults and no validation, so any null passed in stays null.
 */
package com.gallanix.api.request;

import java.util.ArrayList;

public class RequestCreateMeetings {

    String userid;
    String institute_id;
    String standard_id;
    String medium_id;
    String stream_id;
    String board_id;
    String subject_id;
    /**
     * batch_id is a raw ArrayList, so its element type is unchecked; the constructor keeps the
     * caller's list reference, so later changes to that list show up here.
     */
    ArrayList batch_id;
    String duration;
    String topic;
    String agenda;
    String type;
    String start_date;
    String start_time;
    /**
     * mon through sun are seven separate strings, one per weekday, taken in that order from the
     * last seven constructor parameters.
     */
    String mon;
    String tue;
    String wed;
    String thu;
    String fri;
    String sat;
    String sun;


    public RequestCreateMeetings(String userid, String institute_id, String standard_id, String medium_id,
                                 String stream_id, String board_id, String subject_id, ArrayList batch_id,
                                 String duration, String topic, String agenda, String type, String start_date,
                                 String start_time, String mon, String tue, String wed, String thu, String fri,
                                 String sat, String sun) {
        this.userid = userid;
        this.institute_id = institute_id;
        this.standard_id = standard_id;
        this.medium_id = medium_id;
        this.stream_id = stream_id;
        this.board_id = board_id;
        this.subject_id = subject_id;
        this.batch_id = batch_id;
        this.duration = duration;
        this.topic = topic;
        this.agenda = agenda;
        this.type = type;
        this.start_date = start_date;
        this.start_time = start_time;
        this.mon = mon;
        this.tue = tue;
        this.wed = wed;
        this.thu = thu;
        this.fri = fri;
        this.sat = sat;
        this.sun = sun;
    }
}
