/*
 * Stores one boolean per string id in its own private preferences file, recording which attendance
 * entries are checked. Ids never set read as false, and clear removes every id at once.
 */
package com.gallanix.shared;

import android.content.Context;
import android.content.SharedPreferences;

public class SelectedAttenanceShared {
    public static final String PREFS_NAME = "PREF-AttendanceSELECT";

    SharedPreferences settings;
    SharedPreferences.Editor editor;

    public SelectedAttenanceShared(Context context) {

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
