// Stand-in for the meeting client's screen: the view-only Q&A panel, counting the times it was shown.
package com.belrozo.videobox.fragment.meeting.qa;

import us.zoom.androidlib.app.ZMActivity;

public class ViewOnlyQAFragment {
    public static int shows;

    public static void show(ZMActivity activity) { shows++; }
}
