package com.belrozo.videobox.util;

import android.content.Context;
import android.text.TextUtils;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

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

    /** My Notes is the session with the signed-in user's own JID. */
    public static boolean isMyNotes(String sessionId) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        ZoomBuddy myself = messenger == null ? null : messenger.getMyself();
        // With no messenger or no signed-in user, no session is My Notes, and an empty session id
        // never counts, even when the JID is empty too.
        return myself != null && !TextUtils.isEmpty(sessionId) && TextUtils.equals(sessionId, myself.getJid());
    }
}
