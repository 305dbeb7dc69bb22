// Stand-in for the meeting client's screen: the flags it keeps during a meeting.
package com.belrozo.videobox.confapp.meeting.confhelper;

public class ConfDataHelper {
    public static ConfDataHelper instance = new ConfDataHelper();

    public boolean autoCalledOrCanceledCall, showMyVideoInGalleryView, needHandleCallOutStatusChangedInMeeting;

    public static ConfDataHelper getInstance() { return instance; }

    public boolean ismIsAutoCalledOrCanceledCall() { return autoCalledOrCanceledCall; }
    public void setmIsAutoCalledOrCanceledCall(boolean value) { autoCalledOrCanceledCall = value; }
    public boolean ismIsShowMyVideoInGalleryView() { return showMyVideoInGalleryView; }
    public void setmIsNeedHandleCallOutStatusChangedInMeeting(boolean value) { needHandleCallOutStatusChangedInMeeting = value; }
}
