/*
 * Defines the three percent-change periods. Each pairs a dialog row id with the period text that
 * PercentagePeriodChangeDAO stores, and each has its own drawable.
 */
package com.galravia.app.ui.common.sorting;

import androidx.annotation.DrawableRes;

import com.galravia.app.R;

public enum PercentageChangePeriodState {
    ONE_HOUR(0, "1h"),
    ONE_DAY(1, "24h"),
    ONE_WEEK(2, "7d");

    /**
     * this is the position of user selection on the list dialog.
     */
    private int mId;
    /**
     * The text form that is persisted and matched on read, such as "24h".
     */
    private String mPeriod;


    PercentageChangePeriodState(int id, String period) {
        this.mId = id;
        this.mPeriod = period;
    }

    /**
     * Ids with no match, such as 3 or -1, fall back to ONE_DAY, the same default the DAO uses.
     */
    public static PercentageChangePeriodState getPercentChangePeriodById(final int id) {
        for (PercentageChangePeriodState state : PercentageChangePeriodState.values())
            if (state.getId() == id) return state;
        return ONE_DAY;
    }

    /**
     * Exact, case-sensitive match: "7d" gives ONE_WEEK, while "7D" falls back to ONE_DAY.
     */
    public static PercentageChangePeriodState getPercentChangePeriodByPeriodState(final String period) {
        for (PercentageChangePeriodState state : PercentageChangePeriodState.values())
            if (state.getPeriod().equals(period)) return state;
        return ONE_DAY;
    }

    public int getId() {
        return mId;
    }

    public String getPeriod() {
        return mPeriod;
    }

    /**
     * Each period maps to its own icon; the default branch returns the 1h icon.
     */
    @DrawableRes
    public static int getPeriodDrawableRes(PercentageChangePeriodState state) {
        switch (state) {
            case ONE_HOUR:
                return R.drawable.ic_period_1h;
            case ONE_DAY:
                return R.drawable.ic_period_24h;
            case ONE_WEEK:
                return R.drawable.ic_period_7d;
            default:
                return R.drawable.ic_period_1h;
        }
    }
}
