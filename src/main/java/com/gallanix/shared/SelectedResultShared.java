package com.gallanix.shared;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps entered marks per exam id plus a per-exam SMS flag, in one preferences file.
 */
public class SelectedResultShared {

    public static final String PREFS_NAME = "PREF-ResultSELECT";

    SharedPreferences settings;
    SharedPreferences.Editor editor;

    public SelectedResultShared(Context context) {

        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
    }

    public void setSelectResult(String examid,String marks) {
        editor.putString(examid, marks);
        editor.commit();
    }

    public String isResult(String examid) {
        // Returns "" when no marks were stored, not null.
        return settings.getString(examid, "");
    }

    //sms
    public void setSelectResultSms(String examid,boolean sms) {
        // The "sms" prefix keeps the flag key apart from the marks key for the same exam id, since
        // both share this file.
        editor.putBoolean("sms"+examid, sms);
        editor.commit();
    }

    public Boolean isResultSms(String examid) {
        return settings.getBoolean("sms"+examid, false);
    }

    public void clear(){
        // Removes both marks and SMS flags for every exam.
        editor.clear();
        editor.commit();
    }
}
