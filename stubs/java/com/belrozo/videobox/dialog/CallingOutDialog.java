// Stand-in for the meeting client's screen: the calling-out dialog, holding the number it shows while up.
package com.belrozo.videobox.dialog;

import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMActivity;

public class CallingOutDialog {
    public static String shownNumber;

    public static void show(ZMActivity activity, String number) { shownNumber = number; }
    public static void dismiss(FragmentManager fm) { shownNumber = null; }
}
