package com.belrozo.videobox.util;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

/**
 * Checks on image files.
 */
public final class BitmapFileUtil {

    private BitmapFileUtil() {
    }

    /**
     * True when the file exists and its header decodes as an image.
     */
    public static boolean isImageFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }
}
