/*
 * Every read and write goes to one private preferences file named NAME, opened through the
 * application instance on each call, so callers pass only a key and a default.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrozo.videobox.VideoBoxApplication;

/**
 * The meeting library's settings, kept in the app's shared preferences.
 */
public final class PreferenceUtil {
    public static final String NAME = "videobox_preferences";

    private PreferenceUtil() {
    }

    private static SharedPreferences preferences() {
        return VideoBoxApplication.getNonNullInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean readBooleanValue(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static int readIntValue(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    public static String readStringValue(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    /**
     * apply() changes the values in memory at once and writes to disk in the background, so a read
     * right after already sees the new value.
     */
    public static void saveStringValue(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
