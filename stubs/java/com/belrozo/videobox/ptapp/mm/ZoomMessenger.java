// Stand-in for the meeting engine: the messenger, holding the contacts a caller adds by JID.
package com.belrozo.videobox.ptapp.mm;

import java.util.HashMap;
import java.util.Map;

public class ZoomMessenger {
    public final Map<String, ZoomBuddy> buddies = new HashMap<>();
    /** The signed-in user, and the id of the session that holds contact requests. */
    public ZoomBuddy myself;
    public String contactRequestsSessionId;

    public ZoomBuddy getBuddyWithJID(String jid) { return buddies.get(jid); }
    public ZoomBuddy getMyself() { return myself; }
    public String getContactRequestsSessionID() { return contactRequestsSessionId; }
}
