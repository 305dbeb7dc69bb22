// Stand-in for MPAndroidChart 2.x (not served by any registry here), written from the calls in
// ViewResultActivity and HomeFragment: whether the legend row is drawn.
package com.github.mikephil.charting.components;

public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
