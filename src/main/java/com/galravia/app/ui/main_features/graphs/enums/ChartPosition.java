/*
 * Marks a chart as the top or bottom one by an integer id. getChartPositionById maps 0 and 1 to
 * the two positions and any other id to TOP_CHART.
 */
package com.galravia.app.ui.main_features.graphs.enums;

public enum ChartPosition {

    TOP_CHART(0),
    BOTTOM_CHART(1);

    private final int id;

    ChartPosition(int positionId) {
        id = positionId;
    }

    public static ChartPosition getChartPositionById(int id) {
        for (ChartPosition position : ChartPosition.values()) {
            if (position.id == id) {
                return position;
            }
        }
        return ChartPosition.TOP_CHART;
    }
}
