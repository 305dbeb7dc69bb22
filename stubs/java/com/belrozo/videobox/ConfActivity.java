// Stand-in for the meeting client's screen: the conference activity, recording how it was finished and switched.
package com.belrozo.videobox;

import com.belrozo.videobox.confapp.component.ZMConfEnumViewMode;
import com.belrozo.videobox.confapp.meeting.confhelper.BOComponent;

import us.zoom.androidlib.app.ZMActivity;

public class ConfActivity extends ZMActivity {
    public final RetainedFragment retainedFragment = new RetainedFragment();
    public BOComponent boComponent;
    public ZMConfEnumViewMode viewMode;
    /** The argument of the last finish(boolean) call, null before any. */
    public Boolean finishedWith;
    public boolean driveMode;

    public void finish(boolean leave) {
        finishedWith = leave;
        finish();
    }

    public RetainedFragment getRetainedFragment() { return retainedFragment; }
    public BOComponent getmBOComponent() { return boComponent; }
    public void switchViewTo(ZMConfEnumViewMode mode) { viewMode = mode; }
    public boolean isInDriveMode() { return driveMode; }

    public static class RetainedFragment {
        public boolean canSwitchToConfView;

        public boolean canSwitchToConfView() { return canSwitchToConfView; }
    }
}
