/*
 * Holds one student's full profile as Gson reads it from JSON. It covers identity and contact
 * details; the board, medium, standard, stream and batch the student is placed in; fee and
 * installment figures; and login data. Each annotated field takes the value of its key, and all of
 * them are strings except subject_id, which is a list. Two more fields, type and mIsSelected,
 * carry no annotation and change through their setters. Implementing Serializable lets the whole
 * record be written with Java serialization, which also needs the subject list object to be
 * serializable.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Student implements Serializable {
    /**
     * Kept as a string, and the code applies no format or length check to it.
     */
    @SerializedName("aadhar_no")
    private String mAadharNo;
    /**
     * Batch, board, medium, standard and stream each arrive as an id and a name under separate
     * keys. Nothing here keeps a name in step with its id when a setter changes only one of them.
     */
    @SerializedName("batch_id")
    private String mBatchId;
    @SerializedName("batch_name")
    private String mBatchName;
    /**
     * birth_date, join_date and installment_start_date stay as the strings the JSON sends. Turning
     * them into dates is left to the caller, which must know the format the data uses.
     */
    @SerializedName("birth_date")
    private String mBirthDate;
    @SerializedName("board_id")
    private String mBoardId;
    @SerializedName("board_name")
    private String mBoardName;
    @SerializedName("email")
    private String mEmail;
    /**
     * Charges and fees are strings, so arithmetic needs parsing first; for example, total_fees
     * "5000" minus fees_paid "3000" gives 2000 only after both pass through a numeric parse.
     */
    @SerializedName("extra_charges")
    private String mExtraCharges;
    /**
     * The key is spelled extra_chrages_name. Gson fills the field only when the annotation matches
     * the JSON key exactly, so the spelling must follow the data.
     */
    @SerializedName("extra_chrages_name")
    private String mExtraChragesName;
    /**
     * Father's, mother's and student's phone numbers use separate keys, each kept as a string,
     * which keeps leading zeros or a plus sign intact.
     */
    @SerializedName("father_ph_no")
    private String mFatherPhNo;
    @SerializedName("fees_paid")
    private String mFeesPaid;
    @SerializedName("installment")
    private String mInstallment;
    @SerializedName("installment_start_date")
    private String mInstallmentStartDate;
    @SerializedName("institute_id")
    private String mInstituteId;
    @SerializedName("join_date")
    private String mJoinDate;
    @SerializedName("medium_id")
    private String mMediumId;
    @SerializedName("medium_name")
    private String mMediumName;
    @SerializedName("mother_ph_no")
    private String mMotherPhNo;
    /**
     * Spelled referance_by to match the JSON key, under the same exact-match rule.
     */
    @SerializedName("referance_by")
    private String mReferanceBy;
    @SerializedName("roll_no")
    private String mRollNo;
    @SerializedName("school_name")
    private String mSchoolName;
    @SerializedName("standard_id")
    private String mStandardId;
    @SerializedName("standard_name")
    private String mStandardName;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("stream_id")
    private String mStreamId;
    @SerializedName("stream_name")
    private String mStreamName;
    @SerializedName("student_address")
    private String mStudentAddress;
    @SerializedName("student_fees")
    private String mStudentFees;
    /**
     * student_id, user_id and uid are three separate keys, each with its own field, and none is
     * derived from another here.
     */
    @SerializedName("student_id")
    private String mStudentId;
    @SerializedName("student_name")
    private String mStudentName;
    @SerializedName("student_ph_no")
    private String mStudentPhNo;
    /**
     * This is the one list field. subject_id is read as a JSON array of strings, while Subject
     * maps the same key to a single string. Gson fills it with its default list implementation,
     * and a missing key leaves it null, so callers must check before iterating.
     */
    @SerializedName("subject_id")
    private List<String> mSubjectId;
    /**
     * Only one subject_name string sits beside the id list, so this class alone cannot pair names
     * with ids.
     */
    @SerializedName("subject_name")
    private String mSubjectName;
    @SerializedName("total_fees")
    private String mTotalFees;
    @SerializedName("uid")
    private String mUid;
    @SerializedName("updated_datetime")
    private String mUpdatedDatetime;
    @SerializedName("user_id")
    private String mUserId;
    @SerializedName("username")
    private String mUsername;
    /**
     * user_photo has a getter but no setter, so this class's methods cannot replace the parsed
     * value.
     */
    @SerializedName("user_photo")
    private String mUserPhoto;
    /**
     * report_url and last_login_time use the JSON key as the field name, unlike the m-prefixed
     * fields, and their accessors keep the underscores too.
     */
    @SerializedName("report_url")
    private String report_url;
    @SerializedName("last_login_time")
    private String last_login_time;
    private String type;
    /**
     * A boxed Boolean that starts false. setmIsSelected accepts null, and unboxing a null result
     * of getmIsSelected in a condition would throw NullPointerException.
     */
    private Boolean mIsSelected = false;

    public Boolean getmIsSelected() {
        return mIsSelected;
    }

    public void setmIsSelected(Boolean mIsSelected) {
        this.mIsSelected = mIsSelected;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAadharNo() {
        return mAadharNo;
    }

    public void setAadharNo(String mAadharNo) {
        this.mAadharNo = mAadharNo;
    }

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

    public String getBirthDate() {
        return mBirthDate;
    }

    public void setBirthDate(String mBirthDate) {
        this.mBirthDate = mBirthDate;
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

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getExtraCharges() {
        return mExtraCharges;
    }

    public void setExtraCharges(String mExtraCharges) {
        this.mExtraCharges = mExtraCharges;
    }

    public String getExtraChragesName() {
        return mExtraChragesName;
    }

    public void setExtraChragesName(String mExtraChragesName) {
        this.mExtraChragesName = mExtraChragesName;
    }

    public String getFatherPhNo() {
        return mFatherPhNo;
    }

    public void setFatherPhNo(String mFatherPhNo) {
        this.mFatherPhNo = mFatherPhNo;
    }

    public String getFeesPaid() {
        return mFeesPaid;
    }

    public void setFeesPaid(String mFeesPaid) {
        this.mFeesPaid = mFeesPaid;
    }

    public String getInstallment() {
        return mInstallment;
    }

    public void setInstallment(String mInstallment) {
        this.mInstallment = mInstallment;
    }

    public String getInstallmentStartDate() {
        return mInstallmentStartDate;
    }

    public void setInstallmentStartDate(String mInstallmentStartDate) {
        this.mInstallmentStartDate = mInstallmentStartDate;
    }

    public String getInstituteId() {
        return mInstituteId;
    }

    public void setInstituteId(String mInstituteId) {
        this.mInstituteId = mInstituteId;
    }

    public String getJoinDate() {
        return mJoinDate;
    }

    public void setJoinDate(String mJoinDate) {
        this.mJoinDate = mJoinDate;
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

    public String getMotherPhNo() {
        return mMotherPhNo;
    }

    public void setMotherPhNo(String mMotherPhNo) {
        this.mMotherPhNo = mMotherPhNo;
    }

    public String getReferanceBy() {
        return mReferanceBy;
    }

    public void setReferanceBy(String mReferanceBy) {
        this.mReferanceBy = mReferanceBy;
    }

    public String getRollNo() {
        return mRollNo;
    }

    public void setRollNo(String mRollNo) {
        this.mRollNo = mRollNo;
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

    public String getStudentAddress() {
        return mStudentAddress;
    }

    public void setStudentAddress(String mStudentAddress) {
        this.mStudentAddress = mStudentAddress;
    }

    public String getStudentFees() {
        return mStudentFees;
    }

    public void setStudentFees(String mStudentFees) {
        this.mStudentFees = mStudentFees;
    }

    public String getStudentId() {
        return mStudentId;
    }

    public void setStudentId(String mStudentId) {
        this.mStudentId = mStudentId;
    }

    public String getStudentName() {
        return mStudentName;
    }

    public void setStudentName(String mStudentName) {
        this.mStudentName = mStudentName;
    }

    public String getStudentPhNo() {
        return mStudentPhNo;
    }

    public void setStudentPhNo(String mStudentPhNo) {
        this.mStudentPhNo = mStudentPhNo;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * Student.
     */
    public List<String> getSubjectId() {
        return mSubjectId;
    }

    /**
     * Stores the given list reference as it is. Later changes to the caller's list are seen here,
     * and null is accepted.
     */
    public void setSubjectId(List<String> mSubjectId) {
        this.mSubjectId = mSubjectId;
    }

    public String getSubjectName() {
        return mSubjectName;
    }

    public void setSubjectName(String mSubjectName) {
        this.mSubjectName = mSubjectName;
    }

    public String getTotalFees() {
        return mTotalFees;
    }

    public void setTotalFees(String mTotalFees) {
        this.mTotalFees = mTotalFees;
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String mUid) {
        this.mUid = mUid;
    }

    public String getUpdatedDatetime() {
        return mUpdatedDatetime;
    }

    public void setUpdatedDatetime(String mUpdatedDatetime) {
        this.mUpdatedDatetime = mUpdatedDatetime;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String mUsername) {
        this.mUsername = mUsername;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public String getReport_url() {
        return report_url;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
    }
    public String getmUserPhoto() {
        return mUserPhoto;
    }
}
