/*
 * Holds one row of exam marks, with exam name, subject, total and obtained mark, as Gson reads it
 * from JSON. Each key is bound to a field by @SerializedName, and the getters and setters pass
 * values through unchanged.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

public class ExamChart
{
    @SerializedName("exam_name")
    private String mExamName;

    @SerializedName("subject_name")
    private String mSubjectName;

    @SerializedName("total_mark")
    private String mTotalMark;

    /**
     * Marks arrive as strings, so callers that plot or compare them must parse them first. A
     * missing key leaves the field null.
     */
    @SerializedName("mark")
    private String mark;

    public String getMark() { return mark; }

    public void setMark(String mark) { this.mark = mark; }

    public String getExamName() {
        return mExamName;
    }

    public void setExamName(String mExamName) {
        this.mExamName = mExamName;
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
