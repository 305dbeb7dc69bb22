/*
 * Tracks which ids are marked for SMS, one boolean per string id, in its own preferences file. Ids
 * never written read as false, and clear removes every mark at once without affecting other files.
 */
package com.gallanix.shared;

import android.content.Context;
import android.content.SharedPreferences;

public class SelectedStudentSmsShared {
    public static final String PREFS_NAME = "PREF-StudentSmsSELECT";

    SharedPreferences settings;
    SharedPreferences.Editor editor;

    public SelectedStudentSmsShared(Context context) {

        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
    }

    public void setSelect(String id,boolean select) {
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
