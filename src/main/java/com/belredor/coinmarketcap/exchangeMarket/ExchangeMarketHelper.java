package com.belredor.coinmarketcap.exchangeMarket;

import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.alerts.layouts.MathUtil;
import com.belredor.coinmarketcap.exchangeMarket.model.exchange_market.ExchangeMarket;
import com.belredor.coinmarketcap.general.utilities.AppMathUtil;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorting, comparing and display formatting for ExchangeMarket. The values are compared as numeric
 * strings.
 */
@SuppressWarnings("WeakerAccess")
public final class ExchangeMarketHelper
{
    @ColorRes
    private static final int rising = R.color.LightGreen;
    @ColorRes
    private static final int decreasing = R.color.Red;
    @ColorRes
    private static final int neutral = R.color.white;

    /**
     * Neutral is checked before rising. So "0.00" and "-0.00" both stay neutral rather than green
     * or red. A leading "+" or trailing "%" does not change the result.
     */
    @ColorRes
    static int colorForChange(@NonNull String percentageChange)
    {
        if(isNeutral(percentageChange)) {
            return neutral;
        } else if(isRising(percentageChange)) {
            return rising;
        } else {
            return decreasing;
        }
    }

    static void sortByPrice(List<ExchangeMarket> markets)
    {
        Collections.sort(markets, new Comparator<ExchangeMarket>()
        {
            @Override
            public int compare(ExchangeMarket market1, ExchangeMarket market2)
            {
                // The arguments are swapped, so the highest price sorts first. Every price must
                // parse as a double, or the sort throws NumberFormatException. A null price throws
                // NullPointerException.
                return comparePriceUsingDoubles(market2, market1); // use compareTo() variable to decide sort order. Swap around the ExchangeMarkets to compare to do ascending/descending
            }
        });
    }

    /**
     * Examples: "1.5" becomes "+1.5%", "-2.1" stays "-2.1%", and "0.00" becomes "0.00%" with no
     * sign added.
     */
    static String formatPercentage(String percentageChange)
    {
        if(isNeutral(percentageChange)) {
            return percentageChange + "%";
        } else if(isRising(percentageChange)) {
            return "+" + percentageChange + "%";
        } else {
            return percentageChange + "%";
        }
    }

    /**
     * The change runs from the 24h opening price to the current price, in that argument order.
     */
    public static String calculatePercentageChange24h(ExchangeMarket market)
    {
        return MathUtil.calculatePercentageChange(market.getOpeningPrice24h(), market.getPrice());
    }

    private static int comparePercentagesUsingBigDecimals(ExchangeMarket market1, ExchangeMarket market2)
    {
        final String percentageChange1 = market1.get24hPercentageChange();
        final String percentageChange2 = market2.get24hPercentageChange();
        return compareValuesUsingBigDecimal(percentageChange1, percentageChange2); // use compareTo() variable to decide sort order. Swap around the coins to compare to do ascending/descending
    }

    private static int comparePercentagesUsingDoubles(ExchangeMarket market1, ExchangeMarket market2)
    {
        final String percentageChange1 = market1.get24hPercentageChange();
        final String percentageChange2 = market2.get24hPercentageChange();
        return compareValuesUsingDoubles(percentageChange1, percentageChange2); // use compareTo() variable to decide sort order. Swap around the coins to compare to do ascending/descending
    }

    private static int comparePriceUsingBigDecimals(ExchangeMarket market1, ExchangeMarket market2)
    {
        final String price1 = market1.getPrice();
        final String price2 = market2.getPrice();
        return compareValuesUsingBigDecimal(price1, price2); // use compareTo() variable to decide sort order. Swap around the coins to compare to do ascending/descending
    }

    private static int comparePriceUsingDoubles(ExchangeMarket market1, ExchangeMarket market2)
    {
        final String price1 = market1.getPrice();
        final String price2 = market2.getPrice();
        return compareValuesUsingDoubles(price1, price2);
    }

    /**
     * compareTo ignores scale, so "1.0" and "1.00" compare equal. Both strings must be valid
     * decimals.
     */
    private static int compareValuesUsingBigDecimal(String value1, String value2)
    {
        BigDecimal initialPrice = new BigDecimal(value1);
        BigDecimal finalPrice = new BigDecimal(value2);
        return initialPrice.compareTo(finalPrice);
    }

    /**
     * Returns the ascending order of value1 against value2. Callers swap the arguments to get
     * descending order.
     */
    private static int compareValuesUsingDoubles(String value1, String value2)
    {
        double initialPrice = Double.parseDouble(value1);
        double finalPrice = Double.parseDouble(value2);
        return Double.compare(initialPrice, finalPrice);
    }

    private static int compareVolume24hUsingBigDecimals(ExchangeMarket market1, ExchangeMarket market2)
    {
        final String volume24h1 = market1.getVolumeCoinsValue24h();
        final String volume24h2 = market2.getVolumeCoinsValue24h();
        // The arguments are swapped here, so callers pass (market1, market2) and still get the
        // largest volume first.
        return compareValuesUsingBigDecimal(volume24h2, volume24h1); // use compareTo() variable to decide sort order. Swap around the coins to compare to do ascending/descending
    }

    private static int compareVolume24hUsingDoubles(ExchangeMarket market1, ExchangeMarket market2)
    {
        final String volume24h1 = market1.getVolumeCoinsValue24h();
        final String volume24h2 = market2.getVolumeCoinsValue24h();
        return compareValuesUsingDoubles(volume24h2, volume24h1);
    }

    public static String getPercentageChangeForDisplay(ExchangeMarket market)
    {
        final String calculatePercentageChange24h = calculatePercentageChange24h(market);
        return formatPercentage(calculatePercentageChange24h);
    }

    @NonNull
    public static String getValueWithSymbol(ExchangeMarket market, String value)
    {
        return AppMathUtil.getValueForDisplay(market.getCurrencySymbol(), value);
    }

    private static boolean isNeutral(@NonNull String percentageChange)
    {
        // Empty and "N/A" count as neutral, and so does any value starting with "0.00", optionally signed.
        return percentageChange.isEmpty() || percentageChange.equals("N/A") || percentageChange.matches("[+-]?0\\.00\\d*%?");
    }

    private static boolean isRising(@NonNull String percentageChange)
    {
        // Anything without a minus sign counts as rising. It is only reached after the neutral
        // check.
        return !percentageChange.contains("-");
    }

    public static void sortByName(List<ExchangeMarket> markets)
    {
        Collections.sort(markets, new Comparator<ExchangeMarket>()
        {
            @Override
            public int compare(ExchangeMarket market1, ExchangeMarket market2)
            {
                final String s1 = market1.getMarketName();
                final String s2 = market2.getMarketName();

                // Ascending and case-sensitive: uppercase names sort before lowercase ones. A null
                // name throws NullPointerException.
                return s1.compareTo(s2);
            }
        });
    }

    public static void sortByPercentageChange24h(List<ExchangeMarket> markets)
    {
        Collections.sort(markets, new Comparator<ExchangeMarket>()
        {
            @Override
            public int compare(ExchangeMarket market1, ExchangeMarket market2)
            {
                // The arguments are swapped, so the largest 24h change sorts first. Each value
                // must parse as a double.
                return comparePercentagesUsingDoubles(market2, market1); // use compareTo() variable to decide sort order. Swap around the ExchangeMarkets to compare to do ascending/descending
            }
        });
    }

    public static void sortByVolume24h(List<ExchangeMarket> markets)
    {
        Collections.sort(markets, new Comparator<ExchangeMarket>()
        {
            @Override
            public int compare(ExchangeMarket market1, ExchangeMarket market2)
            {
                // compareVolume24hUsingDoubles already swaps internally, so this still gives the
                // largest volume first.
                return compareVolume24hUsingDoubles(market1, market2); // use compareTo() variable to decide sort order. Swap around the ExchangeMarkets to compare to do ascending/descending
            }
        });
    }
}
