package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

/**
 * Stand-in for MPAndroidChart's PieChart (v3.0 API). It keeps its settings, draws one slice per
 * entry in the data set's colours (the highlighted slice pushed out), and selects the slice under
 * a tap.
 */
public class PieChart extends Chart<PieData> {

    private boolean mDrawEntryLabels = true;
    private boolean mDrawHole = true;
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSize = 13f;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private boolean mUsePercentValues = false;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public boolean isDrawEntryLabelsEnabled() {
        return mDrawEntryLabels;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    public int getEntryLabelColor() {
        return mEntryLabelColor;
    }

    /**
     * @param size in dp
     */
    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = size;
    }

    public float getEntryLabelTextSize() {
        return mEntryLabelTextSize;
    }

    /**
     * @param angle in degrees, clockwise from 3 o'clock, where the first slice starts
     */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
        invalidate();
    }

    public float getRotationAngle() {
        return mRotationAngle;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return mRotationEnabled;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    private float total(IPieDataSet set) {
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getY());
        }
        return total;
    }

    private RectF circleBounds() {
        float shift = dpToPx(mData.getDataSet().getSelectionShift());
        float left = getPaddingLeft() + shift;
        float top = getPaddingTop() + shift;
        float right = getWidth() - getPaddingRight() - shift;
        float bottom = getHeight() - getPaddingBottom() - shift;
        float radius = Math.max(0f, Math.min(right - left, bottom - top) / 2f);
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        return new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    private boolean isHighlighted(int index) {
        if (mIndicesToHighlight == null) {
            return false;
        }
        for (Highlight h : mIndicesToHighlight) {
            if ((int) h.getX() == index) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike MPAndroidChart, this stub draws no entry labels, no values and no translucent ring
     * around the hole, so the label, label colour, label size and percent settings are only kept
     * and change nothing on screen.
     */
    @Override
    protected void drawData(Canvas canvas) {
        IPieDataSet set = mData.getDataSet();
        float total = total(set);
        if (total == 0f) {
            return;
        }
        RectF circle = circleBounds();
        float shift = dpToPx(set.getSelectionShift());
        float angle = mRotationAngle;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = Math.abs(entry.getY()) / total * 360f * mPhaseX;
            RectF bounds = new RectF(circle);
            if (isHighlighted(i)) {
                double middle = Math.toRadians(angle + sweep / 2f);
                bounds.offset((float) (Math.cos(middle) * shift), (float) (Math.sin(middle) * shift));
            }
            mPaint.setColor(set.getColor(i));
            // Here the slice space is taken as degrees cut from each slice's sweep, while
            // MPAndroidChart keeps the space in pixels and turns it into an angle for each slice.
            float space = Math.min(set.getSliceSpace(), sweep / 2f);
            canvas.drawArc(bounds, angle + space / 2f, sweep - space, true, mPaint);
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(circle.centerX(), circle.centerY(), circle.width() / 4f, mPaint);
        }
    }

    /**
     * The slice under the touch point; its highlight has the slice index as x.
     */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        IPieDataSet set = mData.getDataSet();
        float total = total(set);
        RectF circle = circleBounds();
        float dx = x - circle.centerX();
        float dy = y - circle.centerY();
        if (total == 0f || Math.hypot(dx, dy) > circle.width() / 2f) {
            return null;
        }
        float touchAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float fromStart = ((touchAngle - mRotationAngle) % 360f + 360f) % 360f;
        float angle = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            angle += Math.abs(entry.getY()) / total * 360f;
            if (fromStart < angle) {
                return new Highlight(i, entry.getY(), 0);
            }
        }
        return null;
    }
}
