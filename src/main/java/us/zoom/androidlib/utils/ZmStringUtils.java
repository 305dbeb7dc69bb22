package us.zoom.androidlib.utils;

/**
 * String helpers of the library that treat null like the empty string.
 */
public final class ZmStringUtils {

    private ZmStringUtils() {
    }

    public static boolean isEmptyOrNull(String s) {
        // Unlike Validate, whitespace-only text is not empty here.
        return s == null || s.length() == 0;
    }

    public static boolean isSameString(String a, String b) {
        // A null string equals "" here.
        return safeString(a).equals(safeString(b));
    }

    public static String safeString(String s) {
        return s == null ? "" : s;
    }

    /**
     * A meeting number in groups for reading: 3, 3 and the rest up to 10 digits (123 456 7890),
     * 3, 4 and the rest from 11 (123 4567 8901); 6 digits or fewer stay whole.
     */
    public static String formatConfNumber(long number) {
        String digits = String.valueOf(number);
        int length = digits.length();
        // e.g. 123456 stays "123456".
        if (length <= 6) {
            return digits;
        }
        // 10 digits or fewer split at 6, e.g. 12345678 becomes "123 456 78". From 11 digits the
        // split is at 7.
        int second = length <= 10 ? 6 : 7;
        return digits.substring(0, 3) + " " + digits.substring(3, second) + " " + digits.substring(second);
    }
}
