// Stand-in for the meeting client's screen: the call-my-phone screen, counting the times it was shown.
package com.belrozo.videobox.fragment;

import us.zoom.androidlib.app.ZMActivity;

public class CallMyPhoneFragment {
    public static int shows;

    public static void show(ZMActivity activity) { shows++; }
}
