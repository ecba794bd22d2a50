/*
 * Lists the graph time spans, each with a fixed id from 1 to 7 that is what preferences store, and
 * converts between ids and constants. A lookup that finds no match falls back to DAY.
 */
package com.galravia.app.ui.main_features.graphs.enums;

public enum Duration {

    DAY(1),
    WEEK(2),
    MONTH(3),
    MONTHS_3(4),
    MONTHS_6(5),
    YEAR(6),
    LIFETIME(7);


    public static final int DURATION_STATE_POSITION_DEFAULT = Duration.DAY.getId();
    public static final Duration DURATION_STATE_DEFAULT = Duration.DAY;

    private int mId;

    Duration(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }

    /**
     * For any non-null argument the loop finds a match and returns that constant's id, so only
     * null reaches the DAY fallback of 1.
     */
    public static int getIdBasedOnDuration(Duration duration) {
        for (Duration d : Duration.values()) {
            if (d == duration) {
                return duration.getId();
            }
        }
        return Duration.DURATION_STATE_POSITION_DEFAULT;
    }

    /**
     * An id with no matching constant, such as 0 or 8, returns DAY.
     */
    public static Duration getDurationBasedOnId(int id) {
        for (Duration d : Duration.values()) {
            if (d.getId() == id) {
                return d;
            }
        }
        return Duration.DURATION_STATE_DEFAULT;
    }
}
