/*
 * An image button, active only inside a ConfActivity, that is visible when the host or co-host may
 * unmute the current user directly and the meeting is not in driving mode. It registers with the
 * shared ZmFloatPanelLifeMgr for conference status and for the activity's destruction. The
 * audio-status, toolbar and driving-mode callbacks all lead to refreshUnmuteBtn, which reads the
 * permission from the audio session manager.
 */
package com.belrozo.videobox.confapp.meeting.confhelper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.component.sink.common.ZmFloatPanelLifeMgr;

import us.zoom.androidlib.app.ZMActivity;

public class ZmUnmuteBtn extends AppCompatImageView {

    public ZmUnmuteBtn(Context context) {
        super(context);
        initView();
    }

    public ZmUnmuteBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ZmUnmuteBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        //TODO: 怎么得到ConfActivity的实例
        ZMActivity ctx = (ZMActivity) getContext();
        // Outside a ConfActivity the button keeps its default state and registers no listeners.
        if (!(ctx instanceof ConfActivity)) return;
        // Starts hidden until one of the status callbacks recomputes it.
        setVisibility(GONE);
        // All three callbacks pass only the driving-mode flag, so the unmute permission is read
        // fresh on each call.
        if (mConfFlexBoxStatusListener == null) {
            mConfFlexBoxStatusListener = new ZmFloatPanelLifeMgr.ZmConfFlexBoxStatusListener() {
                @Override
                public void onAudioStatusChanged(boolean isInDrivingMode) {
                    refreshUnmuteBtn(isInDrivingMode);
                }

                @Override
                public void refreshToolBar(boolean isInDrivingMode) {
                    refreshUnmuteBtn(isInDrivingMode);
                }

                @Override
                public void onSwitchToOrOutDriverMode(boolean isInDrivingMode) {
                    refreshUnmuteBtn(isInDrivingMode);
                }
            };
        }
        ZmFloatPanelLifeMgr.getmInstance().addConfViewStatusListener(mConfFlexBoxStatusListener);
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

    /**
     * Clears the stored listeners and leaves the current visibility as it is.
     */
    private void onDestroy() {
        mConfFlexBoxStatusListener = null;
        mFloatPanelLifeCycleListener = null;
    }

    /**
     * 控制主持人和联席主持人取消静音按钮是否显示
     *
     */
    private void refreshUnmuteBtn(boolean isInDrivingMode) {
        AudioSessionMgr audioMgr = ConfMgr.getInstance().getAudioObj();
        // With no audio session manager, visibility stays unchanged. Otherwise permission true
        // with driving mode false gives VISIBLE, and a false permission or driving mode gives
        // GONE.
        if (audioMgr != null) {
            setVisibility(audioMgr.canHostCohostUnmuteMeDirectly() && !isInDrivingMode ? VISIBLE : GONE);
        }
    }

    @Nullable
    private ZmFloatPanelLifeMgr.ZmConfFlexBoxStatusListener mConfFlexBoxStatusListener;

    @Nullable
    private ZmFloatPanelLifeMgr.ZmFloatPanelLifeCycle mFloatPanelLifeCycleListener;
}
