/*
 * Shows an archive indicator on the conference screen while meeting archiving is enabled and
 * nothing hides it. Built inside a ConfActivity, it inflates its layout, starts hidden and
 * registers with the float panel manager. Conference-ready and toolbar events queue a refresh on
 * the activity's event task queue, and the queued task sets visibility from meeting state. A click
 * hides the inner text label.
 */
package com.belrozo.videobox.confapp.meeting.confhelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.component.sink.common.ZmFloatPanelLifeMgr;
import com.belrozo.videobox.meeting.utils.MeetingStateUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.videomeetings.R;

public class ZmArchiveBtn extends LinearLayout implements View.OnClickListener {

    private ConfActivity mConfActivity;

    private TextView mTxtArchive;

    public ZmArchiveBtn(Context context) {
        super(context);
        initView();
    }

    public ZmArchiveBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ZmArchiveBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The context must be a ZMActivity, or this cast throws. A ZMActivity that is not a
        // ConfActivity leaves the view uninflated, unregistered and without a click handler.
        ZMActivity zmActivity = (ZMActivity) getContext();
        if (!(zmActivity instanceof ConfActivity)) {
            return;
        }
        mConfActivity = (ConfActivity) zmActivity;

        View.inflate(getContext(), R.layout.zm_button_archive, this);
        mTxtArchive = findViewById(R.id.txtArchive);
        // Starts hidden until the first refresh decides otherwise.
        this.setVisibility(GONE);

        if (mConfFlexBoxStatusListener == null) {
            mConfFlexBoxStatusListener = new ZmFloatPanelLifeMgr.ZmConfFlexBoxStatusListener() {

                @Override
                public void onConfReady() {
                    refreshArchive(false);
                }

                @Override
                public void refreshToolBar(boolean inDriverMode) {
                    // Treats the toolbar flag as driver mode, so a true value hides the button.
                    refreshArchive(inDriverMode);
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
        // Both listeners stay in the manager's sets until its destroy step clears them.
        ZmFloatPanelLifeMgr.getmInstance().addConfViewLifeListener(mFloatPanelLifeCycleListener);

        this.setOnClickListener(this);
    }

    private ZmFloatPanelLifeMgr.ZmConfFlexBoxStatusListener mConfFlexBoxStatusListener;

    private ZmFloatPanelLifeMgr.ZmFloatPanelLifeCycle mFloatPanelLifeCycleListener;


    private void refreshArchive(boolean inDriverMode) {
        if (this.mConfActivity == null) {
            return;
        }
        // Visibility is decided later, in the queued action, rather than during the callback.
        mConfActivity.getNonNullEventTaskManagerOrThrowException().pushLater("refreshArchive", new EventAction() {
            @Override
            public void run(IUIElement listener) {
                RefreshUI(inDriverMode);
            }
        });
    }

    /**
     * Checks run in order and the first match wins: driver mode, then hidden conference UI or
     * hidden archive, then a view-only meeting, each hiding the view. A missing status object or
     * context leaves visibility untouched. Example: not driving, nothing hidden, status present,
     * not view-only and archiving enabled gives VISIBLE; with archiving disabled it gives GONE.
     */
    private void RefreshUI(boolean isInDriveMode) {
        if (isInDriveMode) {
            this.setVisibility(GONE);
            return;
        } else if (MeetingStateUtils.isConfUiHidden() || MeetingStateUtils.isArchiveHidden()) {
            this.setVisibility(GONE);
            return;
        } else if (ConfMgr.getInstance().getConfStatusObj() == null) {
            return;
        } else {
            if (ConfMgr.getInstance().isViewOnlyMeeting()) {
                this.setVisibility(GONE);
                return;
            }

            CmmConfContext context = ConfMgr.getInstance().getConfContext();
            if (context != null) {
                this.setVisibility(context.isMeetingArchiveEnabled() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Only drops the listener references and leaves mConfActivity set. The manager removes the
     * registrations itself when it clears its sets.
     */
    private void onDestroy() {
        this.mConfFlexBoxStatusListener = null;
        this.mFloatPanelLifeCycleListener = null;
    }

    @Override
    public void onClick(View v) {
        if (mTxtArchive == null) {
            return;
        }
        // Hides the label. Nothing here shows it again, and the button's own visibility does not
        // change.
        if (mTxtArchive.getVisibility() == View.VISIBLE) {
            mTxtArchive.setVisibility(View.GONE);
        }
    }
}
