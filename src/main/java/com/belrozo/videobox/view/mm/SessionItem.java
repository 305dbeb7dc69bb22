package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.Date;

/**
 * A chat session as the session list shows it: a one-to-one chat with a contact or a group.
 */
public class SessionItem {
    public String sessionId, title;
    public boolean group, bellHidden, e2e, muted;
    /** The contact of a one-to-one chat, null when it is not in the address book. */
    public IMAddrBookItem addrBookItem;
    public CharSequence draft, latestMessage;
    public int unreadAtMeCount, unreadMessageCount, markUnreadMessageCount;
    /** The latest message's time in milliseconds, 0 when there is none. */
    public long timeStamp;

    /** The time of day for today's times, the date for older ones. */
    public static String formatTime(Context context, long timeStamp) {
        Date date = new Date(timeStamp);
        // A timeStamp of 0 is never today, so it comes out as a date. The time format follows the
        // device's 12/24-hour setting.
        return DateUtils.isToday(timeStamp) ? DateFormat.getTimeFormat(context).format(date)
                : DateFormat.getDateFormat(context).format(date);
    }

    public String getSessionId() { return sessionId; }
    public String getTitle() { return title; }
    public boolean isGroup() { return group; }
    public boolean isBellHidden() { return bellHidden; }
    public boolean isE2E() { return e2e; }
    public boolean isMuted() { return muted; }
    public IMAddrBookItem getAddrBookItem() { return addrBookItem; }
    /**
     * False for both a null and an empty draft, since TextUtils.isEmpty accepts null.
     */
    public boolean hasDraft() { return !TextUtils.isEmpty(draft); }
    public CharSequence getDraft() { return draft; }
    public CharSequence getLatestMessage() { return latestMessage; }
    public int getUnreadAtMeCount() { return unreadAtMeCount; }
    public int getUnreadMessageCount() { return unreadMessageCount; }
    public int getMarkUnreadMessageCount() { return markUnreadMessageCount; }
    public long getTimeStamp() { return timeStamp; }
}
