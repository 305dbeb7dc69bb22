/*
 * Holds one standard entry from JSON: its id, name, status and last update time, all as strings.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

public class StandardData {
    /**
     * standard_id is the same key that Student and Subject use for their standard.
     */
    @SerializedName("standard_id")
    private String mStandardId;

    public String getStandardId() {
        return mStandardId;
    }

    public void setStandardId(String mStandardId) {
        this.mStandardId = mStandardId;
    }

    public String getStandardName() {
        return mStandardName;
    }

    public void setStandardName(String mStandardName) {
        this.mStandardName = mStandardName;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getUpdatedDatetime() {
        return mUpdatedDatetime;
    }

    public void setUpdatedDatetime(String mUpdatedDatetime) {
        this.mUpdatedDatetime = mUpdatedDatetime;
    }

    /**
     * These fields are declared after the accessors. Gson binds them by their annotations, so
     * where they sit in the class has no effect on parsing.
     */
    @SerializedName("standard_name")
    private String mStandardName;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("updated_datetime")
    private String mUpdatedDatetime;
}
