/*
 * Read-only carrier for one exam result (mark, percentage, correct, wrong and skipped counts),
 * reached through OnlineExamList's resultData key. It has getters but no setters, so its values
 * come only from Gson deserialization.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

public class ExamResultData {

    @SerializedName("result_mark")
    private String mResultMark;

    @SerializedName("result_percentage")
    private String mResultPercentage;

    @SerializedName("result_correct")
    private String mResultCorrect;

    @SerializedName("result_wrong")
    private String mResultWrong;

    @SerializedName("result_skip")
    private String mResultSkip;


    public String getmResultMark() {
        return mResultMark;
    }

    public String getmResultPercentage() {
        return mResultPercentage;
    }

    public String getmResultCorrect() {
        return mResultCorrect;
    }

    public String getmResultWrong() {
        return mResultWrong;
    }

    public String getmResultSkip() {
        return mResultSkip;
    }
}
