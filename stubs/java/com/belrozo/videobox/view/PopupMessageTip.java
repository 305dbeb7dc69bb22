// Stand-in for the meeting client's screen: its popup tip, holding the message shown last.
package com.belrozo.videobox.view;

import androidx.fragment.app.FragmentManager;

public class PopupMessageTip {
    public static String lastMessage;

    public static void show(FragmentManager fm, String message, int duration, boolean flag) { lastMessage = message; }
}
