/*
 * Represents one study-material item as Gson decodes it. It covers the file and its thumbnail, the
 * batches, board, medium, standard, stream and subject it targets, exam details, a video link with
 * description, download count, created and deleted dates, and the view/download/reply flags. Gson
 * runs the implicit no-argument constructor first, so the initialized defaults remain for any key
 * the response omits. Most fields have getter/setter pairs, but the video, created/deleted date,
 * flag, reply and thumbnail fields have getters only, so they change only through deserialization.
 * Serializable lets the whole record pass through Java serialization.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Material implements Serializable{

    @SerializedName("file")
    private String mFile;

    /**
     * Unlike batch_name, batch_id arrives as a JSON array and is held as a List. Gson replaces the
     * whole list, and getBatchId hands out that same list object, so changes made through it
     * affect this record.
     */
    @SerializedName("batch_id")
    private List<String> mBatchId;

    @SerializedName("batch_name")
    private String mBatchName;

    @SerializedName("board_id")
    private String mBoardId;

    @SerializedName("board_name")
    private  String mBoardName;

    /**
     * Exam date, time and total mark are kept as the raw strings from JSON; nothing here parses
     * them.
     */
    @SerializedName("exam_date")
    private  String mExamDate;

    @SerializedName("exam_id")
    private  String mExamId;

    @SerializedName("exam_name")
    private  String mExamName;

    @SerializedName("exam_time")
    private  String mExamTime;

    @SerializedName("institute_id")
    private  String mInstituteId;

    @SerializedName("material_id")
    private  String mMaterialId;

    @SerializedName("material_name")
    private  String mMaterialName;

    @SerializedName("medium_id")
    private  String mMediumId;

    @SerializedName("medium_name")
    private  String mMediumName;

    @SerializedName("standard_id")
    private  String mStandardId;

    @SerializedName("standard_name")
    private  String mStandardName;

    @SerializedName("stream_id")
    private String mStreamId;

    @SerializedName("stream_name")
    private  String mStreamName;

    @SerializedName("subject_id")
    private  String mSubjectId;

    @SerializedName("subject_name")
    private  String mSubjectName;

    @SerializedName("total_mark")
    private  String mTotalMark;

    @SerializedName("file_thumb")
    private String mfilethumb;

    @SerializedName("youtube_link")
    private String youtube_link;

    @SerializedName("video_description")
    private  String video_description;

    /**
     * The download count is a String, so arithmetic on it needs parsing first. A missing key
     * leaves it null.
     */
    @SerializedName("no_of_downloads")
    private String no_of_downloads;

    @SerializedName("created_date")
    private  String created_date;

    /**
     * Starts as an empty string rather than null, so a response without deleted_date yields ""
     * from getDeleted_date.
     */
    @SerializedName("deleted_date")
    private  String deleted_date="";

    @SerializedName("is_allow_view")
    private  Boolean is_allow_view=false;

    /**
     * Initializers run in order at construction, while is_allow_view is still false, so this field
     * also starts false. It is not linked to is_allow_view afterwards, and Gson sets each flag
     * only from its own key.
     */
    @SerializedName("is_allow_download")
    private  Boolean is_allow_download=is_allow_view;

    /**
     * Same pattern: copied from is_allow_download at construction, so it also defaults to false
     * and is independent from then on.
     */
    @SerializedName("is_reply_enable")
    private  Boolean is_reply_enable=is_allow_download;

    /**
     * Like deleted_date, defaults to an empty string when the response omits reply_status.
     */
    @SerializedName("reply_status")
    private  String reply_status="";

  public String getNo_of_downloads() {
        return no_of_downloads;
    }

    public void setNo_of_downloads(String no_of_downloads) {
        this.no_of_downloads = no_of_downloads;
    }

    public List<String> getBatchId() {
        return mBatchId;
    }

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

    public String getFile() {
        return mFile;
    }

    public void setFile(String mFile) {
        this.mFile = mFile;
    }

    public String getInstituteId() {
        return mInstituteId;
    }

    public void setInstituteId(String mInstituteId) {
        this.mInstituteId = mInstituteId;
    }

    public String getMaterialId() {
        return mMaterialId;
    }

    public void setMaterialId(String mMaterialId) {
        this.mMaterialId = mMaterialId;
    }

    public String getMaterialName() {
        return mMaterialName;
    }

    public void setMaterialName(String mMaterialName) {
        this.mMaterialName = mMaterialName;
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

    public String getYoutube_link() {
        return youtube_link;
    }

    public String getVideo_description() {
        return video_description;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getDeleted_date() {
        return deleted_date;
    }

    /**
     * The three flag getters return boxed Booleans. With the defaults above they are false when
     * keys are missing, but an explicit JSON null still sets a flag to null, and unboxing that
     * would throw.
     */
    public Boolean getIs_allow_view() {
        return is_allow_view;
    }

    public Boolean getIs_allow_download() {
        return is_allow_download;
    }

    public Boolean getIs_reply_enable() {
        return is_reply_enable;
    }

    public String getReply_status() {
        return reply_status;
    }

    /**
     * Returns the thumbnail bound to file_thumb, which is separate from the main file returned by
     * getFile.
     */
    public String getMfilethumb() {
        return mfilethumb;
    }
}
