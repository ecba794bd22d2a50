/*
 * Chart time ranges, each with a stable integer id from 1 to 6; lookups in either direction fall
 * back to LIFETIME.
 */
package com.belredor.coinmarketcap.graphs;

public enum Duration {

    DAY(1),
    WEEK(2),
    MONTH(3),
    MONTHS_3(4),
    YEAR(5),
    LIFETIME(6);

    public final static int DURATION_STATE_POSITION_DEFAULT = LIFETIME.getId();
    public final static Duration DURATION_STATE_DEFAULT = LIFETIME;

    private int mId;

    Duration(int id) {
        this.mId = id;
    }

    public int getId() {
        return mId;
    }

    /**
     * Unknown ids, for example 0 or 7, map to LIFETIME.
     */
    public static Duration getDurationBasedOnId(int id){
        for (Duration duration : Duration.values()) {
            if (duration.getId() == id) {
                return duration;
            }
        }
        return DURATION_STATE_DEFAULT;
    }

    /**
     * Any non-null value returns its own id; only null misses the loop and gets 6, LIFETIME's id.
     */
    public static int getIdBasedOnDuration(Duration duration){
        for (Duration state : Duration.values()) {
            if (state == duration) {
                return duration.getId();
            }
        }
        return DURATION_STATE_POSITION_DEFAULT;
    }
}
