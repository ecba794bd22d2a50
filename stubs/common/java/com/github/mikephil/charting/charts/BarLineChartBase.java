/*
 * valueRange() supplies the minimum and maximum x and y of all entries. drawData and
 * getHighlightByTouchPoint both use that range, so a drawn point and the tap that picks it map
 * between pixels and values the same way. A drag then reuses the tap lookup to move the highlight.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Stand-in for MPAndroidChart's BarLineChartBase (v3.0 API), the base of the charts with x and y
 * axes. It keeps the axes and the interaction settings, draws each data set as a line over the
 * range of all values, and highlights the value nearest to a tap or a drag.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    /**
     * Unlike MPAndroidChart, drawData never draws these axes, their grid lines or their labels. It
     * also scales every set over the range of all sets, whatever axis the set depends on.
     */
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;

    private boolean mDrawGridBackground = true;
    private boolean mDrawBorders = false;
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mPinchZoomEnabled = false;
    private boolean mDoubleTapToZoomEnabled = true;

    public BarLineChartBase(Context context) {
        super(context);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public boolean isDrawGridBackgroundEnabled() {
        return mDrawGridBackground;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public boolean isDrawBordersEnabled() {
        return mDrawBorders;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    /**
     * The scale, pinch-zoom and double-tap flags are only stored here. Unlike MPAndroidChart, this
     * stub never zooms on a gesture, and only a matrix set on the ViewPortHandler changes the
     * view.
     */
    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return mPinchZoomEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    /**
     * Resets the draw-time tracking. This chart keeps no draw-time statistics, so there is nothing
     * to reset.
     */
    public void resetTracking() {
    }

    /**
     * @return the smallest and largest x and y of all entries: {minX, maxX, minY, maxY}
     */
    private float[] valueRange() {
        float[] range = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                range[0] = Math.min(range[0], e.getX());
                range[1] = Math.max(range[1], e.getX());
                range[2] = Math.min(range[2], e.getY());
                range[3] = Math.max(range[3], e.getY());
            }
        }
        return range;
    }

    private float toPixelX(float x, float minX, float maxX) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float range = maxX - minX;
        return getPaddingLeft() + (range == 0f ? width / 2f : (x - minX) / range * width);
    }

    private float toPixelY(float y, float minY, float maxY) {
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float range = maxY - minY;
        return getPaddingTop() + (range == 0f ? height / 2f : (1f - (y - minY) / range) * height);
    }

    @Override
    protected void drawData(Canvas canvas) {
        float[] range = valueRange();
        float minX = range[0];
        float maxX = range[1];
        float minY = range[2];
        float maxY = range[3];
        float bottom = getHeight() - getPaddingBottom();

        canvas.save();
        canvas.concat(mViewPortHandler.getMatrixTouch());
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            int count = (int) Math.ceil(set.getEntryCount() * mPhaseX);
            if (count == 0) {
                continue;
            }
            Path line = new Path();
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float px = toPixelX(e.getX(), minX, maxX);
                float py = toPixelY(e.getY(), minY, maxY);
                if (i == 0) {
                    line.moveTo(px, py);
                } else {
                    line.lineTo(px, py);
                }
            }
            float lineWidth = 1f;
            if (set instanceof ILineDataSet) {
                ILineDataSet lineSet = (ILineDataSet) set;
                lineWidth = lineSet.getLineWidth();
                if (lineSet.isDrawFilledEnabled()) {
                    Path fill = new Path(line);
                    fill.lineTo(toPixelX(set.getEntryForIndex(count - 1).getX(), minX, maxX), bottom);
                    fill.lineTo(toPixelX(set.getEntryForIndex(0).getX(), minX, maxX), bottom);
                    fill.close();
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(lineSet.getFillColor());
                    mPaint.setAlpha(lineSet.getFillAlpha());
                    canvas.drawPath(fill, mPaint);
                }
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(dpToPx(lineWidth));
            canvas.drawPath(line, mPaint);
        }

        if (mIndicesToHighlight != null) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.rgb(255, 187, 115));
            mPaint.setStrokeWidth(dpToPx(1f));
            for (Highlight h : mIndicesToHighlight) {
                float px = toPixelX(h.getX(), minX, maxX);
                canvas.drawLine(px, getPaddingTop(), px, bottom, mPaint);
            }
        }
        canvas.restore();
    }

    /**
     * The value nearest to the touch: the nearest x first, then the nearest y on screen.
     */
    @Override
    protected Highlight getHighlightByTouchPoint(float touchX, float touchY) {
        // Back from the screen to the unzoomed drawing.
        float[] point = {touchX, touchY};
        Matrix inverse = new Matrix();
        if (mViewPortHandler.getMatrixTouch().invert(inverse)) {
            inverse.mapPoints(point);
        }
        float x = point[0];
        float y = point[1];
        float[] range = valueRange();
        float minX = range[0];
        float maxX = range[1];
        float minY = range[2];
        float maxY = range[3];
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float xValue = width <= 0f ? minX : minX + (x - getPaddingLeft()) / width * (maxX - minX);
        float yValue = height <= 0f ? minY : maxY - (y - getPaddingTop()) / height * (maxY - minY);

        Highlight best = null;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            Entry e = set.getEntryForXValue(xValue, yValue);
            if (e == null) {
                continue;
            }
            float dx = Math.abs(e.getX() - xValue);
            float dy = Math.abs(toPixelY(e.getY(), minY, maxY) - y);
            if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                best = new Highlight(e.getX(), e.getY(), i);
                bestDx = dx;
                bestDy = dy;
            }
        }
        return best;
    }

    /**
     * While dragging, the highlight follows the finger; the listener hears of each new value.
     */
    @Override
    protected void onDrag(MotionEvent event) {
        // Unlike MPAndroidChart, where a drag pans a zoomed chart, here a drag only moves the
        // highlight. It follows the drag-enabled flag alone.
        if (!mDragEnabled || !hasDrawableData()) {
            return;
        }
        Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
        if (h == null) {
            return;
        }
        Highlight[] current = mIndicesToHighlight;
        if (current != null && current.length == 1 && current[0].getX() == h.getX()
                && current[0].getDataSetIndex() == h.getDataSetIndex()) {
            return;
        }
        highlightValue(h, true);
    }
}
