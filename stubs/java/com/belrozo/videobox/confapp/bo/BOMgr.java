// Stand-in for the meeting engine: the breakout-room manager, holding what a caller sets.
package com.belrozo.videobox.confapp.bo;

import com.belrozo.videobox.confapp.CmmUserList;

import java.util.HashSet;
import java.util.Set;

public class BOMgr {
    public boolean inBOMeeting;
    public CmmUserList masterConfUserList;
    /** Node ids the breakout rooms keep from becoming host. */
    public final Set<Long> notAssignable = new HashSet<>();

    public boolean isInBOMeeting() { return inBOMeeting; }
    public CmmUserList getMasterConfUserList() { return masterConfUserList; }
    public boolean canBeAssignedHost(long nodeId, boolean inMaster) { return !notAssignable.contains(nodeId); }
}
