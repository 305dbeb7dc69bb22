/*
 * Shows a bandwidth limit icon while the conference has a bandwidth limit, and raises an alert
 * saying which video directions are disabled. Status changes arrive two ways. One is the float
 * panel manager's conference-ready callback; the other is a conference UI listener added on resume
 * and removed on pause, stop and destroy. Both run the same status check, which sets the icon's
 * visibility and, when the status asks for it, queues a reusable alert dialog on the activity's
 * event task queue. Driver mode switches and destroy dismiss that dialog.
 */
package com.belrozo.videobox.confapp.meeting.confhelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.common.conf.MyBandwidthLimitInfo;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ConfUI;
import com.belrozo.videobox.confapp.component.sink.common.ZmFloatPanelLifeMgr;
import com.belrozo.videobox.meeting.utils.MeetingStateUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class ZmBandwidthLimitBtn extends AppCompatImageView {

    private String TAG = "BandwidthLimit";

    private ConfActivity mConfActivity;

    public ZmBandwidthLimitBtn(Context context) {
        super(context);
        initView();
    }

    public ZmBandwidthLimitBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ZmBandwidthLimitBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The context must be a ZMActivity, or this cast throws. Other ZMActivity types get no
        // listeners and keep default visibility.
        ZMActivity zmActivity = (ZMActivity) getContext();
        if (!(zmActivity instanceof ConfActivity)) {
            return;
        }
        mConfActivity = (ConfActivity) zmActivity;

        this.setVisibility(GONE);

        if (mConfFlexBoxStatusListener == null) {
            mConfFlexBoxStatusListener = new ZmFloatPanelLifeMgr.ZmConfFlexBoxStatusListener() {
                @Override
                public void onConfReady() {
                    BandwidthLimitStatusChanged();
                }

                @Override
                public void onSwitchToOrOutDriverMode(boolean isInDriverMode) {
                    // Entering or leaving driver mode closes a showing alert and drops it, so the
                    // next alert is built fresh.
                    if (videoLimitDlg != null && videoLimitDlg.isShowing()) {
                        videoLimitDlg.dismiss();
                        videoLimitDlg = null;
                    }
                }
            };
        }
        ZmFloatPanelLifeMgr.getmInstance().addConfViewStatusListener(mConfFlexBoxStatusListener);

        if (mFloatPanelLifeCycleListener == null) {
            mFloatPanelLifeCycleListener = new ZmFloatPanelLifeMgr.ZmFloatPanelLifeCycle() {
                @Override
                public void onActivityStop() {
                    onStop();
                }

                @Override
                public void onActivityPause() {
                    onPause();
                }

                @Override
                public void onActivityResume() {
                    onResume();
                }

                @Override
                public void onActivityDestroy() {
                    onDestroy();
                }
            };
        }
        ZmFloatPanelLifeMgr.getmInstance().addConfViewLifeListener(mFloatPanelLifeCycleListener);
    }

    /**
     * The single alert dialog, reused across status changes while it exists. It is set to null
     * when dismissed on a mode switch or on destroy.
     */
    private ZMAlertDialog videoLimitDlg;

    private ZmFloatPanelLifeMgr.ZmConfFlexBoxStatusListener mConfFlexBoxStatusListener;

    private ZmFloatPanelLifeMgr.ZmFloatPanelLifeCycle mFloatPanelLifeCycleListener;

    /**
     * Created lazily on the first resume and then kept, so later add and remove calls use the same
     * object.
     */
    private ConfUI.IConfUIListener mConfUIListener;

    /**
     * A null status object returns early and leaves visibility as it was. With a limit enabled the
     * icon shows, and the show-again flag decides whether an alert is raised. Without a limit the
     * icon is hidden.
     */
    private void BandwidthLimitStatusChanged() {
        CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
        if (confStatusObj == null) {
            return;
        }
        if (confStatusObj.isBandwidthLimitEnabled()) {
            setVisibility(View.VISIBLE);
            MyBandwidthLimitInfo bandwidthInfo = confStatusObj.getMyBandwidthLimitInfo();
            boolean needShowAgain = confStatusObj.getShowBandwidthLimitAgain();
            if (!needShowAgain) {
                return;
            }
            // Raises at most one alert per call, chosen by priority: both directions disabled,
            // then sending only, then receiving only. Example: sending disabled and receiving
            // allowed picks the send-disabled strings. The show-again flag is cleared when the
            // alert is queued, not when it appears. If neither direction is disabled, the flag
            // stays set.
            if (bandwidthInfo.isDisableSendVideo() && bandwidthInfo.isDisableReceiveVideo()) {
                showVideoLimitDialog(R.string.zm_alert_bandwidth_send_receive_video_disabled_title_82445,
                        R.string.zm_alert_bandwidth_send_receive_video_disabled_msg_82445);
                confStatusObj.setShowBandwidthLimitAgain(false);
            } else if (bandwidthInfo.isDisableSendVideo()) {
                showVideoLimitDialog(R.string.zm_alert_bandwidth_send_video_disabled_title_82445,
                        R.string.zm_alert_bandwidth_send_video_disabled_msg_82445);
                confStatusObj.setShowBandwidthLimitAgain(false);
            } else if (bandwidthInfo.isDisableReceiveVideo()) {
                showVideoLimitDialog(R.string.zm_alert_bandwidth_receive_video_disabled_title_82445,
                        R.string.zm_alert_bandwidth_receive_video_disabled_msg_82445);
                confStatusObj.setShowBandwidthLimitAgain(false);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    private void showVideoLimitDialog(int title, int msg) {
        if (mConfActivity == null) {
            return;
        }
        // Deferred to the activity's event task queue, so the checks inside run when the action
        // executes, not when it is queued.
        mConfActivity.getNonNullEventTaskManagerOrThrowException().pushLater("disableVideo", new EventAction("disableVideo") {
            @Override
            public void run(IUIElement listener) {
                // Skipped while alerts are suppressed or the conference UI is hidden, leaving any
                // existing dialog as it is.
                if (MeetingStateUtils.isAlertSuppressed() || MeetingStateUtils.isConfUiHidden()) {
                    return;
                }
                // One dialog is reused. An existing one that is not showing is re-shown with the
                // new title and message.
                if (videoLimitDlg == null) {
                    // Not cancelable, so it closes through the OK button, whose listener is null.
                    ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(mConfActivity)
                            .setMessage(msg)
                            .setTitle(title)
                            .setCancelable(false)
                            .setPositiveButton(
                                    R.string.zm_btn_ok,
                                    null);

                    videoLimitDlg = builder.create();
                    videoLimitDlg.show();
                } else if (!videoLimitDlg.isShowing()) {
                    videoLimitDlg.setTitle(title);
                    videoLimitDlg.setMessage(getContext().getString(msg));
                    videoLimitDlg.show();
                }
            }
        });
    }

    private void onPause() {
        ZMLog.d(TAG, "onActivityPause");
        // Pause and stop both remove the listener, so no bandwidth events are handled between them
        // and the next resume.
        ConfUI.getInstance().removeListener(mConfUIListener);
    }

    private void onResume() {
        ZMLog.d(TAG, "onActivityResume");
        if (mConfUIListener == null) {
            mConfUIListener = new ConfUI.SimpleConfUIListener() {
                @Override
                public boolean onConfStatusChanged2(int event, long param) {
                    // 159 reports a change of the bandwidth limit status
                    if (event == 159) {
                        BandwidthLimitStatusChanged();
                    }
                    // Returns true for every event, not only 159.
                    return true;
                }
            };
        }
        // Pairs with the removals in onPause, onStop and onDestroy.
        ConfUI.getInstance().addListener(mConfUIListener);
    }

    private void onStop() {
        ConfUI.getInstance().removeListener(mConfUIListener);
    }

    /**
     * Removes the conference UI listener as well, in case the activity is destroyed without a
     * pause or stop first, and dismisses a showing alert.
     */
    private void onDestroy() {
        ConfUI.getInstance().removeListener(mConfUIListener);
        if (videoLimitDlg != null && videoLimitDlg.isShowing()) {
            videoLimitDlg.dismiss();
        }
        // Dropped even when not showing. Clearing mConfActivity below also stops any new alert
        // from being queued.
        videoLimitDlg = null;
        mConfActivity = null;
        mConfFlexBoxStatusListener = null;
        mFloatPanelLifeCycleListener = null;
    }
}
