/*
 * Compares the running API level with Android N (24) and Q (29) for version-gated code.
 */
package us.zoom.androidlib.utils;

import android.os.Build;

/**
 * Android version checks.
 */
public final class ZmOsUtils {

    private ZmOsUtils() {
    }

    public static boolean isAtLeastN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isAtLeastQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
