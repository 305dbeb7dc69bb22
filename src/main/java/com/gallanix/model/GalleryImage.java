/*
 * Describes one gallery image and the institute it belongs to. Each field is bound to a JSON key
 * through Gson's @SerializedName, with plain getters and setters and Java Serializable support.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public  class GalleryImage implements Serializable{


    /**
     * Uses the same file key as Gallery, so one JSON item can decode into either type. Gson skips
     * keys a type lacks, and this type adds the gallery and institute ids and names.
     */
    @SerializedName("file")
    private String mFile;

    @SerializedName("gallery_id")
    private String mGalleryId;

    @SerializedName("institute_id")
    private String mInstituteId;

    @SerializedName("institute_name")
    private String mInstituteName;

    public String getFile() {
        return mFile;
    }

    public void setFile(String mFile) {
        this.mFile = mFile;
    }

    public String getGalleryId() {
        return mGalleryId;
    }

    public void setGalleryId(String mGalleryId) {
        this.mGalleryId = mGalleryId;
    }

    public String getInstituteId() {
        return mInstituteId;
    }

    public void setInstituteId(String mInstituteId) {
        this.mInstituteId = mInstituteId;
    }

    public String getInstituteName() {
        return mInstituteName;
    }

    public void setInstituteName(String mInstituteName) {
        this.mInstituteName = mInstituteName;
    }

}
