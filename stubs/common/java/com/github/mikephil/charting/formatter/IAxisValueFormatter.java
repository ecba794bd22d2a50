package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Stand-in for MPAndroidChart's IAxisValueFormatter (v3.0 API): turns an axis value into its label.
 */
public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
