/*
 * Asks the package manager whether the device declares the touchscreen feature.
 */
package us.zoom.androidlib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks on what the device has.
 */
public final class ZmDeviceUtils {

    private ZmDeviceUtils() {
    }

    public static boolean isTouchScreenSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
    }
}
