package us.zoom.androidlib.utils;

/**
 * String helpers of the library that treat null like the empty string.
 */
public final class ZmStringUtils {

    private ZmStringUtils() {
    }

    public static boolean isEmptyOrNull(String s) {
        return s == null || s.length() == 0;
    }

    public static String safeString(String s) {
        return s == null ? "" : s;
    }
}
