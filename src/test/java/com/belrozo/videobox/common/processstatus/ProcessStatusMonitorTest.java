/*
 * Registers a listener on the shared ProcessStatusMonitor singleton, sends it process and activity
 * events, and checks which events arrive and that removal stops delivery.
 */
package com.belrozo.videobox.common.processstatus;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Listeners hear the process move to front and back until they are removed.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessStatusMonitorTest {

    @Test
    public void listenersHearMovesUntilRemoved() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();
        ProcessStatusListenerAdapter listener = new ProcessStatusListenerAdapter() {
            @Override
            public void onProcessMoveToFront(Activity a) {
                heard.add("front");
            }

            @Override
            public void onProcessMoveToBackground(Activity a) {
                heard.add("back");
            }
        };
        ProcessStatusMonitor monitor = ProcessStatusMonitor.getInstance();
        monitor.addListener(listener);
        // Adding the same listener twice still delivers each event once, as the expected list
        // shows.
        monitor.addListener(listener);
        // An activity move to front is not one of the two overridden callbacks, so nothing is
        // recorded.
        monitor.dispatchActivityMoveToFront(activity);
        monitor.dispatchProcessMoveToFront(activity);
        monitor.dispatchProcessMoveToBackground(activity);
        // Removed before the last dispatch and before the assertion, so the singleton keeps no
        // listener from this test.
        monitor.removeListener(listener);
        monitor.dispatchProcessMoveToFront(activity);
        assertEquals(List.of("front", "back"), heard);
    }
}
