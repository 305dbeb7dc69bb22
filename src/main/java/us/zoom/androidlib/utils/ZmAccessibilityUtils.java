/*
 * Reads the system accessibility service and secure settings to tell whether a screen reader or
 * high-contrast text is on, and lets a view speak a message to it.
 */
package us.zoom.androidlib.utils;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

/**
 * Accessibility checks and spoken announcements.
 */
public final class ZmAccessibilityUtils {

    private ZmAccessibilityUtils() {
    }

    /** True while a screen reader (a service with spoken feedback) is on. */
    public static boolean isSpokenFeedbackEnabled(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // The manager being enabled is not enough: at least one enabled service must give spoken
        // feedback.
        return manager != null && manager.isEnabled()
                && !manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN).isEmpty();
    }

    public static boolean isHighTextContrastEnabled(Context context) {
        // The setting is read as an int; when it is missing the default 0 is used, which means
        // off.
        return Settings.Secure.getInt(context.getContentResolver(), "high_text_contrast_enabled", 0) == 1;
    }

    public static void announceForAccessibilityCompat(View view, CharSequence text) {
        view.announceForAccessibility(text);
    }

    public static void announceForAccessibilityCompat(View view, int textId) {
        view.announceForAccessibility(view.getContext().getString(textId));
    }
}
