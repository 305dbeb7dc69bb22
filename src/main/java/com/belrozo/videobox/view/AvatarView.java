package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * A contact's or a group's picture.
 */
public class AvatarView extends AppCompatImageView {

    public AvatarView(Context context) {
        super(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows the picture and name the params hold; null clears both. */
    public void show(@Nullable ParamsBuilder params) {
        // A resource id of 0 means none was set, so the old image is cleared instead of kept.
        if (params == null || params.resId == 0) {
            setImageDrawable(null);
        } else {
            setImageResource(params.resId);
        }
        // The description is set apart from the image, so the name still reaches screen readers
        // when there is no picture.
        setContentDescription(params == null ? null : params.name);
    }

    public static class ParamsBuilder {
        private int resId;
        private String name;

        /** A drawable resource, and the name read out for it (may be null). */
        public ParamsBuilder setResource(int resId, @Nullable String name) {
            this.resId = resId;
            this.name = name;
            return this;
        }
    }
}
