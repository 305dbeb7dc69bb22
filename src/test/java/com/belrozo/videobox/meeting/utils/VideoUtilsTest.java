/*
 * Tests the camera choice and rotation helpers against three cameras registered in the static
 * ZMCameraMgr.cameras list and mirrored into the video session's camList by id. setUp starts a
 * meeting, attaches a new VideoSessionMgr, clears the device policy flags and replaces the
 * ZMPolicyDataHelper instance, so no policy value is left over from before. The test then picks a
 * camera from video.defaultDevice, sets the display rotation through Robolectric's shadow, and
 * reads the resulting rotation and mirroring.
 */
package com.belrozo.videobox.meeting.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

import com.belrozo.nydus.camera.ZMCameraCharacteristic;
import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.MediaDevice;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.util.ZMPolicyDataHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.belrozo.mdm.MdmPolicy;

/**
 * The camera to use and its picture's rotation come from the video session and the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoUtilsTest {

    private VideoSessionMgr video;

    @Before
    public void setUp() {
        ConfMgr conf = Meeting.start();
        video = conf.videoObj = new VideoSessionMgr();
        ZMCameraMgr.cameras.add(new ZMCameraMgr.Camera("0", 1, 90, true));
        // Each camera gets an id, a facing value, an orientation in degrees and a flag. Camera 1
        // is front facing at 270 degrees, and the usb camera sits at 0 degrees with the flag
        // false.
        ZMCameraMgr.cameras.add(new ZMCameraMgr.Camera("1", ZMCameraCharacteristic.FACING_FRONT, 270, true));
        ZMCameraMgr.cameras.add(new ZMCameraMgr.Camera("usb", 2, 0, false));
        // Adds one MediaDevice per registered camera id, so the camera manager and the session
        // hold the same three ids.
        for (ZMCameraMgr.Camera camera : ZMCameraMgr.cameras) {
            video.camList.add(new MediaDevice(camera.id));
        }
        // With the device policy unset, the mirror decision falls back to its default, which the
        // end of the test checks.
        MdmPolicy.mirrorEffectPolicySet = false;
        MdmPolicy.mirrorEffectEnabled = false;
        ZMPolicyDataHelper.instance = new ZMPolicyDataHelper();
    }

    @Test
    public void cameraChoiceAndRotation() {
        assertEquals(3, VideoUtils.getCameraCount());
        // A last-used external camera is kept; a built-in one gives way to the default camera,
        // unless the user is switching cameras.
        video.defaultDevice = "usb";
        assertEquals("usb", VideoUtils.getDefaultCameraToUse(false));
        video.defaultDevice = "1";
        assertEquals("0", VideoUtils.getDefaultCameraToUse(false));
        assertEquals("1", VideoUtils.getDefaultCameraToUse(true));
        assertEquals("1", VideoUtils.getMyVideoCameraId(true));
        assertEquals(ZMCameraCharacteristic.FACING_FRONT, VideoUtils.getCameraFacing(true));

        Context context = RuntimeEnvironment.getApplication();
        // Sets the display rotation to 180 degrees through Robolectric's shadow display; both
        // rotation results below are taken under it.
        shadowOf(context.getSystemService(WindowManager.class).getDefaultDisplay()).setRotation(Surface.ROTATION_180);
        // The front camera at 270 degrees gives 90, and camera 0 at 90 degrees gives 270. Under
        // this display rotation, each result is 180 degrees away from the camera's orientation.
        assertEquals(90, VideoUtils.getCurrentVideoRotation(context, true));
        assertEquals(270, VideoUtils.getVideoRotation(context, "0"));

        // Without a device policy the front camera is mirrored, and that is kept as the policy.
        assertTrue(VideoUtils.isMirrorVideoEnabled("1"));
        // Policy key 64 holds TRUE after the check, so the mirror result was stored in the policy
        // helper that setUp replaced.
        assertEquals(Boolean.TRUE, ZMPolicyDataHelper.instance.policies.get(64));
    }
}
