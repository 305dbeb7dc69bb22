/*
 * Shows user messages: an alert titled with the app name whose single OK button only dismisses it,
 * or a short toast.
 */
package com.gallanix.util;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.gallanix.progressreport285.R;

/**
 * The app's alert dialog and toast.
 */
public class MessageUtils {

    public static void showAlert(Context context, String message) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Resolves the string resource first, then uses the text version.
     */
    public static void showAlert(Context context, int message) {
        showAlert(context, context.getString(message));
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
