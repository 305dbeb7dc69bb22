/*
 * Tests ZMControlView with a recording IViewControl whose six moves append their names to the
 * moves list. controlView sets the touchscreen feature on Robolectric's package manager before the
 * view is built. With no touch screen, binding a camera picture shows the control and each of the
 * six buttons calls its own move. With a touch screen, the view stays gone and a click reaches no
 * move.
 */
package com.belrozo.videobox.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import com.belrozo.videobox.share.model.ShareContentViewType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.widget.IViewControl;
import us.zoom.videomeetings.R;

/**
 * Without a touch screen, a shared camera picture is moved and zoomed with the control's buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class ZMControlViewTest {

    /**
     * Records move names in call order. JUnit makes a new test instance for each test, so every
     * test starts with an empty list.
     */
    private final List<String> moves = new ArrayList<>();
    private final IViewControl control = new IViewControl() {
        public void left() { moves.add("left"); }
        public void right() { moves.add("right"); }
        public void up() { moves.add("up"); }
        public void down() { moves.add("down"); }
        public void zoomIn() { moves.add("zoomIn"); }
        public void zoomOut() { moves.add("zoomOut"); }
    };

    private ZMControlView controlView(boolean touchScreen) {
        Context context = RuntimeEnvironment.getApplication();
        // Set before the view is constructed, so the view sees this feature value when it is
        // created.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, touchScreen);
        return new ZMControlView(context);
    }

    @Test
    public void buttonsMoveTheBoundPicture() {
        ZMControlView view = controlView(false);
        view.bindViewControl(ShareContentViewType.CameraPic, control);
        assertEquals(View.VISIBLE, view.getVisibility());
        int[] buttons = {R.id.btnZoomIn, R.id.btnZoomOut, R.id.btnUp, R.id.btnDown, R.id.btnLeft, R.id.btnRight};
        // Clicks the buttons in the order zoom in, zoom out, up, down, left, right. The recorded
        // list must match that order, which shows each button is wired to its own move and to no
        // other.
        for (int id : buttons) {
            view.findViewById(id).performClick();
        }
        assertEquals(List.of("zoomIn", "zoomOut", "up", "down", "left", "right"), moves);
    }

    @Test
    public void touchScreensKeepTheControlsHidden() {
        ZMControlView view = controlView(true);
        view.bindViewControl(ShareContentViewType.CameraPic, control);
        // Clicks a button of the hidden control directly, to show that even a click does not reach
        // the bound control.
        view.findViewById(R.id.btnUp).performClick();
        assertEquals(View.GONE, view.getVisibility());
        assertTrue(moves.isEmpty());
    }
}
