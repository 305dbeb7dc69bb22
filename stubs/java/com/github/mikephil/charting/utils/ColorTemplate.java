// Stand-in for MPAndroidChart 2.x (not served by any registry here), written from the calls in
// ViewResultActivity and HomeFragment: a set of bar colours.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    /**
     * These colours differ from the library's COLORFUL_COLORS.
     */
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(66, 133, 244), Color.rgb(234, 67, 53), Color.rgb(251, 188, 5),
            Color.rgb(52, 168, 83), Color.rgb(171, 71, 188)
    };
}
