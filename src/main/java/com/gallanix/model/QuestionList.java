/*
 * Holds one quiz question as Gson maps it from JSON. Each annotated field takes the value of its
 * key, and the question's choices arrive as a nested list of QuestionOptions. Only ans_id and
 * ans_option have setters, so they are the only values other code can change after parsing.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionList {
    @SerializedName("que_id")
    private String mQueId;
    @SerializedName("que_title")
    private String mQueTitle;
    @SerializedName("que_ans")
    private String mQueAns;
    @SerializedName("correct_ans")
    private String mCorrectAns;
    @SerializedName("your_ans_id")
    private String mYourAnsId;
    @SerializedName("your_ans")
    private String mYourAns;
    @SerializedName("ans_mark")
    private String mAnsMark;
    /**
     * Starts as "-1" and keeps it unless the parsed JSON carries ans_id or setmAnsId replaces it.
     * ans_option below follows the same rule, and both setters accept any string, null included.
     */
    @SerializedName("ans_id")
    private String mAnsId = "-1";
    @SerializedName("ans_option")
    private String mAnsOption = "-1";
    @SerializedName("options")
    private List<QuestionOptions> mOptions;

    public String getmQueId() {
        return mQueId;
    }

    public String getmQueTitle() {
        return mQueTitle;
    }

    public String getmQueAns() {
        return mQueAns;
    }

    public String getmCorrectAns() {
        return mCorrectAns;
    }

    public String getmYourAnsId() {
        return mYourAnsId;
    }

    public String getmYourAns() {
        return mYourAns;
    }

    public String getmAnsMark() {
        return mAnsMark;
    }

    public String getmAnsId() {
        return mAnsId;
    }

    public void setmAnsId(String mAnsId) {
        this.mAnsId = mAnsId;
    }

    public String getmAnsOption() {
        return mAnsOption;
    }

    public void setmAnsOption(String mAnsOption) {
        this.mAnsOption = mAnsOption;
    }

    public List<QuestionOptions> getmOptions() {
        return mOptions;
    }
}
