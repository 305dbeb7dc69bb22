// Stand-in for the meeting client's screen: the meeting information sheet, counting the times it was shown.
package com.belrozo.videobox.view;

import androidx.fragment.app.FragmentManager;

public class MeetingInfoSheet {
    public static int shows;

    public static void show(FragmentManager fm) { shows++; }
}
