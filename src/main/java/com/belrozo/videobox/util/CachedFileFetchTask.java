/*
 * Asks GlideUtil for the file Glide holds on disk for a model and, when it exists, posts a
 * key-and-path pair as MSG_ADD_ENTRY so the handler records it in the loader's map. The key is the
 * model's toString(), the same form requestToCache uses for its lookup.
 */
package com.belrozo.videobox.util;

import android.os.Message;

import com.belrozo.videobox.VideoBoxApplication;

import java.io.File;
import java.util.concurrent.ExecutionException;

import us.zoom.androidlib.util.ZMLog;

final class CachedFileFetchTask implements Runnable {
    final ImageLoader2 outer;
    final Object model;

    CachedFileFetchTask(ImageLoader2 outer, Object model) {
        this.outer = outer;
        this.model = model;
    }

    @Override
    public final void run() {
        try {
            File cachedFile = GlideUtil.getCachedFile(VideoBoxApplication.getInstance(), model);
            if (cachedFile != null && cachedFile.exists()) {
                ZMLog.i("ImageLoader", "ZMGlideUtil.getCachedFile:" + ImageLoader2.toKeyString(model) + "," + cachedFile.getAbsolutePath());
                Message message = outer.handler.obtainMessage(ImageLoader2.MSG_ADD_ENTRY);
                String key = ImageLoader2.toKeyString(model);
                String path = cachedFile.getAbsolutePath();
                // The handler ignores anything but a two-element array with non-empty key and
                // path, so this layout must stay in step with the MSG_ADD_ENTRY case.
                String[] entry = new String[] { key, path };
                message.obj = entry;
                message.sendToTarget();
            }
        } catch (ExecutionException e) {
            ZMLog.e("ImageLoader", "requestToCache, ExecutionException", e);
        } catch (InterruptedException e) {
            ZMLog.e("ImageLoader", "requestToCache, InterruptedException", e);
        }

    }
}
