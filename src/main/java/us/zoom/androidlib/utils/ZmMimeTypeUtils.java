package us.zoom.androidlib.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Checks on what the device can open.
 */
public final class ZmMimeTypeUtils {

    private ZmMimeTypeUtils() {
    }

    public static boolean hasActivityForIntent(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
