// Stand-in for the meeting engine's event-tracking service (native in the meeting client, not part
// of this project), written from EventTrackData's call: it writes each event to the log.
package com.belrozo.videobox.ptapp;

import android.util.Log;

import com.belrozo.videobox.cache.EventTrackData;

public final class MonitorLogService {

    private MonitorLogService() {
    }

    public static boolean eventTrack(EventTrackData data) {
        if (data == null) {
            return false;
        }
        Log.i("MonitorLogService", "event " + data.getFirst() + "/" + data.getSecond() + "/" + data.getThird() + "/"
                + data.getFourth() + " booleans=" + data.getBooleanValues() + " ints=" + data.getIntValues()
                + " longs=" + data.getLongValues() + " strings=" + data.getStringValues());
        return true;
    }
}
