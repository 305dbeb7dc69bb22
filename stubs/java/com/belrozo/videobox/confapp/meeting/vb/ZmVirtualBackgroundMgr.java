// Stand-in for the meeting engine: the virtual background, holding what a caller sets.
package com.belrozo.videobox.confapp.meeting.vb;

public class ZmVirtualBackgroundMgr {
    public static ZmVirtualBackgroundMgr instance = new ZmVirtualBackgroundMgr();

    public boolean disableMirror;

    public static ZmVirtualBackgroundMgr getInstance() { return instance; }

    public boolean needDisableMirrorBecauseOfVB() { return disableMirror; }
}
