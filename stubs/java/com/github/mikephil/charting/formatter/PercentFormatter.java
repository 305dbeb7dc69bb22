// Stand-in for MPAndroidChart 2.x (not served by any registry here), written from the calls in
// ViewResultActivity and HomeFragment: writes a value with one decimal and " %".
package com.github.mikephil.charting.formatter;

import java.util.Locale;

public class PercentFormatter {

    public String getFormattedValue(float value) {
        // No thousands separators and always a dot, unlike the library's locale formatter.
        return String.format(Locale.US, "%.1f %%", value);
    }
}
