package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one comment on an inquiry.
 */
public class InquiryComment {

    /**
     * Both fields are filled only by Gson; the class has no setters.
     */
    @SerializedName("comment")
    private String mComment;
    @SerializedName("date")
    private String mDate;

    public String getComment() {
        return mComment;
    }

    public String getDate() {
        return mDate;
    }
}
