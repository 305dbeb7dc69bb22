/*
 * Adapts the banner library's ImageLoader to Glide, loading each banner path into its ImageView.
 */
package com.gallanix.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The application context ties each load to the app's lifetime rather than to a single
        // screen.
        Glide.with(context.getApplicationContext())
                .load(path)
                .into(imageView);
    }
}
