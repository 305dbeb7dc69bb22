// Stand-in for the meeting engine: the share session, holding what a caller sets and whether sharing was asked.
package com.belrozo.videobox.confapp;

import java.util.HashSet;
import java.util.Set;

public class ShareSessionMgr {
    public int shareSessionType, shareStatus;
    public boolean pptShare, videoMergedOnShare, viewingPureComputerAudio, senderSupportAnnotation, sharing;
    public final Set<Long> remoteControlUsers = new HashSet<>();

    public int getShareSessionType() { return shareSessionType; }
    public int getShareStatus() { return shareStatus; }
    public boolean hasRemoteControlPrivilegeWithUserId(long nodeId) { return remoteControlUsers.contains(nodeId); }
    public boolean isPPTShare() { return pptShare; }
    public boolean isVideoMergedOnShare() { return videoMergedOnShare; }
    public boolean isViewingPureComputerAudio() { return viewingPureComputerAudio; }
    public boolean senderSupportAnnotation(long nodeId) { return senderSupportAnnotation; }

    public boolean startShare() {
        sharing = true;
        return true;
    }

    public boolean stopShare() {
        sharing = false;
        return true;
    }
}
