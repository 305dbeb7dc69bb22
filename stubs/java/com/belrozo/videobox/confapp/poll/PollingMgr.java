// Stand-in for the meeting engine: the polling manager, holding the polls a caller adds.
package com.belrozo.videobox.confapp.poll;

import com.belrozo.videobox.poll.PollingDoc;

import java.util.HashMap;
import java.util.Map;

public class PollingMgr {
    public final Map<String, PollingDoc> docs = new HashMap<>();

    public PollingDoc getPollingDocById(String id) { return docs.get(id); }
}
