// Stand-in for the meeting engine: the conference manager, holding what a caller sets and recording the commands asked.
package com.belrozo.videobox.confapp;

import com.belrozo.videobox.confapp.bo.BOMgr;
import com.belrozo.videobox.confapp.poll.PollingMgr;

import java.util.ArrayList;
import java.util.List;

public class ConfMgr {
    public static ConfMgr instance = new ConfMgr();

    public AudioSessionMgr audio;
    public BOMgr boMgr;
    public CmmConfContext context;
    public CmmConfStatus status;
    public CmmUser myself;
    public CmmUserList userList;
    public PollingMgr pollObj;
    public ZoomRaiseHandInWebinar raiseHandAPI;
    public RecordMgr recordMgr;
    public ShareSessionMgr shareObj;
    public VideoSessionMgr videoObj;
    public int confStatus, clientUserCount, lastNetworkErrorCode, pureCallinUserCount, videoUserCount, viewOnlyTelephonyUserCount;
    public String meetingTopic;
    public int[] unreadChatMessageIndexes;
    public boolean callingOut, confConnected, joinWithOutAudio, needReportProblem, noVideoMeeting, putOnHoldOnEntryOn,
            viewOnlyClientOnMMR, viewOnlyMeeting, userCmdResult = true;
    /** Commands asked of the engine, in order, e.g. "leaveConference" or "handleUserCmd 55 0". */
    public final List<String> calls = new ArrayList<>();

    public static ConfMgr getInstance() { return instance; }

    public AudioSessionMgr getAudioObj() { return audio; }
    public BOMgr getBOMgr() { return boMgr; }
    public CmmConfContext getConfContext() { return context; }
    public CmmConfStatus getConfStatusObj() { return status; }
    public CmmUser getMyself() { return myself; }
    public CmmUserList getUserList() { return userList; }
    public PollingMgr getPollObj() { return pollObj; }
    public ZoomRaiseHandInWebinar getRaiseHandAPIObj() { return raiseHandAPI; }
    public RecordMgr getRecordMgr() { return recordMgr; }
    public ShareSessionMgr getShareObj() { return shareObj; }
    public VideoSessionMgr getVideoObj() { return videoObj; }
    public int getConfStatus() { return confStatus; }
    public int getClientUserCount() { return clientUserCount; }
    public int getLastNetworkErrorCode() { return lastNetworkErrorCode; }
    public int getPureCallinUserCount() { return pureCallinUserCount; }
    public int getVideoUserCount() { return videoUserCount; }
    public int getViewOnlyTelephonyUserCount() { return viewOnlyTelephonyUserCount; }
    public String getMeetingTopic() { return meetingTopic; }
    public int[] getUnreadChatMessageIndexes() { return unreadChatMessageIndexes; }
    public boolean isCallingOut() { return callingOut; }
    public boolean isConfConnected() { return confConnected; }
    public boolean isJoinWithOutAudio() { return joinWithOutAudio; }
    public boolean isNeedReportProblem() { return needReportProblem; }
    public boolean isNoVideoMeeting() { return noVideoMeeting; }
    public boolean isPutOnHoldOnEntryOn() { return putOnHoldOnEntryOn; }
    public boolean isViewOnlyClientOnMMR() { return viewOnlyClientOnMMR; }
    public boolean isViewOnlyMeeting() { return viewOnlyMeeting; }

    /** The user with this node id in the user list, or null. */
    public CmmUser getUserById(long nodeId) {
        if (userList != null) {
            for (CmmUser user : userList.users) {
                if (user.nodeId == nodeId) return user;
            }
        }
        return null;
    }

    public void endConference() { calls.add("endConference"); }
    public void leaveConference() { calls.add("leaveConference"); }
    public boolean handleConfCmd(int cmd) { calls.add("handleConfCmd " + cmd); return true; }
    public boolean handleUserCmd(int cmd, long nodeId) { calls.add("handleUserCmd " + cmd + " " + nodeId); return userCmdResult; }
    public void notifyConfLeaveReason(String reason, boolean notify) { calls.add("notifyConfLeaveReason " + reason + " " + notify); }
    public void notifyConfLeaveReason(String reason, boolean notify, boolean networkError) { calls.add("notifyConfLeaveReason " + reason + " " + notify + " " + networkError); }
    public void onUserConfirmToJoin(boolean join, String name) { calls.add("onUserConfirmToJoin " + join + " " + name); }
    public void onUserInputPassword(String password, String name, boolean cancel) { calls.add("onUserInputPassword " + password + " " + name + " " + cancel); }
}
