/*
 * Serializes a snapshot of the loader's key-to-path map into the app-private file "imgcache" on
 * the executor; CacheReadTask reads the same file back on a later initCache.
 */
package com.belrozo.videobox.util;

import android.content.Context;

import com.belrozo.videobox.VideoBoxApplication;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import us.zoom.androidlib.util.ZMLog;

final class CacheWriteTask implements Runnable {
    final ImageLoader2 outer;
    final HashMap cacheSnapshot;

    CacheWriteTask(ImageLoader2 outer, HashMap cacheSnapshot) {
        this.outer = outer;
        this.cacheSnapshot = cacheSnapshot;
    }

    @Override
    public final void run() {
        // An empty snapshot returns early, so the file keeps its earlier contents rather than
        // being replaced by an empty map.
        if (cacheSnapshot.isEmpty()) {
            return;
        }
        // Context.MODE_PRIVATE overwrites "imgcache" with the whole map on every write.
        try (FileOutputStream fileStream = VideoBoxApplication.getInstance().openFileOutput("imgcache", Context.MODE_PRIVATE);
             ObjectOutputStream objectStream = new ObjectOutputStream(fileStream)) {
            objectStream.writeObject(cacheSnapshot);
            objectStream.flush();
        } catch (Exception e) {
            // Failures are only logged; the snapshot is not retried.
            ZMLog.e("ImageLoader", "updateCache2File, Exception", e);
        }
    }
}
