/*
 * Builds each toolbar indicator button on a ConfActivity and drives it through the shared
 * ZmFloatPanelLifeMgr. Before each event the test sets meeting flags on fresh ConfMgr, ConfUI,
 * context and status objects. Visibility is checked after idling the main looper wherever an
 * update may be posted. Drive mode, dragging, pausing and clicks are each checked for their effect
 * on a button. tearDown sends destroy to the singleton so that buttons registered in one test do
 * not receive the next test's events.
 */
package com.belrozo.videobox.confapp.meeting.confhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.common.conf.MyBandwidthLimitInfo;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ConfUI;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.component.sink.common.ZmFloatPanelLifeMgr;
import com.belrozo.videobox.fragment.StopRecordingDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import us.zoom.videomeetings.R;

/**
 * The toolbar indicators follow the meeting's state as the conference activity passes its events
 * on through the float-panel manager.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolbarIndicatorsTest {

    private final ZmFloatPanelLifeMgr panels = ZmFloatPanelLifeMgr.getmInstance();
    private ConfActivity activity;
    private ConfMgr conf;

    @Before
    public void setUp() {
        // The static instances are replaced before the activity is built, so the activity and the
        // buttons made from it read this test's objects.
        conf = ConfMgr.instance = new ConfMgr();
        ConfUI.instance = new ConfUI();
        conf.context = new CmmConfContext();
        conf.status = new CmmConfStatus();
        activity = Robolectric.buildActivity(ConfActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        panels.onActivityDestroy();
    }

    /**
     * Runs the tasks queued on the main looper, so changes posted there are applied before the
     * next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void archiveShowsWhenArchivingAndItsTextHidesOnClick() {
        ZmArchiveBtn button = new ZmArchiveBtn(activity);
        View text = button.findViewById(R.id.txtArchive);
        conf.context.meetingArchiveEnabled = true;
        panels.onConfReady();
        idle();
        assertEquals(View.VISIBLE, button.getVisibility());

        // Clicking the archive button hides its text child while the button itself stays visible.
        button.performClick();
        assertEquals(View.GONE, text.getVisibility());

        // The app-context flag overrides the enabled archive and hides the button on the next
        // toolbar refresh.
        conf.context.appContextParams.putBoolean("no_archive_indicator", true);
        panels.refreshToolBar(false);
        idle();
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void audioWatermarkHidesInDriveModeAndWhileDragging() {
        ZmAudioWaterMarkBtn button = new ZmAudioWaterMarkBtn(activity);
        conf.context.audioWatermarkEnabled = true;
        panels.refreshToolBar(true);
        idle();
        assertEquals(View.VISIBLE, button.getVisibility());

        // Dragging hides the watermark at once, with no idle; the drop brings it back once the
        // looper has run.
        panels.onDraggingVideoScene(true);
        assertEquals(View.GONE, button.getVisibility());
        panels.onDropVideoScene(false);
        idle();
        assertEquals(View.VISIBLE, button.getVisibility());

        // Drive mode hides the watermark even though watermarking is still enabled.
        activity.driveMode = true;
        panels.onSwitchToOrOutDriverMode(true);
        idle();
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void bandwidthLimitShowsAndAlertsOnce() {
        ZmBandwidthLimitBtn button = new ZmBandwidthLimitBtn(activity);
        // The manager is resumed first; the end of this test shows that after a pause the same
        // status change no longer updates the button.
        panels.onActivityResume();
        conf.status.bandwidthLimitEnabled = true;
        conf.status.myBandwidthLimitInfo = new MyBandwidthLimitInfo(true, true);
        // With the limit enabled, status change 159 both shows the indicator and opens the alert.
        ConfUI.getInstance().onConfStatusChanged2(159, 0);
        idle();
        assertEquals(View.VISIBLE, button.getVisibility());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(activity.getString(R.string.zm_alert_bandwidth_send_receive_video_disabled_title_82445),
                shadowOf(dialog).getTitle().toString());
        // The show-again flag is cleared once the alert opens, which is what makes the alert
        // appear only once.
        assertFalse(conf.status.getShowBandwidthLimitAgain());

        // Going into drive mode drops the alert; the limit being lifted hides the indicator.
        panels.onSwitchToOrOutDriverMode(true);
        assertFalse(dialog.isShowing());
        conf.status.bandwidthLimitEnabled = false;
        ConfUI.getInstance().onConfStatusChanged2(159, 0);
        assertEquals(View.GONE, button.getVisibility());

        // Paused, the indicator no longer hears the engine.
        panels.onActivityPause();
        conf.status.bandwidthLimitEnabled = true;
        ConfUI.getInstance().onConfStatusChanged2(159, 0);
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void recordingBlinksAndOffersToStop() {
        ZmRecordingBtn button = new ZmRecordingBtn(activity);
        ImageView dot = button.findViewById(R.id.imgRecordAnim);
        conf.recordMgr = new RecordMgr();
        StopRecordingDialogFragment.shows = 0;
        // With recording on and the last flag false, the button shows, its dot animates and the
        // description reads as recording.
        panels.refreshPanelRecording(true, false, false, false, false);
        idle();
        assertEquals(View.VISIBLE, button.getVisibility());
        assertNotNull(dot.getAnimation());
        assertEquals(activity.getString(R.string.zm_record_status_recording), button.getContentDescription());

        // performClick returns true when a click listener ran; here that listener opens the stop
        // dialog, which the static counter records.
        assertTrue(button.performClick());
        assertEquals(1, StopRecordingDialogFragment.shows);

        // An automatic cloud recording that forbids stopping is stopped only once paused.
        conf.context.autoCMRForbidManualStop = true;
        // With manual stop forbidden and recording not paused, the click opens no dialog.
        button.performClick();
        assertEquals(1, StopRecordingDialogFragment.shows);
        conf.recordMgr.paused = true;
        // Pausing takes both the record manager's flag and a refresh with the last flag set; the
        // description then reads as paused, and a click opens the stop dialog again.
        panels.refreshPanelRecording(true, false, false, false, true);
        idle();
        assertEquals(activity.getString(R.string.zm_record_status_paused), button.getContentDescription());
        button.performClick();
        assertEquals(2, StopRecordingDialogFragment.shows);
    }

    @Test
    public void unmuteShowsWhenTheHostMayUnmuteMe() {
        ZmUnmuteBtn button = new ZmUnmuteBtn(activity);
        conf.audio = new AudioSessionMgr();
        conf.audio.hostCohostCanUnmuteMe = true;
        // The unmute button is checked here with no idle, so its visibility updates at once.
        panels.onAudioStatusChange(false);
        assertEquals(View.VISIBLE, button.getVisibility());
        panels.onSwitchToOrOutDriverMode(true);
        assertEquals(View.GONE, button.getVisibility());
        conf.audio.hostCohostCanUnmuteMe = false;
        panels.refreshToolBar(false);
        assertEquals(View.GONE, button.getVisibility());
    }
}
