/*
 * Drives a camera preview unit and a shared-camera view against a VideoSessionMgr that records its
 * calls as strings, then checks the call sequence and the state each step leaves. Setup registers
 * one device, "1", in both the session's camera list and the camera manager, as a front camera
 * with orientation 270, so any other id is unknown. The renderer handle from getRenderInfo appears
 * in every recorded call, which ties each call to the unit that made it.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.TextureView;

import com.belrozo.nydus.camera.ZMCameraCharacteristic;
import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.MediaDevice;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.scene.preview.ZmVideoPreviewRenderingUnit;
import com.belrozo.videobox.confapp.meeting.scene.share.ZmShareCameraView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * A camera's preview and a shared camera run through the video session, turned to the screen's
 * rotation.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraRenderingTest {

    private VideoSessionMgr video;

    @Before
    public void setUp() {
        ConfMgr.instance = new ConfMgr();
        video = ConfMgr.instance.videoObj = new VideoSessionMgr();
        video.camList.add(new MediaDevice("1"));
        ZMCameraMgr.cameras.clear();
        ZMCameraMgr.cameras.add(new ZMCameraMgr.Camera("1", ZMCameraCharacteristic.FACING_FRONT, 270, true));
    }

    @Test
    public void previewStartsTurnedAndStops() {
        ZmVideoPreviewRenderingUnit unit = new ZmVideoPreviewRenderingUnit(1, 320, 240);
        long renderer = unit.getRenderInfo();
        // Device 9 is in neither list, so the unit stays idle and starts nothing.
        unit.startPreview("9");
        assertTrue(unit.isInIdle());

        // Cleared so that only the calls from the successful start are compared.
        video.calls.clear();
        unit.startPreview("1");
        unit.onRotationChanged(90);
        assertTrue(unit.isInRunning());
        assertTrue(video.isPreviewing());
        // Starting sets the default device, starts the preview on this renderer and rotates it
        // once; the rotation event then adds a second rotate call.
        assertEquals(List.of("nativeSetDefaultDevice 1 true", "nativeStartPreviewDevice " + renderer + " 1",
                "rotateDevice 3 " + renderer, "rotateDevice 1 " + renderer), video.calls);

        video.calls.clear();
        unit.stopPreview();
        // A rotation after stopping records no call.
        unit.onRotationChanged(180);
        assertFalse(video.isPreviewing());
        assertEquals(List.of("nativeStopPreviewDevice " + renderer, "clearRenderer " + renderer), video.calls);
    }

    @Test
    public void sharedCameraStartsOnceTheSurfaceIsReady() {
        ZmShareCameraView view = new ZmShareCameraView(RuntimeEnvironment.getApplication());
        view.init(2, 320, 240);
        long renderer = view.getRenderingUnit().getRenderInfo();
        // Before the texture surface exists, starting shares no device and the status stays
        // Initialized.
        view.startRunning("1");
        assertNull(video.shareDevice);
        assertEquals(RenderStatus.Initialized, view.getStatus());

        TextureView texture = (TextureView) view.getChildAt(0);
        // Signalling the surface directly, with a null texture, starts the pending share of device
        // 1.
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(null, 320, 240);
        assertEquals("1", video.shareDevice);
        assertEquals(RenderStatus.Running, view.getStatus());

        video.calls.clear();
        view.onRotationChanged(180);
        // Stopping ends the share and clears the renderer, and the status returns to Initialized.
        view.stopRunning();
        assertNull(video.shareDevice);
        assertEquals(RenderStatus.Initialized, view.getStatus());
        assertEquals(List.of("rotateDevice 2 " + renderer, "stopShareDevice " + renderer, "clearRenderer " + renderer),
                video.calls);
    }
}
