// Stand-in for the youth banner library (not served by any registry here), written from its callers:
// the animation a Banner plays when it moves on to its next image.
package com.youth.banner;

import android.view.View;

public abstract class Transformer {

    /** The next image comes up from behind: it grows from three quarters of its size as it fades in. */
    public static final Transformer DepthPage = new Transformer() {
        @Override
        void enter(View page) {
            page.setAlpha(0f);
            page.setScaleX(0.75f);
            page.setScaleY(0.75f);
            page.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(300).start();
        }
    };

    /** Plays the entrance of the page that has just been shown. */
    abstract void enter(View page);
}
