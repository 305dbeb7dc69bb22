/*
 * Shows six zoom and pan buttons that forward clicks to an IViewControl, and only on devices
 * without touch screens while a CameraPic share is bound with a control. The view starts hidden
 * after inflating its layout, and bindViewControl decides visibility.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrozo.videobox.share.model.ShareContentViewType;

import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.widget.IViewControl;
import us.zoom.videomeetings.R;

public class ZMControlView extends LinearLayout implements View.OnClickListener {

	private IViewControl viewControl;

	private ImageView zoomInButton;
	private ImageView zoomOutButton;
	private ImageView upButton;
	private ImageView downButton;
	private ImageView leftButton;
	private ImageView rightButton;

	public final void bindViewControl(ShareContentViewType type, IViewControl iViewControl) {
		// On touch devices the call returns before storing the control, so the view stays in its
		// prior state and clicks do nothing.
		if (ZmDeviceUtils.isTouchScreenSupported(getContext())) {
			return;
		}
		
		this.viewControl = iViewControl;
		// Any other content type or a null control hides the view; the control is still stored.
		if (type == ShareContentViewType.CameraPic && this.viewControl != null) {
			setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.GONE);
		}
	}

	public ZMControlView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public ZMControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public ZMControlView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		inflate(getContext(), R.layout.zm_control, this);
		
		zoomInButton = (ImageView) this.findViewById(R.id.btnZoomIn);
		zoomOutButton = (ImageView) this.findViewById(R.id.btnZoomOut);
		upButton = (ImageView) this.findViewById(R.id.btnUp);
		downButton = (ImageView) this.findViewById(R.id.btnDown);
		leftButton = (ImageView) this.findViewById(R.id.btnLeft);
		rightButton = (ImageView) this.findViewById(R.id.btnRight);
		
		zoomInButton.setOnClickListener(this);
		zoomOutButton.setOnClickListener(this);
		upButton.setOnClickListener(this);
		downButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		
		// Hidden until bindViewControl shows it.
		setVisibility(View.GONE);
	}

	@Override
	public void onClick(View sender) {
		// Clicks before a control is bound, or after a null one, are ignored.
		if (viewControl == null) {
			return;
		}

		// Buttons are told apart by reference to the views found in initViews.
		if (sender == zoomInButton) {
			viewControl.zoomIn();
		} else if (sender == zoomOutButton) {
			viewControl.zoomOut();
		} else if (sender == upButton) {
			viewControl.up();
		} else if (sender == downButton) {
			viewControl.down();
		} else if (sender == leftButton) {
			viewControl.left();
		} else if (sender == rightButton) {
			viewControl.right();
		} 
	}
}
