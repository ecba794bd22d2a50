package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's BarEntry (v3.0 API): one bar, x and y.
 */
public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
