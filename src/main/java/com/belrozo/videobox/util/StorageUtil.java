package com.belrozo.videobox.util;

import android.os.Environment;

/**
 * Where the device's shared storage starts.
 */
public final class StorageUtil {

    private StorageUtil() {
    }

    public static String getRootPath() {
        // The primary shared storage, which may not be mounted or readable.
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
