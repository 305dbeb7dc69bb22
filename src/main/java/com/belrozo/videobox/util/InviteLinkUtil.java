package com.belrozo.videobox.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.belrozo.videobox.meeting.utils.MeetingStateUtils;

import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * Copies the meeting's invite link.
 */
public final class InviteLinkUtil {

    private InviteLinkUtil() {
    }

    /** Puts the meeting's join link on the clipboard; false when the meeting has none. */
    public static boolean copyInviteLink(Context context) {
        String link = MeetingStateUtils.getJoinMeetingUrl();
        // Nothing is copied when there is no link, so the clipboard keeps its old content.
        if (ZmStringUtils.isEmptyOrNull(link)) {
            return false;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label describes the clip to the system; the text of the clip is the link itself.
        clipboard.setPrimaryClip(ClipData.newPlainText("invite link", link));
        return true;
    }
}
