package com.galravia.app.ui.main_features.graphs.ui;

import android.graphics.Matrix;
import android.view.MotionEvent;

import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

/**
 * Keeps two charts of the same time range aligned: when the user zooms or drags one, the other
 * gets the same horizontal zoom and position. The vertical axis of each chart is left alone,
 * because the two charts plot different values.
 */
public class GraphGestureListener implements OnChartGestureListener {

    private final CombinedGraphBaseLayout sourceChart;
    private final CombinedGraphBaseLayout destinationChart;

    /**
     * @param sourceChart      the chart this listener is set on
     * @param destinationChart the chart that follows it
     */
    public GraphGestureListener(CombinedGraphBaseLayout sourceChart, CombinedGraphBaseLayout destinationChart) {
        this.sourceChart = sourceChart;
        this.destinationChart = destinationChart;
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        syncCharts();
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        syncCharts();
    }

    /**
     * Copies the horizontal scale and translation of the source chart's touch matrix to the
     * destination chart and redraws it.
     */
    private void syncCharts() {
        float[] sourceValues = new float[9];
        sourceChart.getViewPortHandler().getMatrixTouch().getValues(sourceValues);

        Matrix destinationMatrix = destinationChart.getViewPortHandler().getMatrixTouch();
        float[] destinationValues = new float[9];
        destinationMatrix.getValues(destinationValues);

        destinationValues[Matrix.MSCALE_X] = sourceValues[Matrix.MSCALE_X];
        destinationValues[Matrix.MTRANS_X] = sourceValues[Matrix.MTRANS_X];
        destinationMatrix.setValues(destinationValues);

        destinationChart.getViewPortHandler().refresh(destinationMatrix, destinationChart, true);
    }
}
