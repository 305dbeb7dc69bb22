// Stand-in for MPAndroidChart 2.x (not served by any registry here), written from the calls in
// ViewResultActivity and HomeFragment: a y axis (left or right).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
