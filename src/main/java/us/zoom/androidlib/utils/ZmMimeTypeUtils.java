package us.zoom.androidlib.utils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Checks on what the device can open.
 */
public final class ZmMimeTypeUtils {

    private ZmMimeTypeUtils() {
    }

    public static boolean hasActivityForIntent(Context context, Intent intent) {
        // With flags 0, activities without the default category are counted too.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /** Has the media scanner add the image file to the gallery. */
    public static void addImageToGallery(Context context, File file, String mimeType) {
        // The scan runs asynchronously. With a null callback its outcome is not reported.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()},
                new String[]{mimeType}, null);
    }
}
