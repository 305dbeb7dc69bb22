// Stand-in for the meeting engine: webinar raised hands, holding the ids a caller sets.
package com.belrozo.videobox.confapp;

import java.util.HashSet;
import java.util.Set;

public class ZoomRaiseHandInWebinar {
    public final Set<String> raisedHands = new HashSet<>();

    public boolean getRaisedHandStatus(String userId) { return raisedHands.contains(userId); }
}
