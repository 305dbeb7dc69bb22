/*
 * Holds one choice of a QuestionList question, filled by Gson from opt_id and opt_title, with no
 * setters.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

public class QuestionOptions {
    @SerializedName("opt_id")
    private String mOptId;
    @SerializedName("opt_title")
    private String mOptTitle;

    public String getmOptId() {
        return mOptId;
    }
    public String getmOptTitle() {
        return mOptTitle;
    }
}
