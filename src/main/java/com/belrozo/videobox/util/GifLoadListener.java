package com.belrozo.videobox.util;

/**
 * Told how a GIF load of a ZMGifView ended.
 */
public interface GifLoadListener {
    void onGifLoaded(String gifPath);

    /**
     * The path names the GIF that failed, and e says why.
     */
    void onGifFailed(String gifPath, GifException e);
}
