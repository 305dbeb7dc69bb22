// Stand-in for the meeting client's screen: the meeting chat, holding the one opened last.
package com.belrozo.videobox.fragment;

import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMActivity;

public class ConfChatFragment {
    public static ConfChatFragment open;

    public long userId;
    /** -1 when shown as a dialog, else the request code it was started with. */
    public int requestCode;

    public static ConfChatFragment findInstance(FragmentManager fm) { return open; }

    public static void showAsDialog(FragmentManager fm, long userId) { showAsActivity(null, -1, userId); }

    public static void showAsActivity(ZMActivity activity, int requestCode, long userId) {
        open = new ConfChatFragment();
        open.userId = userId;
        open.requestCode = requestCode;
    }

    public long getUserId() { return userId; }
}
