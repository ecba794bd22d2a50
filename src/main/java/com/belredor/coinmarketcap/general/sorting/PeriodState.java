/*
 * Lists three percent-change periods, each pairing a dialog row id with the period string that is
 * saved in preferences. Lookups by id or by string return ONE_DAY when nothing matches.
 */
package com.belredor.coinmarketcap.general.sorting;

public enum PeriodState {
    ONE_HOUR(0, "1h"),
    ONE_DAY(1, "24h"),
    ONE_WEEK(2, "7d");


    private int mId;
    private String mPeriod;

    PeriodState(int id, String period) {
        mId = id;
        mPeriod = period;
    }

    /**
     * Linear scan over the values. For example, id 0 gives ONE_HOUR and id 5 gives ONE_DAY.
     */
    public static PeriodState getPercentChangePeriodById(int id) {
        for (PeriodState s : PeriodState.values()) {
            if (s.getId() == id) {
                return s;
            }
        }
        return ONE_DAY;
    }

    /**
     * Matching is case-sensitive, so both "7D" and null fall back to ONE_DAY.
     */
    public static PeriodState getPercentChangePeriodByPeriodState(String period) {
        for (PeriodState s : PeriodState.values()) {
            if (s.getPeriod().equals(period)) {
                return s;
            }
        }
        return ONE_DAY;
    }

    public int getId() {
        return mId;
    }

    public String getPeriod() {
        return mPeriod;
    }
}
