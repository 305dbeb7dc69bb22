/*
 * Keeps a true/false flag per string id in a separate private preferences file for chosen
 * enquiries. Unknown ids read as false, and clear wipes every flag, leaving other preference files
 * untouched.
 */
package com.gallanix.shared;

import android.content.Context;
import android.content.SharedPreferences;

public class SelectedEnquiryShared {
    public static final String PREFS_NAME = "PREF-SelectedEnquiryShared";

    SharedPreferences settings;
    SharedPreferences.Editor editor;

    public SelectedEnquiryShared(Context context) {

        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
    }

    public void setSelect(String id, boolean select) {
        editor.putBoolean(id, select);
        editor.commit();
    }

    public boolean isSelect(String id) {
        return settings.getBoolean(id, false);
    }

    public void clear(){
        editor.clear();
        editor.commit();
    }
}
