/*
 * Models one exam with its date, time, name, total mark, and the board, medium, standard, stream,
 * subject and institute it belongs to, each id beside its display name, as Gson reads them from
 * JSON. Unlike Batch, batch_id here holds a list of strings. Getters and setters pass values
 * through unchanged, and Serializable allows an Exam to be written out whole.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Exam implements Serializable {

    /**
     * The JSON must give batch_id as an array: ["3","7"] parses into a two-element list. A bare
     * string at this key makes Gson throw a JsonSyntaxException.
     */
    @SerializedName("batch_id")
    private List<String> mBatchId;
    /**
     * A single string, whereas batch_id above holds a list.
     */
    @SerializedName("batch_name")
    private String mBatchName;
    @SerializedName("board_id")
    private String mBoardId;
    @SerializedName("board_name")
    private String mBoardName;
    /**
     * Date and time are separate strings, so combining them into one instant is left to the
     * caller.
     */
    @SerializedName("exam_date")
    private String mExamDate;
    @SerializedName("exam_id")
    private String mExamId;
    @SerializedName("exam_name")
    private String mExamName;
    @SerializedName("exam_time")
    private String mExamTime;
    @SerializedName("institute_id")
    private String mInstituteId;
    @SerializedName("medium_id")
    private String mMediumId;
    @SerializedName("medium_name")
    private String mMediumName;
    @SerializedName("standard_id")
    private String mStandardId;
    @SerializedName("standard_name")
    private String mStandardName;
    @SerializedName("stream_id")
    private String mStreamId;
    @SerializedName("stream_name")
    private String mStreamName;
    @SerializedName("subject_id")
    private String mSubjectId;
    @SerializedName("subject_name")
    private String mSubjectName;
    /**
     * Stored as text. A total such as "100" must be parsed before it is used as a number, and
     * parsing throws on null or non-numeric values.
     */
    @SerializedName("total_mark")
    private String mTotalMark;

    @SerializedName("stream_name")
    public List<String> getBatchId() {

        // Returns the stored list itself, so adding or removing ids through the result changes
        // this Exam.
        return mBatchId;

    }

    /**
     * Keeps the caller's list by reference, so later edits to it show through getBatchId.
     */
    public void setBatchId(List<String> mBatchId) {
        this.mBatchId = mBatchId;
    }

    public String getBatchName() {
        return mBatchName;
    }

    public void setBatchName(String mBatchName) {
        this.mBatchName = mBatchName;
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

    public String getExamDate() {
        return mExamDate;
    }

    public void setExamDate(String mExamDate) {
        this.mExamDate = mExamDate;
    }

    public String getExamId() {
        return mExamId;
    }

    public void setExamId(String mExamId) {
        this.mExamId = mExamId;
    }

    public String getExamName() {
        return mExamName;
    }

    public void setExamName(String mExamName) {
        this.mExamName = mExamName;
    }

    public String getExamTime() {
        return mExamTime;
    }

    public void setExamTime(String mExamTime) {
        this.mExamTime = mExamTime;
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

    public String getTotalMark() {
        return mTotalMark;
    }

    public void setTotalMark(String mTotalMark) {
        this.mTotalMark = mTotalMark;
    }
}
