// Stand-in for the meeting client's screen: the parameters it was opened with.
package com.belrozo.videobox.confapp.meeting;

public class ConfParams {
    public boolean meetingIdTextDisabled, shareButtonDisabled;

    public boolean isMeetingIdTextDisabled() { return meetingIdTextDisabled; }
    public boolean isShareButtonDisabled() { return shareButtonDisabled; }
}
