// Stand-in for the phone system's message store: an SMS session and its files by id, as a caller adds them.
package com.belrozo.videobox.sip.server;

import java.util.HashMap;
import java.util.Map;

public class IPBXMessageSession {
    public final Map<String, IPBXFile> files = new HashMap<>();

    public IPBXFile getFileById(String fileId) { return files.get(fileId); }
}
