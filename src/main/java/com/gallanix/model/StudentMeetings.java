/*
 * A holder that Gson fills, with getters only. Every field is a String, so times, duration and the
 * weekday flags all arrive as text, and a key missing from the JSON leaves its field null.
 * Meetings extends it, so these same fields are read from both kinds of reply.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a meeting as a student sees it; each weekday field holds "yes" when the meeting
 * repeats on that day.
 */
public class StudentMeetings {

    /**
     * Duration and start time are kept as the server's text; nothing here parses them.
     */
    @SerializedName("duration")
    private String mDuration;
    @SerializedName("start_time")
    private String mStartTime;
    @SerializedName("topic")
    private String mTopic;
    @SerializedName("mon")
    private String mMon;
    @SerializedName("tue")
    private String mTue;
    @SerializedName("wed")
    private String mWed;
    @SerializedName("thu")
    private String mThu;
    @SerializedName("fri")
    private String mFri;
    @SerializedName("sat")
    private String mSat;
    @SerializedName("sun")
    private String mSun;

    public String getDuration() {
        return mDuration;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public String getTopic() {
        return mTopic;
    }

    public String getMon() {
        return mMon;
    }

    public String getTue() {
        return mTue;
    }

    public String getWed() {
        return mWed;
    }

    public String getThu() {
        return mThu;
    }

    public String getFri() {
        return mFri;
    }

    public String getSat() {
        return mSat;
    }

    public String getSun() {
        return mSun;
    }
}
