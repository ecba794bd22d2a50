package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Description (v3.0 API): the chart's description label. Only
 * whether it is shown is kept.
 */
public class Description extends ComponentBase {
}
