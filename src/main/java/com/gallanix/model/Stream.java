/*
 * Holds one stream entry from JSON in the same layout as StandardData: an id, a name, a status and
 * an update time, each kept as the string Gson reads.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

public class Stream {
    /**
     * status and updated_datetime are the same keys StandardData and Subject use, and nothing here
     * checks their values.
     */
    @SerializedName("status")
    private String mStatus;
    @SerializedName("stream_id")
    private String mStreamId;
    @SerializedName("stream_name")
    private String mStreamName;
    @SerializedName("updated_datetime")
    private String mUpdatedDatetime;

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getStreamId() {
        return mStreamId;
    }

    public void setStreamId(String mStreamId) {
        this.mStreamId = mStreamId;
    }

    public String getStreamName() {
        return mStreamName;
    }

    public void setStreamName(String mStreamName) {
        this.mStreamName = mStreamName;
    }

    public String getUpdatedDatetime() {
        return mUpdatedDatetime;
    }

    public void setUpdatedDatetime(String mUpdatedDatetime) {
        this.mUpdatedDatetime = mUpdatedDatetime;
    }

}
