// Stand-in for the meeting engine: the conference status, holding what a caller sets and recording the actions asked.
package com.belrozo.videobox.confapp;

import com.belrozo.videobox.common.conf.MyBandwidthLimitInfo;

import java.util.ArrayList;
import java.util.List;

public class CmmConfStatus {
    public boolean canIAdmitOthersWhenNoHost, followHostVideoOrder, allowParticipantRename, allowRaiseHand,
            inPracticeSession, liveOn, watermarkOn, liveLayoutMode, callOutResult = true;
    public int attendeeVideoControlMode, attendeeVideoLayoutMode;
    public long masterConfHostNodeId = -1;
    public boolean bandwidthLimitEnabled, showBandwidthLimitAgain = true;
    public MyBandwidthLimitInfo myBandwidthLimitInfo;
    /** Live channels by index: name, url and whether it is on. */
    public final List<String> liveChannelNames = new ArrayList<>(), liveChannelUrls = new ArrayList<>();
    public final List<Boolean> liveChannelsOn = new ArrayList<>();
    /** Actions asked, in order, e.g. "hangUp" or "startCallOut +15550100". */
    public final List<String> calls = new ArrayList<>();

    public boolean canIAdmitOthersWhenNoHost() { return canIAdmitOthersWhenNoHost; }
    public boolean getFollowHostVideoOrder() { return followHostVideoOrder; }
    public boolean isAllowParticipantRename() { return allowParticipantRename; }
    public boolean isAllowRaiseHand() { return allowRaiseHand; }
    public boolean isInPracticeSession() { return inPracticeSession; }
    public boolean isLiveOn() { return liveOn; }
    public boolean isWatermarkOn() { return watermarkOn; }
    public int getAttendeeVideoControlMode() { return attendeeVideoControlMode; }
    public void setAttendeeVideoControlMode(int mode) { attendeeVideoControlMode = mode; }
    public int getAttendeeVideoLayoutMode() { return attendeeVideoLayoutMode; }
    public void setLiveLayoutMode(boolean on) { liveLayoutMode = on; }
    public int getLiveChannelsCount() { return liveChannelNames.size(); }
    public String getLiveChannelsName(int index) { return liveChannelNames.get(index); }
    public String getLiveChannelUrL(int index) { return liveChannelUrls.get(index); }
    public boolean isLiveChannelsOn(int index) { return liveChannelsOn.get(index); }
    public boolean isMasterConfHost(long nodeId) { return nodeId == masterConfHostNodeId; }

    /** Whether the node id is the local user's, as the conference manager knows it. */
    public boolean isMyself(long nodeId) {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        return myself != null && myself.nodeId == nodeId;
    }

    public boolean isSameUser(long nodeId1, long nodeId2) { return nodeId1 == nodeId2; }
    public boolean hangUp() { calls.add("hangUp"); return true; }
    public boolean startCallOut(String number) { calls.add("startCallOut " + number); return callOutResult; }
    public boolean isBandwidthLimitEnabled() { return bandwidthLimitEnabled; }
    public MyBandwidthLimitInfo getMyBandwidthLimitInfo() { return myBandwidthLimitInfo; }
    public boolean getShowBandwidthLimitAgain() { return showBandwidthLimitAgain; }
    public void setShowBandwidthLimitAgain(boolean show) { showBandwidthLimitAgain = show; }
}
