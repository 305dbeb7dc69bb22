/*
 * Describes one batch and the board, medium, standard, stream, subject and institute it belongs
 * to, pairing each id with its display name as Gson reads them from snake_case JSON keys. Every
 * field has a getter and setter that store and return the value as is, with no checks.
 * Implementing Serializable lets a whole Batch be written with Java object serialization, which
 * works because every field is a String or Long.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Batch implements Serializable {

    /**
     * Ids are strings. Gson accepts either a JSON string or a number here, so batch_id 12 becomes
     * "12", and comparisons must use equals rather than ==.
     */
    @SerializedName("batch_id")
    private String mBatchId;
    @SerializedName("batch_name")
    private String mBatchName;
    @SerializedName("batch_time")
    private String mBatchTime;
    @SerializedName("board_id")
    private String mBoardId;
    @SerializedName("board_name")
    private String mBoardName;
    @SerializedName("institute_id")
    private String mInstituteId;
    @SerializedName("medium_id")
    private String mMediumId;
    @SerializedName("medium_name")
    private String mMediumName;
    @SerializedName("standard_name")
    private String mStandardName;
    @SerializedName("stream_name")
    private String mStreamName;
    @SerializedName("subject_name")
    private String mSubjectName;

    /**
     * A boxed Long rather than long, so a missing or null no_of_student leaves this null, and
     * unboxing it into a primitive throws NullPointerException. A JSON number such as 42 is read
     * as 42L.
     */
    @SerializedName("no_of_student")
    private Long mNoOfStudent;

    @SerializedName("standard_id")
    private String mStandardId;
    @SerializedName("stream_id")
    private String mStreamId;
    @SerializedName("subject_id")
    private String mSubjectId;


    public String getBatchId() {
        return mBatchId;
    }

    public void setBatchId(String mBatchId) {
        this.mBatchId = mBatchId;
    }

    public String getBatchName() {
        return mBatchName;
    }

    public void setBatchName(String mBatchName) {
        this.mBatchName = mBatchName;
    }

    public String getBatchTime() {
        return mBatchTime;
    }

    public void setBatchTime(String mBatchTime) {
        this.mBatchTime = mBatchTime;
    }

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

    public String getInstituteId() {
        return mInstituteId;
    }

    public void setInstituteId(String mInstituteId) {
        this.mInstituteId = mInstituteId;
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

    /**
     * Returns null, not zero, when the count was absent from the JSON.
     */
    public Long getNoOfStudent() {
        return mNoOfStudent;
    }

    public void setNoOfStudent(Long mNoOfStudent) {
        this.mNoOfStudent = mNoOfStudent;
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
}
