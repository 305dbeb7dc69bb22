/*
 * Builds and shows an alert dialog in one call; nothing is kept, so every call makes a new dialog
 * on the given context.
 */
package com.belrozo.videobox.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Simple alert dialogs.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /** A dialog whose OK button runs the listener and whose cancel button only closes it. */
    public static void showConfirmDialog(Context context, String title, String message, int okTextId, int cancelTextId,
                                         DialogInterface.OnClickListener okListener) {
        // Title and message arrive as plain strings, while both button labels are resource ids.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okTextId, okListener)
                .setNegativeButton(cancelTextId, null)
                .show();
    }

    /**
     * A single-button notice from a message resource id; its button has no callback and only
     * dismisses it.
     */
    public static void showMessageDialog(Context context, int messageId, int buttonTextId) {
        new AlertDialog.Builder(context)
                .setMessage(messageId)
                .setPositiveButton(buttonTextId, null)
                .show();
    }
}
