/*
 * One paper attached to an online exam through OnlineExamList, with id, type and file decoded by
 * Gson from the paper_* keys. It has getters only, and all values are raw strings.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

public class PaperList {

    @SerializedName("paper_id")
    private String mPaperId;

    @SerializedName("paper_type")
    private String mPaperType;

    @SerializedName("paper_file")
    private String mPaperFile;

    public String getmPaperId() {
        return mPaperId;
    }

    public String getmPaperFile() {
        return mPaperFile;
    }

    public String getmPaperType() {
        return mPaperType;
    }
}
