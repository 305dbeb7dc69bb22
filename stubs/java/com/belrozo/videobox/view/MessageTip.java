// Stand-in for the meeting client's screen: its message tips, recording each one shown.
package com.belrozo.videobox.view;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class MessageTip {
    /** Tips shown, as "tag: message". */
    public static final List<String> shown = new ArrayList<>();

    public static void show(FragmentManager fm, String tag, String message, int duration) { shown.add(tag + ": " + message); }
}
