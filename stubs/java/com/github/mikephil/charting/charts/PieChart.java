// Stand-in for MPAndroidChart 2.x (not served by any registry here), written from the calls in
// ViewResultActivity and HomeFragment: a pie with one slice per entry, sized by its
// share of the total, each with its value written on it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;

import java.util.List;

public class PieChart extends Chart<PieData> {

    private boolean usePercentValues;
    private boolean drawHole = true;
    private boolean drawSlicesUnderHole;
    /** No centre text is ever set, so this only records the choice. */
    private boolean drawCenterText = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** True writes each slice's share of the total (0 to 100) instead of its value. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
        invalidate();
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
        invalidate();
    }

    /** True lets the slices show through the hole. */
    public void setDrawSlicesUnderHole(boolean enabled) {
        drawSlicesUnderHole = enabled;
        invalidate();
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        List<Entry> entries = mData.getDataSet().getYVals();
        float total = 0;
        for (Entry entry : entries) {
            total += entry.getVal();
        }
        if (total <= 0) {
            return;
        }
        float radius = Math.min(area.width(), area.height()) / 2f;
        float cx = area.centerX();
        float cy = area.centerY();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = 270f;
        for (int i = 0; i < entries.size(); i++) {
            float value = entries.get(i).getVal();
            float sweep = value / total * 360f * phase;
            paint.setColor(mData.getDataSet().getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            if (value > 0) {
                double middle = Math.toRadians(angle + sweep / 2f);
                paint.setColor(mData.getValueTextColor());
                paint.setTextSize(textSize(mData.getValueTextSize()));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mData.format(usePercentValues ? value / total * 100f : value),
                        cx + (float) Math.cos(middle) * radius * 0.65f,
                        cy + (float) Math.sin(middle) * radius * 0.65f, paint);
            }
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(Color.WHITE);
            paint.setAlpha(drawSlicesUnderHole ? 128 : 255);
            canvas.drawCircle(cx, cy, radius * 0.5f, paint);
            paint.setAlpha(255);
        }
    }
}
