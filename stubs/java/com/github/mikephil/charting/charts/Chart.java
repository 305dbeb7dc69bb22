// Stand-in for MPAndroidChart 2.x (not served by any registry here), written from the calls in
// ViewResultActivity and HomeFragment: the chart view. It keeps the data, the
// description and the legend, draws them with plain Canvas calls and grows the values in with
// animateX/animateXY; the chart types draw their slices or bars.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends ViewGroup {

    protected T mData;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Share of each value drawn, from 0 to 1 while an animation runs. */
    protected float phase = 1f;
    private String description = "Description";
    private final Legend legend = new Legend();

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public void animateX(int durationMillis) {
        animatePhase(durationMillis);
    }

    /**
     * The stub runs a single animation over the longer of the two durations and scales every value
     * by one phase. The library animates the x and y directions separately, each over its own
     * duration.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        animatePhase(Math.max(durationMillisX, durationMillisY));
    }

    private void animatePhase(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    protected float textSize(float sp) {
        return sp * getResources().getDisplayMetrics().scaledDensity;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float pad = textSize(8);
        float text = textSize(12);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(text);
        if (mData == null) {
            paint.setColor(Color.GRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float bottom = getHeight() - pad - (legend.isEnabled() ? text * 1.5f : 0);
        drawChart(canvas, new RectF(pad, pad, getWidth() - pad, bottom));

        paint.setTextSize(text);
        paint.setStyle(Paint.Style.FILL);
        if (legend.isEnabled()) {
            List<String> labels = mData.getXVals();
            float x = pad;
            for (int i = 0; i < labels.size(); i++) {
                paint.setColor(mData.getDataSet().getColor(i));
                canvas.drawRect(x, getHeight() - pad - text, x + text, getHeight() - pad, paint);
                paint.setColor(Color.DKGRAY);
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(labels.get(i), x + text * 1.3f, getHeight() - pad, paint);
                x += text * 2.5f + paint.measureText(labels.get(i));
            }
        }
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description, getWidth() - pad, getHeight() - pad, paint);
    }

    /** Draws the values of mData inside the area. */
    protected abstract void drawChart(Canvas canvas, RectF area);
}
