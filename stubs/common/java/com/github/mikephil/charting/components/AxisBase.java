package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Stand-in for MPAndroidChart's AxisBase (v3.0 API): keeps the settings shared by both axes.
 */
public abstract class AxisBase extends ComponentBase {

    protected IAxisValueFormatter mAxisValueFormatter;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawLabels = true;
    protected float mGranularity = 1f;

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    /**
     * MPAndroidChart's setter also switches granularity on; this stub keeps only the value.
     */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mAxisValueFormatter = formatter;
    }

    /**
     * In this stub the formatter is null until one is set, unlike MPAndroidChart, whose getter
     * creates a default formatter.
     */
    public IAxisValueFormatter getValueFormatter() {
        return mAxisValueFormatter;
    }

    /**
     * The label for a value: the formatter's text, or the plain number when none is set.
     */
    public String getFormattedLabel(float value) {
        if (mAxisValueFormatter == null) {
            return String.valueOf(value);
        }
        return mAxisValueFormatter.getFormattedValue(value, this);
    }
}
