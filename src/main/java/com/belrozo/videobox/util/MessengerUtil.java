package com.belrozo.videobox.util;

import android.content.Context;

import us.zoom.androidlib.utils.ZmUIUtils;

/**
 * How the meeting chat is presented.
 */
public final class MessengerUtil {

    private MessengerUtil() {
    }

    /** Tablets show the chat as a dialog over the meeting, phones as its own screen. */
    public static boolean shouldShowAsDialog(Context context) {
        return !ZmUIUtils.isPhone(context);
    }
}
