/*
 * Loads images, avatars and GIFs into views through GlideUtil and ZMGifView, and keeps a map from
 * source key to the file Glide cached for it, saved in a private file. initCache must run first:
 * it creates the handler, bound to the calling thread's looper, and queues a read of the saved
 * map. Disk work runs as tasks on one single-thread executor, and their results are applied to the
 * map on the handler's thread. After a successful load, requestToCache queues a fetch unless an
 * existing file is already recorded; new entries and filtered maps trigger a save one second
 * later.
 */
package com.belrozo.videobox.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belrozo.videobox.util.zmurl.avatar.AvatarSource;
import com.belrozo.videobox.util.zmurl.avatar.AvatarUrl;
import com.belrozo.videobox.view.ZMGifView;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import us.zoom.androidlib.util.ZMLog;

/**
 * Handles image loading with Glide, including GIF support
 * and local file cache management.
 */
public final class ImageLoader2 {
    private static final String TAG = "ImageLoader";

    /**
     * Message codes handled by the handler created in initCache; the fetch, read and filter tasks
     * send MSG_ADD_ENTRY, MSG_CACHE_READY and MSG_FILTERED_CACHE.
     */
    static final int MSG_CACHE_READY = 1;
    static final int MSG_ADD_ENTRY = 11;
    /**
     * MSG_FILTER_CACHE and MSG_WRITE_CACHE are sent only by the handler to itself.
     */
    private static final int MSG_FILTER_CACHE = 12;
    static final int MSG_FILTERED_CACHE = 13;
    private static final int MSG_WRITE_CACHE = 15;

    /**
     * Created lazily by getInstance.
     */
    private static ImageLoader2 instance = null;

    /**
     * Maps a resolved source path or model string to the absolute path of its cached file; null
     * until a saved map arrives or putCachedPath creates one.
     */
    HashMap<String, String> cache;
    /**
     * Null until initCache; every task posts through it, so initCache must run before any task is
     * queued.
     */
    Handler handler;
    /**
     * A single thread runs reads, filters, fetches and writes one at a time in submission order,
     * so the read queued by initCache finishes before a later write starts.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();

    private ImageLoader2() {
    }

    /**
     * Creates the handler that applies task results to the map, then queues the read whose result
     * arrives as MSG_CACHE_READY.
     */
    public final void initCache() {
        handler = new Handler() {
            @Override
            @SuppressLint("HandlerLeak")
            public final void handleMessage(Message msg) {
                super.handleMessage(msg);
                ZMLog.i(TAG, "msg:" + msg.what);
                switch (msg.what) {
                    // The loaded map replaces the whole current one, so entries put before it
                    // arrives are dropped; filtering always follows to remove entries whose files
                    // were deleted since the last save.
                    case MSG_CACHE_READY:
                        if (msg.obj != null) {
                            cache = (HashMap) msg.obj;
                        }
                        handler.sendEmptyMessage(MSG_FILTER_CACHE);
                        break;
                    case MSG_FILTER_CACHE:
                        filterCacheFiles();
                        break;
                    // Malformed pairs, and pairs whose path matches the one already recorded, are
                    // ignored, so reloading the same image schedules no save.
                    case MSG_ADD_ENTRY:
                        String[] vals = (String[]) msg.obj;
                        if (vals == null || vals.length != 2 ||
                                TextUtils.isEmpty(vals[0]) || TextUtils.isEmpty(vals[1])) {
                            break;
                        }

                        String oldPath = getCachedPath(vals[0]);
                        if (!TextUtils.isEmpty(oldPath) && vals[1].equals(oldPath)) {
                            break;
                        }

                        ZMLog.i(TAG, "add cache:" + vals[0] + ", " + vals[1]);
                        putCachedPath(vals[0], vals[1]);
                        // Debounce: each new entry cancels the pending save and schedules another
                        // 1000 ms later, so a burst of additions ends in one save after the last
                        // of them.
                        handler.removeMessages(MSG_WRITE_CACHE);
                        handler.sendEmptyMessageDelayed(MSG_WRITE_CACHE, 1000);
                        break;
                    case MSG_FILTERED_CACHE:
                        // A null obj means nothing was dropped, so the map is kept and no save is
                        // scheduled.
                        if (msg.obj != null) {
                            cache = (HashMap) msg.obj;
                            handler.removeMessages(MSG_WRITE_CACHE);
                            handler.sendEmptyMessageDelayed(MSG_WRITE_CACHE, 1000);
                        }
                        break;
                    case MSG_WRITE_CACHE:
                        // Clears any other pending save, since this one covers them; saveCache
                        // copies the map before handing it to the executor.
                        handler.removeMessages(MSG_WRITE_CACHE);
                        saveCache();
                        break;
                    default:
                        break;
                }
            }
        };

        executor.execute(new CacheReadTask(this));
    }

    /**
     * Synchronized so concurrent first calls create only one instance; it does not call initCache.
     */
    public synchronized static ImageLoader2 getInstance() {
        if (instance == null) {
            instance = new ImageLoader2();
        }
        return instance;
    }

    // Absolute paths that don't exist are resolved against the storage root.
    private static String resolvePath(String path) {
        // Null or empty input gives "" rather than null.
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String trimmed = path.trim();
        // Values not starting with "/", such as URLs, come back unchanged and untrimmed.
        if (!trimmed.startsWith("/")) {
            return path;
        }

        File file = new File(path);
        if (!file.exists()) {
            // Example: "/img/a.png" that is not on disk becomes StorageUtil.getRootPath() +
            // "/img/a.png"; existence is checked on the untrimmed path, but the trimmed one is
            // appended.
            return StorageUtil.getRootPath() + trimmed;
        }
        return path;
    }

    /**
     * Returns a File for the recorded path without checking that it exists; null for an empty key,
     * no map, or no entry.
     */
    private File getCachedFile(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }

        if (cache == null) {
            return null;
        }

        String cachedPath = getCachedPath(s);
        if (TextUtils.isEmpty(cachedPath)) {
            return null;
        }

        return new File(cachedPath);
    }

    public final String getCachedPath(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }

        if (cache == null) {
            return null;
        }
        // Keys are resolved the same way putCachedPath stores them, so a store and a lookup of the
        // same source hit one entry.
        String pathStr = resolvePath(s);
        return cache.get(pathStr);
    }

    /**
     * Creates the map if none exists yet; unlike the MSG_ADD_ENTRY path it schedules no save.
     */
    public final void putCachedPath(String source, String cachedPath) {
        if (cache == null) {
            cache = new HashMap<>();
        }
        source = resolvePath(source);
        cache.put(source, cachedPath);
    }

    /**
     * Static, so it does not depend on initCache; a null view is ignored.
     */
    public static void cancelLoad(ImageView imageView) {
        if (imageView == null) {
            return;
        }

        Context context = imageView.getContext();
        GlideUtil.clear(context, imageView);
    }

    public final void displayImage(ImageView imageView, String imagePath) {
        if (imageView == null || TextUtils.isEmpty(imagePath)) {
            return;
        }
        // Resolved once and captured, so the key passed to requestToCache is the same resolved
        // form getCachedPath looks up.
        final String path = resolvePath(imagePath);
        Context context = imageView.getContext();
        GlideUtil.load(context, imageView, path, new RequestListener() {
            private boolean checkLoaded() {
                requestToCache(path);
                // Returning false lets Glide still set the resource on the view; failed loads
                // record nothing.
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                return checkLoaded();
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                return false;
            }
        });
    }

    /**
     * @param imageView    target image view.
     */
    @SuppressLint("CheckResult")
    private void displayAvatar(ImageView imageView, String imagePath, String glideUrl,
                               String defaultAvatar, AvatarSource source, String signatureKey, int avatarMode) {
        // Forwards with buddyNumber 0, so a path or URL is required.
        displayAvatar(imageView, imagePath, glideUrl, defaultAvatar, source, 0, signatureKey, avatarMode);
    }

    private void displayAvatar(ImageView imageView, int buddyNumber, String signatureKey,
                               AvatarSource source, int avatarMode) {
        // Identifies the avatar by buddyNumber alone; with null path and URL, the main overload
        // proceeds only if it is nonzero.
        displayAvatar(imageView, null, null, null, source, buddyNumber, signatureKey, avatarMode);
    }

    private void displayAvatar(ImageView imageView, String imagePath, String glideUrl,
                               AvatarSource source, int avatarMode) {
        displayAvatar(imageView, imagePath, glideUrl, null, source, 0, null, avatarMode);
    }

    private void displayAvatar(ImageView imageView, final String imagePath, String glideUrl,
                               String defaultAvatar,
                               AvatarSource source, int buddyNumber, String signatureKey,
                               int avatarMode) {
        // Returns unless there is at least a path, a URL or a nonzero buddy number.
        if (imageView == null || (TextUtils.isEmpty(imagePath)
                && TextUtils.isEmpty(glideUrl)
                && buddyNumber == 0)) {
            return;
        }

        String path = resolvePath(imagePath);
        AvatarUrl avatarUrl = new AvatarUrl(path, glideUrl, defaultAvatar, buddyNumber, avatarMode, source);
        ZMLog.d(TAG, "displayAvatar: ZMAvatarUrl:" + avatarUrl + ";signatureKey:" + signatureKey);

        // Plain loadAvatar is used only when avatarMode is 0 and imagePath is a contacts content
        // URI or a path BitmapFileUtil.isImageFile accepts; for example, such a file with mode 1
        // goes through the listener branch instead.
        if (!(!TextUtils.isEmpty(imagePath) && (imagePath.contains("content://com.android.contacts/contacts/") ||
                BitmapFileUtil.isImageFile(imagePath))) || avatarMode != 0) {
            ZMLog.d(TAG, "displayAvatar with custom glide fetcher to load");
            Context context = imageView.getContext();
            GlideUtil.loadAvatar(context, imageView, avatarUrl, signatureKey, new RequestListener() {
                private boolean checkLoaded() {
                    // Both callbacks return false, so Glide handles the result itself and, unlike
                    // displayImage, nothing is recorded in the map.
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    return checkLoaded();
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    return false;
                }
            });
        } else {
            ZMLog.d(TAG, "displayAvatar with glide to load");
            Context context = imageView.getContext();
            GlideUtil.loadAvatar(context, imageView, avatarUrl, signatureKey);
        }
    }

    /**
     * Same flow as displayImage, with the placeholder resource id passed through to
     * GlideUtil.load.
     */
    public final void displayImageWithPlaceholder(ImageView imageView, String imagePath, int placeholderId) {
        if (imageView == null || TextUtils.isEmpty(imagePath)) {
            return;
        }
        final String path = resolvePath(imagePath);
        Context context = imageView.getContext();
        GlideUtil.load(context, imageView, path, placeholderId, new RequestListener() {
            private boolean checkLoaded() {
                requestToCache(path);
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                return checkLoaded();
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                return false;
            }
        });
    }

    /**
     * Hides the placeholder on both outcomes; only success makes the view visible and requests
     * caching of the loaded path.
     */
    private void loadGif(final ZMGifView gifView, final View placeholder, String gifPath) {
        if (gifView == null || TextUtils.isEmpty(gifPath)) {
            return;
        }

        GifLoadListener listener = new GifLoadListener() {
            @Override
            public void onGifLoaded(String s) {
                if (placeholder != null) {
                    placeholder.setVisibility(View.GONE);
                }
                if (gifView.getVisibility() != View.VISIBLE) {
                    gifView.setVisibility(View.VISIBLE);
                }
                requestToCache(s);
            }

            @Override
            public void onGifFailed(String s, GifException e) {
                if (placeholder != null) {
                    placeholder.setVisibility(View.GONE);
                }
            }
        };

        gifView.load(resolvePath(gifPath), listener);
    }

    /**
     * Load GIF with callback only (without placeholder).
     */
    private void loadGifWithCallback(ZMGifView gifView, String gifPath, GifLoadListener listener) {
        if (gifView == null || TextUtils.isEmpty(gifPath)) {
            return;
        }

        // GifCallbackWrapper handles visibility, caching and forwarding to the caller's listener.
        GifLoadListener internalListener = new GifCallbackWrapper(this, gifView, listener);

        gifView.load(resolvePath(gifPath), internalListener, null);
    }

    /**
     * Same wrapping and load call as loadGifWithCallback.
     */
    private void loadGifWithListener(ZMGifView gifView, String gifPath, GifLoadListener listener) {
        if (gifView == null || TextUtils.isEmpty(gifPath)) {
            return;
        }

        GifLoadListener internalListener = new GifCallbackWrapper(this, gifView, listener);

        gifView.load(resolvePath(gifPath), internalListener, null);
    }

    @SuppressLint("CheckResult")
    void requestToCache(Object model) {
        // For a String model the key is the path itself, and getCachedPath resolves it before
        // lookup.
        String key = toKeyString(model);
        File cacheFile = null;
        if (!TextUtils.isEmpty(key) && cache != null) {
            String cacheFileName = getCachedPath(key);
            if (!TextUtils.isEmpty(cacheFileName)) {
                cacheFile = new File(cacheFileName);
            }
        }

        if (cacheFile != null && cacheFile.exists()) {
            ZMLog.i(TAG, "requestToCache, file exist:" + key + "," + cacheFile.getAbsolutePath());
            return;
        }

        executor.execute(new CachedFileFetchTask(this, model));
    }

    /**
     * A null model gives a null key, so requestToCache finds no entry and queues a fetch.
     */
    static String toKeyString(Object model) {
        if (model != null) {
            return model.toString();
        } else {
            return null;
        }
    }

    /**
     * An absent or empty map writes nothing, so the saved file keeps its earlier contents.
     */
    private void saveCache() {
        if (cache == null || cache.isEmpty()) {
            return;
        }

        // The executor serializes this copy while the handler keeps changing the live map.
        HashMap<String, String> tempCache = new HashMap<>(cache);
        executor.execute(new CacheWriteTask(this, tempCache));
    }

    private void loadCacheFromFile() {
        // Queues the same read task initCache does; its result also goes through MSG_CACHE_READY.
        executor.execute(new CacheReadTask(this));
    }

    private void filterCacheFiles() {
        if (cache == null || cache.isEmpty()) {
            return;
        }
        // The copy lets the background existence checks run without iterating the live map.
        HashMap<String, String> old = new HashMap<>(cache);
        executor.execute(new CacheFilterTask(this, old));
    }
}
