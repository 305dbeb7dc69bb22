/*
 * Loads a GIF from a path into this image view through Glide and reports how the load ended to an
 * optional listener. Both load methods end in the three-argument one. That method builds the Glide
 * request and keys it with a signature when one is given. It then attaches a request listener that
 * passes success or failure, with the path, to the caller's listener.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.belrozo.videobox.util.GifException;
import com.belrozo.videobox.util.GifLoadListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Shows an animated GIF loaded through Glide and tells a listener how the load ended.
 */
public class ZMGifView extends AppCompatImageView {

    /**
     * This is the constructor that layout inflation calls, so the view can be declared in XML.
     */
    public ZMGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(String gifPath, GifLoadListener listener) {
        load(gifPath, listener, null);
    }

    /**
     * A new signature makes Glide load the file again instead of taking its cached copy.
     */
    public void load(final String gifPath, final GifLoadListener listener, Object signature) {
        RequestBuilder<GifDrawable> request = Glide.with(getContext()).asGif().load(gifPath);
        if (signature != null) {
            // ObjectKey compares by equals, so passing the same signature value again reuses the
            // cached entry.
            request = request.signature(new ObjectKey(signature));
        }
        request.listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                if (listener != null) {
                    listener.onGifFailed(gifPath, new GifException("cannot load " + gifPath, e));
                }
                // Returning false lets Glide continue with its normal handling, so the view is
                // updated as it would be without a listener; onResourceReady returns false for the
                // same reason.
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    listener.onGifLoaded(gifPath);
                }
                return false;
            }
        }).into(this);
    }
}
