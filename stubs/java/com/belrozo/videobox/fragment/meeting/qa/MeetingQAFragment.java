// Stand-in for the meeting client's screen: the Q&A panel, counting the times it was shown.
package com.belrozo.videobox.fragment.meeting.qa;

import us.zoom.androidlib.app.ZMActivity;

public class MeetingQAFragment {
    public static int shows;

    public static void show(ZMActivity activity) { shows++; }
}
