// Stand-in for the meeting engine: a scheduled meeting, holding what a caller sets.
package com.belrozo.videobox.view;

public class ScheduledMeetingItem {
    public String id;
    public long meetingNo;

    public String getId() { return id; }
    public long getMeetingNo() { return meetingNo; }
}
