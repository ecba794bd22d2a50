/*
 * Turns BigDecimal prices and numeric strings into display text. Precision picks a number of
 * decimals from the size of a value, and the getScaled* methods round to that scale. The
 * formatting methods apply UK-locale DecimalFormat patterns, so ',' groups thousands and '.' marks
 * decimals whatever the device locale. In the getValueForDisplay and formatValueWithCommas paths,
 * blank, N_A or unparsable strings come back as N_A, while scaleValue lets parsing errors
 * propagate. Currency prefixes and large-number names come from CurrencyState and MathUtil.
 */
package com.galravia.app.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.ui.main_features.alerts.MathUtil;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class AppMathUtil {

    public static final String THOUSANDS_COMMA_SEPARATED = "###,###,###,###,###,###.";
    /**
     * The '#' fraction digits are optional, so trailing zeros are dropped: 1234.5 formats as
     * 1,234.5 and 2.00 as 2.
     */
    public static final String THOUSANDS_COMMA_SEPARATED_MAX_8_DECIMALS = "###,###,###,###,###,###.########";
    public static final String THOUSANDS_COMMA_SEPARATED_MAX_15_DECIMALS = "###,###,###,###,###.###############";

    @NonNull
    public static DecimalFormat getDecimalFormatLocaleIndependent(boolean is15Decimals) {
        // Locale.UK fixes the separators regardless of the device locale; the cast relies on
        // getNumberInstance returning a DecimalFormat.
        DecimalFormat format = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.UK);

        if (is15Decimals) {
            format.applyPattern(THOUSANDS_COMMA_SEPARATED_MAX_15_DECIMALS);
        } else {
            format.applyPattern(THOUSANDS_COMMA_SEPARATED_MAX_8_DECIMALS);
        }

        return format;
    }

    /**
     * Number of decimals used when displaying a value.
     */
    public enum Precision {
        //@formatter:off
        TWO_DECIMALS(2),
        FOUR_DECIMALS(4),
        SEVEN_DECIMALS(7),
        TEN_DECIMALS(10),
        TWELVE_DECIMALS(12),
        FIFTEEN_DECIMALS(15),
        EIGHT_DECIMALS(8);
        //@formatter:on

        /**
         * @return the scale of the price. Depending on how big is the price, we can tell how many decimals to display. In other words, how much precise the price should be.
         */
        public static int selectScale(BigDecimal price) {
            // compareTo(...) == 1 means strictly greater, so values on a boundary fall to the
            // finer scale: 150 gives 2, exactly 100 gives 4, and 1, 0.5 or any negative value
            // gives 8.
            if (price.compareTo(ONE_HUNDRED) == 1) {
                return TWO_DECIMALS.getScale();
            } else if (price.compareTo(BigDecimal.ONE) == 1) {
                return FOUR_DECIMALS.getScale();
            } else {
                return EIGHT_DECIMALS.getScale();
            }
        }

        public static int getScale(BigDecimal currentPrice) {
            // Thresholds are tested from the smallest up, and the first one the price is below
            // wins. For 0.0005, the price is not below TINY_VALUE or VERY_VERY_SMALL_VALUE but is
            // below VERY_SMALL_VALUE, so it gets 10. A price of 3 gets 7 and 100 gets 2, while
            // zero and negatives get 15.
            if (currentPrice.compareTo(TINY_VALUE) == -1) {
                return FIFTEEN_DECIMALS.getScale();
                //@formatter:off
            }else if(currentPrice.compareTo(VERY_VERY_SMALL_VALUE) == -1){
                return TWELVE_DECIMALS.getScale();
            }else if(currentPrice.compareTo(VERY_SMALL_VALUE) == -1){
                return TEN_DECIMALS.getScale();
            }else if(currentPrice.compareTo(SMALL_VALUE) == -1){
                return SEVEN_DECIMALS.getScale();
            }else if(currentPrice.compareTo(ONE_HUNDRED) == -1){
                return FOUR_DECIMALS.getScale();
            }else{
                return TWO_DECIMALS.getScale();
            }
            //@formatter:on
        }

        private final int mScale;

        Precision(int mScale) {
            this.mScale = mScale;
        }

        public int getScale() {
            return mScale;
        }

        public static int getScaleNew(BigDecimal currentPrice) {
            if (currentPrice.compareTo(VERY_SMALL_VALUE) == -1) {
                // Below VERY_SMALL_VALUE the scale is MathUtil.firstSignificant of the price plus
                // two, rather than one of the fixed Precision steps; from there up to 100 it is 4,
                // and 100 or more gives 2.
                return MathUtil.firstSignificant(currentPrice) + 2;
                //@formatter:off
            }else if(currentPrice.compareTo(ONE_HUNDRED) == -1){
                return FOUR_DECIMALS.getScale();
            }else{
                return TWO_DECIMALS.getScale();
            }
            //@formatter:on
        }
    }

    public static final BigDecimal ONE_HUNDRED = new BigDecimal(100);
    public static final String N_A = "N/A";


    // --------------
    // PRICE PRECISION
    // --------------
    public static final BigDecimal MEDIUM_VALUE = ONE_HUNDRED;
    public static final BigDecimal SMALL_VALUE = new BigDecimal(5);
    /**
     * new BigDecimal(double) keeps the exact binary value of the double, not the decimal literal,
     * so comparisons right at these thresholds follow that binary value.
     */
    public static final BigDecimal VERY_SMALL_VALUE = new BigDecimal(0.001);
    public static final BigDecimal VERY_VERY_SMALL_VALUE = new BigDecimal(0.0000001);
    public static final BigDecimal TINY_VALUE = new BigDecimal(0.000000001);

    /**
     * Built with the one-argument constructor, so unlike getDecimalFormatLocaleIndependent these
     * follow the default locale's separators.
     */
    public static final DecimalFormat SINGLE_DECIMAL_FORMAT = new DecimalFormat(".#");
    public static final DecimalFormat DOUBLE_DECIMAL_FORMAT = new DecimalFormat(".##");


    @NonNull
    public static String getScaledValue(@NonNull BigDecimal currentPrice) {
        // Rounds HALF_DOWN, then uses stripTrailingZeros plus toPlainString so no exponent
        // appears. For example, 3.14159 gets scale 7, becomes 3.1415900 and prints 3.14159;
        // 1200.00 strips to 1.2E+3 but prints 1200.
        final int scale = Precision.getScale(currentPrice);
        return currentPrice
                .setScale(scale, RoundingMode.HALF_DOWN)
                .stripTrailingZeros()
                .toPlainString();
    }

    @NonNull
    public static String getScaledValueNew(@NonNull BigDecimal currentPrice) {
        // Same pipeline with getScaleNew and HALF_UP: 12.34565 rounds to 12.3457 at scale 4, where
        // HALF_DOWN would give 12.3456.
        final int scale = Precision.getScaleNew(currentPrice);
        return currentPrice
                .setScale(scale, RoundingMode.HALF_UP)
                .stripTrailingZeros()
                .toPlainString();
    }

    public static BigDecimal getScaledValueBigDecimal(BigDecimal currentPrice) {
        final int scale = Precision.getScaleNew(currentPrice);
        // Trailing zeros are kept, so 5 comes back as 5.0000 with scale 4.
        return currentPrice.setScale(scale, RoundingMode.HALF_UP);
    }

    @NonNull
    public static BigDecimal getPercentageAsBigDecimal(int progress) {
        // Fixed scale 8: a progress of 25 gives 0.25000000.
        return new BigDecimal(progress).divide(ONE_HUNDRED, 8, RoundingMode.HALF_UP);
    }

    public static boolean isAboveMaxValue(@NonNull BigDecimal value, @NonNull BigDecimal compareTo) {
        // True only when value is strictly smaller than compareTo; equal values give false.
        return value.compareTo(compareTo) == -1;
    }

    public static boolean isBelowMinValue(@NonNull BigDecimal value, @NonNull BigDecimal compareTo) {
        // True only when value is strictly greater than compareTo; equal values give false.
        return value.compareTo(compareTo) == 1;
    }

    @NonNull
    public static String getPriceForDisplay(
            @NonNull BigDecimal rawPrice,
            @NonNull CurrencyState currencyState,
            @NonNull Map<String, Double> fiatCurrenciesMap
    ) {
        // The currency symbol is prepended with no space to the string form of
        // MathUtil.getPriceRaw's result.
        return currencyState.getSymbol() + MathUtil.getPriceRaw(rawPrice, currencyState, fiatCurrenciesMap);
    }

    /**
     * @return a price like: $230b
     */
    public static String getPriceNumberNameLong(BigDecimal coinPrice, CurrencyState currencyState, Map<String, Double> fiatCurrenciesMap) {
        // toBigInteger drops the fraction toward zero before the number is named, so
        // 230456789012.9 is passed on as 230456789012; the string round trip yields the same
        // BigInteger.
        String localeText = MathUtil.getPriceRaw(coinPrice, currencyState, fiatCurrenciesMap).toBigInteger()
                .toString();
        return currencyState.getSymbol() + MathUtil.getNumberNameWithPrecision(new BigInteger(localeText), 2);
    }

    public static String getPriceNumberNameShort(BigDecimal coinPrice, CurrencyState currencyState, Map<String, Double> fiatCurrenciesMap) {
        // Same truncation as the long form, but named with MathUtil's short number name.
        String localeText = MathUtil.getPriceRaw(coinPrice, currencyState, fiatCurrenciesMap).toBigInteger()
                .toString();
        return currencyState.getSymbol() + MathUtil.getNumberShortNameWithPrecision(new BigInteger(localeText), 2);
    }


    //@formatter:off
    public static String getValueForDisplay(String sign,
                                            String value,
                                            boolean is15Decimals){
    //@formatter:on
        try {

            // Null, blank and the literal N/A short-circuit to N/A; the value is trimmed before
            // parsing and any parse failure is caught. Sign and number are joined by one space, so
            // "$" with "1234.5" and 8 decimals gives "$ 1,234.5".
            if (!StringUtils.isBlank(value) && !value.equals(N_A)) {
                //@formatter:off
                final DecimalFormat decimalFormat = AppMathUtil.getDecimalFormatLocaleIndependent(is15Decimals);
                BigDecimal bd = new BigDecimal(value.trim());
                return sign + " " + decimalFormat.format(bd);
                //@formatter:on

            } else {
                return N_A;
            }

        } catch (Exception exc) {
            return N_A;
        }
    }

    //@formatter:off
    public static String getValueForDisplay(String sign,
                                            String value){
    //@formatter:on
        try {

            // Parse failures are handled inside formatValueWithCommas, which returns N/A itself,
            // so a non-numeric value yields the sign followed by " N/A" rather than plain N/A.
            if (!StringUtils.isBlank(value) && !value.equals(N_A)) {
                //@formatter:off

                return sign + " " + AppMathUtil.formatValueWithCommas(value);
                //@formatter:on

            } else {
                return N_A;
            }

        } catch (Exception exc) {
            return N_A;
        }
    }

    public static String getValueForDisplay(String value, boolean is15Decimals) {
        try {

            // Same checks as the signed overload, returning only the formatted number.
            if (!StringUtils.isBlank(value) && !value.equals(N_A)) {
                //@formatter:off
                final DecimalFormat decimalFormat = AppMathUtil.getDecimalFormatLocaleIndependent(is15Decimals);
                BigDecimal bd = new BigDecimal(value.trim());
                return decimalFormat.format(bd);
                //@formatter:on
            } else {
                return N_A;
            }
        } catch (Exception exc) {
            return N_A;
        }
    }

    /**
     * scale the given value based on its significant digits
     *
     * @param value - the value to be scaled
     * @return - the value rounded to an appropriate number of decimals
     */
    public static String scaleValue(String value) {

        // No blank or N/A check and no catch: null throws NullPointerException and non-numeric
        // text throws NumberFormatException to the caller.
        BigDecimal coinPrice = new BigDecimal(value);

        final int scale = Precision.selectScale(coinPrice);

        // Trailing zeros are kept: 150.555 gives 150.56, 150 gives 150.00 and 0.123456789 gives
        // 0.12345679.
        return coinPrice.setScale(scale, RoundingMode.HALF_UP).toPlainString();

    }

    /**
     * Formats the value with thousands separators and a number of decimals
     * that depends on how big the value is.
     *
     * @param value - the string to be converted
     * @return - the formatted string
     */
    public static String formatValueWithCommas(@Nullable String value) {
        // isBlank also covers null, so the trim below never sees a null.
        if (StringUtils.isBlank(value) || N_A.equals(value)) {
            return N_A;
        }

        try {
            BigDecimal bigDecimal = new BigDecimal(value.trim());


            DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.UK);
            final String pattern = constructPattern(bigDecimal);
            // The pattern is chosen per value, while Locale.UK keeps the separators fixed.
            decimalFormat.applyPattern(pattern);

            return decimalFormat.format(bigDecimal);


        } catch (Exception exc) {
            return N_A;
        }


    }

    private static String constructPattern(BigDecimal bigDecimal) {
        // The absolute value is tested here but the signed value below. With DecimalFormat's
        // default HALF_EVEN, 1234.567 prints 1,234.57. Exactly 1 is not above 1 and prints
        // 1.00000000. -0.5 is below 0.00000001, so it takes the longer pattern and gives
        // -0.50000000.
        if (bigDecimal.abs().compareTo(BigDecimal.ONE) == 1) {
            // [thousand]##0.00
            return "###,###,###,###,###,##0" + ".00";
        } else if (bigDecimal.compareTo(BigDecimal.ZERO) == 0) {
            // compareTo ignores scale, so 0, 0.0 and 0.000 all take this branch and print 0.00.
            return "0.00";
        } else {
            if (bigDecimal.compareTo(new BigDecimal("0.00000001")) == -1) {
                // Eight fixed decimals plus up to four optional ones, so 0.000000001234 keeps all
                // its digits.
                return "###,###,###,###,###,##0" + ".00000000####";
            } else {
                // [thousand]##0.00000000 e.g 0.00056221
                return "###,###,###,###,###,##0" + ".00000000";
            }
        }
    }


    public static boolean isValueInRange(double value, double min, double max) {
        // Both ends are inclusive; when min is greater than max the result is always false.
        return value >= min && value <= max;
    }

    public static boolean isValueInRange(int value, int min, int max) {
        return value >= min && value <= max;
    }
}
