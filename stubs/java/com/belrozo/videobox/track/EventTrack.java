// Stand-in for the meeting engine: usage tracking, recording the events it was given.
package com.belrozo.videobox.track;

import java.util.ArrayList;
import java.util.List;

public class EventTrack {
    /** Events in order, e.g. "cloudRecording true true" or "returnToConf". */
    public static final List<String> events = new ArrayList<>();

    public static void trackCloudRecording(boolean start, boolean success) { events.add("cloudRecording " + start + " " + success); }
    public static void trackReturnToConf() { events.add("returnToConf"); }
    public static void trackSpeakerSwitch(boolean on) { events.add("speakerSwitch " + on); }
}
