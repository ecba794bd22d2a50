/*
 * Holds the product identifiers of the monk version subscriptions: one monthly plan plus an older
 * and a newer set of three-month, six-month and yearly plans.
 */
package com.belredor.coinmarketcap.billing.sample;

/**
 * Defines application constants.
 */
public final class BillingConstants {
    public static final String SKU_MONK_MONTHLY = "monk_version_one_month";
    public static final String SKU_MONK_THREE_MONTHS_OLD = "monk_version_three_months";
    public static final String SKU_MONK_SIX_MONTHS_OLD = "monk_version_six_months";
    public static final String SKU_MONK_YEARLY_OLD = "monk_version_one_year";
    /**
     * Only these newer multi-month identifiers and the monthly one are offered for sale, but
     * purchases of the older ones are still recognised.
     */
    public static final String SKU_MONK_THREE_MONTHS = "monk_version_three_months_new";
    public static final String SKU_MONK_SIX_MONTHS = "monk_version_six_months_new";
    public static final String SKU_MONK_YEARLY = "monk_version_one_year_newest";
}
