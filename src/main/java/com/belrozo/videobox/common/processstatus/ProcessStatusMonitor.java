/*
 * Keeps one process-wide set of listeners and passes activity and process foreground or background
 * events to each of them. Callers register through the single instance from getInstance. Code that
 * tracks activities calls the three dispatch methods. The monitor holds no state beyond the set.
 */
package com.belrozo.videobox.common.processstatus;

import android.app.Activity;

import java.util.HashSet;

import us.zoom.androidlib.util.ZMLog;

public final class ProcessStatusMonitor {

    private static final String TAG = "ZmProcessStatusMonitor";

    private static final ProcessStatusMonitor INSTANCE = new ProcessStatusMonitor();

    /**
     * A HashSet, so adding the same listener twice keeps one entry, and dispatch order is
     * unspecified.
     */
    private HashSet<ProcessStatusListener> listeners = new HashSet<>();
    
    private ProcessStatusMonitor() {
        super();
    }

    public static ProcessStatusMonitor getInstance() {
        return INSTANCE;
    }

    public interface ProcessStatusListener {

        void onActivityMoveToFront(Activity activity);

        void onProcessMoveToFront(Activity activity);

        void onProcessMoveToBackground(Activity activity);

    }

    public final void addListener(ProcessStatusListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(ProcessStatusListener listener) {
        listeners.remove(listener);
    }

    /**
     * The activity must be non-null, since the log line calls toString before any listener runs.
     */
    public final void dispatchActivityMoveToFront(Activity activity) {
        ZMLog.d(TAG, "onActivityMoveToFront activity=" + activity.toString());
        // Listeners must not add or remove listeners during this loop, or the HashSet iterator
        // throws ConcurrentModificationException.
        for (ProcessStatusListener listener : listeners) {
            listener.onActivityMoveToFront(activity);
        }
    }

    public final void dispatchProcessMoveToFront(Activity activity) {
        ZMLog.d(TAG, "onProcessMoveToFront activity=" + activity.toString());
        for (ProcessStatusListener listener : listeners) {
            listener.onProcessMoveToFront(activity);
        }
    }

    /**
     * Unlike the other two dispatches, this one neither logs nor dereferences the activity.
     */
    public final void dispatchProcessMoveToBackground(Activity activity) {
        for (ProcessStatusListener listener : listeners) {
            listener.onProcessMoveToBackground(activity);
        }
    }
}
