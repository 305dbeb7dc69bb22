/*
 * Holds one medium entry decoded by Gson: an id, a display name, a status and an update timestamp.
 * Each is bound to its JSON key by @SerializedName and exposed through getter/setter pairs with no
 * checks.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

public class Medium {

    @SerializedName("medium_id")
    private String mMediumId;
    @SerializedName("medium_name")
    private String mMediumName;
    /**
     * Status and update time are kept as raw strings; nothing here interprets or parses them.
     */
    @SerializedName("status")
    private String mStatus;
    @SerializedName("updated_datetime")
    private String mUpdatedDatetime;

    public String getMediumId() {
        return mMediumId;
    }

    public void setMediumId(String mMediumId) {
        this.mMediumId = mMediumId;
    }

    public String getMediumName() {
        return mMediumName;
    }

    public void setMediumName(String mMediumName) {
        this.mMediumName = mMediumName;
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
}
