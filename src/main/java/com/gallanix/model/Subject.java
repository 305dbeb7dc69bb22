/*
 * Describes one subject together with the board, medium, standard and stream it belongs to, each
 * given as an id and a name, as Gson reads it from JSON. Every field is a string with a getter and
 * a setter, so instances can also be built or edited by hand. The annotations, not the field
 * order, decide which key fills which field.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

public class Subject {
    /**
     * board_id, medium_id, standard_id and stream_id match the keys Student uses, so a Subject's
     * ids can be compared with a Student's as strings.
     */
    @SerializedName("board_id")
    private String mBoardId;
    @SerializedName("board_name")
    private String mBoardName;
    @SerializedName("medium_id")
    private String mMediumId;
    @SerializedName("medium_name")
    private String mMediumName;
    @SerializedName("standard_id")
    private String mStandardId;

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

    public String getSubjectId() {
        return mSubjectId;
    }

    public void setSubjectId(String mSubjectId) {
        this.mSubjectId = mSubjectId;
    }

    public String getSubjectName() {
        return mSubjectName;
    }

    public void setSubjectName(String mSubjectName) {
        this.mSubjectName = mSubjectName;
    }

    public String getUpdatedDatetime() {
        return mUpdatedDatetime;
    }

    public void setUpdatedDatetime(String mUpdatedDatetime) {
        this.mUpdatedDatetime = mUpdatedDatetime;
    }

    /**
     * The remaining fields are declared after the accessors, and Java resolves them wherever they
     * appear in the class.
     */
    @SerializedName("standard_name")
    private String mStandardName;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("stream_id")
    private String mStreamId;
    @SerializedName("stream_name")
    private String mStreamName;
    /**
     * Here subject_id is a single string, whereas Student maps the same key to a list of strings,
     * so the two classes expect different JSON shapes.
     */
    @SerializedName("subject_id")
    private String mSubjectId;
    @SerializedName("subject_name")
    private String mSubjectName;
    @SerializedName("updated_datetime")
    private String mUpdatedDatetime;
}
