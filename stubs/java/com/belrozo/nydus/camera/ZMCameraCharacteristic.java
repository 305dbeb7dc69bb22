// Stand-in for the camera: the facing values of its cameras.
package com.belrozo.nydus.camera;

public class ZMCameraCharacteristic {
    public static final int FACING_FRONT = 0;
}
