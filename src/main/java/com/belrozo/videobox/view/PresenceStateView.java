/*
 * An image view with the three standard view constructors and nothing added, so it can be inflated
 * from layouts and styled like any AppCompat image view.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The mark of a contact's presence beside its avatar.
 */
public class PresenceStateView extends AppCompatImageView {

    public PresenceStateView(Context context) {
        super(context);
    }

    public PresenceStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PresenceStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
