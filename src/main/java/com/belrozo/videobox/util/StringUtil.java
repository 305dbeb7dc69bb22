package com.belrozo.videobox.util;

/**
 * Checks on the strings that describe files.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** True for an image MIME type, e.g. "image/png". */
    public static boolean isImage(String mimeType) {
        // Case-sensitive, so "IMAGE/PNG" does not count as an image.
        return mimeType != null && mimeType.startsWith("image/");
    }
}
