// Stand-in for the camera: the rotation of a camera's picture for a display rotation.
package com.belrozo.nydus;

import com.belrozo.nydus.camera.ZMCameraCharacteristic;
import com.belrozo.nydus.camera.ZMCameraMgr;

public class NydusUtil {
    /** The sensor orientation turned by the display rotation, the other way for a front camera. */
    public static int getRotation(String cameraId, int displayRotation) {
        ZMCameraMgr.Camera camera = ZMCameraMgr.find(cameraId);
        if (camera == null) return displayRotation;
        if (camera.facing == ZMCameraCharacteristic.FACING_FRONT) {
            return (camera.orientation - displayRotation + 360) % 360;
        }
        return (camera.orientation + displayRotation) % 360;
    }
}
