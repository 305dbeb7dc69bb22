// Stand-in for the youth banner library (not served by any registry here), written from its callers:
// how a Banner shows one image of its list in an ImageView (util/GlideImageLoader extends it).
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Shows the image at path (a URL, file or resource, as the loader understands it) in the view. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
