/*
 * Models one inquiry record: a person's name and phone number, school, the board, medium,
 * standard, stream and subject chosen (with both ids and display names), plus a date and status.
 * Gson fills each field from the JSON key in its @SerializedName. The getter/setter pairs copy
 * values without checks or conversion. Implementing Serializable lets an instance travel whole
 * through Java serialization. All values, ids and dates included, are Strings, so any numeric or
 * date handling falls to callers.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Inquiry implements Serializable {
    @SerializedName("inquiry_id")
    private String mInquiryId;
    @SerializedName("name")
    private String mName;
    /**
     * Bound to the key ph_no. Its accessors are getMph_no and setMph_no rather than the getX/setX
     * form used for most other fields.
     */
    @SerializedName("ph_no")
    private String mph_no;
    /**
     * Each selection is stored twice: the *_id fields carry the key values and the *_name fields
     * the labels. The class never checks that a pair agrees, so a caller changing one should
     * change the other too.
     */
    @SerializedName("board_id")
    private String mBoardId;
    @SerializedName("institute_id")
    private String mInstituteId;
    @SerializedName("medium_id")
    private String mMediumId;
    /**
     * Date and status stay raw strings. A missing key leaves them null, and nothing here parses or
     * validates them.
     */
    @SerializedName("date")
    private String mDate;
    @SerializedName("school_name")
    private String mSchoolName;
    @SerializedName("standard_id")
    private String mStandardId;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("stream_id")
    private String mStreamId;
    @SerializedName("medium_name")
    private String mMediumName;
    @SerializedName("subject_id")
    private String mSubjectId;
    @SerializedName("board_name")
    private String mBoardName;
    @SerializedName("standard_name")
    private String mStandardName;
    @SerializedName("stream_name")
    private String mStreamName;
    @SerializedName("subject_name")
    private String mSubjectName;

    /**
     * Unlike most accessors here, this pair keeps the m prefix (getmDate/setmDate), so callers
     * must use these exact names.
     */
    public String getmDate() {
        return mDate;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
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

    public String getInquiryId() {
        return mInquiryId;
    }

    public void setInquiryId(String mInquiryId) {
        this.mInquiryId = mInquiryId;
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

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getSchoolName() {
        return mSchoolName;
    }

    public void setSchoolName(String mSchoolName) {
        this.mSchoolName = mSchoolName;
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

    public String getMph_no() {
        return mph_no;
    }

    public void setMph_no(String mph_no) {
        this.mph_no = mph_no;
    }
}
