// Stand-in for the meeting engine: the scheduled meetings it knows, by number.
package com.belrozo.videobox.ptapp;

import java.util.HashMap;
import java.util.Map;

public class MeetingHelper {
    public final Map<Long, MeetingInfoProtos.MeetingInfoProto> meetings = new HashMap<>();

    public MeetingInfoProtos.MeetingInfoProto getMeetingItemByNumber(long number) { return meetings.get(number); }
}
