/*
 * Carries one student row of an attendance list. The roll number, id, name and attandance value
 * arrive from JSON through Gson, while the check flag records a selection made locally and is
 * changed through setCheck.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

public class AttenanceStudent {
    @SerializedName("roll_no")
    private String mRollNo;

    @SerializedName("student_id")
    private String mStudentId;

    @SerializedName("student_name")
    private String mStudentName;

    @SerializedName("attandance")
    private String mAttandance;


    /**
     * Not annotated, so a default Gson instance still maps it under the key check. It starts false
     * for each new object and whenever that key is absent.
     */
    private boolean check;

    public String getRollNo() {
        return mRollNo;
    }

    public void setRollNo(String mRollNo) {
        this.mRollNo = mRollNo;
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

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getmAttandance() {
        return mAttandance;
    }

    public void setmAttandance(String mAttandance) {
        this.mAttandance = mAttandance;
    }
}
