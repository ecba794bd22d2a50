package com.belredor.coinmarketcap.general.utilities;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.belredor.coinmarketcap.alerts.layouts.MathUtil;
import com.belredor.coinmarketcap.currency.CurrencyState;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Scale choice and text formatting for prices and amounts.
 */
public class AppMathUtil {

    //region Variables
    public static final String THOUSANDS_COMMA_SEPARATED = "###,###,###,###,###,###.";
    /**
     * At most 15 or 8 fraction digits, none forced, and no forced integer digit.
     */
    public static final String THOUSANDS_COMMA_SEPARATED_MAX_15_DECIMALS = "###,###,###,###,###.###############";
    public static final String THOUSANDS_COMMA_SEPARATED_MAX_8_DECIMALS = "###,###,###,###,###,###.########";

    public static final BigDecimal ONE_HUNDRED = new BigDecimal(100);
    public static final BigDecimal MEDIUM_VALUE = ONE_HUNDRED;
    public static final BigDecimal SMALL_VALUE = new BigDecimal(5);
    /**
     * Built from a double, so the threshold is the double's exact binary value rather than exactly
     * 0.001, and boundary comparisons follow that value. The same holds for the next two
     * constants.
     */
    public static final BigDecimal VERY_SMALL_VALUE = new BigDecimal(0.001);
    public static final BigDecimal VERY_VERY_SMALL_VALUE = new BigDecimal(1e-07);
    public static final BigDecimal TINY_VALUE = new BigDecimal(1e-9);

    /**
     * No forced integer digit, so 0.5 is formatted as ".5".
     */
    public static final DecimalFormat SINGLE_DECIMAL_FORMAT = new DecimalFormat(".#");
    public static final DecimalFormat DOUBLE_DECIMAL_FORMAT = new DecimalFormat(".##");
    //endregion

    //region Enums

    public enum Precision {

        TWO_DECIMALS(2),
        FOUR_DECIMALS(4),
        SEVEN_DECIMALS(7),
        TEN_DECIMALS(10),
        TWELVE_DECIMALS(12),
        FIFTEEN_DECIMALS(15),
        /**
         * Declared out of order, and scales are always read by constant, never by ordinal.
         */
        EIGHT_DECIMALS(8);

        private final int mScale;

        Precision (int scale) {
            mScale = scale;
        }

        public int getScale () {
            return mScale;
        }

        /**
         * Decided upon BigDecimals scale based on value
         *
         * @param entityValue The value to decide scale on
         * @return Scale to apply to the BigDecimal
         */
        public static int getScale(BigDecimal entityValue) {

            // Thresholds ascend and the first match wins: 0.5 gives 7, 50 gives 4 and 100 gives 2.
            // Negative values take the first branch, giving 15.
            if (entityValue.compareTo(AppMathUtil.TINY_VALUE) == -1) {

                return FIFTEEN_DECIMALS.getScale();

            } else if (entityValue.compareTo(AppMathUtil.VERY_VERY_SMALL_VALUE) == -1) {

                return TWELVE_DECIMALS.getScale();

            } else if (entityValue.compareTo(AppMathUtil.VERY_SMALL_VALUE) == -1) {

                return TEN_DECIMALS.getScale();

            } else if (entityValue.compareTo(AppMathUtil.SMALL_VALUE) == -1) {

                return SEVEN_DECIMALS.getScale();

            } else if (entityValue.compareTo(AppMathUtil.ONE_HUNDRED) == -1) {

                return FOUR_DECIMALS.getScale();

            } else {

                return TWO_DECIMALS.getScale();
            }
        }

        /**
         * Decided upon BigDecimals scale based on value
         *
         * @param entityValue The value to decide scale on
         * @return Scale to apply to the BigDecimal
         */
        public static int getScaleNew(BigDecimal entityValue) {

            if (entityValue.compareTo(VERY_SMALL_VALUE) == -1) {

                //This is the first significant digit after the dot.
                int firstSignificantDigit = MathUtil.firstSignificant(entityValue);

                // We add 2 to this to show the first two digits after the insignificant
                return firstSignificantDigit + 2;

            } else if (entityValue.compareTo(AppMathUtil.ONE_HUNDRED) == -1) {

                // Exactly 100 is not below ONE_HUNDRED, so it falls through to 2.
                return FOUR_DECIMALS.getScale();

            } else {

                return TWO_DECIMALS.getScale();
            }
        }


        /**
         * Decided upon BigDecimals scale based on value
         *
         * @param entityValue The value to decide scale on
         * @return Scale to apply to the BigDecimal
         */
        public static int selectScale(BigDecimal entityValue) {

            // Strict comparisons: exactly 100 gives 4 and exactly 1 gives 8. 150 gives 2, 50 gives
            // 4 and 0.5 gives 8.
            if (entityValue.compareTo(ONE_HUNDRED) == 1) {

                return TWO_DECIMALS.mScale;

            } else if (entityValue.compareTo(BigDecimal.ONE) == 1) {

                return FOUR_DECIMALS.mScale;

            } else {

                return EIGHT_DECIMALS.mScale;
            }

        }

    }
    //endregion

    /**
     * Constructs @link{DecimalFormat} pattern based on value
     *
     * @param value The value to construct pattern for
     * @return @link{DecimalFormat} pattern
     */
    private static String constructPattern(BigDecimal value) {

        // Same thresholds as selectScale. "0" forces one integer digit, so 1234.5 becomes
        // "1,234.50" and 0.5 becomes "0.5000".
        if (value.compareTo(ONE_HUNDRED) == 1) {
            return "###,###,###,###,###,##0" + ".00";
        } else if (value.compareTo(BigDecimal.ONE) == 1) {
            return "###,###,###,###,###,##0" + ".0000";
        } else {
            return "###,###,###,###,###,##0" + ".0000####";
        }
    }

    /**
     * Formats a value with thousands comma separated also taking in account the value to apply
     * correct comma separation
     *
     * @param value The Value to format
     * @return The value with comma separation.
     */
    public static String formatValueWithCommas(@Nullable String value) {

        // Null, blank and "N/A" all return "N/A" before any parsing.
        if (StringUtils.isBlank(value) || "N/A".equals(value)) {
            return "N/A";
        }

        String toReturnValue;

        try {
            BigDecimal entityValue = new BigDecimal(value.trim());

            // UK symbols keep '.' as the decimal and ',' as the grouping separator whatever the
            // device locale.
            DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.UK);
            decimalFormat.applyPattern(constructPattern(entityValue));

            toReturnValue = decimalFormat.format(entityValue);
        } catch (NumberFormatException e) {

            // Only NumberFormatException is caught here, and any unparseable text returns "N/A".
            toReturnValue = "N/A";
        }

        return toReturnValue;
    }

    public static BigDecimal getPercentageAsBigDecimal(int percentage) {

        // 25 gives 0.25000000; the scale is always 8.
        return new BigDecimal(percentage).divide(ONE_HUNDRED, 8, RoundingMode.HALF_UP);
    }

    public static boolean isValueInRange (double value, double rangeMin, double rangeMax) {
        return value >= rangeMin && value <= rangeMax;
    }

    /**
     * Trims trailing zeros on given value
     *
     * @param value Value to trim zeros from
     * @return Value without trailing zeros
     */
    public static String getScaledValue(BigDecimal value) {
        // Rounds HALF_DOWN, unlike the HALF_UP of the "New" variants, then strips zeros.
        // toPlainString avoids exponent form.
        return value.setScale(Precision.getScale(value), RoundingMode.HALF_DOWN).stripTrailingZeros().toPlainString();
    }

    public static String getScaledValueNew(BigDecimal value) {
        return value.setScale(Precision.getScaleNew(value), RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static BigDecimal getScaledValueBigDecimal(BigDecimal value) {
        // Unlike getScaledValueNew, trailing zeros are kept.
        return value.setScale(Precision.getScaleNew(value), RoundingMode.HALF_UP);
    }

    public static String getValueForDisplay(String symbol, String price) {

        try {
            // Any exception, not just parsing, yields "N/A".
            if (StringUtils.isBlank(price) || price.equals("N/A")) {
                return "N/A";
            } else {
                return symbol + " " + formatValueWithCommas(price);
            }
        } catch (Exception e) {
            return "N/A";
        }
    }

    public static String getValueForDisplay(String symbol, String price, boolean maxDecimals) {

        try {
            if (StringUtils.isBlank(price) || price.equals("N/A")) {
                return "N/A";
            } else {
                // A new format is built per call, so no format state is shared between callers.
                DecimalFormat decimalFormat = getDecimalFormatLocaleIndependent(maxDecimals);

                // For example, "$", "1234.5", false gives "$ 1,234.5".
                return symbol + " " + decimalFormat.format(new BigDecimal(price.trim()));
            }
        } catch (Exception e) {
            return "N/A";
        }
    }

    public static String getValueForDisplay(String price, boolean maxDecimals) {

        try {
            if (StringUtils.isBlank(price) || price.equals("N/A")) {
                return "N/A";
            } else {
                DecimalFormat decimalFormat = getDecimalFormatLocaleIndependent(maxDecimals);

                return decimalFormat.format(new BigDecimal(price.trim()));
            }
        } catch (Exception e) {
            return "N/A";
        }
    }

    //region Minimum value check

    /**
     * Shows if the value is greater than the given minimum value
     *
     * @param value The value to check
     * @param minValue The minimum value
     * @return <code>true</code> if value is greater than the minimum value given, <code>false</code> otherwise
     */
    public static boolean isBelowMinValue(BigDecimal value, BigDecimal minValue) {
        // True only when value is strictly greater than minValue; an equal value gives false.
        return value.compareTo(minValue) == 1;
    }

    /**
     * Shows if the value is less than the given maximum value
     *
     * @param value The value to check
     * @param maxValue The maximum value
     * @return <code>true</code> if value is less than the maximum value given, <code>false</code> otherwise
     */
    public static boolean isAboveMaxValue(BigDecimal value, BigDecimal maxValue) {
        // True only when value is strictly less than maxValue; an equal value gives false.
        return value.compareTo(maxValue) == -1;
    }

    /**
     * Returns a DecimalFormat instance with locale Will always display '.' dot symbol not matter the
     * locale.
     *
     * @param fifteenDecimals if true the scale will be 15 decimals else will default to 8
     * @return DecimalFormat
     */
    @NonNull
    private static DecimalFormat getDecimalFormatLocaleIndependent(boolean fifteenDecimals) {
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.UK);
        if (fifteenDecimals)
            decimalFormat.applyPattern(THOUSANDS_COMMA_SEPARATED_MAX_15_DECIMALS);
        else
            decimalFormat.applyPattern(THOUSANDS_COMMA_SEPARATED_MAX_8_DECIMALS);
        return decimalFormat;
    }

    //endregion

    public static boolean isValueInRange(int value, int rangeMin, int rangeMax) {

        // Both ends are inclusive, as in the double overload.
        return (value >= rangeMin && value <= rangeMax);
    }

    public static String getPriceForDisplay(BigDecimal price, CurrencyState currencyState, Map<String, Double> currencies) {
        return currencyState.getSymbol() + MathUtil.getPriceRaw(price, currencyState, currencies);
    }

    public static String getPriceNumberName(BigDecimal price, CurrencyState currencyState, Map<String, Double> currencies) {
        // toBigInteger drops the fraction before the number name is built with precision 2.
        return currencyState.getSymbol() + MathUtil.getNumberNameWithPrecision(MathUtil.getPriceRaw(price, currencyState, currencies).toBigInteger(), 2);
    }

    /**
     * Scales given value based on its size
     *
     * @param value Value to scale
     * @return Scaled value
     */
    public static String scaleValue(String value) {

        // Null throws NullPointerException and non-numeric text throws NumberFormatException;
        // there is no "N/A" fallback. For example, "123.456" gives "123.46" and "0.5" gives
        // "0.50000000".
        BigDecimal entityValue = new BigDecimal(value);

        return entityValue.setScale(Precision.selectScale(entityValue), RoundingMode.HALF_UP).toPlainString();
    }
}
