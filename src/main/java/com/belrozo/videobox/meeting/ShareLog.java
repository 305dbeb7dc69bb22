package com.belrozo.videobox.meeting;

import us.zoom.androidlib.util.ZMLog;

/**
 * Log of the sharing steps, under one tag.
 */
public final class ShareLog {
    private static final String TAG = "ZmShareLog";

    private ShareLog() {
    }

    public static void log(String message) {
        // Info level, so every share step lands under the one tag.
        ZMLog.i(TAG, message);
    }
}
