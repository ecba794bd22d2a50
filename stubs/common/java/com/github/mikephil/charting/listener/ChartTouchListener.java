package com.github.mikephil.charting.listener;

/**
 * Stand-in for MPAndroidChart's ChartTouchListener (v3.0 API): only the gesture kinds it reports
 * to an OnChartGestureListener. The charts handle their touches themselves.
 */
public abstract class ChartTouchListener {

    public enum ChartGesture {
        NONE,
        DRAG,
        SINGLE_TAP
    }
}
