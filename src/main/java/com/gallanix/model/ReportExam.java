/*
 * Carries one exam report row as Gson reads it from JSON: the exam's name and date, the subject,
 * and the mark against the total mark.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

public class ReportExam {

    @SerializedName("exam_date")
    private String mExamDate;
    @SerializedName("exam_name")
    private String mExamName;
    /**
     * mark and total_mark are both strings, so a score ratio needs both parsed first; for example
     * "18" of "25" gives 0.72 only after parsing.
     */
    @SerializedName("mark")
    private String mMark;
    @SerializedName("subject_name")
    private String mSubjectName;
    @SerializedName("total_mark")
    private String mTotalMark;

    public String getExamDate() {
        return mExamDate;
    }

    public void setExamDate(String mExamDate) {
        this.mExamDate = mExamDate;
    }
    public String getExamName() {
        return mExamName;
    }

    public void setExamName(String mExamName) {
        this.mExamName = mExamName;
    }

    public String getMark() {
        return mMark;
    }

    public void setMark(String mMark) {
        this.mMark = mMark;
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
