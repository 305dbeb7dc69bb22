/*
 * Maps one board record from JSON, keeping its id, display name, status and update time as strings
 * exactly as the server sends them. Setters overwrite single fields without validation, and a key
 * missing from the JSON leaves its field null.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

public class Board {

    @SerializedName("board_id")
    private String mBoardId;
    @SerializedName("board_name")
    private String mBoardName;
    @SerializedName("status")
    private String mStatus;
    /**
     * Kept as plain text, so any date arithmetic needs parsing by the caller.
     */
    @SerializedName("updated_datetime")
    private String mUpdatedDatetime;

    public String getBoardId() {
        return mBoardId;
    }

    public void setBoardId(String mBoardId) {
        this.mBoardId = mBoardId;
    }

    public String getBoardName() {
        return mBoardName;
    }

    public void setBoardName(String mBoardName) {
        this.mBoardName = mBoardName;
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
