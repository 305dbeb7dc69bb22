package com.belrozo.videobox.util;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

/**
 * What the user set for a messenger contact.
 */
public final class ContactUtil {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final ContactUtil instance = new ContactUtil();

    private ContactUtil() {
    }

    public static ContactUtil getInstance() {
        return instance;
    }

    /** Whether the user asked to be alerted about the contact with this JID. */
    public static boolean isBellEnabled(String jid) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        // A missing messenger or an unknown JID counts as no alert rather than failing.
        ZoomBuddy buddy = messenger == null ? null : messenger.getBuddyWithJID(jid);
        return buddy != null && buddy.isBellEnabled();
    }
}
