package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Stand-in for MPAndroidChart's CombinedData (v3.0 API): data of several kinds in one chart. The
 * project only puts line data in it, so only that kind is kept; its data sets are this data's.
 */
public class CombinedData extends ChartData<IDataSet<? extends Entry>> {

    private LineData mLineData;

    public CombinedData() {
        super();
    }

    public void setData(LineData data) {
        mLineData = data;
        mDataSets.clear();
        if (data != null) {
            mDataSets.addAll(data.getDataSets());
        }
    }

    public LineData getLineData() {
        return mLineData;
    }
}
