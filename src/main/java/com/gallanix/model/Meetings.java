/*
 * Read-only: Gson fills the fields by their @SerializedName keys, including those inherited from
 * StudentMeetings. Only getters are exposed, so any key missing from the JSON leaves its field
 * null.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one of the institute's meetings: the student's fields plus its id and the class
 * it is for.
 */
public class Meetings extends StudentMeetings {

    /**
     * This is the model's only identifier; the parent class has none.
     */
    @SerializedName("id")
    private String mId;
    @SerializedName("batch_name")
    private String mBatchName;
    @SerializedName("standard_name")
    private String mStandardName;
    @SerializedName("board_name")
    private String mBoardName;
    @SerializedName("medium_name")
    private String mMediumName;
    @SerializedName("stream_name")
    private String mStreamName;
    @SerializedName("subject_name")
    private String mSubjectName;

    public String getId() {
        return mId;
    }

    public String getBatchName() {
        return mBatchName;
    }

    public String getStandardName() {
        return mStandardName;
    }

    public String getBoardName() {
        return mBoardName;
    }

    public String getMediumName() {
        return mMediumName;
    }

    public String getStreamName() {
        return mStreamName;
    }

    public String getSubjectName() {
        return mSubjectName;
    }
}
