/*
 * Exercises MeetingStateUtils against a ConfMgr rebuilt by Meeting.start before each test, with
 * the local user kept as me. Each test sets fields on the conference context, status, audio,
 * record and user objects, then calls the utilities. It checks both their return values and the
 * calls left recorded on ConfMgr, ConfUI, the conference status and EventTrack. Covered areas are
 * audio, roles and the waiting room, meeting-info text and views, alternative hosts and their
 * cache, cloud recording, participant-list grouping, and video receive.
 */
package com.belrozo.videobox.meeting.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos.CmmAudioStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ConfUI;
import com.belrozo.videobox.confapp.CustomizeInfo;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.dialog.RecordingDisclaimerDialog;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.track.EventTrack;
import com.belrozo.videobox.util.PhoneAudioUtil;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.UserPListItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import us.zoom.videomeetings.R;

/**
 * The meeting-state utilities read and drive the conference engine (its stand-in here).
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingStateUtilsTest {

    private ConfMgr conf;
    private CmmUser me;

    @Before
    public void setUp() {
        // A fresh meeting for every test, so calls and events recorded in one test never carry
        // into another.
        conf = Meeting.start();
        me = conf.myself;
    }

    @Test
    public void audioStateAndActions() {
        me.audioStatus = new CmmAudioStatus(1, true);
        assertTrue(MeetingStateUtils.isAudioConnected());
        assertTrue(MeetingStateUtils.isAudioMuted());
        assertFalse(MeetingStateUtils.isAudioUnMuted());

        // Moving from the phone to computer audio hangs up the phone leg, then starts the session.
        PhoneAudioUtil.temporarilyDisabled = true;
        // With phone audio only temporarily disabled, connectVoIP hangs up the phone leg, sets the
        // disabled flag, turns the session on and asks ConfUI to retrieve the microphone.
        assertTrue(MeetingStateUtils.connectVoIP());
        assertEquals(Collections.singletonList("hangUp"), conf.status.calls);
        assertTrue(PhoneAudioUtil.disabled);
        assertEquals(Boolean.TRUE, conf.audio.sessionOn);
        assertEquals(Collections.singletonList("tryRetrieveMicrophone"), ConfUI.instance.calls);
        MeetingStateUtils.switchAudioSession(false);
        // Switching the session off is read back through the same sessionOn field.
        assertEquals(Boolean.FALSE, conf.audio.sessionOn);

        conf.audio.mutebySelf = true;
        // Unmuting clears the muted-by-self flag and sends one user command, recorded as
        // handleUserCmd 55 0.
        MeetingStateUtils.unmuteAudio();
        assertFalse(conf.audio.mutebySelf);
        assertEquals(Collections.singletonList("handleUserCmd 55 0"), conf.calls);

        // With a wired headset in, computer audio takes the speaker off.
        me.audioStatus = new CmmAudioStatus(0, false);
        conf.audio.loudSpeakerOn = true;
        Context context = RuntimeEnvironment.getApplication();
        context.getSystemService(AudioManager.class).setWiredHeadsetOn(true);
        // With a wired headset in, the preferred speaker status drops to 0 even though the speaker
        // was on, and a speaker-off event is tracked.
        MeetingStateUtils.updateLoudSpeaker(context);
        assertEquals(0, conf.audio.preferedLoudSpeakerStatus);
        // Index 1, because index 0 still holds tryRetrieveMicrophone from connectVoIP earlier in
        // this test.
        assertEquals("checkOpenLoudSpeaker", ConfUI.instance.calls.get(1));
        assertEquals(Collections.singletonList("speakerSwitch false"), EventTrack.events);
    }

    @Test
    public void roles() {
        me.coHost = true;
        CmmUser host = Meeting.user(2, "Hana");
        host.host = true;
        CmmUser guest = Meeting.user(3, "Gus");
        guest.guest = true;
        conf.context.highlightGuestFeature = true;

        assertTrue(MeetingStateUtils.isHostOrCoHost());
        assertTrue(MeetingStateUtils.isMyselfCoHost());
        // A co-host does not display as host.
        assertFalse(MeetingStateUtils.isMyselfDisplayAsHost());
        assertTrue(MeetingStateUtils.isDisplayAsHostOrCoHost(host.nodeId));
        assertTrue(MeetingStateUtils.canManageUser(me, guest));
        // A co-host can manage the guest but not the host.
        assertFalse(MeetingStateUtils.canManageUser(me, host));
        assertTrue(MeetingStateUtils.isUserHighlightedGuest(guest));
        assertFalse(MeetingStateUtils.isUserHighlightedGuest(host));
        assertFalse(MeetingStateUtils.amIGuest());

        // Users put on hold wait in the waiting room, which a co-host may admit from.
        assertFalse(MeetingStateUtils.hasUsersInWaitingRoom());
        // A user in silent mode, with both context flags below set, makes the waiting room
        // non-empty, and a co-host may admit from it.
        Meeting.user(4, "Walt").inSilentMode = true;
        conf.context.supportWaitingListUponEntry = true;
        conf.context.mmrSupportWaitingRoomMsg = true;
        assertTrue(MeetingStateUtils.hasUsersInWaitingRoom());
        assertTrue(MeetingStateUtils.canAdmitWaitingUsers());
    }

    @Test
    public void meetingInfoTextsAndInviteText() {
        MeetingInfoProtos.MeetingInfoProto item = conf.context.meetingItem;
        item.meetingNumber = 1234567890L;
        item.joinMeetingUrlForInvite = "https://meet.example.edu/j/1234567890";
        item.meetingHostName = "Hana";
        conf.context.rawMeetingPassword = "x9k2";
        conf.context.confEncryptionAlg = 2;

        // The topic is built from my name, Ann, followed by 's meeting.
        assertEquals("Ann's meeting", MeetingStateUtils.getMeetingTopic2());
        // The ten-digit number is grouped 3, 3 and 4, so 1234567890 becomes 123 456 7890.
        assertEquals("123 456 7890", MeetingStateUtils.getMeetingNumberText());
        assertEquals("x9k2", MeetingStateUtils.getMeetingPasswordText());
        assertEquals("https://meet.example.edu/j/1234567890", MeetingStateUtils.getJoinMeetingUrl());
        assertEquals("Hana", MeetingStateUtils.getMeetingHostName());
        // The invite text is the join URL, a newline and the passcode; the argument passed in does
        // not appear in it.
        assertEquals("https://meet.example.edu/j/1234567890\nPasscode: x9k2", MeetingStateUtils.getInviteCopyText("unused"));

        ConfActivity activity = Robolectric.buildActivity(ConfActivity.class).setup().get();
        LinearLayout info = new LinearLayout(activity);
        TextView number = new TextView(activity);
        number.setId(R.id.txtMeetingNumber);
        info.addView(number);
        // The layout holds the number text plus the three images the update looks up by id.
        for (int id : new int[]{R.id.encryption, R.id.govMark, R.id.dropDown}) {
            ImageView image = new ImageView(activity);
            image.setId(id);
            info.addView(image);
        }
        // The given title replaces the number text, and the description joins title, label, hint
        // and encryption in that order.
        MeetingStateUtils.updateMeetingInfoView(activity, info, "Weekly review", null, true, true);
        assertEquals("Weekly review", number.getText().toString());
        assertEquals("Weekly review, Meeting information, Tap for details, Encrypted (GCM)", info.getContentDescription());
        // The government mark stays hidden for this meeting.
        assertEquals(View.GONE, info.findViewById(R.id.govMark).getVisibility());
    }

    @Test
    public void alternativeHostsKeptAndReadBack() {
        IMAddrBookItem amy = new IMAddrBookItem();
        amy.accountEmail = "amy@example.edu";
        amy.jid = "amy@chat.example.edu";
        amy.screenName = "amy";
        IMAddrBookItem bob = new IMAddrBookItem();
        bob.accountEmail = "bob@example.edu";
        bob.screenName = "Bob";
        bob.manualInput = true;
        ZoomMessenger messenger = PTApp.instance.zoomMessenger = new ZoomMessenger();
        messenger.buddies.put("amy@chat.example.edu", new ZoomBuddy("Amy", "Lee"));

        Set<String> manual = new HashSet<>();
        // Amy is found through her jid in the messenger's buddies, while Bob, typed in by hand,
        // has his email added to the manual set.
        List<MeetingInfoProtos.AlterHost> hosts = MeetingStateUtils.buildAlterHostList(Arrays.asList(amy, bob), manual);
        assertEquals(Collections.singleton("bob@example.edu"), manual);
        // The first host's buddy name is followed by a count of the rest, so two hosts give Amy
        // Lee and 1 more.
        assertEquals("Amy Lee and 1 more", MeetingStateUtils.formatAlterHostText(RuntimeEnvironment.getApplication(), hosts));

        // Only hosts typed in by hand are kept, added to those kept before.
        MeetingStateUtils.saveAlterHostCache(hosts, manual);
        MeetingInfoProtos.AlterHost carol = MeetingInfoProtos.AlterHost.newBuilder().setEmail("carol@example.edu").build();
        // The second save adds carol alongside bob instead of replacing him, and amy is never
        // cached because she was not typed in by hand.
        MeetingStateUtils.saveAlterHostCache(Collections.singletonList(carol), Collections.singleton("carol@example.edu"));
        assertEquals(new HashSet<>(Arrays.asList("bob@example.edu", "carol@example.edu")), MeetingStateUtils.getAlterHostCache());
    }

    @Test
    public void recordingStartPauseStop() {
        RecordMgr record = conf.recordMgr = new RecordMgr();
        record.canStartCMR = true;
        record.canControlCMR = true;

        // Both record permissions are on, and each step's state is read back from the record
        // manager.
        assertTrue(MeetingStateUtils.startCloudRecording());
        assertTrue(record.inProgress);
        assertTrue(MeetingStateUtils.pauseCloudRecording());
        assertTrue(record.paused);
        assertTrue(MeetingStateUtils.resumeCloudRecording());
        assertFalse(record.paused);
        assertTrue(MeetingStateUtils.stopRecording(false));
        assertEquals(Boolean.TRUE, record.stoppedCloud);
        assertFalse(record.inProgress);
        // Only start and stop appear as events, each recorded as cloudRecording with its on flag.
        assertEquals(Arrays.asList("cloudRecording true true", "cloudRecording false true"), EventTrack.events);

        // A meeting that asks for a disclaimer shows it instead of starting.
        conf.context.needPromptStartRecordingDisclaimer = true;
        conf.context.startRecordingDisclaimer = new CustomizeInfo();
        // When a disclaimer is required, the disclaimer dialog opens with type 3 and recording
        // does not start.
        MeetingStateUtils.startRecordingWithDisclaimer(Robolectric.buildActivity(ConfActivity.class).setup().get());
        assertEquals(3, RecordingDisclaimerDialog.shown.type);
        assertFalse(record.inProgress);
    }

    @Test
    public void participantStatusGrouping() {
        CmmUser host = Meeting.user(2, "Hana");
        host.host = true;
        CmmUser coHost = Meeting.user(3, "Cole");
        coHost.coHost = true;
        Meeting.user(4, "Rita").raiseHand = true;
        // Mo is muted and Tia is not, which puts Tia ahead of Mo in the order below.
        Meeting.user(5, "Mo").audioStatus = new CmmAudioStatus(0, true);
        Meeting.user(6, "Tia");

        HashMap<String, List<UserPListItem>> groups = new HashMap<>();
        for (CmmUser user : conf.userList.users) {
            UserPListItem item = new UserPListItem();
            item.nodeId = user.nodeId;
            item.user = user;
            // Each user is sorted into a status group in the map, keyed by a string.
            MeetingStateUtils.groupParticipant(item, user, ConfUI.getInstance(), groups, conf.status);
        }
        List<UserPListItem> first = new ArrayList<>();
        List<UserPListItem> second = new ArrayList<>();
        // The groups are merged into two lists, and all six users land in the first.
        MeetingStateUtils.mergeStatusLists(groups, first, second);

        // Myself, host, raised hand, co-host, unmuted, then the rest.
        List<Long> order = new ArrayList<>();
        for (UserPListItem item : first) {
            order.add(item.nodeId);
        }
        // Node ids 1, 2, 4, 3, 6, 5 stand for myself, the host, the raised hand, the co-host,
        // unmuted Tia and muted Mo.
        assertEquals(Arrays.asList(1L, 2L, 4L, 3L, 6L, 5L), order);
        assertTrue(second.isEmpty());
    }

    @Test
    public void videoReceiveIsDisabledOnlyForAReason() {
        // With no reason set, receiving video is enabled; a reason of 2 disables it.
        assertFalse(MeetingStateUtils.isVideoRecvDisabled());
        conf.context.disableRecvVideoReason = 2;
        assertTrue(MeetingStateUtils.isVideoRecvDisabled());
    }
}
