// Stand-in for MPAndroidChart 2.x (not served by any registry here), written from the calls in
// ViewResultActivity and HomeFragment: whether an axis draws its grid lines and labels.
package com.github.mikephil.charting.components;

public abstract class AxisBase {

    private boolean drawGridLines = true;
    private boolean drawLabels = true;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }
}
