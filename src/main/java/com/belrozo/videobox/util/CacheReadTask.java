/*
 * Reads the serialized key-to-path map from the app-private file "imgcache" on the executor and
 * hands it to the loader's handler as MSG_CACHE_READY, which installs it and then starts the
 * filter pass for stale entries.
 */
package com.belrozo.videobox.util;

import android.os.Message;

import com.belrozo.videobox.VideoBoxApplication;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.HashMap;

import us.zoom.androidlib.util.ZMLog;

final class CacheReadTask implements Runnable {
    final ImageLoader2 outer;

    CacheReadTask(ImageLoader2 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        try (FileInputStream fileStream = VideoBoxApplication.getInstance().openFileInput("imgcache");
             ObjectInputStream objectStream = new ObjectInputStream(fileStream)) {
            HashMap map = (HashMap) objectStream.readObject();
            if (map != null) {
                Message message = this.outer.handler.obtainMessage(ImageLoader2.MSG_CACHE_READY);
                message.obj = map;
                message.sendToTarget();
            }
        } catch (Exception e) {
            // A missing file, a broken stream or an object that is not a HashMap all end here;
            // nothing is sent, so the current map stays.
            ZMLog.e("ImageLoader", "initCacheFromFile, IOException", e);
        }
    }
}
