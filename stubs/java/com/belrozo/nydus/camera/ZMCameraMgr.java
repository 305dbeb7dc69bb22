// Stand-in for the camera: the device's cameras, as a caller adds them.
package com.belrozo.nydus.camera;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class ZMCameraMgr {
    public static class Camera {
        public final String id;
        public final int facing, orientation;
        public final boolean internal;

        public Camera(String id, int facing, int orientation, boolean internal) {
            this.id = id;
            this.facing = facing;
            this.orientation = orientation;
            this.internal = internal;
        }
    }

    /** The cameras, the default one first. */
    public static final List<Camera> cameras = new ArrayList<>();

    public static Camera find(String id) {
        for (Camera camera : cameras) {
            if (camera.id.equals(id)) return camera;
        }
        return null;
    }

    /** The capture size of a shared picture: the size asked for. */
    public static Point getBasePoint(int width, int height) { return new Point(width, height); }

    public static int getCameraFacing(String id) {
        Camera camera = find(id);
        return camera == null ? -1 : camera.facing;
    }

    public static String getDefaultCameraId() { return cameras.isEmpty() ? null : cameras.get(0).id; }

    public static String getFrontCameraId() {
        for (Camera camera : cameras) {
            if (camera.facing == ZMCameraCharacteristic.FACING_FRONT) return camera.id;
        }
        return null;
    }

    public static boolean isFrontCamera(String id) { return getCameraFacing(id) == ZMCameraCharacteristic.FACING_FRONT; }

    public static boolean isInternalCameraId(String id) {
        Camera camera = find(id);
        return camera != null && camera.internal;
    }
}
