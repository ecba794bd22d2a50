package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's DataSet and BaseDataSet (v3.0 API): keeps the entries, label and
 * styling of one series.
 */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {

    protected List<T> mValues;
    private final String mLabel;
    private List<Integer> mColors = new ArrayList<>();
    private int mValueTextColor = Color.BLACK;
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    /**
     * This stub starts the form as null, while MPAndroidChart's data sets start with DEFAULT.
     */
    private Legend.LegendForm mForm;
    private boolean mDrawValues = true;
    private boolean mDrawIcons = true;
    private boolean mHighlightEnabled = true;

    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<T>() : values;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getValues() {
        return mValues;
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    @Override
    public List<T> getEntriesForXValue(float xValue) {
        List<T> entries = new ArrayList<>();
        for (T e : mValues) {
            if (e.getX() == xValue) {
                entries.add(e);
            }
        }
        return entries;
    }

    /**
     * This stub scans the values in order, so they need not be sorted, unlike MPAndroidChart,
     * which binary-searches entries it expects in x order. When two entries tie on both x and y
     * distance, the earlier one is kept.
     */
    @Override
    public T getEntryForXValue(float xValue, float closestToY) {
        T closest = null;
        for (T e : mValues) {
            if (closest == null) {
                closest = e;
                continue;
            }
            float dx = Math.abs(e.getX() - xValue);
            float bestDx = Math.abs(closest.getX() - xValue);
            if (dx < bestDx || (dx == bestDx
                    && Math.abs(e.getY() - closestToY) < Math.abs(closest.getY() - closestToY))) {
                closest = e;
            }
        }
        return closest;
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    public void setColor(int color) {
        mColors = new ArrayList<>();
        mColors.add(color);
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public List<Integer> getColors() {
        return mColors;
    }

    @Override
    public int getColor() {
        return mColors.get(0);
    }

    @Override
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setForm(Legend.LegendForm form) {
        mForm = form;
    }

    public Legend.LegendForm getForm() {
        return mForm;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public void setDrawIcons(boolean enabled) {
        mDrawIcons = enabled;
    }

    public boolean isDrawIconsEnabled() {
        return mDrawIcons;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    @Override
    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }
}
