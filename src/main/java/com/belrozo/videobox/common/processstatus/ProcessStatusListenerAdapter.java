/*
 * Gives empty bodies for all three process status callbacks, so a listener can override only the
 * events it handles.
 */
package com.belrozo.videobox.common.processstatus;

import android.app.Activity;

public class ProcessStatusListenerAdapter implements ProcessStatusMonitor.ProcessStatusListener {
    @Override
    public void onActivityMoveToFront(Activity activity) {
    }

    @Override
    public void onProcessMoveToFront(Activity activity) {
    }

    @Override
    public void onProcessMoveToBackground(Activity activity) {
    }
}
