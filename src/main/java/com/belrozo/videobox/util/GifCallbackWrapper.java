/*
 * Wraps a caller's GifLoadListener for a ZMGifView: on success it makes the view visible, asks the
 * loader to record the GIF's cache file, then forwards the call; failures are only forwarded, and
 * a null listener is allowed.
 */
package com.belrozo.videobox.util;

import android.view.View;

import com.belrozo.videobox.view.ZMGifView;

final class GifCallbackWrapper implements GifLoadListener {
    final ImageLoader2 outer;
    final ZMGifView gifView;
    final GifLoadListener listener;

    GifCallbackWrapper(ImageLoader2 outer, ZMGifView gifView, GifLoadListener listener) {
        this.outer = outer;
        this.gifView = gifView;
        this.listener = listener;
    }

    @Override
    public final void onGifLoaded(String cacheFilePath) {
        if (gifView.getVisibility() != View.VISIBLE) {
            gifView.setVisibility(View.VISIBLE);
        }
        // Caching is requested before the caller's callback runs.
        outer.requestToCache(cacheFilePath);
        if (listener != null) {
            listener.onGifLoaded(cacheFilePath);
        }
    }

    @Override
    public final void onGifFailed(String gifPath, GifException e) {
        if (listener != null) {
            listener.onGifFailed(gifPath, e);
        }
    }
}
