/*
 * Static helpers that end the local user's part in a meeting run by ConfActivity: leaving, ending,
 * leaving with a reason code, and ending all group (BO) rooms. They also check whether anyone else
 * in the main session could take over as host. Each action method does nothing unless the activity
 * is a ConfActivity. The leave and end paths first send the leave-button broadcast, then hand off
 * to MeetingStateUtils or ConfMgr. hasAssignableHost and shouldAssignHostOnLeave combine feature
 * flags, the BOMgr main-session user list and the per-user isAssignableHost filter, so a caller
 * can decide whether to pick a new host before leaving.
 */
package com.belrozo.videobox.meeting.utils;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmPtBroadCastReceiver;
import com.belrozo.videobox.broadcast.ipc.IpcData;
import com.belrozo.videobox.broadcast.ipc.basic.IntParam;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.bo.BOMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.BOComponent;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.view.panel.LeaveBtnAction;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * 用于处理与离开会议相关的操作。
 */

public final class LeaveMeetingUtils {

    private static String TAG = "ZmLeaveMeetingUtils";

    /**
     * The broadcast goes out before either branch, so it is sent even when only the Room
     * presentation gets stopped.
     */
    public static void leaveMeeting(ZMActivity activity) {
        if (!(activity instanceof ConfActivity)) {
            return;
        }

        //发送离开按钮动作广播（类别14），操作类别为：离开会议（45）
        ZmPtBroadCastReceiver.a(VideoBoxApplication.getNonNullInstance(), (new IpcData<>(14, new IntParam(45))));
        //当前是否正在共享到 Room
        if (MeetingStateUtils.isPresentingToRoom()) {
            //是则停止展示到room
            PTAppDelegation.getInstance().stopPresentToRoom(true);
            // Returning here skips leaveCall, so this call only stops presenting to the Room and
            // the user stays in the meeting.
            return;
        }

        //离开会议
        MeetingStateUtils.leaveCall((ConfActivity) activity);
    }

    /**
     * 发送离开按钮动作广播，并发送离开会议的通知后结束会议
     * 使用的离开会议的原因是： "1"
     * @param activity
     */
    public static void endMeeting(ZMActivity activity) {
        if (!(activity instanceof ConfActivity)) {
            return;
        }
        // Same broadcast category as leaveMeeting, but with action 46 instead of 45.
        ZmPtBroadCastReceiver.a(VideoBoxApplication.getNonNullInstance(), (new IpcData<>(14, new IntParam(46))));
        // The reason must be reported before MeetingStateUtils.endCall runs.
        ConfMgr.getInstance().notifyConfLeaveReason("1", true);
        MeetingStateUtils.endCall((ConfActivity) activity);
    }

    /**
     * 1. 发送 notifyConfLeaveReason 的通知
     * 2. 执行操作  52 类别
     * @param activity
     */
    public static void leaveConf(ZMActivity activity) {
        if (!(activity instanceof ConfActivity)) {
            return;
        }
        // Only the reported reason depends on the status, and command 52 is issued in every case.
        // For example, status 8 reports reason "10" and status 3 reports "1".
        int status = ConfMgr.getInstance().getConfStatus();
        //会议状态为 8 或 9 时
        if (status == 8 || status == 9) {
            //发送离开原因：10
            ConfMgr.getInstance().notifyConfLeaveReason("10", true);
        } else {
            //发送离开：原因 1
            ConfMgr.getInstance().notifyConfLeaveReason("1", true);
        }

        //处理离开和结束会议动作
        ConfMgr.getInstance().handleConfCmd(52);
    }


    //停止所有分组房间
    public static void endAllBoRooms(FragmentActivity activity) {
        if (!(activity instanceof ConfActivity)) {
            return;
        }
        // If the component is absent, nothing is ended.
        BOComponent boComponent = ((ConfActivity) activity).getmBOComponent();
        if (boComponent != null) {
            boComponent.selectBOLeaveType(LeaveBtnAction.BO_TYPE_END_ALL_BO_BTN);
        }
    }

    /**
     * Returns true only when all of these hold, checked in this order: leaving with host
     * assignment is allowed, the conference context exists and enables it, BOMgr exists, the
     * main-session list has at least two users, and at least one user passes isAssignableHost. The
     * two-user minimum leaves room for the local user, whom isAssignableHost rejects by GUID.
     */
    public static boolean hasAssignableHost() {
        //当前是否允许在离开时指定host
        if (!MeetingStateUtils.canAssignHostOnLeave()) {
            return false;
        }
        //获取会议上下文
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();

        //是否开启离开时指定新host
        if ((confContext == null) || (!confContext.isLeaveAssignNewHostEnabled())) {
            return false;
        }

        //分组会议管理类
        BOMgr boMgr = ConfMgr.getInstance().getBOMgr();
        if (boMgr == null) {
            return false;
        }

        //获取主画面用户列表， 如果用户直接小于2人，不需要指定host
        CmmUserList userList = boMgr.getMasterConfUserList();
        if ((userList == null) || (userList.getUserCount() < 2)) {
            return false;
        }
        //遍历主画面中的用户列表，找到一个可以作为host的用户 直接返回true
        int size = userList.getUserCount() - 1;
        for (int i = 0; i <= size; i++) {
            if (isAssignableHost(userList.getUserAt(i))) {
                return true;
            }
        }
        return false;
    }

    //判断主画面中的其他用户，是否有可以成为host
    private static boolean hasAssignableMasterUser() {
        // Runs the same list scan as the end of hasAssignableHost, but without the permission and
        // context checks.
        BOMgr boMgr = ConfMgr.getInstance().getBOMgr();
        if (boMgr == null) {
            return false;
        }
        CmmUserList userList = boMgr.getMasterConfUserList();
        if ((userList == null) || (userList.getUserCount() < 2)) {
            return false;
        }
        int size = userList.getUserCount() - 1;

         //遍历主画面中的用户列表，找到一个可以作为host的用户 直接返回true
        for (int i = 0; i <= size; i++) {
            if (isAssignableHost(userList.getUserAt(i))) {
                return true;
            }
        }
        return false;
    }

    //判断给定用户列表中是否有可以成为host的用户
    private static boolean hasAssignableUser(CmmUserList userList) {
        // Scans a list supplied by the caller instead of the main-session list. A null list or one
        // with fewer than two users gives false.
        if ((userList == null) || (userList.getUserCount() < 2)) {
            return false;
        }
        int size = userList.getUserCount() - 1;
        for (int i = 0; i <= size; i++) {
            if (isAssignableHost(userList.getUserAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A user qualifies only if present and not silent, H.323, view-only of either kind, phone-only
     * or MMR. BOMgr must then accept the user's node id, and the user must not be myself.
     */
    public static boolean isAssignableHost(CmmUser user) {
        boolean assignable = false;
        //检查当前用户是否存在和是否处于静默模式
        if ((user != null) && (!user.inSilentMode() &&
                        //检查是否为H323 设备
                        (!user.isH323User()) &&
                        //只允许看 不说 的用户，受限制的情况
                        (!user.isViewOnlyUserCanTalk()) &&
                        //是否为旁观者
                        (!user.isViewOnlyUser()) &&
                        //检测是否为纯电话接入用户
                        (!user.isPureCallInUser()) &&
                        //检测是否为MMR用户
                        (!user.isMMRUser()))) {
            assignable = true;
        }

        if (assignable) {
            //获取分组管理类
            BOMgr boMgr = ConfMgr.getInstance().getBOMgr();
            // When BOMgr is null this check is skipped and the earlier result stands.
            if (boMgr != null) {
                assignable = boMgr.canBeAssignedHost(user.getNodeId(), true);
            }
        }
        if (assignable) {
            //获取用户本身的信息
            CmmUser myself = ConfMgr.getInstance().getMyself();
            //比较用户的信息 作为 期望的host 和当前用户的信息
            if (myself != null && !ZmStringUtils.safeString(user.getUserGUID())
                    .equals(ZmStringUtils.safeString(myself.getUserGUID()))) {
                return true;
            }
        }
        return false;
    }

    //是否需要在离开会议时，选择新的Host用户
    //判断离开按钮类型，且存在可以指定为host的用户
    public static boolean shouldAssignHostOnLeave(LeaveBtnAction action) {
        // Only these three leave actions count. For any other action, including null, the &&
        // short-circuits and hasAssignableHost is not called.
        return (((action == LeaveBtnAction.BO_LEAVE_MEETING_BTN) || (action == LeaveBtnAction.NORMAL_LEAVE_MEETING_BTN) || (action == LeaveBtnAction.NORMAL_LEAVE_WITH_CALL_BTN)) && (hasAssignableHost()));
    }

}
