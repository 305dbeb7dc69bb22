// Stand-in for the meeting client's screen: the audio output chooser, counting the times it was shown.
package com.belrozo.videobox.dialog;

import androidx.fragment.app.FragmentManager;

public class AudioOutputSelectDialog {
    public static int shows;

    public static void show(FragmentManager fm) { shows++; }
}
