/*
 * Runs on the loader's executor against a copy of its key-to-path map, checks each recorded file
 * on disk, and reports back to the loader's handler as MSG_FILTERED_CACHE, where a non-null result
 * replaces the map and schedules a save.
 */
package com.belrozo.videobox.util;

import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

final class CacheFilterTask implements Runnable {

    final ImageLoader2 outer;
    final HashMap<String, String> cacheSnapshot;

    CacheFilterTask(ImageLoader2 outer, HashMap<String, String> cacheSnapshot) {
        this.outer = outer;
        this.cacheSnapshot = cacheSnapshot;
    }

    // Keeps only entries whose files still exist; the new map is sent only if something was dropped.
    @Override
    public final void run() {
        Message message = outer.handler.obtainMessage(ImageLoader2.MSG_FILTERED_CACHE);
        HashMap<String, String> existing = new HashMap<>(cacheSnapshot.size());

        for (Map.Entry<String, String> entry : cacheSnapshot.entrySet()) {
            String path = entry.getValue();
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                existing.put(entry.getKey(), entry.getValue());
            }
        }

        // Example: 3 entries with one file deleted leave existing at 2, so obj is set; if all 3
        // exist, obj stays null and the handler keeps its map.
        if (existing.size() < cacheSnapshot.size()) {
            message.obj = existing;
        }

        message.sendToTarget();
    }
}
