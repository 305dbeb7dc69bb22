/*
 * Static wrappers over the platform's start calls, so meeting screens are started through one
 * place.
 */
package com.belrozo.videobox.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the meeting's screens.
 */
public final class ActivityStartHelper {

    private ActivityStartHelper() {
    }

    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    /**
     * The result comes back to this activity's onActivityResult, tagged with requestCode.
     */
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
