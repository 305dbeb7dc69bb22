package us.zoom.androidlib.util;

import android.util.Log;

import java.util.Locale;

/**
 * Log helper of the library: the message is a format string when arguments follow it, and a
 * Throwable given as the last argument is logged with its stack trace.
 */
public final class ZMLog {

    private ZMLog() {
    }

    public static void d(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args), throwable(args));
    }

    public static void i(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args), throwable(args));
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args), throwable(args));
    }

    /**
     * Here t is given separately, and all args go to the format.
     */
    public static void e(String tag, Throwable t, String msg, Object... args) {
        Log.e(tag, format(msg, args), t);
    }

    public static void w(String tag, String msg, Object... args) {
        Log.w(tag, format(msg, args), throwable(args));
    }

    public static void w(String tag, Throwable t, String msg, Object... args) {
        Log.w(tag, format(msg, args), t);
    }

    private static String format(String msg, Object[] args) {
        // A null message logs as "".
        if (msg == null) {
            return "";
        }
        // With no arguments the message is logged as is, so "%" in it is kept. Otherwise Locale.US
        // keeps number formatting independent of the device language.
        return args == null || args.length == 0 ? msg : String.format(Locale.US, msg, args);
    }

    private static Throwable throwable(Object[] args) {
        // A trailing Throwable is also passed to String.format, which ignores surplus arguments.
        if (args == null || args.length == 0 || !(args[args.length - 1] instanceof Throwable)) {
            return null;
        }
        return (Throwable) args[args.length - 1];
    }
}
