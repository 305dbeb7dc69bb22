// Stand-in for the meeting client's screen: the stop-recording dialog, counting the times it was shown.
package com.belrozo.videobox.fragment;

import androidx.fragment.app.FragmentManager;

public class StopRecordingDialogFragment {
    public static int shows;

    public static void show(FragmentManager fragmentManager) { shows++; }
}
