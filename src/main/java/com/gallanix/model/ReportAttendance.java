/*
 * Carries one attendance entry, a date and a value, both kept as the raw strings Gson reads from
 * JSON.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

public class ReportAttendance {

    /**
     * The keys are spelled attandance_date and attandance_value, and Gson fills a field only when
     * its annotation matches the JSON key exactly.
     */
    @SerializedName("attandance_date")
    private String mAttandanceDate;
    @SerializedName("attandance_value")
    private String mAttandanceValue;

    public String getAttandanceDate() {
        return mAttandanceDate;
    }

    public void setAttandanceDate(String mAttandanceDate) {
        this.mAttandanceDate = mAttandanceDate;
    }

    public String getAttandanceValue() {
        return mAttandanceValue;
    }

    public void setAttandanceValue(String mAttandanceValue) {
        this.mAttandanceValue = mAttandanceValue;
    }

}
