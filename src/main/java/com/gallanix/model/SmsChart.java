/*
 * Carries the SMS usage split as two percentages read by Gson from JSON.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

public class SmsChart {

    /**
     * Boxed Double, so a missing key leaves null, and unboxing that to double throws
     * NullPointerException. Nothing here makes the two values add up to 100.
     */
    @SerializedName("remaining_percentage")
    private Double mRemainingPercentage;
    @SerializedName("used_percentage")
    private Double mUsedPercentage;

    public Double getRemainingPercentage() {
        return mRemainingPercentage;
    }

    public void setRemainingPercentage(Double mRemainingPercentage) {
        this.mRemainingPercentage = mRemainingPercentage;
    }

    public Double getUsedPercentage() {
        return mUsedPercentage;
    }

    public void setUsedPercentage(Double mUsedPercentage) {
        this.mUsedPercentage = mUsedPercentage;
    }

}
