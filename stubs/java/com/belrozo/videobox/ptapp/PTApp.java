// Stand-in for the meeting engine: the main app's state, holding what a caller sets.
package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

public class PTApp {
    public static PTApp instance = new PTApp();

    public boolean hasActiveCall;
    public String activeCallId;
    public long activeMeetingNo;
    public MeetingHelper meetingHelper;
    public ZoomMessenger zoomMessenger;

    public static PTApp getInstance() { return instance; }

    public boolean hasActiveCall() { return hasActiveCall; }
    public String getActiveCallId() { return activeCallId; }
    public long getActiveMeetingNo() { return activeMeetingNo; }
    public MeetingHelper getMeetingHelper() { return meetingHelper; }
    public ZoomMessenger getZoomMessenger() { return zoomMessenger; }
}
