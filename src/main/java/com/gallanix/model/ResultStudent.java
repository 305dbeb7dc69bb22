/*
 * Holds one student's result row for an exam, read by Gson from JSON, plus a check flag that only
 * setCheck changes in the shown code.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

public class ResultStudent {


    @SerializedName("exam_result_id")
    private String mExamResultId;
    @SerializedName("roll_no")
    private String mRollNo;
    @SerializedName("student_name")
    private String mStudentName;
    @SerializedName("mark")
    private String mark;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    private boolean check;

    public String getExamResultId() {
        return mExamResultId;
    }

    public void setExamResultId(String mExamResultId) {
        this.mExamResultId = mExamResultId;
    }

    public String getRollNo() {
        return mRollNo;
    }

    public void setRollNo(String mRollNo) {
        this.mRollNo = mRollNo;
    }

    public String getStudentName() {
        return mStudentName;
    }

    public void setStudentName(String mStudentName) {
        this.mStudentName = mStudentName;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

}
