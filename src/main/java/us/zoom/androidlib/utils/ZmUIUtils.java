package us.zoom.androidlib.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Screen and size helpers.
 */
public final class ZmUIUtils {

    private ZmUIUtils() {
    }

    /** True on screens narrower than 600dp, as tablets are not. */
    public static boolean isPhone(Context context) {
        // smallestScreenWidthDp does not change with rotation, so the answer holds in landscape
        // too.
        return context.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }

    public static int sp2px(Context context, int sp) {
        // The cast truncates, e.g. 10.9 px becomes 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
