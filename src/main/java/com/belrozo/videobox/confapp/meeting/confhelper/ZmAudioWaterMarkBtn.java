/*
 * Shows an audio watermark icon while the conference has audio watermarking enabled and the
 * activity is not in drive mode. Inside a ConfActivity it starts hidden and registers status and
 * lifecycle listeners with the float panel manager. Toolbar, driver mode, video scene change and
 * drop events queue a refresh on the activity's event task queue, while dragging a video scene
 * hides the icon at once. Destroy detaches the icon from the activity, so later refreshes do
 * nothing.
 */
package com.belrozo.videobox.confapp.meeting.confhelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.component.sink.common.ZmFloatPanelLifeMgr;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;

public class ZmAudioWaterMarkBtn extends AppCompatImageView {

    private ConfActivity mConfActivity;

    public ZmAudioWaterMarkBtn(Context context) {
        super(context);
        initView();
    }

    public ZmAudioWaterMarkBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ZmAudioWaterMarkBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // A context that is not a ZMActivity makes this cast throw. A ZMActivity that is not a
        // ConfActivity leaves the icon with default visibility and no listeners.
        ZMActivity zmActivity = (ZMActivity) getContext();
        if (!(zmActivity instanceof ConfActivity)) {
            return;
        }
        mConfActivity = (ConfActivity) zmActivity;

        this.setVisibility(GONE);


        // Conference ready is not overridden, so the icon stays hidden until one of the events
        // below arrives.
        if (mConfFlexBoxStatusListener == null) {
            mConfFlexBoxStatusListener = new ZmFloatPanelLifeMgr.ZmConfFlexBoxStatusListener() {

                @Override
                public void refreshToolBar(boolean isToolbarShow) {
                    refreshAudioWatermark();
                }

                @Override
                public void onSwitchToOrOutDriverMode(boolean isInDriverMode) {
                    refreshAudioWatermark();
                }

                @Override
                public void onVideoSceneChanged(boolean isVideoSceneMode) {
                    refreshAudioWatermark();

                }

                @Override
                public void onDropVideoScene(boolean isOnSilentMode) {
                    refreshAudioWatermark();
                }

                @Override
                public void onDraggingVideoScene(boolean isVisible) {
                    // Hides at once, without queuing, so the icon disappears while the scene is
                    // dragged. The drop event later recomputes visibility through a refresh.
                    hideAudioWatermark();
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

    private ZmFloatPanelLifeMgr.ZmConfFlexBoxStatusListener mConfFlexBoxStatusListener;

    private ZmFloatPanelLifeMgr.ZmFloatPanelLifeCycle mFloatPanelLifeCycleListener;


    private void refreshAudioWatermark() {
        if (this.mConfActivity == null) {
            return;
        }
        mConfActivity.getNonNullEventTaskManagerOrThrowException().pushLater("refreshAudioWatermark", new EventAction() {

            @Override
            public void run(IUIElement listener) {
                // Checked again because onDestroy may clear the activity between queuing and
                // running.
                if (mConfActivity != null) {
                    CmmConfContext context = ConfMgr.getInstance().getConfContext();
                    if (context != null) {
                        // Example: watermark enabled and not in drive mode gives VISIBLE. Enabled
                        // but in drive mode, or disabled, gives GONE. A null context leaves
                        // visibility as it was.
                        setVisibility(context.isAudioWatermarkEnabled() && !mConfActivity.isInDriveMode() ? View.VISIBLE : View.GONE);
                    }
                }
            }
        });
    }

    private void hideAudioWatermark() {
        this.setVisibility(GONE);
    }

    /**
     * With mConfActivity cleared, any later refreshAudioWatermark call returns early.
     */
    private void onDestroy() {
        this.mConfActivity = null;
        this.mConfFlexBoxStatusListener = null;
        this.mFloatPanelLifeCycleListener = null;
    }

}
