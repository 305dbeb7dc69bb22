/*
 * Registers one lifecycle listener and one status listener on the ZmFloatPanelLifeMgr singleton
 * and checks which forwarded events reach them. Removing the status listener stops toolbar
 * refreshes from reaching it. onActivityDestroy drops the lifecycle listener, so a resume
 * afterwards is not heard.
 */
package com.belrozo.videobox.confapp.component.sink.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The conference activity's events reach the registered views until they leave or it is destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class ZmFloatPanelLifeMgrTest {

    @Test
    public void eventsReachRegisteredViews() {
        List<String> heard = new ArrayList<>();
        ZmFloatPanelLifeMgr.ZmFloatPanelLifeCycle life = new ZmFloatPanelLifeMgr.ZmFloatPanelLifeCycle() {
            @Override
            public void onActivityResume() {
                heard.add("resume");
            }

            @Override
            public void onActivityDestroy() {
                heard.add("destroy");
            }
        };
        ZmFloatPanelLifeMgr.ZmConfFlexBoxStatusListener status = new ZmFloatPanelLifeMgr.ZmConfFlexBoxStatusListener() {
            @Override
            public void onAudioStatusChanged(boolean isPre) {
                heard.add("audio " + isPre);
            }

            @Override
            public void refreshToolBar(boolean isToolbarShow) {
                heard.add("toolbar " + isToolbarShow);
            }
        };
        ZmFloatPanelLifeMgr mgr = ZmFloatPanelLifeMgr.getmInstance();
        mgr.addConfViewLifeListener(life);
        mgr.addConfViewStatusListener(status);
        mgr.onActivityResume();
        mgr.onAudioStatusChange(true);
        mgr.removeConfViewStatusListener(status);
        // The status listener was removed just above, so this toolbar refresh is not recorded.
        mgr.refreshToolBar(true);
        mgr.onActivityDestroy();
        // After destroy the lifecycle listener is gone, so this resume adds nothing.
        mgr.onActivityResume();
        assertEquals(List.of("resume", "audio true", "destroy"), heard);
    }
}
