// Stand-in for the meeting client's screen: the recording disclaimer, holding the disclaimer it was shown with.
package com.belrozo.videobox.dialog;

import com.belrozo.videobox.confapp.CustomizeInfo;

import us.zoom.androidlib.app.ZMActivity;

public class RecordingDisclaimerDialog {
    public static CustomizeInfo shown;

    public static void show(ZMActivity activity, CustomizeInfo info) { shown = info; }
}
