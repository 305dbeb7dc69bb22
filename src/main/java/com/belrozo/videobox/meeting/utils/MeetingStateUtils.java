/*
 * Static helpers that read live meeting state from the ConfMgr singleton and its parts (conference
 * context, conference status, the local CmmUser and the audio, share, record, poll and breakout
 * managers) and turn it into flags, strings, toolbar bit masks and UI actions for the meeting
 * screens. Many methods fetch what they need fresh on each call and return a neutral value such as
 * false, null or "" when a piece is missing, so callers can use them at any point of a meeting.
 * The audio helpers build on one another: connectVoIP and applyAudioStatusForCall go through
 * switchAudioSession, and checkAudioOutputRoute leads to updateLoudSpeaker and then
 * setLoudSpeakerEnabled. Several leave paths end in leaveCall or endCall, which finish the
 * activity before telling ConfMgr to leave or end. The participant-list helpers work as a pair:
 * groupParticipant fills a map keyed by PListView.StatusPListItem names, and mergeStatusLists
 * reads the same keys to split the entries into two lists.
 */
package com.belrozo.videobox.meeting.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.cmmlib.ZoomAppPropData;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.IntegrationActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmPtBroadCastReceiver;
import com.belrozo.videobox.broadcast.ipc.IpcData;
import com.belrozo.videobox.broadcast.ipc.meeting.FullJmfParam;
import com.belrozo.videobox.broadcast.ipc.meeting.NetWorkErrorJmfParam;
import com.belrozo.videobox.broadcast.ipc.meeting.NormalJmfParam;
import com.belrozo.videobox.common.CommonConstants;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfAppProtos.CmmAudioStatus;
import com.belrozo.videobox.confapp.ConfAppProtos.CmmVideoStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ConfUI;
import com.belrozo.videobox.confapp.CustomizeInfo;
import com.belrozo.videobox.confapp.InterpretationMgr;
import com.belrozo.videobox.confapp.LeaveReasonErrorDesc;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.ZoomRaiseHandInWebinar;
import com.belrozo.videobox.confapp.bo.BOMgr;
import com.belrozo.videobox.confapp.bo.BOUtil;
import com.belrozo.videobox.confapp.component.ZMConfEnumViewMode;
import com.belrozo.videobox.confapp.meeting.ConfParams;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.param.ZMConfIntentParam;
import com.belrozo.videobox.confapp.poll.PollingMgr;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.dialog.AudioOutputSelectDialog;
import com.belrozo.videobox.dialog.CallingOutDialog;
import com.belrozo.videobox.dialog.RaiseHandTipDialog;
import com.belrozo.videobox.dialog.RecordingDisclaimerDialog;
import com.belrozo.videobox.fragment.CallMyPhoneFragment;
import com.belrozo.videobox.fragment.ConfChatFragment;
import com.belrozo.videobox.fragment.SelectCountryCodeFragment;
import com.belrozo.videobox.fragment.MessageAlertDialog;
import com.belrozo.videobox.fragment.meeting.qa.MeetingQAFragment;
import com.belrozo.videobox.fragment.meeting.qa.ViewOnlyQAFragment;
import com.belrozo.videobox.meeting.ShareLog;
import com.belrozo.videobox.poll.PollingDoc;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.track.EventTrack;
import com.belrozo.videobox.util.ActivityStartHelper;
import com.belrozo.videobox.util.AutoConnectAudioUtil;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.util.InviteLinkUtil;
import com.belrozo.videobox.util.PhoneAudioUtil;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.util.QABuddyUtil;
import com.belrozo.videobox.util.ZMPolicyDataHelper;
import com.belrozo.videobox.util.MessengerUtil;
import com.belrozo.videobox.view.ConfToolbar;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.MeetingInfoSheet;
import com.belrozo.videobox.view.MessageTip;
import com.belrozo.videobox.view.PListView;
import com.belrozo.videobox.view.PopupMessageTip;
import com.belrozo.videobox.view.ScheduledMeetingItem;
import com.belrozo.videobox.view.UserPListItem;
import com.belrozo.videobox.view.video.SpecialVideoScene;
import com.belrozo.videobox.view.video.VideoScene;
import com.belrozo.videobox.view.video.VideoSceneMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.webrtc.voiceengine.VoiceEngineCompat;

import us.belrozo.mdm.ZMPolicyUIHelper;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.HeadsetUtil;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmPhoneNumberUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Holds no instance state: every member is static, and the private constructor below stops anyone
 * from creating an instance.
 */
public class MeetingStateUtils  {
    private static final String TAG = "ZmMeetingUtils";

    private MeetingStateUtils() {
    }

    /**
     * Builds the toolbar button bit mask from the conference state and the given user's audio, and
     * pushes it to confToolbar. When the conference is not connected, the starting mask 448 is
     * pushed unchanged and no user or chat state is read.
     */
    public static void updateToolbarButtons(ConfToolbar confToolbar, CmmUser user) {
        // 448 is 256 + 128 + 64. These three bits are the only ones this method later clears, and
        // each is cleared when the conference turns its feature off.
        int buttons = 448;
        ConfMgr confMgr = ConfMgr.getInstance();
        boolean isConfConnected = confMgr.isConfConnected();
        if (isConfConnected) {
            CmmConfContext confContext = confMgr.getConfContext();
            // Returns without calling setButtons, so the toolbar keeps whatever mask it was given
            // last, not the default 448.
            if (confContext == null) {
                return;
            }
            // With a null user or no audio status object, the mask stays at 448. Otherwise the
            // audio type chooses among three masks, each of which is 448 plus extra bits.
            if (user != null) {
                CmmAudioStatus audioStatus = user.getAudioStatusObj();
                if (audioStatus != null) {
                    // Audio type 2 adds bit 2 (448 + 2 = 450). Any other type adds bit 32 (480),
                    // and a user who is view-only but can talk also gets bit 2 (482).
                    if (2L == audioStatus.getAudiotype()) {
                        buttons = 450;
                    } else {
                        if (user.isViewOnlyUserCanTalk()) {
                            buttons = 482;
                        } else {
                            buttons = 480;
                        }
                    }
                }
            }

            // Clearing uses AND with the complement, so it is harmless when the bit is already
            // clear. For example, 482 & ~128 = 354.
            if (confContext.isQANDAOFF()) {
                buttons &= ~128;
            }

            if (confContext.isChatOff()) {
                buttons &= ~256;
            } else {
                // The unread count reaches the toolbar only while chat is on. The sdk_no_chat
                // preference check that follows can still clear bit 256 after the count has been
                // set.
                int[] unreadMessages = confMgr.getUnreadChatMessageIndexes();
                if (unreadMessages != null) {
                    confToolbar.setChatsButton(unreadMessages.length);
                }
            }

            if (PreferenceUtil.readBooleanValue("sdk_no_chat", false)) {
                buttons &= ~256;
            }

            CmmConfStatus confStatus = confMgr.getConfStatusObj();
            if (confStatus != null) {

                // Missing conference status leaves bit 64 set. Only an explicit refusal from the
                // status object clears it.
                if (!confStatus.isAllowRaiseHand()) {
                    buttons &= ~64;
                }
            }

        }
        // Worked trace: connected, user with audio type 2, chat off and raise hand not allowed
        // gives 450, then 450 & ~256 = 194, then 194 & ~64 = 130, which is the value pushed.
        confToolbar.setButtons(buttons);
    }

    /**
     * Answers whether a chat update about userId concerns the chat already open. With no
     * conference status it answers true, and a message from the local user also answers true.
     */
    public static boolean isSameUserInChat(ConfActivity confActivity, long userId) {
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return true;
        }
        if (confStatus.isMyself(userId)) {
            return true;
        }
        // Without an open ConfChatFragment no chat partner is on screen, so the answer is false
        // for every other user.
        ConfChatFragment chatListFragment = ConfChatFragment.findInstance(confActivity.getSupportFragmentManager());
        if (chatListFragment != null) {
            return confStatus.isSameUser(userId, chatListFragment.getUserId());
        }
        return false;
    }

    /**
     * Answers from the local user's audio type alone. The audio manager is only checked for
     * presence and is never queried.
     */
    public static boolean isAudioConnected() {
        AudioSessionMgr audioMgr = ConfMgr.getInstance().getAudioObj();

        if (audioMgr == null) {
            ZMLog.e(TAG, "isAudioConnected: get audioMgr failed");
            return false;
        }
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return false;
        }
        CmmAudioStatus audioStatus = myself.getAudioStatusObj();
        if (audioStatus == null) {
            return false;
        }
        long audioType = audioStatus.getAudiotype();
        // Every audio type other than 2 counts as connected, including types this code never
        // names.
        if (2L != audioType) {
            return true;
        }
        return false;
    }

    /**
     * Reports the local user's mute flag. Each missing piece (audio manager, local user, status)
     * yields false, so false does not prove the user is unmuted.
     */
    public static boolean isAudioMuted() {
        AudioSessionMgr audioMgr = ConfMgr.getInstance().getAudioObj();
        if (audioMgr == null) {
            ZMLog.e(TAG, "isAudioMuted: get audioMgr failed");
            return false;
        }

        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return false;
        }
        CmmAudioStatus audioStatus = myself.getAudioStatusObj();
        if (audioStatus == null) {
            return false;
        }

        return audioStatus.getIsMuted();
    }

    /**
     * True only when the audio type is not 2 and the user is not muted. This is stricter than
     * !isAudioMuted(), which also returns false when state is missing.
     */
    public static boolean isAudioUnMuted() {
        AudioSessionMgr audioMgr = ConfMgr.getInstance().getAudioObj();
        if (audioMgr == null) {
            ZMLog.e(TAG, "isAudioUnMuted: get audioMgr failed");
            return false;
        }

        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return false;
        }
        CmmAudioStatus audioStatus = myself.getAudioStatusObj();
        if (audioStatus == null) {
            return false;
        }

        long audioType = audioStatus.getAudiotype();
        return audioType != 2L && !audioStatus.getIsMuted();
    }

    /**
     * Moves the local user onto VoIP audio by starting the audio session. It returns false without
     * acting when any state is missing or when the audio type is 0.
     */
    public static boolean connectVoIP() {
        AudioSessionMgr audioMgr = ConfMgr.getInstance().getAudioObj();
        if (audioMgr == null) {
            ZMLog.e(TAG, "connectVoIP: get audioMgr failed");
            return false;
        }
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return false;
        }
        CmmAudioStatus audioStatus = myself.getAudioStatusObj();
        if (audioStatus == null) {
            return false;
        }

        long audioType = audioStatus.getAudiotype();
        // Type 0 stops the method early with false, and no session switch is tried.
        if (0L == audioType) {
            return false;
        }

        // For type 1 the existing call is hung up before the session starts, so the two audio
        // paths are not left active together. Any other type goes straight to switchAudioSession.
        if (1L == audioType) {
            CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
            if (confStatus != null) {
                confStatus.hangUp();
            }
        }

        return switchAudioSession(true);
    }

    /**
     * Turns the conference audio session on or off and returns what turnOnOffAudioSession
     * reported. When starting, phone audio is disabled first.
     */
    public static boolean switchAudioSession(boolean isStart) {
        boolean temporaryDisabled = false;
        // A failure while disabling phone audio is only logged, and the session switch still runs.
        // temporaryDisabled then stays false.
        try {
            if (isStart) {
                PhoneAudioUtil.disablePhoneAudio();
                temporaryDisabled = PhoneAudioUtil.isTemporarilyDisabled();
            }
        } catch (Exception e) {
            ZMLog.e(TAG, e, "disablePhoneAudio");
        }
        AudioSessionMgr audioMgr = ConfMgr.getInstance().getAudioObj();
        if (audioMgr == null) {
            ZMLog.e(TAG, "turnOnOffAudioSession: get audioMgr failed");
            return false;
        }
        boolean isSuccess = audioMgr.turnOnOffAudioSession(isStart);

        // After a successful or failed start, the microphone is asked for again, but only when
        // phone audio reported itself as temporarily disabled.
        if (isStart && temporaryDisabled) {
            ConfUI.getInstance().tryRetrieveMicrophone();
        }

        return isSuccess;
    }

    /**
     * 检查音频输出设备是否切换，比如有线耳机
     */
    public static void checkAudioOutputRoute(ZMActivity zmActivity) {
        // When both a Bluetooth and a wired headset are connected the route is ambiguous, so the
        // user is asked to choose instead of the speaker being set automatically.
        if (HeadsetUtil.getInstance().isBTAndWiredHeadsetsOn()) {
            AudioOutputSelectDialog.show(zmActivity.getSupportFragmentManager());
            return;
        }
        updateLoudSpeaker(zmActivity);
    }

    /**
     * Switches the loudspeaker preference when the audio situation allows it, using the same guard
     * that changeAudioOutputRoute applies. The new value is the opposite of the current one,
     * except that a speaker that is on stays on while Bluetooth SCO audio is both on and
     * supported.
     */
    public static void updateLoudSpeaker(Context context) {
        AudioSessionMgr audioMgr = ConfMgr.getInstance().getAudioObj();
        if (audioMgr == null) {
            return;
        }
        // isIntendDisableSpeakerOff is true when this int is 0, or when it is negative while
        // ConfUI reports the call off hook. Positive values keep it false.
        int bluetoothScoState = org.webrtc.voiceengine.a.a();
        boolean isIntendDisableSpeakerOff = bluetoothScoState == 0
                || (bluetoothScoState < 0
                && ConfUI.getInstance().isCallOffHook());

        boolean isSupportTelephony = VoiceEngineCompat.isFeatureTelephonySupported(context);
        boolean isHeadsetOn = HeadsetUtil.getInstance().isBluetoothHeadsetOn()
                || HeadsetUtil.getInstance().isWiredHeadsetOn();

        // Acts only when the device has telephony or a headset, and only while the call is off
        // hook or the local audio type is 0. getMyAudioType returns 2 when disconnected, so a
        // disconnected user needs the off-hook state to pass.
        if (isIntendDisableSpeakerOff && (isSupportTelephony || isHeadsetOn)
                && (ConfUI.getInstance().isCallOffHook() || getMyAudioType() == 0L)
        ) {
            // Speaker on and SCO not usable leads to disabling it. Every other case, including
            // speaker off, enables it.
            if (audioMgr.getLoudSpeakerStatus()
                    && (!HeadsetUtil.getInstance().isBluetoothScoAudioOn() || !VoiceEngineCompat.isBluetoothScoSupported())
            ) {
                setLoudSpeakerEnabled(false);
            } else {
                setLoudSpeakerEnabled(true);
            }
        }

    }

    /**
     * Decides whether join and leave notices are shown. Each check below can only veto, and the
     * policy must first say yes.
     */
    public static boolean shouldShowJoinLeaveTip() {
        boolean isShow = false;
        // A failed query for policy 269 is logged and treated as false, which hides the tip.
        ZMPolicyDataHelper.BooleanQueryResult showJoinOrLeaveMsg = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(269);
        if (!showJoinOrLeaveMsg.isSuccess()) {
            ZMLog.e(TAG, "queryBooleanPolicy failed");
        } else {
            isShow = showJoinOrLeaveMsg.getResult();
        }

        if (!isShow) {
            return false;
        }

        // The checks from here on are independent vetoes. Their order only affects which calls are
        // made, not the result.
        if (ConfMgr.getInstance().isPutOnHoldOnEntryOn()) {
            return false;
        }

        if (ConfMgr.getInstance().isViewOnlyMeeting()) {
            return false;
        }

        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself != null && myself.isViewOnlyUser()) {
            return false;
        }

        if (isDirectShareClient()) {
            return false;
        }
        // The local preference can still suppress the tip after every conference check has passed.
        return !PreferenceUtil.readBooleanValue("no_user_join_or_leave_tip", false);
    }

    /**
     * Returns false when the local user or conference status is missing, even if admitting would
     * otherwise be allowed.
     */
    public static boolean canAdmitWaitingUsers() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        CmmConfStatus status = ConfMgr.getInstance().getConfStatusObj();
        if (myself == null || status == null) {
            return false;
        }
        // A host or co-host in silent mode does not count as host here. Admission then depends on
        // whether the status object lets the local user admit others when no host is present.
        boolean isHost = myself.isHostCoHost() && !myself.inSilentMode();
        return isHost || status.canIAdmitOthersWhenNoHost();
    }

    /**
     * A missing breakout manager counts as not being in a breakout room.
     */
    public static boolean isInBreakoutRoom() {
        ConfMgr confMgr = ConfMgr.getInstance();
        BOMgr boMgr = confMgr.getBOMgr();
        return boMgr != null && boMgr.isInBOMeeting();
    }


    /**
     * Records the preferred loudspeaker state for the chosen output aOutput and forwards aOutput
     * to ConfUI. It applies the same guard as updateLoudSpeaker, but with lInstType in place of
     * the local audio type.
     */
    public static void changeAudioOutputRoute(Context context, long lInstType,
                                              int aOutput) {
        AudioSessionMgr audioMgr = ConfMgr.getInstance().getAudioObj();
        if (audioMgr == null) {
            return;
        }
        int bluetoothScoState = org.webrtc.voiceengine.a.a();
        boolean isIntendDisableSpeakerOff = bluetoothScoState == 0
                || (bluetoothScoState < 0
                && ConfUI.getInstance().isCallOffHook());

        boolean isSupportTelephony = VoiceEngineCompat.isFeatureTelephonySupported(context);

        HeadsetUtil headsetUtil = HeadsetUtil.getInstance();
        boolean isHeadsetOn = headsetUtil.isBluetoothHeadsetOn()
                || headsetUtil.isWiredHeadsetOn();

        // When the guard fails, neither the preference nor the output changes, and the call
        // returns silently.
        if (isIntendDisableSpeakerOff
                && (isSupportTelephony
                || isHeadsetOn)
                && (lInstType == 0 || ConfUI.getInstance().isCallOffHook())) {
            // Outputs 1 and 2, and 3 while a Bluetooth headset is on, prefer the speaker off (0).
            // Everything else, such as 3 without a Bluetooth headset, prefers it on (1).
            if ((aOutput == 3 && headsetUtil.isBluetoothHeadsetOn())
                    || aOutput == 2 || aOutput == 1) {
                audioMgr.setPreferedLoudSpeakerStatus(0);
            } else {
                audioMgr.setPreferedLoudSpeakerStatus(1);
            }


            // Runs after the preference is stored, so the change of output sees the new speaker
            // preference.
            ConfUI.getInstance().changeAudioOutput(aOutput);
        }
    }

    /**
     * Stores the preference first, then has ConfUI apply it through checkOpenLoudSpeaker, then
     * records the switch for tracking. A missing audio manager skips all three.
     */
    private static void setLoudSpeakerEnabled(boolean enabled) {
        AudioSessionMgr audioMgr = ConfMgr.getInstance().getAudioObj();
        if (audioMgr == null) {
            return;
        }
        audioMgr.setPreferedLoudSpeakerStatus(enabled ? 1 : 0);
        ConfUI.getInstance().checkOpenLoudSpeaker();
        EventTrack.trackSpeakerSwitch(enabled);
    }

    /**
     * Sends user command 55 to unmute the local user. On failure it restores the mute-by-self flag
     * to what the conference option held before.
     */
    public static void unmuteAudio() {
        AudioSessionMgr audioSessionMgr = ConfMgr.getInstance().getAudioObj();
        if (audioSessionMgr == null) {
            ZMLog.e(TAG, "muteAudio: get audioMgr failed");
            return;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return;
        }

        // The conference option is read before the flag changes, so getOldMuteMyselfFlag can
        // restore the earlier value if the command fails.
        long option = confContext.getConfOption();

        // The flag is cleared before the command is sent, so it already holds its new value while
        // the command is being handled.
        audioSessionMgr.setMutebySelfFlag(false);

        if (!ConfMgr.getInstance().handleUserCmd(55, 0L)) {
            audioSessionMgr.setMutebySelfFlag(confContext.getOldMuteMyselfFlag(option));
        }
    }

    /**
     * True only for a host or co-host outside a webinar and outside a breakout room, when both
     * waiting-room features are supported and at least one user is in silent mode. Any missing
     * piece returns false.
     */
    public static boolean hasUsersInWaitingRoom() {
        ConfMgr confMgr = ConfMgr.getInstance();
        CmmConfContext confContext = confMgr.getConfContext();
        CmmUser myself = ConfMgr.getInstance().getMyself();
        BOMgr boMgr = confMgr.getBOMgr();
        CmmUserList userList = confMgr.getUserList();
        if (confContext == null || myself == null || boMgr == null || userList == null) {
            return false;
        }
        boolean isWebinar = confContext.isWebinar();
        boolean isHostOrCoHost = myself.isHostCoHost();
        boolean isInBoMeeting = boMgr.isInBOMeeting();
        boolean isMMRSupportWaitingRoom = confContext.isMMRSupportWaitingRoomMsg();
        boolean isWaitingOnEntrySupported = confContext.supportPutUserinWaitingListUponEntryFeature();
        int silentModeUserCount = userList.getSilentModeUserCount();
        return !isWebinar && !isInBoMeeting && isHostOrCoHost && isWaitingOnEntrySupported && isMMRSupportWaitingRoom && silentModeUserCount > 0;
    }

    /**
     * Shows one of four host mute or unmute tips for 3000 ms, chosen by mutedType 5 to 8. Any
     * other value shows nothing.
     */
    public static void showMutedTip(ConfActivity confActivity, int mutedType) {
        if (mutedType == 5) {
            MessageTip.show(confActivity.getSupportFragmentManager(),
                    TipMessageType.TIP_AUDIO_MUTED_BY_HOST.name(),
                    confActivity.getString(R.string.zm_msg_muted_by_host_150992),
                    3000);
        } else if (mutedType == 6) {
            MessageTip.show(confActivity.getSupportFragmentManager(),
                    TipMessageType.TIP_AUDIO_MUTED_BY_HOST_MUTEALL.name(),
                    confActivity.getString(R.string.zm_msg_muted_by_host_mute_all_150992),
                    3000);
        } else if (mutedType == 7) {
            MessageTip.show(confActivity.getSupportFragmentManager(),
                    TipMessageType.TIP_AUDIO_UNMUTED_BY_HOST.name(),
                    confActivity.getString(R.string.zm_msg_unmuted_by_host_150992),
                    3000);
        } else if (mutedType == 8) {
            MessageTip.show(confActivity.getSupportFragmentManager(),
                    TipMessageType.TIP_AUDIO_UNMUTED_BY_HOST_UNMUTEALL.name(),
                    confActivity.getString(R.string.zm_msg_unmuted_by_host_unmute_all_150992),
                    3000);
        }
    }

    /**
     * A view-only meeting counts as audience unless the local user is a view-only user who may
     * talk.
     */
    public static boolean isViewOnlyAudience() {
        return ConfMgr.getInstance().isViewOnlyMeeting()
                && !isMyselfViewOnlyCanTalk();
    }

    private static boolean isViewOnlyMeetingNotMMR() {
        return ConfMgr.getInstance().isViewOnlyMeeting()
                && !ConfMgr.getInstance().isViewOnlyClientOnMMR();
    }

    /**
     * True when there are at least two client users, or when no call-out is in progress whatever
     * the user count. A single user who is not calling out still gets true.
     */
    public static boolean hasMultipleUsers() {
        ConfMgr confMgr = ConfMgr.getInstance();
        return confMgr.getClientUserCount() >= 2 || !confMgr.isCallingOut();
    }

    public static boolean isMyselfViewOnlyCanTalk() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        return myself != null && myself.isViewOnlyUserCanTalk();
    }

    /**
     * Only the host changes the layout, and only when mode differs from the current one. The
     * status is then told to use live layout exactly when mode is 0.
     */
    public static void setAttendeeVideoLayout(final int mode) {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself != null && myself.isHost()) {
            CmmConfStatus status = ConfMgr.getInstance().getConfStatusObj();
            if (status != null && status.getAttendeeVideoLayoutMode() != mode) {
                status.setLiveLayoutMode(mode == 0);
            }
        }
    }

    /**
     * Host-only, like setAttendeeVideoLayout. The mode is read back after setting, and the logged
     * value is that read-back value.
     */
    private static void setAttendeeVideoControlMode(final int videoControlMode) {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself != null && myself.isHost()) {
            CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
            if (confStatusObj != null) {
                confStatusObj.setAttendeeVideoControlMode(videoControlMode);
                ZMLog.e(MeetingStateUtils.class.getName(), "setAttendeeVideoControlMode: ====videoControlMode=%d", confStatusObj.getAttendeeVideoControlMode());
            }
        }

    }



    /**
     * True when the video manager hides users without video in the wall view, or when this client
     * is view-only on MMR, even if the video manager is missing.
     */
    public static boolean shouldHideNoVideoUsers() {
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        return (videoSessionMgr != null && videoSessionMgr.hideNoVideoUserInWallView())
                || ConfMgr.getInstance().isViewOnlyClientOnMMR();
    }

    /**
     * Each link of the chain below must be present for a true result: not in a breakout room, a
     * host user who supports drag-group layout, and a status with follow-host order on.
     */
    public static boolean isFollowingHostVideoOrder() {
        if (isInBreakoutRoom()) {
            return false;
        }
        CmmUserList userList = ConfMgr.getInstance().getUserList();
        if (userList == null) {
            return false;
        }
        CmmUser host = userList.getHostUser();
        if (host == null) {
            return false;
        }
        if (!host.clientSupportDragGroupLayout()) {
            return false;
        }
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return false;
        }
        return confStatus.getFollowHostVideoOrder();
    }

    /**
     * In a view-only meeting, or with no local user, chat is unavailable. Host and co-host then
     * get it without the chat-off checks, and others need both chat and private chat allowed.
     */
    public static boolean isChatAvailable() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself != null && !ConfMgr.getInstance().isViewOnlyMeeting()) {
            if (myself.isHost() || myself.isCoHost()) {
                return true;
            }
            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            return confContext != null && !confContext.isChatOff() && !confContext.isPrivateChatOFF();
        }
        return false;
    }

    /**
     * Unlike isHostOrCoHost, this also accepts a breakout-room moderator.
     */
    public static boolean isHostOrCoHostOrModerator() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        return myself != null && (myself.isHost() || myself.isCoHost() || myself.isBOModerator());
    }


    public static boolean isBOModerator() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        return myself != null && myself.isBOModerator();
    }


    public static boolean isHostOrCoHost() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        return myself != null && (myself.isHost() || myself.isCoHost());
    }


    /**
     * Asks ConfUI about display role by node id, which can differ from the role flags that
     * isHostOrCoHost reads from CmmUser.
     */
    public static boolean isMyselfDisplayAsHost() {
        CmmUser user = ConfMgr.getInstance().getMyself();
        if (user != null) {
            return ConfUI.getInstance().isDisplayAsHost(user.getNodeId());
        }
        return false;
    }


    /**
     * Uses ConfUI display roles rather than CmmUser flags, so it works for any node id, even one
     * with no CmmUser object.
     */
    public static boolean isDisplayAsHostOrCoHost(long userNodeId) {
        return ConfUI.getInstance().isDisplayAsHost(userNodeId) || ConfUI.getInstance().isDisplayAsCohost(userNodeId);
    }

    public static boolean isMyselfCoHost() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        return myself != null && myself.isCoHost();
    }

    /**
     * Looks up raise-hand state by string id through the webinar raise-hand API. With no API
     * object every user counts as not raised.
     */
    public static boolean isRaisedHand(String userId) {
        ZoomRaiseHandInWebinar zoomRaiseHandAPI = ConfMgr.getInstance().getRaiseHandAPIObj();
        if (zoomRaiseHandAPI != null) {
            return zoomRaiseHandAPI.getRaisedHandStatus(userId);
        }
        return false;
    }

    /**
     * An unknown node id, or a user with no audio status, counts as not talking.
     */
    public static boolean isUserTalking(final long userNodeId) {
        CmmUser user = ConfMgr.getInstance().getUserById(userNodeId);
        if (user != null) {
            CmmAudioStatus audioStatus = user.getAudioStatusObj();
            if (audioStatus != null) {
                return audioStatus.getIsTalking();
            }
        }
        return false;
    }

    public static boolean isWebinar() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        return confContext != null && confContext.isWebinar();
    }

    /**
     * Decides highlighting per user. A view-only user who can talk is judged through the QA buddy
     * record with the same node id. Everyone else is judged by the CmmUser guest flag.
     */
    public static boolean isUserHighlightedGuest(CmmUser user) {
        if (user == null) {
            return false;
        }
        if (user.isViewOnlyUserCanTalk()) {
            ZoomQABuddy buddy = QABuddyUtil.getBuddyByNodeId(user.getNodeId());
            // Goes through isHighlightGuest, so the feature flag and the local user's own guest
            // state are checked there too.
            return buddy != null && isHighlightGuest(buddy);
        } else {
            // Same three conditions as isHighlightGuest, applied to the CmmUser instead of a QA
            // buddy: feature on, user is a guest, and the local user is not a guest.
            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            return confContext != null && confContext.isHighlightGuestFeatureEnabled() &&
                    user.isGuest() && !confContext.amIGuest();
        }
    }

    public static boolean amIGuest() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        return confContext != null && confContext.amIGuest();
    }



    /**
     * Node-id form of the buddy branch in isUserHighlightedGuest. An unknown node id gives false.
     */
    private static boolean isBuddyHighlightGuest(long userNodeId) {
        ZoomQABuddy buddy = QABuddyUtil.getBuddyByNodeId(userNodeId);
        return buddy != null && isHighlightGuest(buddy);
    }

    /**
     * A guest is highlighted only when the feature is enabled and the local user is not a guest as
     * well, so guests never highlight other guests.
     */
    public static boolean isHighlightGuest(ZoomQABuddy buddy) {
        if (buddy == null) {
            return false;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        return confContext != null && confContext.isHighlightGuestFeatureEnabled() &&
                buddy.isGuest() && !confContext.amIGuest();
    }

    /**
     * Returns null when disconnected, unlike getMyAudioType, which returns 2 in the same case.
     */
    public static CmmAudioStatus getMyAudioStatus() {
        ConfMgr confMgr = ConfMgr.getInstance();
        if (!confMgr.isConfConnected()) {
            return null;
        }
        CmmUser myself = confMgr.getMyself();
        if (myself == null) {
            return null;
        }

        return myself.getAudioStatusObj();
    }

    /**
     * Returns the confidential watermark text, or an empty string unless the feature is supported,
     * the status exists, the watermark is on and the token is non-empty. createWatermarkBitmap
     * relies on the empty string to skip drawing.
     */
    public static String getConfidentialWaterMark() {
        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        StringBuffer result = new StringBuffer();
        CmmConfStatus cmmConfStatus = ConfMgr.getInstance().getConfStatusObj();
        if (context != null && context.isSupportConfidentialWaterMarker() && cmmConfStatus != null && cmmConfStatus.isWatermarkOn()) {
            String token = context.getConfidentialWaterMarker();
            if (!ZmStringUtils.isEmptyOrNull(token))
                result.append(token);
        }
        return result.toString();
    }

    public static boolean needShowPresenterNameWaterMark() {
        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        return context != null && context.needShowPresenterNameToWaterMark();
    }

    /**
     * The viewer's own name is shown over a share while the confidential watermark is on.
     */
    public static boolean shouldShowMyScreenNameInShare() {
        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        return context != null && context.isSupportConfidentialWaterMarker() && confStatus != null && confStatus.isWatermarkOn();
    }


    /**
     * Draws the watermark text once, rotated along the diagonal of a tile whose aspect ratio
     * follows width and height. The caller can repeat the tile. Returns null when there is no text
     * or the bitmap cannot be made. width must be non-zero, since it is used as a divisor below.
     */
    public static Bitmap createWatermarkBitmap(int width, int height, int color) {
        String text = getConfidentialWaterMark();
        if (ZmStringUtils.isEmptyOrNull(text)) {
            return null;
        }
        // For a tall area the values are rescaled, not swapped. For example, 100x200 becomes
        // 200x400 (h = 200, height = 200 * 200 / 100). The result is still tall and takes the else
        // branch below.
        if (width < height) {
            int h = height;
            height = height * height / width;
            width = h;
        }

        TextPaint textPaint = new TextPaint();
        Context context = VideoBoxApplication.getNonNullInstance();
        TextView tv = new TextView(context);
        textPaint.setTypeface(tv.getTypeface());
        // 36 sp, converted to pixels for this device, and the color is resolved from a resource
        // id. color must therefore be a color resource, not an ARGB value.
        textPaint.setTextSize(ZmUIUtils.sp2px(context, 36));
        textPaint.setColor(context.getResources().getColor(color));
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        // The layout width equals the measured text width, which keeps the text on a single line.
        // textHeight is that line's height.
        int textWidth = (int) textPaint.measureText(text);

        StaticLayout textLayout = new StaticLayout(text, textPaint, textWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        int textHeight = textLayout.getHeight();
        double waterMarkW;
        // Sizes the tile so the rotated text fits along its diagonal. Example: 1280x720 with text
        // 400 px wide and 50 px high gives atan(720/1280) ≈ 0.512 rad, cos ≈ 0.872, and (1280/720
        // * 50 + 400) * 0.872 ≈ 426.
        if (width >= height) {
            double at = (float) height / (float) width;
            at = Math.atan(at);
            waterMarkW = (width / (double) height) * textHeight + textWidth;
            waterMarkW *= Math.cos(at);

        } else {
            double at = (float) width / (float) height;
            at = Math.atan(at);
            waterMarkW = (height / (double) width) * textHeight + textWidth;
            waterMarkW *= Math.sin(at);
        }
        int waterMaterW = (int) waterMarkW;
        // The height keeps the original aspect ratio. Continuing the example: 426 * 720 / 1280 =
        // 239 after integer division, so the tile is 426x239.
        int waterMaterH = waterMaterW * height / width;
        Bitmap bitmap;
        // A zero-sized or too large bitmap throws here. That case becomes a null result instead of
        // an error.
        try {
            bitmap = Bitmap.createBitmap(waterMaterW, waterMaterH, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return null;
        }
        Canvas canvas = new Canvas(bitmap);
        Matrix matrix = new Matrix();
        // Rotates by minus the tile's diagonal angle around the centre. In the example,
        // atan(239/426) ≈ 29.3°, so the text is turned by about -29.3°, running up from bottom
        // left to top right.
        double at = (float) waterMaterH / (float) waterMaterW;
        at = Math.atan(at);
        float theta = -(float) Math.toDegrees(at);
        matrix.setRotate(theta, waterMaterW / 2, waterMaterH / 2);
        canvas.setMatrix(matrix);
        // Centres the text inside the rotated canvas. The fill pass and the outline pass below
        // share this translation, so they line up.
        canvas.translate((waterMaterW - textWidth) / 2, (waterMaterH - textHeight) / 2);
        textLayout.draw(canvas);
        // Adds a hairline (stroke width 0) outline in black with alpha 0x1a to help the text stand
        // out. This pass is skipped when the system's high text contrast setting is on.
        if (!ZmAccessibilityUtils.isHighTextContrastEnabled(context)) {
            textPaint.setColor(0x1a000000);
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeJoin(Paint.Join.ROUND);
            textPaint.setStrokeWidth(0);
            StaticLayout sl = new StaticLayout(text, textPaint, textWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
            sl.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Resolves the hosting activity and forwards to openChat(ZMActivity, long). A null fragment or
     * a detached fragment does nothing.
     */
    public static void openChat(ZMFragment fragment, long userId) {
        if (fragment == null) {
            return;
        }
        ZMActivity parentAactivity = (ZMActivity) fragment.getActivity();
        if (parentAactivity == null) {
            return;
        }
        openChat(parentAactivity, userId);
    }

    /**
     * Opens the meeting chat, focused on userId when it is non-zero. The sdk_no_chat preference
     * blocks every chat open.
     */
    public static void openChat(ZMActivity parentActivity, long userId) {
        if (PreferenceUtil.readBooleanValue("sdk_no_chat", false)) {
            return;
        }
        if (parentActivity == null) {
            return;
        }
        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        // userId 0 opens even with no context or with private chat off. A non-zero userId needs a
        // context with private chat allowed.
        if (userId != 0 && (context == null || context.isPrivateChatOFF())) {
            return;
        }
        // MessengerUtil decides between a dialog and a separate activity. The activity path uses
        // request code 0, unlike the 1002 that openChatFromBundle passes.
        if (MessengerUtil.shouldShowAsDialog(parentActivity)) {
            ConfChatFragment.showAsDialog(parentActivity.getSupportFragmentManager(), userId);
        } else {
            ConfChatFragment.showAsActivity(parentActivity, 0, userId);
        }
    }

    /**
     * The scheduled item counts as active only while PTApp has an active call and the conference
     * process runs. The item is then matched by meeting number first and by call id second.
     */
    public static boolean isMeetingActive(ScheduledMeetingItem item) {
        boolean isInProgress = PTApp.getInstance().hasActiveCall()
                && VideoBoxApplication.getInstance().isConfProcessRunning();
        if (isInProgress) {
            isInProgress = PTApp.getInstance().getActiveMeetingNo() == item.getMeetingNo();
            if (!isInProgress) {
                String runningMeetingItemId = PTApp.getInstance().getActiveCallId();
                // The id comparison covers an item whose number differs from the active meeting
                // number. A null active call id counts as no match.
                isInProgress = runningMeetingItemId != null && runningMeetingItemId.equals(item.getId());
            }
        }
        return isInProgress;
    }

    /**
     * Looks up the meeting by number and formats its alternative hosts. Any missing step returns
     * null, which is also what formatAlterHostText returns for an empty list.
     */
    private static String getAlterHostsText(Context context, long meetingNumber) {
        if (context == null) {
            return null;
        }
        MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
        if (meetingHelper == null) {
            return null;
        }
        MeetingInfoProtos.MeetingInfoProto meetingInfo = meetingHelper.getMeetingItemByNumber(meetingNumber);
        if (meetingInfo == null) {
            return null;
        }

        return formatAlterHostText(context, meetingInfo.getAlterHostList());
    }

    /**
     * Names only the first non-null host in the list. The rest are summed up as a count through a
     * format string.
     */
    public static String formatAlterHostText(Context context, @Nullable
            List<MeetingInfoProtos.AlterHost> alterHostList) {
        if (alterHostList == null || alterHostList.isEmpty()) {
            return null;
        }
        StringBuilder alterHostsText = new StringBuilder();
        // Name rules for that entry: "First Last", first name alone, last name alone, or the email
        // when both names are empty.
        for (MeetingInfoProtos.AlterHost alterHost : alterHostList) {
            if (alterHost == null) {
                continue;
            }
            String alterHostText = alterHost.getFirstName();
            if (ZmStringUtils.isEmptyOrNull(alterHostText)) {
                alterHostText = alterHost.getLastName();
                if (!ZmStringUtils.isEmptyOrNull(alterHostText)) {
                    alterHostsText.append(alterHostText);
                }
            } else {
                alterHostsText.append(alterHostText);
                if (!ZmStringUtils.isEmptyOrNull(alterHost.getLastName())) {
                    alterHostsText.append(" ").append(alterHost.getLastName());
                }
            }
            // alterHostText still holds the last-name attempt when the first name was empty. The
            // email is therefore appended only when both names are empty.
            if (ZmStringUtils.isEmptyOrNull(alterHostText)) {
                alterHostsText.append(alterHost.getEmail());
            }
            // The loop ends after the first non-null entry, so later hosts never contribute to the
            // text.
            break;
        }
        // The count is the list size minus one, and null entries count too. Example: [Ann Lee,
        // Bob, Cy] gives "Ann Lee" with 2 passed to zm_desc_alterhost_21201.
        if (alterHostList.size() > 1) {
            return context.getString(R.string.zm_desc_alterhost_21201, alterHostsText.toString(), alterHostList.size() - 1);
        }
        return alterHostsText.toString();
    }

    /**
     * Builds AlterHost protos from address book items. Emails of manually typed items are added to
     * manualInputEmails, which therefore must not be null when such an item is present. A null or
     * empty input gives an empty list.
     */
    public static List<MeetingInfoProtos.AlterHost> buildAlterHostList(
            List<IMAddrBookItem> alterHostList, Set<String> manualInputEmails) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        List<MeetingInfoProtos.AlterHost> alterHosts = new ArrayList<>();
        if (alterHostList != null && !alterHostList.isEmpty()) {
            for (IMAddrBookItem item : alterHostList) {
                MeetingInfoProtos.AlterHost.Builder alterHostBuilder = MeetingInfoProtos.AlterHost.newBuilder();
                String email = ZmStringUtils.safeString(item.getAccountEmail());
                // Manual-entry emails are collected here so that saveAlterHostCache can later
                // store only these.
                if (item.isManualInput()) {
                    manualInputEmails.add(email);
                }
                String jid = item.getJid();
                alterHostBuilder.setEmail(email);
                alterHostBuilder.setPmi(item.getPmi());
                // The screen name is the first-name fallback. It is kept when there is no
                // messenger, no jid, or no buddy for the jid.
                alterHostBuilder.setFirstName(ZmStringUtils.safeString(item.getScreenName()));

                // Without a messenger, host id and last name stay unset, and the entry carries
                // only email, PMI and screen name.
                if (zoomMessenger == null) {
                    alterHosts.add(alterHostBuilder.build());
                    continue;
                }
                if (!ZmStringUtils.isEmptyOrNull(jid)) {
                    ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(jid);
                    if (buddy != null) {
                        // Only a jid that resolves to a buddy becomes the host id, and the buddy's
                        // names then replace the screen name.
                        alterHostBuilder.setHostID(jid);
                        alterHostBuilder.setFirstName(ZmStringUtils.safeString(buddy.getFirstName()));
                        alterHostBuilder.setLastName(ZmStringUtils.safeString(buddy.getLastName()));
                    }
                }
                alterHosts.add(alterHostBuilder.build());
            }
        }
        return alterHosts;
    }

    /**
     * Adds the manually entered alternative-host emails to the set stored under
     * android.alternate.host.cache. Nothing is written when no built host came from manual input.
     */
    public static void saveAlterHostCache(
            List<MeetingInfoProtos.AlterHost> alterHosts,
            Set<String> manualInputEmails) {
        if (alterHosts == null || alterHosts.isEmpty()) {
            return;
        }

        // Only emails present in manualInputEmails are kept, so hosts picked from the address book
        // are never cached.
        Set<String> hostCache = new HashSet<>();
        for (MeetingInfoProtos.AlterHost alterHost : alterHosts) {
            String email = alterHost.getEmail();
            if (manualInputEmails.contains(email)) {
                hostCache.add(email);
            }
        }
        if (hostCache.isEmpty()) {
            return;
        }
        ZoomAppPropData zoomApp = ZoomAppPropData.getInstance();
        if (zoomApp != null) {
            // Merges with the stored set before writing, so the cache only grows. An unreadable
            // stored value yields null and is ignored, and the write then replaces it.
            Set<String> oldHostCache = getAlterHostCache();
            if (oldHostCache != null && !oldHostCache.isEmpty()) {
                hostCache.addAll(oldHostCache);
            }
            try {
                // The set is stored as a JSON array string, the format getAlterHostCache parses
                // back.
                final JSONArray hostCacheJsons = new JSONArray(hostCache);
                zoomApp.setKeyValue("android.alternate.host.cache", hostCacheJsons.toString());
            } catch (Exception e) {
                ZMLog.e(TAG, e.toString());
            }
        }
    }


    /**
     * Reads the cached email set back. A missing property store, a missing or empty value, and a
     * parse failure all give null rather than an empty set.
     */
    public static Set<String> getAlterHostCache() {
        ZoomAppPropData zoomApp = ZoomAppPropData.getInstance();
        if (zoomApp != null) {
            String data = zoomApp.queryWithKey("android.alternate.host.cache", null);
            if (!ZmStringUtils.isEmptyOrNull(data)) {
                try {
                    final JSONArray hostCacheJsons = new JSONArray(data);
                    Set<String> hostCache = new HashSet<>();
                    int len = hostCacheJsons.length();
                    for (int i = 0; i < len; i++) {
                        // Each element is turned into its string form, so non-string JSON values
                        // still come back as strings.
                        hostCache.add(hostCacheJsons.get(i).toString());
                    }
                    return hostCache;
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }



    /**
     * When a disclaimer is required the dialog is shown and nothing is recorded here. A required
     * disclaimer with no info object does nothing at all.
     */
    public static void startRecordingWithDisclaimer(ZMActivity activity) {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        // A null activity makes the condition false and falls through to starting the recording
        // directly, with no disclaimer.
        if (activity != null && confContext != null && confContext.needPromptStartRecordingDisclaimer()) {
            CustomizeInfo cmmCRCInfo = confContext.getStartRecordingDisclaimer();
            if (cmmCRCInfo != null) {
                // The disclaimer info is marked with type 3 before the dialog receives it.
                cmmCRCInfo.setType(3);
                RecordingDisclaimerDialog.show(activity, cmmCRCInfo);
            }
        } else {
            startCloudRecording();
        }
    }

    /**
     * True only when the record manager exists, allows a cloud recording start and reports that
     * the start succeeded. Tracking runs only in that case.
     */
    public static boolean startCloudRecording() {
        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();

        if (recordMgr != null && recordMgr.canStartCMR()) {
            boolean isSuccess = recordMgr.startCMR();
            if (isSuccess) {
                EventTrack.trackCloudRecording(true, true);
                return true;
            }
        }
        return false;
    }

    /**
     * Stops recording and returns true whenever a record manager exists, whether or not the stop
     * itself succeeded. Only the tracking call depends on that.
     */
    public static boolean stopRecording(boolean isDoCloudRecording) {
        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
        if (recordMgr != null) {
            // Read before stopping, because stopping changes the in-progress and paused state that
            // the tracking call needs to report.
            boolean isRecord = recordMgr.isCMRInProgress() || recordMgr.isCMRPaused();
            // Passes true when the caller asked for the cloud recording to stop, or when one is in
            // progress anyway.
            if (recordMgr.stopRecord(isDoCloudRecording || recordMgr.isCMRInProgress())) {
                EventTrack.trackCloudRecording(false, isRecord);
            }
            return true;
        }
        return false;
    }

    /**
     * Resumes only when the manager allows control. The result is what resumeCMR reports.
     */
    public static boolean resumeCloudRecording() {
        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
        if (recordMgr == null) {
            return false;
        }
        if (recordMgr.canControlCMR() && recordMgr.canControlCMR()) {
            return recordMgr.resumeCMR();
        }
        return false;
    }

    /**
     * Short-circuit order means pauseCMR is only called when control is allowed.
     */
    public static boolean pauseCloudRecording() {
        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
        return recordMgr != null && recordMgr.canControlCMR() && recordMgr.pauseCMR();
    }


    /**
     * Acts only for the current conference: confNumber must be non-zero and equal the conf number.
     * For a call launched with reason 1, the original host ends it and anyone else leaves.
     */
    public static void handleCallLaunchEnd(ConfActivity confActivity, long confNumber) {
        if (confActivity == null) {
            return;
        }
        if (confNumber == 0) {
            return;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return;
        }

        long currentConfNumber = confContext.getConfNumber();

        if (confNumber != currentConfNumber) {
            return;
        }

        int launchReason = confContext.getLaunchReason();
        if (confContext.isCall() && launchReason == 1) {
            if (confContext.getOrginalHost()) {
                endCall(confActivity);
            } else {
                leaveCall(confActivity);
            }
        }
    }

    /**
     * Leave path used when no meeting error needs reporting, so no error description is attached.
     */
    public static void leaveConfWithReason(ConfActivity confActivity, int leaveReason) {
        leaveConfAndReport(confActivity, leaveReason, false);
    }

    /**
     * Leaves the conference for leaveReason and hands the result to ZmPtBroadCastReceiver.a as an
     * IpcData of type 16. Reasons 10 and 23 take short paths. Every other reason notifies ConfMgr
     * of the mapped reason and ends in leaveCall.
     */
    public static void leaveConfAndReport(ConfActivity confActivity, int leaveReason, boolean isMeetingError) {
        boolean isNeedReportProblem = ConfMgr.getInstance().isNeedReportProblem();
        String leaveErrorDescJson = null;

        // Reason 10 leaves first and finishes the activity last, the reverse of leaveCall. No
        // error description and no notifyConfLeaveReason are sent on this path.
        if (leaveReason == 10) {
            ZMLog.i(TAG, "leaveAndUpdate");
            ConfMgr.getInstance().leaveConference();
            NormalJmfParam normalJmfParam = new NormalJmfParam(isNeedReportProblem, leaveReason, leaveErrorDescJson);
            IpcData ipcData = new IpcData<>(16, normalJmfParam);
            ZmPtBroadCastReceiver.a(confActivity, ipcData);
            confActivity.finish(true);
        } else if (leaveReason == 23) {
            ZMLog.i(TAG, "leaveAndLogin");
            ConfMgr.getInstance().notifyConfLeaveReason(String.valueOf(mapConfLeaveReason(leaveReason)), true, false);
            NormalJmfParam normalJmfParam = new NormalJmfParam(isNeedReportProblem, leaveReason, leaveErrorDescJson);
            IpcData ipcData = new IpcData<>(16, normalJmfParam);
            ZmPtBroadCastReceiver.a(confActivity, ipcData);
            confActivity.finish(true);
        } else {
            LeaveReasonErrorDesc leaveReasonErrorDesc = null;
            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();

            // The conference's error description is attached only when the caller flags a meeting
            // error.
            if (isMeetingError && confContext != null) {
                leaveReasonErrorDesc = confContext.getLeaveReasonErrorDesc();
            }
            NormalJmfParam normalJmfParam = null;

            if (confContext != null) {
                // Reason 9 sends the fuller parameter with the participant limit and, for a
                // webinar, a non-empty live stream view URL.
                if (leaveReason == 9) {
                            FullJmfParam fullJmfParam = new FullJmfParam(isNeedReportProblem, leaveReason, leaveReasonErrorDesc == null ? null : leaveReasonErrorDesc.toJson());
                            normalJmfParam = fullJmfParam;
                            fullJmfParam.setParticipantLimits(confContext.getParticipantLimit());
                    if (confContext.isWebinar()) {
                        String wlsUrl = confContext.getLiveStreamViewUrl();
                        if (!ZmStringUtils.isEmptyOrNull(wlsUrl)) {
                            fullJmfParam.setWlsUrl(wlsUrl);
                        }
                    }
                } else if (leaveReason == 1) {
                    // Reason 1 sends the last network error code along with the usual fields.
                    NetWorkErrorJmfParam netWorkErrorJmfParam = new NetWorkErrorJmfParam(isNeedReportProblem, leaveReason, leaveReasonErrorDesc == null ? null : leaveReasonErrorDesc.toJson());
                    normalJmfParam = netWorkErrorJmfParam;
                    netWorkErrorJmfParam.setLastNetworkErrorCode(ConfMgr.getInstance().getLastNetworkErrorCode());
                }
            }
            // The mapped code is sent as a string. The last flag is true only for reason 1, the
            // network-error case.
            int notifyLeaveReason = mapConfLeaveReason(leaveReason);
            ConfMgr.getInstance().notifyConfLeaveReason(String.valueOf(notifyLeaveReason), true, leaveReason == 1);
            // Every other reason, and reasons 9 and 1 without a context, fall back to the plain
            // parameter, with the error description if one was read.
            if (normalJmfParam == null) {
                leaveErrorDescJson = leaveReasonErrorDesc != null ? leaveReasonErrorDesc.toJson() : null;
                normalJmfParam = new NormalJmfParam(isNeedReportProblem, leaveReason, leaveErrorDescJson);
            }
            IpcData ipcData = new IpcData<>(16, normalJmfParam);
            ZmPtBroadCastReceiver.a(confActivity, ipcData);
            // Finishes the activity and then leaves the conference, after the broadcast has been
            // handed off.
            leaveCall(confActivity);
        }
    }

    /**
     * Conference status 8 or 9 is reported as leave reason "10", any other status as "1", before
     * leaving. leaveConfAfterStatusCheck follows the same steps.
     */
    public static void leaveConfByStatus(ConfActivity confActivity) {
        int confStatus = ConfMgr.getInstance().getConfStatus();
        if ((confStatus != 8 && confStatus != 9)) {
            ConfMgr.getInstance().notifyConfLeaveReason("1", true);
        } else {
            ConfMgr.getInstance().notifyConfLeaveReason("10", true);
        }
        leaveCall(confActivity);
    }

    /**
     * The activity is finished before leaveConference is called. A null activity skips both, so
     * the conference is not left.
     */
    public static void leaveCall(ConfActivity confActivity) {
        if (confActivity != null) {
            ZMLog.i(TAG, "leaveCall");
            confActivity.finish(true);
            ConfMgr.getInstance().leaveConference();
        }
    }

    /**
     * Status 8 or 9 sends "10", any other status "1", then leaves through leaveCall.
     */
    public static void leaveConfAfterStatusCheck(final ConfActivity confActivity) {
        int confStatus = ConfMgr.getInstance().getConfStatus();
        if ((confStatus != 8 && confStatus != 9)) {
            ConfMgr.getInstance().notifyConfLeaveReason("1", true);
        } else {
            ConfMgr.getInstance().notifyConfLeaveReason("10", true);
        }
        leaveCall(confActivity);
    }

    /**
     * The dialog cannot be cancelled, so the only way out is OK, which leaves the conference.
     */
    public static void showConfirmDialog(final ConfActivity confActivity, String title, String message) {
        new ZMAlertDialog.Builder(confActivity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(us.zoom.androidlib.R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        leaveCall(confActivity);
                    }
                }).create().show();
    }

    /**
     * Finishes the activity and then ends the conference for everyone. A null activity skips both.
     */
    public static void endCall(ConfActivity confActivity) {
        if (confActivity != null) {
            ZMLog.i(TAG, "endCall");
            confActivity.finish(true);
            ConfMgr.getInstance().endConference();
        }
    }

    /**
     * Sends conference command 69 without touching the current activity.
     */
    public static void endOtherMeeting() {
        ZMLog.i(TAG, "endOtherMeeting");
        ConfMgr.getInstance().handleConfCmd(69);
    }

    /**
     * True while this meeting is being presented to a room.
     */
    public static boolean isPresentingToRoom() {
        return PTAppDelegation.getInstance().isPresentingToRoom();
    }

    /**
     * Only the host may hand the host role to another user on leaving.
     */
    public static boolean canAssignHostOnLeave() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        return myself != null && myself.isHost();
    }

    /**
     * Returns the name of the first live channel that is on. Returns "" when live is off, the
     * status is missing, or no channel is on.
     */
    public static String getLiveChannelName() {
        String channelName = "";
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus != null && confStatus.isLiveOn()) {
            int channels = confStatus.getLiveChannelsCount();
            for (int index = 0; index < channels; index++) {
                if (confStatus.isLiveChannelsOn(index)) {
                    channelName = confStatus.getLiveChannelsName(index);
                    break;
                }
            }
        }
        return channelName;
    }

    /**
     * Same scan as getLiveChannelName, so the name and URL returned come from the same channel.
     */
    public static String getLiveChannelUrl() {
        String channelUrl = "";
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus != null && confStatus.isLiveOn()) {
            int channels = confStatus.getLiveChannelsCount();
            for (int index = 0; index < channels; index++) {
                if (confStatus.isLiveChannelsOn(index)) {
                    channelUrl = confStatus.getLiveChannelUrL(index);
                    break;
                }
            }
        }
        return channelUrl;
    }

    /**
     * A missing context counts as not in silent mode.
     */
    public static boolean isInSilentMode() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }
        return confContext.inSilentMode();
    }

    /**
     * The meeting screen is replaced by the waiting view while in silent mode.
     */
    public static boolean isConfUiHidden() {
        return isInSilentMode();
    }

    /**
     * Set by the app param no_archive_indicator.
     */
    public static boolean isArchiveHidden() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        return confContext != null && confContext.getAppContextParams().getBoolean("no_archive_indicator", false);
    }

    /**
     * Set by the app param no_meeting_alert.
     */
    public static boolean isAlertSuppressed() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        return confContext != null && confContext.getAppContextParams().getBoolean("no_meeting_alert", false);
    }

    /**
     * A missing context counts as not a direct share client. shouldShowJoinLeaveTip uses this as a
     * veto.
     */
    public static boolean isDirectShareClient() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }
        return confContext.isDirectShareClient();
    }

    /**
     * A missing share manager counts as not merged. countVideoMergedUsers relies on this to return
     * 0.
     */
    public static boolean isVideoMergedOnShare() {
        ShareSessionMgr sessionMgr = ConfMgr.getInstance().getShareObj();
        if (sessionMgr == null) {
            return false;
        }
        return sessionMgr.isVideoMergedOnShare();
    }

    /**
     * Counts users whose video is merged on the sharing document. Returns 0 when merging is off or
     * there is no user list.
     */
    private static int countVideoMergedUsers() {
        if (!isVideoMergedOnShare()) {
            return 0;
        }
        CmmUserList userList = ConfMgr.getInstance().getUserList();
        if (userList == null) {
            return 0;
        }
        int userCount = userList.getUserCount();
        int mergeCount = 0;
        for (int i = 0; i < userCount; ++i) {
            CmmUser user = userList.getUserAt(i);
            if (user != null && user.isVideoMergedOnSharingDoc()) {
                mergeCount += 1;
            }
        }
        return mergeCount;
    }

    /**
     * Share status 1 or 2 counts as started. Status 3 is reported separately by isShareSuspended.
     */
    public static boolean isShareStarted() {
        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        if (shareObj == null) {
            return false;
        }
        return 2 == shareObj.getShareStatus()
                || 1 == shareObj.getShareStatus();
    }

    /**
     * Status 3, the same value that canRemoteControl requires.
     */
    public static boolean isShareSuspended() {
        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        if (shareObj == null) {
            return false;
        }
        return 3 == shareObj.getShareStatus();
    }

    public static boolean isPptSharing() {
        ShareSessionMgr sessionMgr = ConfMgr.getInstance().getShareObj();
        if (sessionMgr == null) {
            return false;
        }
        return sessionMgr.isPPTShare();
    }

    /**
     * View-only meetings get the view-only Q&A screen. Every other meeting gets the full one.
     */
    public static void openQAPanel(ConfActivity confActivity) {
        if (ConfMgr.getInstance().isViewOnlyMeeting()) {
            ViewOnlyQAFragment
                    .show(confActivity);
        } else {
            MeetingQAFragment
                    .show(confActivity);
        }
    }

    /**
     * Checks whether a call to the user's phone may be offered. On a passing check it calls
     * connectVoIP, so a true result also means the audio session was switched.
     */
    private static boolean canCallMyPhone(boolean ignoreNetwork) {
        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        if (context == null || context.notSupportVoIP()) {
            return false;
        }
        // A device policy that disables automatic audio connection overrides every meeting
        // setting.
        if (ZMPolicyUIHelper.isDisableAutoConnectAudio()){
            return false;
        }
        // Beyond the basic checks, only a call, launch reason 1, or ignoreNetwork lets the check
        // continue.
        if (context.isCall()
                || context.getLaunchReason() == 1
                || ignoreNetwork) {

            MeetingInfoProtos.MeetingInfoProto meetingItem = context.getMeetingItem();
            // connectVoIP runs only when a meeting item exists with self telephony off. Its result
            // becomes the answer.
            return meetingItem != null && !meetingItem.getIsSelfTelephonyOn() && connectVoIP();
        }

        return false;
    }

    /**
     * Dispatches on the auto-connect type. Types 0 and 1 check without network override, type 2
     * dials automatically, and type 3 picks by data network type. Any other type gives false.
     */
    public static boolean canShowCallMePrompt(ZMActivity zmActivity) {
        int autoConnectType = AutoConnectAudioUtil.getAutoConnectType();
        if (0 == autoConnectType) {
            return canCallMyPhone(false);
        }
        if (1 == autoConnectType) {
            return canCallMyPhone(false);
        }
        if (2 == autoConnectType) {
            return autoCallMyPhone(zmActivity);
        }

        // For type 3, network type 1 checks with the network override and network type 2 dials
        // automatically. Any other network type gives false.
        if (3 == autoConnectType) {
            int networkType = ZmNetworkUtils.getDataNetworkType(zmActivity);
            if (1 == networkType) {
                return canCallMyPhone(true);
            }
            if (2 == networkType) {
                return autoCallMyPhone(zmActivity);
            }
        }
        return false;
    }


    /**
     * Maps the meeting kind to a type code. Audio-only wins over share-only: a call gives 0 and
     * other meetings 3. Share-only gives 2 for a call and 4 otherwise. Neither gives 1 for a call
     * and 3 otherwise. confContext must not be null.
     */
    public static int getConfType(CmmConfContext confContext) {
        boolean isAudioOnlyMeeting = confContext.isAudioOnlyMeeting();
        boolean isShareOnlyMeeting = confContext.isShareOnlyMeeting();
        boolean isCall = confContext.isCall();
        ZMLog.d(TAG, "getZoomConfType, isAudioOnlyMeeting=%b, isShareOnlyMeeting=%b, isCall=%b", isAudioOnlyMeeting, isShareOnlyMeeting, isCall);
        if (isAudioOnlyMeeting) {
            if (isCall) {
                return 0;
            }
            return 3;

        }
        if (isShareOnlyMeeting) {
            if (isCall) {
                return 2;
            }
            return 4;
        }
        if (isCall) {
            return 1;
        }
        return 3;
    }

    /**
     * Drops the local user's conference audio and reports the old audio type to ConfUI as inner
     * event 2. Returns true once the audio manager and the local user exist.
     */
    public static boolean disableConfAudio() {
        AudioSessionMgr audioMgr = ConfMgr.getInstance().getAudioObj();
        if (audioMgr == null) {
            ZMLog.e(TAG, "disableConfAudio: get audioMgr failed");
            return false;
        }

        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return false;
        }

        CmmAudioStatus audioStatus = myself.getAudioStatusObj();
        // A missing audio status is treated as type 2, so no microphone is unselected and that
        // value is what gets reported.
        long audioType = audioStatus != null ? audioStatus.getAudiotype() : 2L;
        if (0L == audioType) {
            audioMgr.unSelectMicrophone();
        }

        // Re-reads the audio status and stops the session for type 0 or hangs up for type 1.
        applyAudioStatusForCall();

        // Reports the type read before the change, not the state after it.
        ConfUI.getInstance().handleConfInnerEvent(2, (int) audioType);

        return true;
    }

    /**
     * Type 0 turns the audio session off and type 1 hangs up the call. Other types, such as 2,
     * leave audio as it is.
     */
    public static void applyAudioStatusForCall() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return;
        }
        CmmAudioStatus audioStatus = myself.getAudioStatusObj();
        if (audioStatus == null) {
            return;
        }
        long audioType = audioStatus.getAudiotype();
        if (0L == audioType) {
            switchAudioSession(false);
        } else if (1L == audioType) {
            CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
            if (confStatus != null) {
                confStatus.hangUp();
            }
        }
    }

    /**
     * Reacts to a call-out result code: closes the calling dialog for the codes listed below, then
     * may offer a retry, a notice, or a number change.
     */
    public static void handleCallOutStatusChanged(final ZMActivity zmActivity, long ret) {
        ZMLog.d(TAG, "handleCallOutStatusChanged ret=%s", String.valueOf(ret));
        int result = (int) ret;
        // Codes 0 and 4 to 16 close the calling dialog and set the auto-called flag, so
        // autoCallMyPhone will not dial again. Codes 1 to 3 and anything above 16 leave the dialog
        // open.
        switch (result) {
            case 0:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                CallingOutDialog.dismiss(zmActivity.getSupportFragmentManager());
                ConfDataHelper.getInstance().setmIsAutoCalledOrCanceledCall(true);
                break;
            default:
                break;
        }

        // Codes 4, 7 and 9 offer to retry the same saved number. Without a saved number no dialog
        // appears.
        if (result == 4
                || result == 7
                || result == 9) {
            String phoneNumber = getCallMePhoneNumber();
            if (!ZmStringUtils.isEmptyOrNull(phoneNumber)) {
                DialogUtils.showConfirmDialog(zmActivity,
                        zmActivity.getString(R.string.zm_title_fail_to_call_41171),
                        phoneNumber,
                        R.string.zm_btn_retry,
                        R.string.zm_btn_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startCallOut(zmActivity, phoneNumber);
                            }
                        });
            }
        } else if (result == 12 || result == 14 || result == 15) {
            // Codes 12, 14 and 15 only show a notice. No retry is offered.
            DialogUtils.showMessageDialog(zmActivity, R.string.zm_msg_number_not_support_41171, R.string.zm_btn_ok);
        } else if (result == 5) {
            // Code 5 offers to change the number through callMyPhone instead of retrying it.
            String phoneNumber = getCallMePhoneNumber();
            if (!ZmStringUtils.isEmptyOrNull(phoneNumber)) {
                DialogUtils.showConfirmDialog(zmActivity,
                        zmActivity.getString(R.string.zm_title_fail_to_call_41171),
                        phoneNumber,
                        R.string.zm_btn_modify_41171,
                        R.string.zm_btn_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callMyPhone(zmActivity);
                            }
                        });
            }
        }
    }

    /**
     * Dials the saved number once per meeting. It returns true once dialing has been attempted,
     * whether or not the call-out started.
     */
    private static boolean autoCallMyPhone(ZMActivity zmActivity) {
        // The flag is set by startCallOut and by terminal results in handleCallOutStatusChanged,
        // so later calls return false without dialing.
        if (ConfDataHelper.getInstance().ismIsAutoCalledOrCanceledCall()) {
            return false;
        }

        if (checkIfNeedAutoCallMyPhone()) {
            String phoneNumber = getCallMePhoneNumber();
            if (!ZmStringUtils.isEmptyOrNull(phoneNumber)) {
                CmmUser myself = ConfMgr.getInstance().getMyself();
                if (myself == null) {
                    return false;
                }
                CmmAudioStatus audioStatus = myself.getAudioStatusObj();
                if (audioStatus == null) {
                    return false;
                }
                long audioType = audioStatus.getAudiotype();
                // Type 0 turns off the session audio before dialing out. Other types dial without
                // changing audio.
                if (0L == audioType) {
                    switchAudioSession(false);
                }
                startCallOut(zmActivity, phoneNumber);
                return true;
            }
        }
        return false;
    }

    /**
     * Sets both flags before starting the call-out and clears them again when the start fails, so
     * a failed start can be retried.
     */
    private static void startCallOut(ZMActivity zmActivity, String phoneNumber) {
        CmmConfStatus status = ConfMgr.getInstance().getConfStatusObj();
        if (status != null) {
            ConfDataHelper.getInstance().setmIsAutoCalledOrCanceledCall(true);
            ConfDataHelper.getInstance().setmIsNeedHandleCallOutStatusChangedInMeeting(true);
            if (status.startCallOut(phoneNumber)) {
                CallingOutDialog.show(zmActivity, phoneNumber);
                return;
            }
            // Reached only when startCallOut reports failure. Without a conference status the
            // flags are never set.
            ConfDataHelper.getInstance().setmIsAutoCalledOrCanceledCall(false);
            ConfDataHelper.getInstance().setmIsNeedHandleCallOutStatusChangedInMeeting(false);
        }
    }

    /**
     * Lists every reason not to dial out automatically, each logged. Ending true means: audio
     * joined, logged in, telephony with call-out available, not view-only and not in silent mode.
     */
    private static boolean checkIfNeedAutoCallMyPhone() {
        if (ConfMgr.getInstance().isJoinWithOutAudio()) {
            ZMLog.i(TAG, "checkIfNeedAutoCallMyPhone isJoinWithOutAudio=%b", ConfMgr.getInstance().isJoinWithOutAudio());
            return false;
        }

        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }

        if (!confContext.isPTLogin()) {
            ZMLog.i(TAG, "checkIfNeedAutoCallMyPhone no login");
            return false;
        }
        // A call launched with reason 1 that is not share-only never dials out automatically.
        if (confContext.getLaunchReason() == 1
                && confContext.isCall()
                && !confContext.isShareOnlyMeeting()) {
            ZMLog.i(TAG, "checkIfNeedAutoCallMyPhone launchReason=%d isCall=%b isShareOnlyMeeting=%b",
                    confContext.getLaunchReason(),
                    confContext.isCall(),
                    confContext.isShareOnlyMeeting()
            );
            return false;
        }

        if (confContext.getAppContextParams().getBoolean("no_dial_out_to_phone", false)) {
            ZMLog.i(TAG, "checkIfNeedAutoCallMyPhone CONF_PARAM_NO_DIAL_OUT is true");
            return false;
        }

        MeetingInfoProtos.MeetingInfoProto meetingInfo = confContext.getMeetingItem();
        if (meetingInfo == null) {
            ZMLog.i(TAG, "checkIfNeedAutoCallMyPhone meetingItem is null");
            return false;
        }

        if (meetingInfo.getTelephonyOff()) {
            ZMLog.i(TAG, "checkIfNeedAutoCallMyPhone meetingItem Telephony is Off");
            return false;
        }

        if (meetingInfo.getSupportCallOutType() == 0) {
            ZMLog.i(TAG, "checkIfNeedAutoCallMyPhone not support call out");
            return false;
        }

        if (meetingInfo.getCalloutCountryCodesCount() == 0) {
            ZMLog.i(TAG, "checkIfNeedAutoCallMyPhone call out country number is 0");
            return false;
        }
        ZMLog.i(TAG, "checkIfNeedAutoCallMyPhone isViewOnlyMeeting=%b inSilentMode=%b",
                ConfMgr.getInstance().isViewOnlyMeeting(), confContext.inSilentMode()
        );
        return !ConfMgr.getInstance().isViewOnlyMeeting() && !confContext.inSilentMode();
    }

    /**
     * Builds the saved phone number in the format of the saved country. Returns null when either
     * the number or the country code is missing.
     */
    private static String getCallMePhoneNumber() {
        String phoneNumber = PreferenceUtil.readStringValue("callme.phone_number", null);
        if (ZmStringUtils.isEmptyOrNull(phoneNumber)) {
            return null;
        }

        SelectCountryCodeFragment.CountryCodeItem selectedCountry =
                SelectCountryCodeFragment.CountryCodeItem.readFromPreference("callme.select_country");
        if (selectedCountry == null || ZmStringUtils.isEmptyOrNull(selectedCountry.countryCode)) {
            return null;
        }

        return ZmPhoneNumberUtils.formatNumber(phoneNumber, selectedCountry.countryCode);
    }

    /**
     * Prefers an activity that answers the package's CallMyPhone action, started with request code
     * 1008. Without one, the built-in fragment is shown. A start failure is only logged.
     */
    public static void callMyPhone(ZMActivity zmActivity) {
        String actionName = zmActivity.getPackageName() + ".intent.action.CallMyPhone";
        Intent intent = new Intent(actionName);
        if (ZmMimeTypeUtils.hasActivityForIntent(zmActivity, intent)) {
            try {
                ActivityStartHelper.startActivityForResult(zmActivity, intent, 1008);
            } catch (Exception e) {
                ZMLog.w(TAG, e, "");
            }
        } else {
            CallMyPhoneFragment.show(zmActivity);
        }
    }

    /**
     * Returns 2 when disconnected or when any state is missing, so callers treat missing state the
     * same as type 2.
     */
    public static long getMyAudioType() {
        ConfMgr confMgr = ConfMgr.getInstance();
        if (!confMgr.isConfConnected()) {
            return 2L;
        }

        CmmUser myself = confMgr.getMyself();
        if (myself == null) {
            return 2L;
        }

        CmmAudioStatus audioStatus = myself.getAudioStatusObj();
        if (audioStatus == null) {
            return 2L;
        }

        return audioStatus.getAudiotype();
    }

    /**
     * A missing conference status counts as not myself, unlike isSameUserInChat, which answers
     * true in that case.
     */
    public static boolean isMyselfById(long userId) {
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        return confStatus != null && confStatus.isMyself(userId);
    }

    /**
     * Delegates the comparison to the conference status. A missing status gives false.
     */
    public static boolean isSameUser(long onOwner, long onUser) {
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        return confStatus != null && confStatus.isSameUser(onOwner, onUser);
    }

    /**
     * Sends user command 40 for the local user. Returns false only when there is no local user or
     * when isPureCallInNoTelephony blocks the action, so a failed command still returns true.
     */
    public static boolean tryRaiseHand(ZMActivity zmActivity, View announceContainer) {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return false;
        }
        // Phones skip this check. isPureCallInNoTelephony also returns false on phones by itself.
        if (!ZmUIUtils.isPhone(zmActivity) && isPureCallInNoTelephony(zmActivity)) {
            return false;
        }

        // The accessibility announcement is made only when the command was accepted and spoken
        // feedback is on.
        if (ConfMgr.getInstance().handleUserCmd(40, myself.getNodeId())) {
            if (announceContainer != null && ZmAccessibilityUtils.isSpokenFeedbackEnabled(zmActivity)) {
                ZmAccessibilityUtils.announceForAccessibilityCompat(announceContainer, R.string.zm_description_msg_myself_already_raise_hand_17843);
            }
        }

        return true;
    }

    /**
     * True on non-phone devices when the local user has audio type 2 with self telephony off and
     * the meeting has pure call-in users. In a webinar, view-only telephony users count when there
     * are no pure call-in users.
     */
    private static boolean isPureCallInNoTelephony(Context context) {
        if (ZmUIUtils.isPhone(context)) {
            return false;
        }
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return false;
        }
        CmmAudioStatus myAudioStatus = myself.getAudioStatusObj();
        if (myAudioStatus == null) {
            return false;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }

        MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
        if (meetingItem == null) {
            return false;
        }

        boolean isSelfPureCallInNoTelephony =
                (myAudioStatus.getAudiotype() == 2L && !meetingItem.getIsSelfTelephonyOn());

        if (isSelfPureCallInNoTelephony) {
            // Example: a webinar with 0 pure call-in users and 3 view-only telephony users gives
            // 3, so the result is true.
            int pureCallinUserNum = ConfMgr.getInstance().getPureCallinUserCount();
            if (pureCallinUserNum == 0 && isWebinar()) {
                pureCallinUserNum += ConfMgr.getInstance().getViewOnlyTelephonyUserCount();
            }
            return pureCallinUserNum > 0;
        } else {
            return false;
        }
    }


    /**
     * A missing status counts as renaming not allowed.
     */
    public static boolean isAllowParticipantRename() {
        CmmConfStatus status = ConfMgr.getInstance().getConfStatusObj();
        if (status == null) {
            return false;
        }
        return status.isAllowParticipantRename();
    }

    /**
     * Every missing piece, including a null host name, gives "".
     */
    public static String getMeetingHostName() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return "";
        }

        MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
        if (meetingItem == null) {
            return "";
        }

        String hostName = meetingItem.getMeetingHostName();
        if (hostName == null) {
            hostName = "";
        }
        return hostName;
    }

    /**
     * Only polling state 3 counts as active. An unknown id or a missing poll manager gives false.
     */
    public static boolean isPollingActive(String pollingId) {
        PollingMgr pollingMgr = ConfMgr.getInstance().getPollObj();
        if (pollingMgr == null) {
            return false;
        }
        PollingDoc doc = pollingMgr.getPollingDocById(pollingId);
        return doc != null && doc.getPollingState() == 3;
    }

    /**
     * Leaves the local user out of the video count when the local user sends video but is not
     * shown in the gallery, and only if others remain. Example: 3 becomes 2, but 1 stays 1.
     */
    private static int getVideoUserCountExcludingMe() {
        ConfMgr confMgr = ConfMgr.getInstance();
        int videoUserCount = confMgr.getVideoUserCount();

        CmmUser myself = confMgr.getMyself();
        boolean myselfInGallery = ConfDataHelper.getInstance().ismIsShowMyVideoInGalleryView();
        if (!myselfInGallery
                && myself != null
                && isUserSendingVideo(myself)
                && videoUserCount > 1) {
            return videoUserCount - 1;
        }

        return videoUserCount;
    }

    /**
     * MMR users, pure call-in users and users in silent mode never count as sending, whatever
     * their video status says.
     */
    public static boolean isUserSendingVideo(CmmUser user) {
        if (user != null && !(user.isMMRUser() || user.isPureCallInUser() || user.inSilentMode())) {
            CmmVideoStatus videoStatus = user.getVideoStatusObj();
            return videoStatus != null && videoStatus.getIsSending();
        }
        return false;
    }

    /**
     * Decides whether the video gallery may be shown. A share or a view-only meeting prevents it.
     * Otherwise the rule depends on whether users without video are hidden.
     */
    public static boolean canShowVideoGallery() {
        boolean canShow;
        if (ShareUtils.isShareActive() || ConfMgr.getInstance().isViewOnlyMeeting()) {
            canShow = false;
        } else {
            boolean hideNoVideoUsers = shouldHideNoVideoUsers();
            boolean showMyself = ConfDataHelper.getInstance().ismIsShowMyVideoInGalleryView();
            // The count below repeats the local-user adjustment made in
            // getVideoUserCountExcludingMe.
            if (hideNoVideoUsers) {
                CmmUser myself;
                int videoUserCount;
                    ConfMgr confMgr = ConfMgr.getInstance();
                    myself = confMgr.getMyself();
                    videoUserCount = confMgr.getVideoUserCount();
                    CmmUser user = confMgr.getMyself();
                    boolean myselfInGallery = ConfDataHelper.getInstance().ismIsShowMyVideoInGalleryView();
                    if (!myselfInGallery && user != null && isUserSendingVideo(user) && videoUserCount > 1) {
                        videoUserCount--;
                    }

                // Example: the local user sends video and is not shown in the gallery, and 3 users
                // send video. The count drops to 2 and the !showMyself branch needs only more than
                // 0, so the result is true.
                if (isUserSendingVideo(myself)) {
                    canShow = showMyself && videoUserCount >= 2
                            || !showMyself && videoUserCount > 0;
                } else {
                    // When the local user sends no video, two video users are needed.
                    canShow = videoUserCount >= 2;
                }
            } else {
                // When users without video are not hidden, the gallery only needs two users in the
                // list.
                CmmUserList userList = ConfMgr.getInstance().getUserList();
                canShow = userList != null && userList.getUserCount() >= 2;
            }
        }

        return canShow;
    }

    /**
     * With a password, the name is saved only when non-empty and the password goes to ConfMgr.
     * Without one, the name is saved even when empty, and joining is confirmed.
     */
    public static void saveNameAndJoin(
            final ConfActivity confActivity,
            String password,
            String userName) {
        if (!ZmStringUtils.isEmptyOrNull(password)) {
            if (!ZmStringUtils.isEmptyOrNull(userName)) {
                PreferenceUtil.saveStringValue("screen_name", userName);
            }
            ConfMgr.getInstance().onUserInputPassword(
                    password,
                    userName,
                    false);
        } else {
            PreferenceUtil.saveStringValue("screen_name", userName);
            ConfMgr.getInstance().onUserConfirmToJoin(true, userName);
            // Switches to the conference view only when the retained fragment allows it and no
            // call-out is in progress.
            if (confActivity.getRetainedFragment().canSwitchToConfView() && !ConfMgr.getInstance().isCallingOut()) {
                confActivity.switchViewTo(ZMConfEnumViewMode.CONF_VIEW);
            }
        }
    }
    /**
     * Returns true when there is no context or no meeting item, so missing data never hides VoIP.
     * Otherwise VoIP must be on for the meeting and not disabled by device policy.
     */
    public static boolean isVoIPEnabled2() {
        CmmConfContext cmmConfContext = ConfMgr.getInstance().getConfContext();
        if (cmmConfContext != null) {
            MeetingInfoProtos.MeetingInfoProto infoProto = cmmConfContext.getMeetingItem();
            if(infoProto != null) {
                ZMLog.d("ZmMeetingUtilsAudio", "isVoIPEnabled() meetingItem.getVoipOff()==" + infoProto.getVoipOff() + " ZMPolicyUIHelper.isDisableDeviceAudio()==" + ZMPolicyUIHelper.isDisableDeviceAudio());
                return !infoProto.getVoipOff() && !ZMPolicyUIHelper.isDisableDeviceAudio();
            }
        } else {
            ZMLog.d(TAG, "isVoIPEnabled() confContext==null");
        }
        return true;
    }


    /**
     * Like isVoIPEnabled2, a missing context gives true. Otherwise telephony support is checked
     * first, then call-in support.
     */
    public static boolean isDialInEnabled2() {
        CmmConfContext cmmConfContext = ConfMgr.getInstance().getConfContext();
        if (cmmConfContext == null) {
            ZMLog.d(TAG, "isDialInEnabled() confContext==null");
            return true;
        }

        if (cmmConfContext.notSupportTelephony()) {
            return false;
        }
        return cmmConfContext.isSupportCallIn();
    }

    /**
     * Checks the reasons that rule out calling the user's phone, then needs either call-out
     * support or a stored phone number flagged as not matching call-out. View-only meetings also
     * need toll-free call-out for attendees.
     */
    public static boolean isCallMeEnabled2() {
        CmmConfContext cmmConfContext = ConfMgr.getInstance().getConfContext();
        if (cmmConfContext == null) {
            ZMLog.d(TAG, "isCallMeEnabled() confContext==null");
            return true;
        }

        MeetingInfoProtos.MeetingInfoProto meetingItem = cmmConfContext.getMeetingItem();
        if (meetingItem != null) {
            if (meetingItem.getTelephonyOff()) {
                ZMLog.d(TAG, "isCallMeEnabled() getTelephonyOff");
                return false;
            }
        }

        if (cmmConfContext.getAppContextParams().getBoolean("no_dial_out_to_phone", false)) {
            ZMLog.d(TAG, "isCallMeEnabled() ConfParams.CONF_PARAM_NO_DIAL_OUT");
            return false;
        }

        if (cmmConfContext.notSupportTelephony()) {
            return false;
        }

        // A missing meeting item is not a veto, but it means no call-out support.
        boolean hasCallout = meetingItem != null && meetingItem.getSupportCallOutType() != 0;
        boolean hasPSTNNumber = false;
        if (getUserPhoneInfo() != null) {
            hasPSTNNumber = isPSTNPhoneNumberNotMatchCallout();
        }

        // A view-only meeting requires attendee toll-free call-out on top of the usual options.
        boolean isMeetingDisablePSTNCallback = ConfMgr.getInstance().isViewOnlyMeeting();
        if (isMeetingDisablePSTNCallback) {
            return (hasCallout || hasPSTNNumber) && cmmConfContext.isAttendeeTollFreeCallOutEnabled();
        } else {
            return hasCallout || hasPSTNNumber;
        }
    }

    /**
     * With no context all three checks return true, so audio is reported as available.
     */
    public static boolean isAudioUnavailable() {
        return !isVoIPEnabled2() && !isDialInEnabled2() && !isCallMeEnabled2();
    }

    private static boolean isPSTNOnlyUseTelephone() {
        CmmConfContext cmmConfContext = ConfMgr.getInstance().getConfContext();
        if (cmmConfContext != null) {
            MeetingInfoProtos.MeetingInfoProto infoProto = cmmConfContext.getMeetingItem();
            if (infoProto != null) {
                ZMLog.d("ZmMeetingUtilsAudio", "isPSTNOnlyUseTelephone()==" + infoProto.getPstnOnlyUseTelephone());
                return infoProto.getPstnOnlyUseTelephone();
            }
        }
        return false;
    }

    private static boolean isPSTNUseOwnPhoneNumber() {
        CmmConfContext cmmConfContext = ConfMgr.getInstance().getConfContext();
        if (cmmConfContext != null) {
            MeetingInfoProtos.MeetingInfoProto infoProto = cmmConfContext.getMeetingItem();
            if (infoProto != null) {
                ZMLog.d("ZmMeetingUtilsAudio", "isPSTNUseOwnPhoneNumber()==" + infoProto.getPstnUseOwnPhoneNumber());
                return infoProto.getPstnUseOwnPhoneNumber();
            }
        }
        return false;
    }

    private static boolean isPSTNPhoneNumberNotMatchCallout() {
        CmmConfContext cmmConfContext = ConfMgr.getInstance().getConfContext();
        if (cmmConfContext != null) {
            MeetingInfoProtos.MeetingInfoProto infoProto = cmmConfContext.getMeetingItem();
            if (infoProto != null) {
                ZMLog.d("ZmMeetingUtilsAudio", "isPSTNPhoneNumberNotMatchCallout()==" + infoProto.getPstnPhoneNumberNotMatchCallout());
                return infoProto.getPstnPhoneNumberNotMatchCallout();
            }
        }
        return false;
    }

    /**
     * Reads the meeting's not-match-callout flag only when a phone info entry exists.
     * isCallMeEnabled2 applies the same rule.
     */
    public static boolean hasUserPhoneInfoNotMatchCallout() {
        if (getUserPhoneInfo() != null) {
            return isPSTNPhoneNumberNotMatchCallout();
        }
        return false;
    }

    public static boolean isPSTNHideInviteByPhone2() {
        CmmConfContext cmmConfContext = ConfMgr.getInstance().getConfContext();
        if (cmmConfContext != null) {
            MeetingInfoProtos.MeetingInfoProto infoProto = cmmConfContext.getMeetingItem();
            if (infoProto != null) {
                ZMLog.d("ZmMeetingUtilsAudio", "isPSTNHideInviteByPhone()==" + infoProto.getPstnHideInviteByPhone());
                return infoProto.getPstnHideInviteByPhone();
            }
        }
        return false;
    }

    /**
     * Returns only the first phone info entry. A missing list and an empty list both give null.
     */
    public static MeetingInfoProtos.UserPhoneInfo getUserPhoneInfo() {
        CmmConfContext cmmConfContext = ConfMgr.getInstance().getConfContext();
        if (cmmConfContext != null) {
            MeetingInfoProtos.UserPhoneInfoList userPhoneInfoList = cmmConfContext.getUserPhoneInfos();
            if (userPhoneInfoList == null) {
                ZMLog.d("ZmMeetingUtilsAudio", "isPSTNgetUserPhoneInfo()== null");
                return null;
            }
            List<MeetingInfoProtos.UserPhoneInfo> userPhoneInfos = userPhoneInfoList.getUserPhoneInfosList();
            if (userPhoneInfos != null && userPhoneInfos.size() != 0) {
                ZMLog.d("ZmMeetingUtilsAudio", "getUserPhoneInfo==" + userPhoneInfos.size() + " " + userPhoneInfos.get(0).getCountryCode() + " " + userPhoneInfos.get(0).getCountryId() + " " + userPhoneInfos.get(0).getPhoneNumber());
                return userPhoneInfos.get(0);
            }
        }
        return null;
    }

    /**
     * Needs a connected conference and the local user's state. Any audio type other than 2 passes
     * at once, and type 2 needs at least one way to join audio.
     */
    public static boolean isAudioJoinAvailable() {
        ConfMgr confMgr = ConfMgr.getInstance();
        if (!confMgr.isConfConnected()) {
            return false;
        }

        CmmUser myself = confMgr.getMyself();
        if (myself == null) {
            return false;
        }

        CmmAudioStatus myAudioStatus = myself.getAudioStatusObj();
        if (myAudioStatus == null) {
            return false;
        }

        CmmConfContext confCtx = confMgr.getConfContext();
        if (confCtx == null) {
            return false;
        }

        return 2L != myAudioStatus.getAudiotype()
                || isVoIPEnabled2()
                || isCallMeEnabled2()
                || isDialInEnabled2()
                ;
    }

    public static boolean isInVideoCompanionMode() {
        CmmConfContext cmmConfContext = ConfMgr.getInstance().getConfContext();
        return cmmConfContext != null
                && cmmConfContext.isInVideoCompanionMode();
    }

    /**
     * Matches when the disabled reason equals reason or shares any bit with it. Example: disabled
     * 6 with reason 2 gives 6 & 2 = 2, so true. reason 0 matches only when nothing is disabled.
     */
    public static boolean isVideoSendDisabledFor(int reason) {
        CmmConfContext cmmConfContext = ConfMgr.getInstance().getConfContext();
        if (cmmConfContext == null) {
            return false;
        }

        int disabledReason = cmmConfContext.getDisableSendVideoReason();
        return disabledReason == reason || (disabledReason & reason) > 0;
    }

    /**
     * True when the conference gives any reason (non-zero) for not receiving video.
     */
    public static boolean isVideoRecvDisabled() {
        CmmConfContext cmmConfContext = ConfMgr.getInstance().getConfContext();
        if (cmmConfContext == null) {
            return false;
        }

        int disabledReason = cmmConfContext.getDisableRecvVideoReason();
        return disabledReason != 0;
    }

    /**
     * Both enabled and started must hold. A null manager gives false.
     */
    public static boolean isInterpretationReady(@Nullable InterpretationMgr interpretationMgr) {
        return interpretationMgr != null
                && interpretationMgr.isInterpretationEnabled()
                && interpretationMgr.isInterpretationStarted();
    }

    /**
     * Requires interpretation to be ready and the local user to be an interpreter.
     */
    public static boolean isInterpreterActive(@Nullable InterpretationMgr interpretationMgr) {
        if (interpretationMgr == null) {
            return false;
        }
        if (!isInterpretationReady(interpretationMgr)) {
            return false;
        }
        return interpretationMgr.isInterpreter();
    }

    /**
     * The listener side: interpretation ready, the local user not an interpreter, and audio on
     * type 0 as isAudioOnComputer checks.
     */
    public static boolean isInterpreteeActive(@Nullable InterpretationMgr interpretationMgr) {
        return interpretationMgr != null
                && interpretationMgr.isInterpretationEnabled()
                && interpretationMgr.isInterpretationStarted()
                && !interpretationMgr.isInterpreter()
                && isAudioOnComputer();
    }

    /**
     * A call-out in progress overrides the audio type. Otherwise only type 0 gives true.
     */
    public static boolean isAudioOnComputer() {
        if (ConfMgr.getInstance().isCallingOut()) {
            return false;
        }

        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return false;
        }

        CmmAudioStatus myAudioStatus = myself.getAudioStatusObj();
        return myAudioStatus != null
                && 0L == myAudioStatus.getAudiotype();
    }

    /**
     * Mirror of unmuteAudio: sets the mute-by-self flag, stops audio, and restores the flag from
     * the earlier conference option when stopping fails. audioMgr must not be null, and nothing
     * happens without a context.
     */
    public static void muteAudioBySelf(AudioSessionMgr audioMgr) {
        CmmConfContext confCtx = ConfMgr.getInstance().getConfContext();
        if (confCtx != null) {
            long option = confCtx.getConfOption();
            audioMgr.setMutebySelfFlag(true);
            if (!audioMgr.stopAudio()) {
                audioMgr.setMutebySelfFlag(confCtx.getOldMuteMyselfFlag(option));
            }
        }
    }

    /**
     * Returns true at once when a data network exists. Otherwise an alert is shown when the
     * fragment has a manager, and false is returned either way.
     */
    public static boolean checkNetworkAndShowDialog(Fragment fragment) {
        if (ZmNetworkUtils.hasDataNetwork(VideoBoxApplication.getInstance())) {
            return true;
        }

        FragmentManager fm = fragment.getFragmentManager();
        if (fm != null) {
            MessageAlertDialog.newInstance(R.string.zm_alert_network_disconnected).
                    show(fm, MessageAlertDialog.class.getName());
        }

        return false;
    }

    /**
     * Adds listItem to exactly one group list in items, created on first use and keyed by the
     * StatusPListItem name that mergeStatusLists reads. The first match wins, in this order: host,
     * computer audio, interpreter, co-host, raised hand, myself, unmuted audio, others.
     */
    public static void groupParticipant(@NonNull UserPListItem listItem, @NonNull CmmUser user,
                                        ConfUI confUI, HashMap<String, List<UserPListItem>> items,
                                        CmmConfStatus confStatus) {
        // Display host goes before the local user check, so a local user who is host is grouped as
        // host.
        if (confUI.isDisplayAsHost(listItem.nodeId)) {
            List<UserPListItem> statusList = items.get(PListView.StatusPListItem.Host.name());
            if (statusList == null) {
                statusList = new ArrayList<>();
                items.put(PListView.StatusPListItem.Host.name(), statusList);
            }
            statusList.add(listItem);
        } else if (user.isSharingPureComputerAudio()) {
            List<UserPListItem> statusList = items.get(PListView.StatusPListItem.ComputerAudio.name());
            if (statusList == null) {
                statusList = new ArrayList<>();
                items.put(PListView.StatusPListItem.ComputerAudio.name(), statusList);
            }
            statusList.add(listItem);
        } else if (user.isInterpreter()) {
            List<UserPListItem> statusList = items.get(PListView.StatusPListItem.Interpreter.name());
            if (statusList == null) {
                statusList = new ArrayList<>();
                items.put(PListView.StatusPListItem.Interpreter.name(), statusList);
            }
            statusList.add(listItem);
        } else if (confUI.isDisplayAsCohost(listItem.nodeId)) {
            List<UserPListItem> statusList = items.get(PListView.StatusPListItem.Cohost.name());
            if (statusList == null) {
                statusList = new ArrayList<>();
                items.put(PListView.StatusPListItem.Cohost.name(), statusList);
            }
            statusList.add(listItem);
        } else if (user.getRaiseHandState()) {
            List<UserPListItem> statusList = items.get(PListView.StatusPListItem.RaisedHands.name());
            if (statusList == null) {
                statusList = new ArrayList<>();
                items.put(PListView.StatusPListItem.RaisedHands.name(), statusList);
            }
            statusList.add(listItem);
        } else if (confStatus != null && confStatus.isMyself(listItem.nodeId)) {
            List<UserPListItem> statusList = items.get(PListView.StatusPListItem.MySelf.name());
            if (statusList == null) {
                statusList = new ArrayList<>();
                items.put(PListView.StatusPListItem.MySelf.name(), statusList);
            }
            statusList.add(listItem);
        } else {
            // The last split depends on audio: type other than 2 and not muted goes to the unmuted
            // group. Every other user, and a user with no audio status, goes to others.
            List<UserPListItem> statusList;
            CmmAudioStatus audioStatus = user.getAudioStatusObj();
            if (audioStatus != null && audioStatus.getAudiotype() != 2L && !audioStatus.getIsMuted()) {
                statusList = items.get(PListView.StatusPListItem.UnmuteAudio.name());
                if (statusList == null) {
                    statusList = new ArrayList<>();
                    items.put(PListView.StatusPListItem.UnmuteAudio.name(), statusList);
                }
            } else {
                statusList = items.get(PListView.StatusPListItem.Others.name());
                if (statusList == null) {
                    statusList = new ArrayList<>();
                    items.put(PListView.StatusPListItem.Others.name(), statusList);
                }
            }
            statusList.add(listItem);
        }
    }

    /**
     * Returns the status index used to sort the participant list.
     */
    public static int getParticipantStatusIndex(UserPListItem listItem) {
        CmmUser user = null;
        // Uses the user already attached to the item, and looks it up by node id only when none is
        // attached.
        if (listItem.user != null) {
            user = listItem.user;
        } else {
            ConfMgr confMgr = ConfMgr.getInstance();
            user = confMgr.getUserById(listItem.nodeId);
        }
        return getParticipantStatusIndex(listItem, user);
    }

    /**
     * Returns the StatusPListItem ordinal used for sorting. The order of checks differs from
     * groupParticipant: myself comes first, and raised hand and co-host come before interpreter. A
     * null user can only give myself, host or others.
     */
    public static int getParticipantStatusIndex(UserPListItem listItem, CmmUser user) {
        ConfUI confUI = ConfUI.getInstance();
        CmmConfStatus status = ConfMgr.getInstance().getConfStatusObj();
        // The local user check comes first, so the local user sorts as MySelf even when shown as
        // host.
        if (status != null && status.isMyself(listItem.nodeId)) {
            return PListView.StatusPListItem.MySelf.ordinal();
        }
        if (confUI.isDisplayAsHost(listItem.nodeId)) {
            return PListView.StatusPListItem.Host.ordinal();
        }
        if (user != null) {
            if (user.isSharingPureComputerAudio()) {
                return PListView.StatusPListItem.ComputerAudio.ordinal();
            }
            if (user.getRaiseHandState()) {
                return PListView.StatusPListItem.RaisedHands.ordinal();
            }
            if (confUI.isDisplayAsCohost(listItem.nodeId)) {
                return PListView.StatusPListItem.Cohost.ordinal();
            }
            if (user.isInterpreter()) {
                return PListView.StatusPListItem.Interpreter.ordinal();
            }

            CmmAudioStatus audioStatus = user.getAudioStatusObj();
            if (audioStatus != null && audioStatus.getAudiotype() != 2L && !audioStatus.getIsMuted()) {
                return PListView.StatusPListItem.UnmuteAudio.ordinal();
            }
        }
        return PListView.StatusPListItem.Others.ordinal();
    }

    /**
     * Splits the grouped participants into two lists, in the declaration order of
     * PListView.StatusPListItem. firstListUsers is filled up to
     * CommonConstants.PLIST_FIRST_LIST_MAX_SIZE, and absent or empty groups are skipped.
     */
    public static void mergeStatusLists(HashMap<String, List<UserPListItem>> items,
                                        List<UserPListItem> firstListUsers,
                                        List<UserPListItem> secondListUsers) {
        boolean showInSecondList = false;
        PListView.StatusPListItem[] statusArray = PListView.StatusPListItem.values();
        for (PListView.StatusPListItem statusItem : statusArray) {
            List<UserPListItem> userList = items.get(statusItem.name());
            if (userList == null || userList.isEmpty()) {
                continue;
            }

            // Once one group has overflowed, every later group goes wholly to secondListUsers,
            // however small. So across both lists the order always follows the enum order.
            if (showInSecondList) {
                secondListUsers.addAll(userList);
            } else {
                showInSecondList = firstListUsers.size() + userList.size() > CommonConstants.PLIST_FIRST_LIST_MAX_SIZE;
                if (showInSecondList) {
                    // A group that straddles the cap is cut. With a cap of 10, 8 entries already
                    // in firstListUsers and a group of 5, the first 2 go to firstListUsers and the
                    // other 3 to secondListUsers. firstListUsers must come in holding no more than
                    // the cap, or size turns negative and the second subList call fails.
                    int size = CommonConstants.PLIST_FIRST_LIST_MAX_SIZE - firstListUsers.size();
                    if (size > 0) {
                        firstListUsers.addAll(userList.subList(0, size));
                    }
                    if (size < userList.size()) {
                        secondListUsers.addAll(userList.subList(size, userList.size()));
                    }
                } else {
                    firstListUsers.addAll(userList);
                }
            }
        }
    }

    /**
     * Share is allowed only when a context exists, the conference allows screen sharing and the
     * fragment parameters do not disable the share button. fragParams must not be null.
     */
    public static boolean isShareEnabled(ConfParams fragParams) {
        CmmConfContext cmmConfContext = ConfMgr.getInstance().getConfContext();
        if (cmmConfContext == null) {
            return false;
        }
        if (cmmConfContext.isScreenShareDisabled()) {
            return false;
        }
        if (fragParams.isShareButtonDisabled()) {
            return false;
        }

        return true;
    }

    /**
     * True only when the active scene is a SpecialVideoScene that reports itself active.
     */
    public static boolean isSpecialVideoView(VideoSceneMgr videoSceneMgr) {
        if (videoSceneMgr == null) {
            return false;
        }
        VideoScene activeScene = videoSceneMgr.getActiveScene();
        if (!(activeScene instanceof SpecialVideoScene)) {
            return false;
        }
        return ((SpecialVideoScene) activeScene).isActive();
    }

    /**
     * Remote control needs share status 3 and a privilege check for the local user's node id. Any
     * missing object gives false.
     */
    public static boolean canRemoteControl() {
        ShareSessionMgr shareMgr = ConfMgr.getInstance().getShareObj();
        if (shareMgr == null) {
            return false;
        }
        if (shareMgr.getShareStatus() != 3) {
            return false;
        }

        ConfMgr instance = ConfMgr.getInstance();
        if (instance.getMyself() == null) {
            return false;
        }
        return shareMgr.hasRemoteControlPrivilegeWithUserId(instance.getMyself().getNodeId());
    }

    /**
     * Brings the conference activity class named in the resources back to the front with the
     * return-to-conference action, then records the return for tracking.
     */
    public static void returnToConf(Context context) {
        ZMLog.i(TAG, "returnToConf, context=%s", context.toString());
        Intent intent = new Intent(context, getConfActivityClass(context));
        // Reorders an existing instance to the front instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // A non-activity context has no task of its own, so a new task flag is added.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setAction(ZMConfIntentParam.ACTION_RETURN_TO_CONF);

        ActivityStartHelper.startActivity(context, intent);

        EventTrack.trackReturnToConf();
    }

    /**
     * Same as returnToConf with the participant-list action. No new task flag is added here.
     */
    public static void returnToPList(Context context) {
        ZMLog.i(TAG, "returnToPList, context=%s", context.toString());
        Intent intent = new Intent(context, getConfActivityClass(context));
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setAction(ZMConfIntentParam.ACTION_RETURN_TO_PLIST);
        ActivityStartHelper.startActivity(context, intent);

        EventTrack.trackReturnToConf();
    }

    /**
     * Same as returnToConf, with the share action and the urlAction extra for the conference
     * screen.
     */
    public static void returnToConfShare(Context context, String urlAction) {
        ZMLog.i(TAG, "returnToConf, context=%s", context.toString());
        Intent intent = new Intent(context, getConfActivityClass(context));
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setAction(ZMConfIntentParam.ACTION_RETURN_TO_CONF_SHARE);
        intent.putExtra("urlAction", urlAction);

        ActivityStartHelper.startActivity(context, intent);

        EventTrack.trackReturnToConf();
    }

    /**
     * Starts the integration screen with its open action. No flags are added.
     */
    public static void openIntegration(Context context) {
        Intent intent = new Intent(context, IntegrationActivity.class);
        intent.setAction(IntegrationActivity.ACTION_OPEN_INTEGRATION);
        ActivityStartHelper.startActivity(context, intent);
    }

    /**
     * Loads the class named by the zm_config_conf_activity string. Any load failure is logged, and
     * ConfActivityNormal is used instead.
     */
    public static Class<?> getConfActivityClass(Context context) {
        ShareLog.log("getConfActivityImplClass");
        Class<?> clazz = null;
        String clazzName = context.getString(R.string.zm_config_conf_activity);
        try {
            clazz = Class.forName(clazzName);
        } catch (Exception e) {
            ZMLog.e(TAG, e, null);
        }

        if (clazz != null) {
            return clazz;
        } else {
            return ConfActivityNormal.class;
        }
    }

    /**
     * Lowers the local user's hand with user command 41 when raised, otherwise tries to raise it.
     * The tip dialog appears only when raising is blocked.
     */
    public static void toggleRaiseHand(ZMActivity zmActivity, View announceContainer) {

        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return;
        }

        // The state is read once, so one call either lowers or raises, never both.
        final boolean isRaisedHand = myself.getRaiseHandState();
        if (isRaisedHand) {
            if (ConfMgr.getInstance().handleUserCmd(41, myself.getNodeId())) {
                if (announceContainer != null && ZmAccessibilityUtils.isSpokenFeedbackEnabled(zmActivity)) {
                    ZmAccessibilityUtils.announceForAccessibilityCompat(announceContainer, R.string.zm_description_msg_myself_already_lower_hand_17843);
                }
            }
        } else {
            if (zmActivity == null) {
                return;
            }

            // tryRaiseHand returns false only when blocked, not when the command fails, so a
            // failed command shows no tip dialog.
            if (!tryRaiseHand(zmActivity, announceContainer)) {
                RaiseHandTipDialog.show(zmActivity, myself.getNodeId());
            }
        }
    }

    /**
     * Reduces to: in the breakout controller, and either in a breakout meeting or with control
     * status 2.
     */
    public static boolean isBOControllerActive() {
        return (BOUtil.isInBOMeeting()
                || (BOUtil.isInBOController() && BOUtil.getBOControlStatus() == 2))
                && BOUtil.isInBOController();
    }

    /**
     * Uses the meeting topic when set. Otherwise a default title is built from the local user's
     * screen name. Without a local user it returns "".
     */
    public static String getMeetingTopic2() {
        ConfMgr confMgr = ConfMgr.getInstance();
        String meetingTopic = confMgr.getMeetingTopic();
        if (!ZmStringUtils.isEmptyOrNull(meetingTopic)) {
            return meetingTopic;
        }

        CmmUser user = confMgr.getMyself();
        if (user == null) {
            return "";
        }
        String defaultTopic = String.format(
                VideoBoxApplication.
                        getNonNullInstance().
                        getString(R.string.zm_mi_meeting_topic_name_105983), user.getScreenName());
        return ZmStringUtils.safeString(defaultTopic);
    }

    /**
     * Formats the meeting number for display. A missing context or meeting item gives "".
     */
    public static String getMeetingNumberText() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return "";
        }
        MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
        if (meetingItem == null) {
            return "";
        }
        return ZmStringUtils.safeString(
                ZmStringUtils.formatConfNumber(
                        meetingItem.getMeetingNumber()));
    }

    /**
     * Breakout meetings always return "", so no password text is shown there.
     */
    public static String getMeetingPasswordText() {
        if (BOUtil.isInBOMeeting()) {
            return "";
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return "";
        }
        return ZmStringUtils.safeString(confContext.getRawMeetingPassword());
    }

    public static String getJoinMeetingUrl() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return "";
        }
        MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
        if (meetingItem == null) {
            return "";
        }
        return ZmStringUtils.safeString(meetingItem.getJoinMeetingUrlForInvite());
    }

    /**
     * The attendee id is turned into text. Without a local user the result is "".
     */
    public static String getMyAttendeeIdText() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return "";
        }
        return String.valueOf(myself.getAttendeeID());
    }

    /**
     * Copies the invite link and tells the user. Nothing is shown when the copy fails.
     */
    public static void showCopyInviteLinkTip(ZMActivity zmActivity, final boolean copyLeaveConfInviteLink, boolean isShowInMain) {
        if (zmActivity == null) {
            return;
        }

        if (!InviteLinkUtil.copyInviteLink(zmActivity)) {
            return;
        }

        final String tip = zmActivity.getString(R.string.zm_lbl_turn_on_auto_copy_invite_link_topic_155922);
        // In the main screen a long toast appears at once. Otherwise the tip waits for the
        // activity's event queue.
        if (isShowInMain) {
            Toast.makeText(zmActivity, tip, Toast.LENGTH_LONG).show();
            return;
        }
        // The popup is queued under a key and shown for 4000 ms when the activity runs the action,
        // with an announcement for spoken feedback users.
        zmActivity.getNonNullEventTaskManagerOrThrowException()
                .pushLater("copyInviteLinkAndShowTip",
                        new EventAction("copyInviteLinkAndShowTip") {
                            @Override
                            public void run(@NonNull IUIElement target) {
                                ZMLog.i(TAG, "copyInviteLinkAndShowTip");
                                if (zmActivity != null) {
                                    PopupMessageTip.show(zmActivity.getSupportFragmentManager(), tip, 4000, copyLeaveConfInviteLink);

                                    if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(zmActivity)) {
                                        ZmAccessibilityUtils.announceForAccessibilityCompat(zmActivity.getWindow().getDecorView(),
                                                R.string.zm_lbl_turn_on_auto_copy_invite_link_topic_155922);
                                    }
                                }
                            }
                        });
    }

    /**
     * Queues the webinar-is-live tip for 5000 ms with an accessibility announcement.
     * removeSelfOrStop is passed on to the popup.
     */
    public static void showBroadcastingTip(ZMActivity zmActivity, final boolean removeSelfOrStop) {
        if (zmActivity == null) {
            return;
        }
        final String tip = zmActivity.getString(R.string.zm_msg_tip_webinar_practice_is_live_166972);
        zmActivity.getNonNullEventTaskManagerOrThrowException()
                .pushLater("showBroadcastingTip",
                        new EventAction("copyInviteLinkAndShowTip") {
                            @Override
                            public void run(@NonNull IUIElement target) {
                                ZMLog.i(TAG, "showBroadcastingTip");
                                if (zmActivity != null) {
                                    PopupMessageTip.show(zmActivity.getSupportFragmentManager(), tip, 5000, removeSelfOrStop);

                                    if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(zmActivity)) {
                                        ZmAccessibilityUtils.announceForAccessibilityCompat(zmActivity.getWindow().getDecorView(),
                                                R.string.zm_msg_tip_webinar_practice_is_live_166972);
                                    }
                                }
                            }
                        });
    }

    /**
     * Fills the meeting info header with an empty title, no parameters and meeting info disabled,
     * so no click listener is set.
     */
    public static void updateMeetingInfoView(final ZMActivity activity,
                                             final View rootView,
                                             final boolean showDropDown) {
        updateMeetingInfoView(activity, rootView, "", null, false, showDropDown);
    }

    /**
     * Sets the meeting info header: title text, encryption icon, government mark, drop-down icon,
     * and one spoken description made of their labels. rootView must contain the four views looked
     * up below.
     */
    public static void updateMeetingInfoView(final ZMActivity activity, final View rootView,
                                             String title,
                                             ConfParams params,
                                             boolean isMeetingInfoEnabled,
                                             final boolean showDropDown) {
        if (activity == null || rootView == null) {
            return;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return;
        }

        TextView meetingInfoTxt = (TextView) rootView.findViewById(R.id.txtMeetingNumber);
        ImageView encryImg = (ImageView) rootView.findViewById(R.id.encryption);
        ImageView govImg = (ImageView) rootView.findViewById(R.id.govMark);
        ImageView dropImg = (ImageView) rootView.findViewById(R.id.dropDown);
        // A disabled meeting id hides all four views and stops early, leaving the description and
        // the click listener unchanged.
        if (params != null && params.isMeetingIdTextDisabled()) {
            meetingInfoTxt.setVisibility(View.GONE);
            encryImg.setVisibility(View.GONE);
            govImg.setVisibility(View.GONE);
            dropImg.setVisibility(View.GONE);
            return;
        } else {
            meetingInfoTxt.setVisibility(View.VISIBLE);
        }

        // E2E meetings use a fixed title at 14 sp. Other meetings use 16 sp, with the breakout
        // room name in a breakout room, the given title, or the default title when title is empty.
        if (confContext.isE2EEncMeeting()) {
            meetingInfoTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            meetingInfoTxt.setText(R.string.zm_e2e_meeting_title_171869);
        } else {
            if (!BOUtil.isInBOMeeting()) {
                if (!ZmStringUtils.isEmptyOrNull(title)) {
                    meetingInfoTxt.setText(title);
                } else {
                    meetingInfoTxt.setText(R.string.zm_meeting_title);
                }
                meetingInfoTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else {
                meetingInfoTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                meetingInfoTxt.setText(BOUtil.getMyBOMeetingName(2));
            }
        }
        // The description starts with the shown text and grows with the meeting info labels and
        // the encryption and government labels below, each followed by ", " in the first part.
        StringBuilder contentDescription = new StringBuilder();
        contentDescription.append(meetingInfoTxt.getText());
        contentDescription.append(", ");
        if (isMeetingInfoEnabled) {
            contentDescription.append(activity.getString(R.string.zm_lbl_meeting_info));
            contentDescription.append(", ");
            contentDescription.append(activity.getString(R.string.zm_sip_sms_session_member_item_detail_desc_137657));
            contentDescription.append(", ");
        }


        int dropDownImgSrc;
        int encryImgSrc;
        int gcmImgSrc;
        int e2eImgSrc;
        int govImgSrc;
        // Without the drop-down, icons for dark backgrounds are used. With it, the regular icons
        // are used, and a different government icon is picked.
        if (!showDropDown) {
            dropDownImgSrc = R.drawable.ic_drop_down_on_dark;
            encryImgSrc = R.drawable.ic_encryption_ecb_on_dark;
            gcmImgSrc = R.drawable.ic_encryption_gcm_on_dark;
            e2eImgSrc = R.drawable.ic_encryption_e2e_on_dark;
            govImgSrc = R.drawable.ic_fedramp_icon;
        } else {
            dropDownImgSrc = R.drawable.ic_drop_down;
            encryImgSrc = R.drawable.ic_encryption_ecb;
            gcmImgSrc = R.drawable.ic_encryption_gcm;
            e2eImgSrc = R.drawable.ic_encryption_e2e;
            govImgSrc = R.drawable.ic_fedramp_im_icon;
        }
        // Before Android N the ECB and GCM icons are replaced by older icons, whatever the
        // drop-down choice.
        if (!ZmOsUtils.isAtLeastN()) {
            encryImgSrc = R.drawable.icon_ecb;
            gcmImgSrc = R.drawable.icon_gcm;
        }

        // When meeting info is disabled the drop-down is transparent, but it still takes the same
        // place.
        Drawable dropDownBackground = activity.getDrawable(
                isMeetingInfoEnabled ? dropDownImgSrc : R.drawable.zm_transparent);
        if (dropDownBackground != null) {
            dropDownBackground.setBounds(0, 0, dropDownBackground.getMinimumWidth(), dropDownBackground.getMinimumHeight());
        }

        final Drawable encryBackGround;
        CmmConfContext cmmConfContext = ConfMgr.getInstance().getConfContext();
        boolean useE2EMeeting = false;
        if (cmmConfContext != null) {
            useE2EMeeting = ConfMgr.getInstance().getConfContext().isE2EEncMeeting();
        }
        // E2E wins over the algorithm. Otherwise algorithm 1 shows ECB and 2 shows GCM, and any
        // other value shows a transparent icon with no spoken label.
        if (useE2EMeeting) {
            encryBackGround = activity.getDrawable(e2eImgSrc);
            contentDescription.append(activity.getString(R.string.zm_e2e_meeting_encryption_msg_171869));
        } else {
            int encryType = confContext.getConfEncryptionAlg();
            if (encryType == 1) {
                encryBackGround = activity.getDrawable(encryImgSrc);
                contentDescription.append(activity.getString(R.string.zm_lbl_encryption_ecb_155209));
            } else if (encryType == 2) {
                encryBackGround = activity.getDrawable(gcmImgSrc);
                contentDescription.append(activity.getString(R.string.zm_lbl_encryption_gcm_155209));
            } else {
                encryBackGround = activity.getDrawable(R.drawable.zm_transparent);
            }
        }

        if (encryBackGround != null) {
            encryBackGround.setBounds(0, 0, encryBackGround.getMinimumWidth(), encryBackGround.getMinimumHeight());
        }
        encryImg.setVisibility(View.VISIBLE);
        encryImg.setBackground(encryBackGround);

        if (confContext.isGovEnvironment()) {
            govImg.setVisibility(View.VISIBLE);
            govImg.setBackgroundResource(govImgSrc);
            contentDescription.append(activity.getString(R.string.zm_text_usertype_gov_151328));
        } else {
            govImg.setVisibility(View.GONE);
        }
        dropImg.setVisibility(View.VISIBLE);
        dropImg.setBackground(dropDownBackground);

        // The listener is only set when enabled. A disabled call leaves any earlier listener in
        // place.
        if (isMeetingInfoEnabled) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MeetingInfoSheet.show(activity.getSupportFragmentManager());
                }
            });
        }

        // Set last, so it holds every label added above.
        rootView.setContentDescription(contentDescription.toString());
    }

    /**
     * Announces the selected country only when spoken feedback is on. A null view, country name or
     * context does nothing.
     */
    public static void announceCountryCodeSelected(View view, String countryName) {
        if (view == null || countryName == null) {
            return;
        }
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        if (!ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)) {
            return;
        }

        ZmAccessibilityUtils.announceForAccessibilityCompat(view, context.getString(R.string.zm_accessibility_region_country_code_selected_46328, countryName));
    }

    /**
     * Opens chat from notification data in the bundle, as a dialog when MessengerUtil says so,
     * otherwise as an activity with request code 1002.
     */
    public static void openChatFromBundle(Activity activity, Bundle bundle, FragmentManager fm) {
        if (activity == null) {
            return;
        }
        // Set only for a connected webinar. In that case the sender is always the chat target.
        boolean isIndividualChat = false;
        if (ConfMgr.getInstance().isConfConnected()) {
            CmmConfContext cmmConfContext = ConfMgr.getInstance().getConfContext();
            isIndividualChat = cmmConfContext != null && cmmConfContext.isWebinar();
        }

        long userId = 0;
        if (bundle != null) {
            long sender = bundle.getLong("sender");
            long receiver = bundle.getLong("receiver");
            // Example: outside a webinar, sender 7 and receiver 0 give 0, the everyone chat.
            // Receiver 9 gives 7. A null bundle gives 0.
            userId = !isIndividualChat && receiver == 0 ? 0 : sender;
        }
        if (MessengerUtil.shouldShowAsDialog(activity)) {
            ConfChatFragment.showAsDialog(fm, userId);
            return;
        }
        // The cast requires a ZMActivity on the activity path.
        ConfChatFragment.showAsActivity((ZMActivity) activity, 1002, userId);
    }

    /**
     * Uses the context's invite copy text with the passcode label, and falls back to the given
     * text only when there is no context.
     */
    public static String getInviteCopyText(String originInviteCopyText) {
        CmmConfContext cmmConfContext = ConfMgr.getInstance().getConfContext();
        return cmmConfContext != null ? cmmConfContext.getJoinMeetingUrlForInviteCopy(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_passcode_171920)) : originInviteCopyText;
    }

    /**
     * Stores the country code through the context. Without a context nothing is saved.
     */
    public static void saveCountryCode(String countryCode) {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return;
        }
        ZMLog.i(TAG, "saveCountryCodeToLocal: country: %s", countryCode);
        confContext.saveCountryCodeToLocal(countryCode);
    }

    /**
     * Without a context it returns "". Otherwise it returns what the context reports.
     */
    public static String getSavedCountryCode() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return "";
        }
        String savedCountryCode = confContext.getSavedCountryCode();
        ZMLog.i(TAG, "getSavedCountryCode: savedCountryId: %s", savedCountryCode);
        return savedCountryCode;
    }

    /**
     * True only in a webinar, for host or co-host, with the practice session feature on and a
     * practice session running.
     */
    public static boolean isPracticeSessionActive() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }
        if (!confContext.isWebinar()) {
            return false;
        }

        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return false;
        }
        CmmUser myself = ConfMgr.getInstance().getMyself();
        return myself != null && (myself.isHost() || myself.isCoHost())
                && confContext.isPracticeSessionFeatureOn()
                && confStatus.isInPracticeSession();
    }

    /**
     * Needs a context, a share manager, annotation on, an active share, and a sender that supports
     * annotation for id 0.
     */
    public static boolean isAnnotationAvailable() {
        CmmConfContext cmmConfContext = ConfMgr.getInstance().getConfContext();
        if (cmmConfContext == null) {
            return false;
        } else {
            ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
            if (shareObj == null || cmmConfContext.isAnnoationOff()) {
                return false;
            }
            return ShareUtils.isShareActive() && shareObj.senderSupportAnnotation(0L);
        }
    }

    /**
     * Host can manage anyone. Co-host can manage users who are neither host nor co-host. Master
     * conference host can manage anyone. A breakout moderator can manage users who are neither
     * moderators nor master host. operator and targetUser must not be null.
     */
    public static boolean canManageUser(CmmUser operator, CmmUser targetUser) {
        if (operator.isHost()) {
            return true;
        } else if (operator.isCoHost() && !targetUser.isHostCoHost()) {
            return true;
        } else {
            CmmConfStatus status = ConfMgr.getInstance().getConfStatusObj();
            if (status == null) {
                return false;
            } else if (status.isMasterConfHost(operator.getNodeId())) {
                return true;
            } else {
                // Reached for an operator who is neither host nor co-host, or a co-host facing a
                // host or co-host.
                return operator.isBOModerator() && !targetUser.isBOModerator() && !status.isMasterConfHost(targetUser.getNodeId());
            }
        }
    }

    /**
     * Lifts contentView above a visible toolbar: bottom margin = toolbar height + zm_margin_large.
     * A gone toolbar leaves the margin as it was. contentView needs MarginLayoutParams.
     */
    public static void adjustViewBottomMargin(ConfActivity confActivity, View contentView) {
        ConfToolbar confToolbar = confActivity.findViewById(R.id.confToolbar);
        if (confToolbar.getVisibility() != View.GONE) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            params.bottomMargin = confToolbar.getHeight() + confActivity.getResources().getDimensionPixelSize(R.dimen.zm_margin_large);
            contentView.setLayoutParams(params);
        }
    }

    /**
     * Parses the invitation bytes from the intent. A null intent gives null, and any parse
     * exception is logged and gives null.
     */
    @Nullable
    public static PTAppProtos.InvitationItem getInvitationItem(Intent intent) {
        if (intent == null) return null;
        byte[] invitation = intent.getByteArrayExtra("invitation");
        try {
            return PTAppProtos.InvitationItem.parseFrom(invitation);
        } catch (Exception e) {
            ZMLog.w(TAG, "getInvitationItemFromIntent: Exception " + e);
            return null;
        }
    }

    /**
     * Both the no-video meeting and the context's no-video UI flag are needed. A missing context
     * gives false.
     */
    public static boolean isNoVideoMeetingUI() {
        if (!ConfMgr.getInstance().isNoVideoMeeting()) {
            return false;
        }
        CmmConfContext cmmConfContext = ConfMgr.getInstance().getConfContext();
        return cmmConfContext != null && cmmConfContext.isNoVideoMeetingUIEnable();
    }

    /**
     * 判断是否同时开启仅限电话的设置、打出的电话是客户的原始号码
     */
    public static boolean isPSTNOnlyAndOwnNumber() {
        CmmConfContext cmmConfContext = ConfMgr.getInstance().getConfContext();
        boolean isPSTNOnlyUseTelephone = false;
        if (cmmConfContext != null) {
            MeetingInfoProtos.MeetingInfoProto meetingItem = cmmConfContext.getMeetingItem();
            if (meetingItem != null) {
                ZMLog.d("ZmMeetingUtilsAudio", "isPSTNOnlyUseTelephone()==" + meetingItem.getPstnOnlyUseTelephone());
                isPSTNOnlyUseTelephone = meetingItem.getPstnOnlyUseTelephone();
            }
        }
        // The own-number flag is read only when phone-only is on, so the result is true only when
        // both meeting flags are true.
        if (isPSTNOnlyUseTelephone) {
            boolean isPSTNUseOwnPhoneNumber = false;
            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            if (confContext != null) {
                MeetingInfoProtos.MeetingInfoProto infoProto = confContext.getMeetingItem();
                if (infoProto != null) {
                    ZMLog.d("ZmMeetingUtilsAudio", "isPSTNUseOwnPhoneNumber()==" + infoProto.getPstnUseOwnPhoneNumber());
                    isPSTNUseOwnPhoneNumber = infoProto.getPstnUseOwnPhoneNumber();
                }
            }
            return isPSTNUseOwnPhoneNumber;
        }
        return false;
    }

    /**
     * Returns false whatever the meeting state.
     */
    public static boolean isLegacyFeatureDisabled() {
        return false;
    }

    /**
     * Maps a leave reason to the code passed to notifyConfLeaveReason. Example: 9 becomes 13 and 1
     * becomes 14. Any reason not listed, such as 2 or 10, becomes 34.
     */
    public static int mapConfLeaveReason(int leaveReason) {
        int notifyLeaveReason;
        switch (leaveReason) {
            case 1:
                notifyLeaveReason = 14;
                break;
            case 3:
                notifyLeaveReason = 15;
                break;
            case 5:
                notifyLeaveReason = 22;
                break;
            case 6:
                notifyLeaveReason = 17;
                break;
            case 8:
                notifyLeaveReason = 18;
                break;
            case 9:
                notifyLeaveReason = 13;
                break;
            case 11:
                notifyLeaveReason = 16;
                break;
            case 12:
                notifyLeaveReason = 23;
                break;
            case 13:
                notifyLeaveReason = 20;
                break;
            case 14:
                notifyLeaveReason = 21;
                break;
            case 15:
                notifyLeaveReason = 7;
                break;
            case 16:
                notifyLeaveReason = 31;
                break;
            case 19:
                notifyLeaveReason = 24;
                break;
            case 20:
                notifyLeaveReason = 25;
                break;
            case 21:
                notifyLeaveReason = 26;
                break;
            case 22:
                notifyLeaveReason = 27;
                break;
            case 23:
                notifyLeaveReason = 29;
                break;
            default:
                notifyLeaveReason = 34;
                break;
        }
        return notifyLeaveReason;
    }

    /**
     * Snaps an angle to 0, 90, 180 or 270 when it is within 10 degrees, exclusive, and returns -1
     * otherwise. Example: 355 gives 0, 95 gives 90, 100 gives -1. Any value below 10, including
     * negatives, gives 0, and any value above 350, such as 450, gives 0 too.
     */
    public static int snapToRightAngle(int degrees) {
        if (degrees > 350 || degrees < 10){
            degrees = 0;
        } else if (degrees > 80 && degrees < 100){
            degrees = 90;
        } else if (degrees > 170 && degrees < 190){
            degrees = 180;
        } else if (degrees > 260 && degrees < 280){
            degrees = 270;
        } else {
            degrees = -1;
        }
        return degrees;
    }

}
