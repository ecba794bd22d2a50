package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's PieDataSet (v3.0 API): the slices of a pie and their styling.
 */
public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {

    private float mSliceSpace = 0f;
    private float mSelectionShift = 18f;

    public PieDataSet(List<PieEntry> yVals, String label) {
        super(yVals, label);
    }

    /**
     * This stub stores the space as given, while MPAndroidChart clamps it to 0 to 20 dp and
     * converts it to pixels.
     */
    public void setSliceSpace(float spaceDp) {
        mSliceSpace = spaceDp;
    }

    @Override
    public float getSliceSpace() {
        return mSliceSpace;
    }

    public void setSelectionShift(float shift) {
        mSelectionShift = shift;
    }

    @Override
    public float getSelectionShift() {
        return mSelectionShift;
    }
}
