package us.zoom.androidlib.utils;

/**
 * Phone number formatting.
 */
public final class ZmPhoneNumberUtils {

    private ZmPhoneNumberUtils() {
    }

    /** The number in international form: as given when it starts with "+", else "+", the country's dialling code and the number. */
    public static String formatNumber(String number, String countryCode) {
        // number must not be null. It is not cleaned, e.g. "0123" with "91" gives "+910123".
        if (number.startsWith("+")) {
            return number;
        }
        return "+" + countryCode + number;
    }
}
