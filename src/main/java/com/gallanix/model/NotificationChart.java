/*
 * Carries a used and a remaining percentage, decoded by Gson as boxed Doubles. A missing key
 * leaves a field null, which throws if unboxed, and nothing here makes the two values sum to 100.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

public class NotificationChart {

    @SerializedName("used_percentage")
    private Double mUsedPercentage;

    @SerializedName("remaining_percentage")
    private Double mRemainingPercentage;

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
