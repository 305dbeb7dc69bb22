/*
 * A conference toolbar view that shows a recording indicator with a blinking red dot and, when the
 * current user is recording, opens the stop-recording dialog on tap. It only works inside a
 * ConfActivity: construction inflates the layout and registers two listeners with the shared
 * ZmFloatPanelLifeMgr, one for recording state and one for the activity's destruction. Recording
 * updates arrive through sinkRefreshPanel, which queues refreshPanel on the activity's event task
 * manager. refreshPanel then sets visibility, click handling, animation and the accessibility
 * text. After onDestroy clears the activity reference, every refresh and click returns early.
 */
package com.belrozo.videobox.confapp.meeting.confhelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.component.sink.common.ZmFloatPanelLifeMgr;
import com.belrozo.videobox.fragment.StopRecordingDialogFragment;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.videomeetings.R;

public class ZmRecordingBtn extends LinearLayout implements View.OnClickListener {

    private String TAG = "RecordingBtn";

    /**
     * Animation resource that startRecordAnim loads afresh on each call and runs on the record
     * icon.
     */
    private int mAnimation = R.anim.zm_red_dot_shark_anim;

    /***
     * 开始录制时的动画
     */
    @Nullable
    private ImageView mRecordingIcon;
    /*ConfActivity*/
    @Nullable
    private ConfActivity mConfActivity;


    public ZmRecordingBtn(Context context) {
        super(context);
        initView();
    }

    public ZmRecordingBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ZmRecordingBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /***
     * 初始化布局 和 CONF Listener
     */
    private void initView() {
        ZMActivity activity = (ZMActivity) getContext();
        // A context that is not a ConfActivity leaves the view uninflated and unregistered, with
        // mConfActivity null, so every later method exits at its first check.
        if (!(activity instanceof ConfActivity)) return;
        mConfActivity = (ConfActivity) activity;
        inflate(getContext(), R.layout.zm_button_recording, this);
        mRecordingIcon = findViewById(R.id.imgRecordAnim);
        // Hidden until a recording update reports that someone is recording.
        setVisibility(GONE);
        // Created once per instance. The status listener forwards all five recording flags
        // unchanged to sinkRefreshPanel.
        if (mConfFlexBoxStatusListener == null) {
            mConfFlexBoxStatusListener = new ZmFloatPanelLifeMgr.ZmConfFlexBoxStatusListener() {
                @Override
                public void refreshPanelRecording(boolean isCurUserRecording, boolean isOthersRecording, boolean isInDrivingMode, boolean isCMRInConnecting, boolean isCMRPaused) {
                    sinkRefreshPanel(isCurUserRecording, isOthersRecording, isInDrivingMode, isCMRInConnecting, isCMRPaused);
                }
            };
        }
        ZmFloatPanelLifeMgr.getmInstance().addConfViewStatusListener(mConfFlexBoxStatusListener);
        // When the activity is destroyed, this listener calls onDestroy, which drops this view's
        // references.
        if (mFloatPanelLifeCycleListener == null) {
            mFloatPanelLifeCycleListener = new ZmFloatPanelLifeMgr.ZmFloatPanelLifeCycle() {
                @Override
                public void onActivityDestroy() {
                    onDestroy();
                }
            };
        }
        ZmFloatPanelLifeMgr.getmInstance().addConfViewLifeListener(mFloatPanelLifeCycleListener);
    }

    /***
     * onClick Recording 区域的响应
     */
    private void onClickPanelCurUserRecording() {
        if (mConfActivity == null) return;
        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
        if (recordMgr == null) {
            return;
        }
        CmmConfContext ctx = ConfMgr.getInstance().getConfContext();
        // The dialog opens when manual stop is allowed, or when the cloud recording is paused even
        // though auto recording forbids manual stop. For example, forbid=true with paused=false
        // shows nothing, while forbid=true with paused=true shows the dialog. A null context shows
        // nothing.
        if (ctx != null
                && (!ctx.isAutoCMRForbidManualStop() || recordMgr.isCMRPaused())) {
            StopRecordingDialogFragment.show(mConfActivity.getSupportFragmentManager());
        }
    }

    /**
     * 控制录制按钮的显示和隐藏以及是否有Click事件 及 是否动画
     */
    private void refreshPanel(boolean isCurUserRecording, boolean isOthersRecording, boolean isInDrivingMode, boolean isCMRInConnecting, boolean isCMRPaused) {
        if (mConfActivity == null) return;
        // Own recording: the button is shown unless in driving mode. While the cloud recording is
        // still connecting it is not clickable and reads as preparing plus recording. Once
        // connected it is clickable, with the dot blinking while recording and still while paused.
        if (isCurUserRecording) {
            setVisibility(isInDrivingMode ? GONE : VISIBLE);
            if (isCMRInConnecting) {
                setOnClickListener(null);
                setContentDescription(mConfActivity.getString(R.string.zm_record_status_preparing) + mConfActivity.getString(R.string.zm_lbl_recording));
            } else {
                setOnClickListener(this);
                if (isCMRPaused) {
                    stopRecordAnim();
                    setContentDescription(mConfActivity.getString(R.string.zm_record_status_paused));
                } else {
                    startRecordAnim();
                    setContentDescription(mConfActivity.getString(R.string.zm_record_status_recording));
                }
            }
        } else {
            // Only others are recording: the button is a static, non-clickable indicator, hidden
            // when nobody records or in driving mode. For example, isOthersRecording=true with
            // isInDrivingMode=false gives VISIBLE.
            stopRecordAnim();
            setOnClickListener(null);
            setVisibility(!isOthersRecording || isInDrivingMode ? GONE : VISIBLE);
            setContentDescription(mConfActivity.getString(R.string.zm_record_status_recording));
        }
    }

    private void sinkRefreshPanel(final boolean isCurUserRecording, final boolean isOthersRecording, final boolean isInDrivingMode, final boolean isCMRInConnecting, final boolean isCMRPaused) {
        if (mConfActivity == null) return;
        // The refresh is queued under the name refreshPanel instead of running inside the
        // manager's callback. The flags are captured as final values, so the queued action uses
        // the state from this call.
        mConfActivity.getNonNullEventTaskManagerOrThrowException().pushLater("refreshPanel", new EventAction() {
            @Override
            public void run(@NonNull IUIElement listener) {
                refreshPanel(isCurUserRecording, isOthersRecording, isInDrivingMode, isCMRInConnecting, isCMRPaused);
            }
        });
    }

    /*开始录制的动画*/
    private void startRecordAnim() {
        // Each call loads a new Animation and starts it on the icon, so repeated recording updates
        // restart the blink.
        Animation recordAnim = AnimationUtils.loadAnimation(mConfActivity, mAnimation);
        if (mRecordingIcon != null) {
            mRecordingIcon.startAnimation(recordAnim);
        }
    }

    /*停止录制的动画*/
    private void stopRecordAnim() {
        if (mRecordingIcon != null) {
            mRecordingIcon.clearAnimation();
        }
    }

    /**
     * RecordBtn的点击响应
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        onClickPanelCurUserRecording();
    }

    /**
     * Only drops references. Once mConfActivity is null, refreshPanel, sinkRefreshPanel and clicks
     * all become no-ops.
     */
    private void onDestroy() {
        mConfFlexBoxStatusListener = null;
        mFloatPanelLifeCycleListener = null;
        mConfActivity = null;
    }

    @Nullable
    private ZmFloatPanelLifeMgr.ZmConfFlexBoxStatusListener mConfFlexBoxStatusListener;

    @Nullable
    private ZmFloatPanelLifeMgr.ZmFloatPanelLifeCycle mFloatPanelLifeCycleListener;


}
