// Stand-in for the meeting client's screen: the raise-hand tip, holding the node id it was shown for.
package com.belrozo.videobox.dialog;

import us.zoom.androidlib.app.ZMActivity;

public class RaiseHandTipDialog {
    public static Long shownFor;

    public static void show(ZMActivity activity, long nodeId) { shownFor = nodeId; }
}
