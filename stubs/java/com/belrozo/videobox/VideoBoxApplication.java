// Stand-in for the meeting client's application object (its host application, not part of this
// project), written from the library's calls: it hands out the running app's context.
package com.belrozo.videobox;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

public class VideoBoxApplication extends ContextWrapper {

    private static VideoBoxApplication instance;

    /** Whether the meeting's process runs, as a caller sets it. */
    public static boolean confProcessRunning;

    private VideoBoxApplication(Application app) {
        super(app);
    }

    /** The running app's context, or null before the app has started. */
    public static synchronized VideoBoxApplication getInstance() {
        Application app = ActivityThread.currentApplication();
        if (app == null) {
            return null;
        }
        if (instance == null || instance.getBaseContext() != app) {
            instance = new VideoBoxApplication(app);
        }
        return instance;
    }

    /** As getInstance, but throws before the app has started. */
    public static VideoBoxApplication getNonNullInstance() {
        VideoBoxApplication app = getInstance();
        if (app == null) {
            throw new IllegalStateException("the app has not started");
        }
        return app;
    }

    /** The running app's context, or null before the app has started. */
    public static Context getGlobalContext() {
        return getInstance();
    }

    public boolean isConfProcessRunning() {
        return confProcessRunning;
    }
}
