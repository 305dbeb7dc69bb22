// Stand-in for the meeting engine: Q&A attendees by node id, as a caller adds them.
package com.belrozo.videobox.util;

import com.belrozo.videobox.confapp.qa.ZoomQABuddy;

import java.util.HashMap;
import java.util.Map;

public class QABuddyUtil {
    public static final Map<Long, ZoomQABuddy> buddies = new HashMap<>();

    public static ZoomQABuddy getBuddyByNodeId(long nodeId) { return buddies.get(nodeId); }
}
