// Stand-in for the meeting SDK (us.zoom.sdk): the meeting service. It checks and keeps each join it
// is asked for and answers with a result code; it joins no real meeting.
package us.zoom.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MeetingService {
    private final ZoomSDK sdk;
    private final List<JoinMeetingParams> joined = new ArrayList<>();

    MeetingService(ZoomSDK sdk) {
        this.sdk = sdk;
    }

    /**
     * 0 when the join is taken: the SDK must be initialized and a meeting number must be given.
     */
    public int joinMeetingWithParams(Context context, JoinMeetingParams params, JoinMeetingOptions options) {
        if (!sdk.isInitialized()) {
            return ZoomSDK.NOT_INITIALIZED;
        }
        if (params == null || params.meetingNo == null || params.meetingNo.trim().isEmpty()) {
            return ZoomSDK.INVALID_ARGUMENTS;
        }
        joined.add(params);
        return ZoomSDK.SUCCESS;
    }

    /** The joins taken, oldest first. */
    public List<JoinMeetingParams> getJoinedMeetings() {
        return new ArrayList<>(joined);
    }
}
