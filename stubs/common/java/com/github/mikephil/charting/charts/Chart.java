package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for MPAndroidChart's Chart (v3.0 API), the base of every chart view. It keeps the data,
 * the settings and the highlighted values it is given, draws the data plainly, and turns a tap
 * into a selection that it reports to the OnChartValueSelectedListener.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {

    protected T mData;
    protected XAxis mXAxis;
    protected Legend mLegend;
    protected Description mDescription;
    protected Highlight[] mIndicesToHighlight;
    protected OnChartValueSelectedListener mSelectionListener;
    protected OnChartGestureListener mGestureListener;
    protected boolean mTouchEnabled = true;
    private String mNoDataText = "No chart data available.";

    /**
     * Share of the data drawn (0 to 1); animateX moves it from 0 to 1.
     */
    protected float mPhaseX = 1f;
    protected Paint mPaint;
    protected ViewPortHandler mViewPortHandler;

    private float mTouchStartX;
    private float mTouchStartY;
    private boolean mDragging;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        mXAxis = new XAxis();
        mLegend = new Legend();
        mDescription = new Description();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mViewPortHandler = new ViewPortHandler();
    }

    /**
     * Sets new data and drops the highlighted values of the old data.
     */
    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /**
     * Removes the data and the highlighted values.
     */
    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return mTouchEnabled;
    }

    /**
     * @param text shown instead of the chart while it has no data
     */
    public void setNoDataText(String text) {
        mNoDataText = text;
        invalidate();
    }

    public String getNoDataText() {
        return mNoDataText;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        mGestureListener = listener;
    }

    /**
     * Highlights one value without telling the selection listener; null clears the highlights.
     */
    public void highlightValue(Highlight highlight) {
        highlightValue(highlight, false);
    }

    /**
     * Highlights one value (null clears the highlights) and, if asked, tells the selection
     * listener: onValueSelected for a value found in the data, onNothingSelected otherwise.
     */
    public void highlightValue(Highlight highlight, boolean callListener) {
        Entry entry = null;
        if (highlight != null && mData != null) {
            entry = mData.getEntryForHighlight(highlight);
        }
        if (entry == null) {
            mIndicesToHighlight = null;
        } else {
            mIndicesToHighlight = new Highlight[]{highlight};
        }
        if (callListener && mSelectionListener != null) {
            if (entry == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(entry, highlight);
            }
        }
        invalidate();
    }

    /**
     * Replaces the highlighted values without telling the listener; null clears them.
     */
    public void highlightValues(Highlight[] highlights) {
        mIndicesToHighlight = highlights;
        invalidate();
    }

    /**
     * @return the highlighted values, or null when none is highlighted
     */
    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    /**
     * Draws the data from left to right over durationMillis, following the easing curve.
     */
    public void animateX(int durationMillis, final Easing.EasingOption option) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseX = Easing.ease(option, animation.getAnimatedFraction());
                invalidate();
            }
        });
        mPhaseX = 0f;
        animator.start();
    }

    protected boolean hasDrawableData() {
        return mData != null && mData.getEntryCount() > 0;
    }

    /**
     * @return the highlight for the value under the touch point, or null if there is none
     */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /**
     * Draws the data inside the padding.
     */
    protected abstract void drawData(Canvas canvas);

    /**
     * Called while a finger is dragged over the chart.
     */
    protected void onDrag(MotionEvent event) {
    }

    protected float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The chart draws itself and has no child views.
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasDrawableData()) {
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(Color.rgb(247, 189, 51));
                mPaint.setTextSize(dpToPx(12f));
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            }
            return;
        }
        drawData(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                mDragging = false;
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureStart(event, ChartTouchListener.ChartGesture.NONE);
                }
                disallowParentIntercept(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dX = event.getX() - mTouchStartX;
                float dY = event.getY() - mTouchStartY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (mDragging || Math.abs(dX) > slop || Math.abs(dY) > slop) {
                    mDragging = true;
                    if (mGestureListener != null) {
                        mGestureListener.onChartTranslate(event, dX, dY);
                    }
                    onDrag(event);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    if (mGestureListener != null) {
                        mGestureListener.onChartSingleTapped(event);
                    }
                    if (hasDrawableData()) {
                        highlightValue(getHighlightByTouchPoint(event.getX(), event.getY()), true);
                    }
                    performClick();
                }
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureEnd(event, mDragging
                            ? ChartTouchListener.ChartGesture.DRAG : ChartTouchListener.ChartGesture.SINGLE_TAP);
                }
                disallowParentIntercept(false);
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureEnd(event, ChartTouchListener.ChartGesture.NONE);
                }
                disallowParentIntercept(false);
                return true;
            default:
                return true;
        }
    }

    private void disallowParentIntercept(boolean disallow) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallow);
        }
    }
}
