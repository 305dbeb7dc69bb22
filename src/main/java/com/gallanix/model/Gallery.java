/*
 * Wraps a single file value read by Gson from the file key. It is Serializable, so instances can
 * pass through Java serialization.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Gallery implements Serializable {

    @SerializedName("file")
    private String mFile;

    public String getFile() {
        return mFile;
    }

    public void setFile(String mFile) {
        this.mFile = mFile;
    }

}
