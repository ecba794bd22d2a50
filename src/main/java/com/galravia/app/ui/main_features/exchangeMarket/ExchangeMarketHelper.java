/*
 * Provides the formatting, colouring and ordering rules for exchange markets. Display code turns a
 * market's opening and current price into a signed percentage string, then picks a colour resource
 * from that string. The sort methods reorder a caller's list in place by parsing price, 24h change
 * or 24h volume strings as doubles. All three numeric orders end up largest first, though volume
 * gets there by swapping values inside its comparator rather than in the sort method; name order
 * is plain String.compareTo.
 */
package com.galravia.app.ui.main_features.exchangeMarket;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import com.galravia.app.R;
import com.galravia.app.data.exchange_markets.model.exchange_market.ExchangeMarket;
import com.galravia.app.ui.main_features.alerts.MathUtil;
import com.galravia.app.utils.AppMathUtil;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ExchangeMarketHelper {

    /**
     * These are colour resource ids, not resolved colours; callers turn them into colours with
     * ContextCompat.getColor.
     */
    @ColorRes
    private static final int neutral = R.color.white;

    @ColorRes
    private static final int rising = R.color.LightGreen;

    @ColorRes
    private static final int decreasing = R.color.Red;

    /**
     * Takes a display string. It is neutral if empty, "N/A" or containing "0.00" not preceded by a
     * digit. Otherwise it is rising unless it contains "-". For example, "+1.25%" gives rising, "-3.10%" gives decreasing
     * and "0.00%" gives neutral.
     */
    @ColorRes
    static int getColorForValue(@NonNull String value) {
        if (isNeutral(value)) {
            return neutral;
        } else if (isRising(value)) {
            return rising;
        } else {
            return decreasing;
        }
    }

    /**
     * The regex must match the whole string, so "0.00" has to start the value or follow a
     * non-digit. "0.00" and "-0.00" are neutral, "10.00" is not, and "0.005" is, because the
     * trailing ".*" accepts extra digits.
     */
    private static boolean isNeutral(@NonNull String value) {
        return value.isEmpty()
                || value.equals("N/A")
                || value.matches("(.*[^0-9])?0\\.00.*");
    }

    /**
     * Anything without a minus sign counts as rising, so this is only meaningful after isNeutral
     * has ruled out zero values.
     */
    private static boolean isRising(@NonNull String value) {
        return !value.contains("-");
    }

    /**
     * Adds a "+" only to rising values; neutral and falling ones keep their text. For example,
     * "1.25" gives "+1.25%", "-3.10" gives "-3.10%" and "0.00" gives "0.00%".
     */
    static String formatPercentageForDisplay(String percentageChange) {
        if (isNeutral(percentageChange)) {
            return percentageChange + "%";
        } else if (isRising(percentageChange)) {
            return "+" + percentageChange + "%";
        } else {
            return percentageChange + "%";
        }
    }

    // NOTE: sorting high values to lows, from largest number to smallest
    static void sortByPrice(List<ExchangeMarket> exchangeMarkets) {
        // The arguments are passed as (y, x), reversing the natural order so the largest price
        // comes first. Double.parseDouble throws on a null or non-numeric price, which aborts the
        // sort.
        Collections.sort(exchangeMarkets, new Comparator<ExchangeMarket>() {
            @Override
            public int compare(ExchangeMarket x, ExchangeMarket y) {
                return ExchangeMarketHelper.comparePriceUsingDoubles(y, x);
            }
        });
    }

    // NOTE: sorting high values to lows, from largest number to smallest
    public static void sortByPercentageChange24h(List<ExchangeMarket> exchangeMarkets) {
        // Reversed the same way as price but uses the stored 24h percentage change, so "5.2" sorts
        // before "-1.0".
        Collections.sort(exchangeMarkets, new Comparator<ExchangeMarket>() {
            @Override
            public int compare(ExchangeMarket x, ExchangeMarket y) {
                return ExchangeMarketHelper.comparePercentagesUsingDoubles(y, x);
            }
        });
    }

    // NOTE: sorting high values to lows, from largest number to smallest
    public static void sortByVolume24h(List<ExchangeMarket> exchangeMarkets) {
        // Passes (x, y) unreversed, because compareVolume24hUsingDoubles swaps the values itself,
        // so volume still sorts largest first; reversing here as well would flip it to smallest
        // first.
        Collections.sort(exchangeMarkets, new Comparator<ExchangeMarket>() {
            @Override
            public int compare(ExchangeMarket x, ExchangeMarket y) {
                return ExchangeMarketHelper.compareVolume24hUsingDoubles(x, y);
            }
        });
    }

    /**
     * The comparison is lexicographic and case-sensitive, so uppercase names sort before lowercase
     * ones, e.g. "Zeta" before "alpha".
     */
    public static void sortByName(List<ExchangeMarket> exchangeMarkets) {
        Collections.sort(exchangeMarkets, new Comparator<ExchangeMarket>() {
            @Override
            public int compare(ExchangeMarket x, ExchangeMarket y) {
                return x.getMarketName().compareTo(y.getMarketName());
            }
        });
    }

    public static String getPercentageChangeForDisplay(ExchangeMarket market) {
        String percentageChange24h = calculatePercentageChange24h(market);
        return ExchangeMarketHelper.formatPercentageForDisplay(percentageChange24h);
    }

    /**
     * Passes the 24h opening price first and the current price second to MathUtil, and returns its
     * string unchanged. Signs, "%" and colour are added later by formatPercentageForDisplay and
     * getColorForValue.
     */
    public static String calculatePercentageChange24h(ExchangeMarket market) {
        String opening24 = market.getOpeningPrice24h();
        String priceNow = market.getPrice();
        return MathUtil.calculatePercentageChange(opening24, priceNow);
    }

    /**
     * Combines the market's currency symbol with an already formatted value through
     * AppMathUtil.getValueForDisplay; no number formatting happens here.
     */
    @NonNull
    public static String getValueWithSymbol(ExchangeMarket market, String valueWithOutSymbol) {
        return AppMathUtil.getValueForDisplay(market.getCurrencySymbol(), valueWithOutSymbol);
    }

    private static int comparePriceUsingBigDecimals(ExchangeMarket x, ExchangeMarket y) {
        String p1 = x.getPrice();
        String p2 = y.getPrice();
        return ExchangeMarketHelper.compareValuesUsingBigDecimal(p1, p2);
    }

    private static int compareVolume24hUsingBigDecimals(ExchangeMarket x, ExchangeMarket y) {
        String v1 = x.getVolumeCoinsValue24h();
        String v2 = y.getVolumeCoinsValue24h();
        return ExchangeMarketHelper.compareValuesUsingBigDecimal(v2, v1);
    }

    private static int comparePercentagesUsingBigDecimals(ExchangeMarket x, ExchangeMarket y) {
        return ExchangeMarketHelper.compareValuesUsingBigDecimal(x.get24hPercentageChange(), y.get24hPercentageChange());
    }

    private static int compareValuesUsingBigDecimal(String x, String y) {
        BigDecimal v1 = new BigDecimal(x);
        BigDecimal v2 = new BigDecimal(y);
        return v1.compareTo(v2);
    }

    private static int comparePriceUsingDoubles(ExchangeMarket x, ExchangeMarket y) {
        String p1 = x.getPrice();
        String p2 = y.getPrice();
        return ExchangeMarketHelper.compareValuesUsingDoubles(p1, p2);
    }

    private static int comparePercentagesUsingDoubles(ExchangeMarket x, ExchangeMarket y) {
        String p1 = x.get24hPercentageChange();
        String p2 = y.get24hPercentageChange();
        return ExchangeMarketHelper.compareValuesUsingDoubles(p1, p2);
    }

    /**
     * Swaps v1 and v2 before comparing, so this yields a descending order for volume, unlike the
     * price and percentage comparators.
     */
    private static int compareVolume24hUsingDoubles(ExchangeMarket x, ExchangeMarket y) {
        String v1 = x.getVolumeCoinsValue24h();
        String v2 = y.getVolumeCoinsValue24h();
        return ExchangeMarketHelper.compareValuesUsingDoubles(v2, v1);
    }

    /**
     * Double.compare orders by numeric value, so "9.5" sorts below "10", where string comparison
     * would put it above. It also gives NaN a fixed place, keeping the comparator consistent.
     */
    private static int compareValuesUsingDoubles(String x, String y) {
        double v1 = Double.parseDouble(x);
        double v2 = Double.parseDouble(y);
        return Double.compare(v1, v2);
    }
}
