/*
 * Checks how LeaveMeetingUtils and MeetingStateUtils leave or end a meeting: which IPC broadcast
 * reaches ZmPtBroadCastReceiver, which engine calls ConfMgr records, and whether the activity
 * finishes. Each test starts from Meeting.start, which replaces the shared singletons. Each leave
 * path builds a fresh ConfActivity because the previous one is already finishing. Presenting to a
 * room and the host hand-over rule are checked in separate tests.
 */
package com.belrozo.videobox.meeting.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.broadcast.ZmPtBroadCastReceiver;
import com.belrozo.videobox.broadcast.ipc.basic.IntParam;
import com.belrozo.videobox.broadcast.ipc.meeting.NetWorkErrorJmfParam;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.view.panel.LeaveBtnAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Leaving and ending a meeting tell the app's main side by an IPC broadcast, then the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveMeetingUtilsTest {

    private ConfMgr conf;

    @Before
    public void setUp() {
        conf = Meeting.start();
    }

    /**
     * Takes the last broadcast the application sent, so earlier broadcasts in the same test do not
     * interfere, and asserts that it carries the receiver's action.
     */
    private static Intent lastBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent intent = sent.get(sent.size() - 1);
        assertEquals(ZmPtBroadCastReceiver.ACTION, intent.getAction());
        return intent;
    }

    @Test
    public void leavingAndEnding() {
        ConfActivity activity = Robolectric.buildActivity(ConfActivity.class).setup().get();
        LeaveMeetingUtils.leaveMeeting(activity);
        Intent sent = lastBroadcast();
        // A plain leave sends type 14 with an IntParam of 45, finishes the activity with TRUE and
        // makes exactly one engine call.
        assertEquals(14, sent.getIntExtra(ZmPtBroadCastReceiver.EXTRA_TYPE, 0));
        assertEquals(45, ((IntParam) sent.getParcelableExtra(ZmPtBroadCastReceiver.EXTRA_DATA)).getData());
        assertEquals(Boolean.TRUE, activity.finishedWith);
        assertTrue(activity.isFinishing());
        assertEquals(Collections.singletonList("leaveConference"), conf.calls);

        // Calls are cleared between scenarios so that each list holds only one path's engine
        // calls.
        conf.calls.clear();
        activity = Robolectric.buildActivity(ConfActivity.class).setup().get();
        LeaveMeetingUtils.endMeeting(activity);
        // Ending differs from leaving in the IntParam value, 46, and in reporting a leave reason
        // before endConference.
        assertEquals(46, ((IntParam) lastBroadcast().getParcelableExtra(ZmPtBroadCastReceiver.EXTRA_DATA)).getData());
        assertEquals(Arrays.asList("notifyConfLeaveReason 1 true", "endConference"), conf.calls);
        assertTrue(activity.isFinishing());

        // Leaving for a network error reports the engine's last error code to the main side.
        conf.calls.clear();
        // The last network error code is set before leaving so that the broadcast param can be
        // checked for it.
        conf.lastNetworkErrorCode = 5003;
        activity = Robolectric.buildActivity(ConfActivity.class).setup().get();
        MeetingStateUtils.leaveConfWithReason(activity, 1);
        sent = lastBroadcast();
        assertEquals(16, sent.getIntExtra(ZmPtBroadCastReceiver.EXTRA_TYPE, 0));
        // A network-error leave sends type 16 carrying a NetWorkErrorJmfParam that holds reason 1
        // and code 5003.
        NetWorkErrorJmfParam param = sent.getParcelableExtra(ZmPtBroadCastReceiver.EXTRA_DATA);
        assertEquals(1, param.getErrorCode());
        assertEquals(5003, param.getLastNetworkErrorCode());
        assertEquals(Arrays.asList("notifyConfLeaveReason 14 true true", "leaveConference"), conf.calls);
    }

    @Test
    public void leavingWhilePresentingToARoomOnlyStopsPresenting() {
        PTAppDelegation.instance.presentingToRoom = true;
        ConfActivity activity = Robolectric.buildActivity(ConfActivity.class).setup().get();
        // While presenting to a room, leaving only stops the presentation: the activity is not
        // finished and the engine gets no call.
        LeaveMeetingUtils.leaveMeeting(activity);
        assertEquals(Boolean.TRUE, PTAppDelegation.instance.stoppedPresentToRoom);
        assertNull(activity.finishedWith);
        assertTrue(conf.calls.isEmpty());
    }

    @Test
    public void onlyTheHostHandsOverTheHostRoleOnLeaving() {
        conf.context.leaveAssignNewHost = true;
        // The master user list holds myself and user 2, so another user is present.
        conf.boMgr.masterConfUserList = new CmmUserList(conf.myself, Meeting.user(2, "Bo"));
        // Without the host role, no hand-over happens even with the context flag on.
        assertFalse(LeaveMeetingUtils.shouldAssignHostOnLeave(LeaveBtnAction.NORMAL_LEAVE_MEETING_BTN));
        conf.myself.host = true;
        assertTrue(LeaveMeetingUtils.shouldAssignHostOnLeave(LeaveBtnAction.NORMAL_LEAVE_MEETING_BTN));
        // Ending all breakout rooms does not hand over the host role, even for the host.
        assertFalse(LeaveMeetingUtils.shouldAssignHostOnLeave(LeaveBtnAction.BO_TYPE_END_ALL_BO_BTN));
    }
}
