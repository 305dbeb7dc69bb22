/*
 * Gives a title and an id, plus an optional template id, in the form the search dialog library
 * accepts through its Searchable interface.
 */
package com.gallanix.model;

import ir.mirrajabi.searchdialog.core.Searchable;

public class SampleModel implements Searchable {
    private String mTitle;
    private String mId;
    private String mTemplateId;

    /**
     * This constructor leaves mTemplateId null, so getmTemplateId returns null for models built
     * this way.
     */
    public SampleModel(String title, String id) {
        mTitle = title;
        mId = id;
    }

    public SampleModel(String title, String id, String templateId) {
        mTitle = title;
        mId = id;
        mTemplateId = templateId;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    public SampleModel setTitle(String title) {
        mTitle = title;
        return this;
    }

    public String getId() {
        return mId;
    }

    public String getmTemplateId() {
        return mTemplateId;
    }
}
