// Stand-in for MPAndroidChart 2.x (not served by any registry here), written from the calls in
// ViewResultActivity and HomeFragment: one bar per entry at its x index, scaled to
// the highest value, with the x labels, axes, grid lines and border as set.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BarData;

import java.util.List;

public class BarChart extends Chart<BarData> {

    private boolean drawValueAboveBar = true;
    private boolean drawBorders;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
        invalidate();
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        List<BarEntry> entries = mData.getDataSet().getYVals();
        List<String> labels = mData.getXVals();
        float text = textSize(mData.getValueTextSize());
        float max = 0;
        for (BarEntry entry : entries) {
            max = Math.max(max, entry.getVal());
        }
        String maxLabel = mData.format(max);
        paint.setTextSize(text);
        boolean bottomLabels = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float left = area.left + (axisLeft.isDrawLabelsEnabled() ? paint.measureText(maxLabel) + 4 : 0);
        float right = area.right - (axisRight.isDrawLabelsEnabled() ? paint.measureText(maxLabel) + 4 : 0);
        float top = area.top + text * (bottomLabels ? 1.2f : 2.4f);
        float bottom = area.bottom - (bottomLabels ? text * 1.5f : 0);
        int slots = Math.max(labels.size(), entries.size());
        float slot = slots == 0 ? 0 : (right - left) / slots;

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        if (axisLeft.isDrawGridLinesEnabled() || axisRight.isDrawGridLinesEnabled()) {
            for (int i = 0; i <= 4; i++) {
                float y = bottom - (bottom - top) * i / 4f;
                canvas.drawLine(left, y, right, y, paint);
            }
        }
        if (xAxis.isDrawGridLinesEnabled()) {
            for (int i = 0; i <= slots; i++) {
                canvas.drawLine(left + slot * i, top, left + slot * i, bottom, paint);
            }
        }
        if (drawBorders) {
            paint.setColor(Color.DKGRAY);
            canvas.drawRect(left, top, right, bottom, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        // Only the highest value and "0" are written on each y axis, and the grid has five fixed
        // lines, whereas the library writes several rounded labels and grid lines across an axis
        // range it works out itself.
        if (axisLeft.isDrawLabelsEnabled()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(maxLabel, left - 4, top + text / 2, paint);
            canvas.drawText("0", left - 4, bottom, paint);
        }
        if (axisRight.isDrawLabelsEnabled()) {
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(maxLabel, right + 4, top + text / 2, paint);
            canvas.drawText("0", right + 4, bottom, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        if (xAxis.isDrawLabelsEnabled()) {
            for (int i = 0; i < labels.size(); i++) {
                canvas.drawText(labels.get(i), left + slot * (i + 0.5f),
                        bottomLabels ? bottom + text * 1.2f : area.top + text, paint);
            }
        }
        for (int i = 0; i < entries.size(); i++) {
            BarEntry entry = entries.get(i);
            float x = left + slot * entry.getXIndex();
            // Every bar's height is scaled by the one animation phase, so animateX grows all bars
            // together here. Under animateX the library instead draws the bars one after another
            // along the x axis, at full height.
            float barTop = max <= 0 ? bottom : bottom - entry.getVal() / max * (bottom - top) * phase;
            paint.setColor(mData.getDataSet().getColor(i));
            canvas.drawRect(x + slot * 0.1f, barTop, x + slot * 0.9f, bottom, paint);
            paint.setColor(mData.getValueTextColor());
            canvas.drawText(mData.format(entry.getVal()), x + slot / 2,
                    drawValueAboveBar ? barTop - 4 : barTop + text, paint);
        }
    }
}
