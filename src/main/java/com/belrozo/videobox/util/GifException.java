package com.belrozo.videobox.util;

/**
 * Why a GIF could not be loaded.
 */
public class GifException extends Exception {
    public GifException(String message, Throwable cause) {
        // Keeps the underlying failure as the cause, for the listener to inspect.
        super(message, cause);
    }
}
