/*
 * Static helpers behind the alert screens. They convert seekbar progress, counted in hundredths of
 * a percent, into threshold prices and back. They also build the percentage labels, name large
 * numbers by magnitude, convert prices between currencies and trim decimal strings. A static block
 * fills two sorted maps keyed by powers of 1000, and floorEntry picks the largest key not above a
 * number to choose its magnitude word.
 */
package com.belredor.coinmarketcap.alerts.layouts;

import com.belredor.coinmarketcap.currency.CurrencyState;
import com.belredor.coinmarketcap.general.utilities.AppMathUtil;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public abstract class MathUtil {

    /**
     * Scale of seekbar progress, where 10000 stands for 100% and 1 for 0.01%.
     */
    private static final BigDecimal TEN_THOUSAND = new BigDecimal(10000);
    private static final BigDecimal ONE_HUNDRED_BIG_DECIMAL = new BigDecimal(100);
    private static final String PERCENTAGE_SIGN = "%";
    private static final double ONE_PERCENT_DOUBLE_VALUE = 100.00;
    private static final String GREATER_SYMBOL = ">";
    private static final String INCREASE = " increase";
    private static final String DECREASE = " decrease";
    private static final String THOUSANDS_COMMA_SEPARATED_PATTERN = "###,###";
    /**
     * Matches digits with an optional point and fraction; no sign or exponent, and a lone "." also
     * matches.
     */
    private static final String INT_OR_DECIMAL_PATTERN = "(\\d*(?:\\.\\d*)?)";

    private static final String[] LONG_NUMBER_NAMES = {"Thousand", "Million", "Billion", "Trillion", "Quadrillion"};
    private static final String[] SHORT_NUMBER_NAMES = {"Thousand", "M", "B", "T", "Q"};
    private static final BigInteger ONE_THOUSAND = new BigInteger("1000");
    private static final NavigableMap<BigInteger, String> MAP_LONG_NUMBER_NAMES = new TreeMap<>();
    private static final NavigableMap<BigInteger, String> MAP_SHORT_NUMBER_NAMES = new TreeMap<>();

    private static final Pattern intOrDecimalPattern = Pattern.compile(INT_OR_DECIMAL_PATTERN);

    static {
        //Mapping numbers
        for (int i = 0; i < LONG_NUMBER_NAMES.length; i++)
            MAP_LONG_NUMBER_NAMES.put(ONE_THOUSAND.pow(i + 1), LONG_NUMBER_NAMES[i]);

        // Keys run from 1000^1 to 1000^5 (10^3 to 10^15), the same keys used for both word lists.
        for (int i = 0; i < SHORT_NUMBER_NAMES.length; i++)
            MAP_SHORT_NUMBER_NAMES.put(ONE_THOUSAND.pow(i + 1), SHORT_NUMBER_NAMES[i]);
    }

    /**
     * Scales source by (10000 ± progress) / 10000. For example, ABOVE with progress 250 and source
     * 100 gives 1.025 × 100 = 102.5. The division by 10000 always terminates, so it needs no
     * scale. Any type other than ABOVE or BELOW returns null.
     */
    public static BigDecimal calculateEstimatedPrice(SelectableSeekbarWithLabelAndValueLayout.Type type, int progress, BigDecimal source) {
        switch (type) {
            case ABOVE:
                return source.multiply(TEN_THOUSAND.add(new BigDecimal(progress)).divide(TEN_THOUSAND)).setScale(15, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
            case BELOW:
                return source.multiply(TEN_THOUSAND.subtract(new BigDecimal(progress)).divide(TEN_THOUSAND)).setScale(15, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        }
        return null;
    }

    public static String calculateEstimatedPriceDecimalsFormatted(SelectableSeekbarWithLabelAndValueLayout.Type type, int progress, BigDecimal source) {
        BigDecimal estimatedPrice = calculateEstimatedPrice(type, progress, source);
        return AppMathUtil.getScaledValue(estimatedPrice);
    }

    /**
     * Inverse of calculateEstimatedPrice, taking both ratios over newValue and rounding to four
     * places before scaling to progress units. ABOVE with current 110 and newValue 100 gives
     * 10/100 = 0.1000, so 1000. Any result under 1 becomes 10, and a zero newValue throws
     * ArithmeticException.
     */
    public static int calculatePercentageBasedOnValue(SelectableSeekbarWithLabelAndValueLayout.Type type, BigDecimal current, BigDecimal newValue) {
        switch (type) {
            case ABOVE:
                BigDecimal percentage = current.subtract(newValue).divide(newValue, 4, BigDecimal.ROUND_HALF_UP).multiply(TEN_THOUSAND).setScale(0, BigDecimal.ROUND_HALF_UP);
                if (percentage.compareTo(BigDecimal.ONE) == -1) return 10;
                return percentage.intValue();
            case BELOW:
                BigDecimal percentage2 = newValue.subtract(current).divide(newValue, 4, BigDecimal.ROUND_HALF_UP).multiply(TEN_THOUSAND).setScale(0, BigDecimal.ROUND_HALF_UP);
                if (percentage2.compareTo(BigDecimal.ONE) == -1) return 10;
                return percentage2.intValue();
        }

        // Reached only for a type other than ABOVE or BELOW, and uses the ABOVE formula.
        BigDecimal percentage3 = current.subtract(newValue).divide(newValue, 4, BigDecimal.ROUND_HALF_UP).multiply(TEN_THOUSAND).setScale(0, BigDecimal.ROUND_HALF_UP);
        if (percentage3.compareTo(BigDecimal.ONE) == -1) return 10;
        return percentage3.intValue();
    }

    /**
     * Parses both prices and divides the change by the old price to four places, which gives a
     * percent with two decimals. Old 200 and new 250 give 0.2500 × 100, formatted in the UK locale
     * as "25.00". An unparsable price or a zero old price returns "N/A".
     */
    public static String calculatePercentageChange(String oldPrice, String newPrice) {
        try {
            DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.UK);
            formatter.applyPattern("0.00######");
            BigDecimal oldPriceBigDecimal = new BigDecimal(oldPrice);
            BigDecimal newPriceBigDecimal = new BigDecimal(newPrice);
            BigDecimal result = newPriceBigDecimal.subtract(oldPriceBigDecimal).divide(oldPriceBigDecimal, 4, BigDecimal.ROUND_HALF_UP);
            result = result.multiply(ONE_HUNDRED_BIG_DECIMAL).stripTrailingZeros();
            return formatter.format(result);
        } catch (Exception e) {
            return "N/A";
        }
    }

    /**
     * Gives the decimal place of the first nonzero digit: 0.0045 has -log10 ≈ 2.35, which rounds
     * up to 3. Values of 1 or more give zero or less.
     */
    public static int firstSignificant(BigDecimal value) {
        return (int) Math.ceil(-Math.log10(value.doubleValue()));
    }

    /**
     * The rate for the currency code is turned into a string so BigDecimal takes its decimal form.
     * A missing rate becomes "null" and throws NumberFormatException. For example, price 2.6 at
     * rate 0.85 gives 2.21, rounded to 2.
     */
    private static BigDecimal getCurrencySpecificPrice(BigDecimal cryptoCurrencyPrice, CurrencyState currencyState, Map<String, Double> exchangeRates) {
        if (cryptoCurrencyPrice != null) {
            BigDecimal price = cryptoCurrencyPrice.multiply(new BigDecimal(String.valueOf(exchangeRates.get(currencyState.getCode())))).setScale(0, RoundingMode.HALF_UP).stripTrailingZeros();
            return price;
        }
        return BigDecimal.ZERO;
    }

    /**
     * For 1,234,567 at precision 2, the floor key is 10^6 "Million", giving "1.23 Million".
     * Numbers below 1000, including negatives, have no floor entry and are returned as plain
     * digits. Anything past 10^15 stays in Quadrillions, for example "2000 Quadrillion".
     */
    public static String getNumberNameWithPrecision(BigInteger number, int precision) {
        if (number == null || number.equals(BigInteger.ZERO)) return "N/A";
        Map.Entry<BigInteger, String> entry = MAP_LONG_NUMBER_NAMES.floorEntry(number);
        if (entry == null) return number.toString();

        BigInteger key = entry.getKey();
        BigDecimal numberDecimal = new BigDecimal(number);
        BigDecimal roundValueDecimal = new BigDecimal(key);
        BigDecimal result = numberDecimal.divide(roundValueDecimal, precision, RoundingMode.HALF_UP).stripTrailingZeros();
        return result.toPlainString() + " " + entry.getValue();

    }

    /**
     * Dividing by key/1000 keeps three digits of thousandths, which are then cut, not rounded, to
     * two decimals. 1,234,567 gives 1234, then 1.234, then "1.23 Million". 5,000,000 gives a whole
     * 5.0, printed as "5 Million". Values below 1000 give "Nearly nothing".
     */
    public static String getNumberNameWithTwoDecimals(BigInteger value) {
        if (value == null || value.equals(BigInteger.ZERO)) return "N/A";
        Map.Entry<BigInteger, String> e = MAP_LONG_NUMBER_NAMES.floorEntry(value);
        if (e == null) return "Nearly nothing";

        BigInteger divideBy = e.getKey();
        BigInteger truncated = value.divide(divideBy.divide(ONE_THOUSAND));

        float f = new BigDecimal(String.valueOf(truncated.floatValue() / 1000f)).setScale(2, RoundingMode.DOWN).floatValue();
        if ((f % 1) == 0) {
            return (int) f + " " + e.getValue();
        }
        return f + " " + e.getValue();
    }

    /**
     * Same rounding as getNumberNameWithPrecision but with the short words, so 2,500,000 at
     * precision 1 gives "2.5 M"; thousands still use the full word.
     */
    public static String getNumberShortNameWithPrecision(BigInteger number, int precision) {
        if (number == null || number.equals(BigInteger.ZERO)) return "N/A";
        Map.Entry<BigInteger, String> entry = MAP_SHORT_NUMBER_NAMES.floorEntry(number);
        if (entry == null) return number.toString();

        BigInteger key = entry.getKey();
        BigDecimal numberDecimal = new BigDecimal(number);
        BigDecimal roundValueDecimal = new BigDecimal(key);
        BigDecimal result = numberDecimal.divide(roundValueDecimal, precision, RoundingMode.HALF_UP).stripTrailingZeros();
        return result.toPlainString() + " " + entry.getValue();

    }

    /**
     * Progress 250 becomes 2.5 before formatting with AppMathUtil.DOUBLE_DECIMAL_FORMAT; a type
     * other than ABOVE or BELOW gets no suffix.
     */
    public static String getPercentageProgressFromSeekBar(int progress, SelectableSeekbarWithLabelAndValueLayout.Type type) {
        String value = AppMathUtil.DOUBLE_DECIMAL_FORMAT.format(progress / ONE_PERCENT_DOUBLE_VALUE) + PERCENTAGE_SIGN;
        switch (type) {
            case ABOVE:
                value += INCREASE;
                break;
            case BELOW:
                value += DECREASE;
                break;
        }

        return value;
    }

    /**
     * Computes the price at full progress and, when currentValue lies past it by the AppMathUtil
     * checks, replaces the label with the maximum. For example, maximum 5000 gives ">50.0%
     * increase". currentValue must parse as a BigDecimal or a NumberFormatException is thrown.
     */
    public static String getPercentageProgressLabel(int progress, SelectableSeekbarWithLabelAndValueLayout.Type type, int maximumSeekbarProgress, BigDecimal source, String currentValue) {
        String percentage = AppMathUtil.DOUBLE_DECIMAL_FORMAT.format(progress / ONE_PERCENT_DOUBLE_VALUE) + PERCENTAGE_SIGN;
        switch (type) {
            case ABOVE: {
                BigDecimal estimatedValue = getSeekBarMaximumValue(maximumSeekbarProgress, source, type);
                if (AppMathUtil.isAboveMaxValue(estimatedValue, new BigDecimal(currentValue))) {
                    percentage = GREATER_SYMBOL + String.valueOf(maximumSeekbarProgress / ONE_PERCENT_DOUBLE_VALUE) + PERCENTAGE_SIGN + INCREASE;
                }
                break;
            }

            case BELOW: {
                BigDecimal estimatedValue = getSeekBarMinimumValue(maximumSeekbarProgress, source, type);
                if (AppMathUtil.isBelowMinValue(estimatedValue, new BigDecimal(currentValue))) {
                    percentage = GREATER_SYMBOL + String.valueOf(maximumSeekbarProgress / ONE_PERCENT_DOUBLE_VALUE) + PERCENTAGE_SIGN + DECREASE;
                }
                break;
            }
        }

        return percentage;
    }

    /**
     * The pattern has no fraction digits, so 1234567.89 prints as "1,234,568". equals also
     * compares scale, so only a zero of scale 0 gives "N/A", while 0.00 prints "0".
     */
    public static String getPriceFormatted(BigDecimal priceBigDecimal) {
        DecimalFormat formatter = new DecimalFormat(THOUSANDS_COMMA_SEPARATED_PATTERN);
        if (priceBigDecimal == null || priceBigDecimal.equals(BigDecimal.ZERO)) return "N/A";
        return formatter.format(priceBigDecimal);
    }

    /**
     * USD prices pass through unchanged, with null mapped to zero; every other currency is
     * converted and rounded to whole units.
     */
    public static BigDecimal getPriceRaw(BigDecimal cryptoCurrencyPrice, CurrencyState currencyState, Map<String, Double> exchangeRates) {
        switch (currencyState) {
            case USD: {
                if (cryptoCurrencyPrice == null) return BigDecimal.ZERO;
                return cryptoCurrencyPrice;
            }

            default: {
                return getCurrencySpecificPrice(cryptoCurrencyPrice, currencyState, exchangeRates);
            }
        }
    }

    /**
     * Both bounds call calculateEstimatedPrice with the caller's type, so the BELOW minimum uses
     * the BELOW formula.
     */
    private static BigDecimal getSeekBarMaximumValue(int maximumProgress, BigDecimal source, SelectableSeekbarWithLabelAndValueLayout.Type type) {
        return calculateEstimatedPrice(type, maximumProgress, source);
    }

    private static BigDecimal getSeekBarMinimumValue(int maximumProgress, BigDecimal source, SelectableSeekbarWithLabelAndValueLayout.Type type) {
        return calculateEstimatedPrice(type, maximumProgress, source);
    }

    /**
     * Blank input is rejected before the pattern runs, so an empty string never reaches the
     * matcher.
     */
    public static boolean isIntegerOrDecimal(String string) {
        if (StringUtils.isBlank(string)) return false;
        return intOrDecimalPattern.matcher(string).matches();
    }

    /**
     * Counts the characters after the first point: "12.345" gives 3, and "12." gives 0, as does a
     * string with no point.
     */
    public static int numberOfDigitsAfterDecimalPoint(String value) {
        if (value != null && value.contains(".")) {
            int pointIndex = value.indexOf(".");
            int cutStartIndex = pointIndex + 1;

            return value.length() - cutStartIndex;
        }

        return 0;
    }

    /**
     * Cuts the fraction rather than rounding it. "1.23456" with 2 gives a cut end of 1 + 2 + 1 =
     * 4, which is "1.23". A request for more decimals than exist returns the value unchanged.
     */
    public static String reduceNumberOfDecimals(String value, int desiredNumberOfDecimals) {
        if (value != null && value.contains(".")) {
            int numberOfDecimals = numberOfDigitsAfterDecimalPoint(value);
            if (desiredNumberOfDecimals > numberOfDecimals)
                return value;
            int pointIndex = value.indexOf(".");
            int cutEndIndex = pointIndex + desiredNumberOfDecimals + 1;

            return value.substring(0, cutEndIndex);
        }

        return value;
    }
}
