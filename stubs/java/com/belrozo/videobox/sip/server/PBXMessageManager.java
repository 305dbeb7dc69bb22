// Stand-in for the phone system's message store: hands out its message data, as a caller sets it.
package com.belrozo.videobox.sip.server;

public class PBXMessageManager {
    private static final PBXMessageManager instance = new PBXMessageManager();

    /** The store's data, null while the phone system is not signed in. */
    public static IPBXMessageDataAPI messageDataAPI;

    public static PBXMessageManager getInstance() { return instance; }

    public static IPBXMessageDataAPI getMessageDataAPI() { return messageDataAPI; }
}
