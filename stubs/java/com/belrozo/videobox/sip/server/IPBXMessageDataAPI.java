// Stand-in for the phone system's message store: the SMS sessions by id, as a caller adds them.
package com.belrozo.videobox.sip.server;

import java.util.HashMap;
import java.util.Map;

public class IPBXMessageDataAPI {
    public final Map<String, IPBXMessageSession> sessions = new HashMap<>();

    public IPBXMessageSession getSessionById(String sessionId) { return sessions.get(sessionId); }
}
