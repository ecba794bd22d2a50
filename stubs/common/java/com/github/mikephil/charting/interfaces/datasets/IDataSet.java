package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's IDataSet (v3.0 API): a labelled series of entries.
 */
public interface IDataSet<T extends Entry> {

    int getEntryCount();

    T getEntryForIndex(int index);

    /**
     * Every entry whose x equals xValue, in data set order; empty when there is none.
     */
    List<T> getEntriesForXValue(float xValue);

    /**
     * The entry whose x is nearest to xValue; of several with that x, the one whose y is nearest
     * to closestToY. Null when the set is empty.
     */
    T getEntryForXValue(float xValue, float closestToY);

    String getLabel();

    int getColor();

    int getColor(int index);

    YAxis.AxisDependency getAxisDependency();

    void setDrawValues(boolean enabled);

    boolean isDrawValuesEnabled();

    boolean isHighlightEnabled();
}
