// Stand-in for the meeting client's screen: the flags it keeps during a meeting.
package com.belrozo.videobox.confapp.meeting.confhelper;

import java.util.HashMap;
import java.util.Map;

public class ConfDataHelper {
    public static ConfDataHelper instance = new ConfDataHelper();

    public boolean autoCalledOrCanceledCall, showMyVideoInGalleryView, needHandleCallOutStatusChangedInMeeting;
    /** End-to-end verification counts by user key. */
    public final Map<String, Integer> e2eIdCounts = new HashMap<>();

    public static ConfDataHelper getInstance() { return instance; }

    public boolean ismIsAutoCalledOrCanceledCall() { return autoCalledOrCanceledCall; }
    public void setmIsAutoCalledOrCanceledCall(boolean value) { autoCalledOrCanceledCall = value; }
    public boolean ismIsShowMyVideoInGalleryView() { return showMyVideoInGalleryView; }
    public void setmIsNeedHandleCallOutStatusChangedInMeeting(boolean value) { needHandleCallOutStatusChangedInMeeting = value; }

    public int getCountFromE2EIdMap(String userKey) {
        Integer count = e2eIdCounts.get(userKey);
        return count == null ? 0 : count;
    }
}
