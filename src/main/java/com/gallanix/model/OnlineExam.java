/*
 * Pairs a link with a list of Post items, decoded by Gson from the link and post keys. getPost
 * returns the stored list itself, or null when post is absent.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnlineExam {

    @SerializedName("link")
    private String mLink;

    @SerializedName("post")
    private List<Post> mPost;


    public String getLink() {
        return mLink;
    }

    public void setLink(String mLink) {
        this.mLink = mLink;
    }

    public List<Post> getPost() {
        return mPost;
    }

    public void setPost(List<Post> mPost) {
        this.mPost = mPost;
    }

}
