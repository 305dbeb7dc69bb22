package com.gallanix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date and time text conversions.
 */
public class DateTimeUtils {

    /**
     * Rewrites value from inPattern to outPattern; text that does not match inPattern comes back
     * as it was.
     */
    public static String changeDateTimeFormat(String value, String inPattern, String outPattern) {
        // Null, blank or the text "null" in any case returns "" without parsing.
        if (Validate.isNull(value)) {
            return "";
        }
        try {
            // Both patterns use the device locale, so month and day names parse and print in its
            // language.
            return new SimpleDateFormat(outPattern, Locale.getDefault())
                    .format(new SimpleDateFormat(inPattern, Locale.getDefault()).parse(value));
        } catch (ParseException e) {
            return value;
        }
    }
}
