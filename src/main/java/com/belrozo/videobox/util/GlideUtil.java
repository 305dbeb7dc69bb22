package com.belrozo.videobox.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.belrozo.videobox.util.zmurl.avatar.AvatarUrl;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.util.concurrent.ExecutionException;

/**
 * The library's Glide calls: loads into image views and lookups in Glide's disk cache.
 */
public final class GlideUtil {

    private GlideUtil() {
    }

    public static void clear(Context context, ImageView imageView) {
        // Cancels any pending load into the view and frees its resource, so a recycled view shows
        // no stale image.
        Glide.with(context).clear(imageView);
    }

    public static void load(Context context, ImageView imageView, String path, RequestListener listener) {
        Glide.with(context).load(path).listener(listener).into(imageView);
    }

    public static void load(Context context, ImageView imageView, String path, int placeholderId, RequestListener listener) {
        // The placeholder shows until the image arrives.
        Glide.with(context).load(path).placeholder(placeholderId).listener(listener).into(imageView);
    }

    public static void loadAvatar(Context context, ImageView imageView, AvatarUrl avatarUrl, String signatureKey) {
        avatarRequest(context, avatarUrl, signatureKey).into(imageView);
    }

    public static void loadAvatar(Context context, ImageView imageView, AvatarUrl avatarUrl, String signatureKey, RequestListener listener) {
        // The listener is told whether the avatar loaded or failed.
        avatarRequest(context, avatarUrl, signatureKey).listener(listener).into(imageView);
    }

    /**
     * A new signature key makes Glide load the avatar again instead of taking its cached copy.
     */
    private static RequestBuilder<Drawable> avatarRequest(Context context, AvatarUrl avatarUrl, String signatureKey) {
        RequestBuilder<Drawable> request = Glide.with(context).load(avatarUrl.getModel());
        // An empty key keeps the default signature, so the cached copy for the model is reused.
        if (!TextUtils.isEmpty(signatureKey)) {
            request = request.signature(new ObjectKey(signatureKey));
        }
        return request;
    }

    /**
     * The file Glide keeps in its disk cache for the model, fetched into the cache first if it is
     * not there yet. Blocks, so it must not run on the main thread.
     */
    public static File getCachedFile(Context context, Object model) throws ExecutionException, InterruptedException {
        // get blocks until the file is ready; a failed load surfaces as ExecutionException.
        return Glide.with(context).downloadOnly().load(model).submit().get();
    }
}
