/*
 * Converts between alert slider positions, prices and percentages, and formats large numbers and
 * prices as display text, using BigDecimal for the arithmetic. Slider progress is an integer in
 * hundredths of a percent: calculateEstimatedPrice turns progress into a price above or below the
 * current one, calculatePercentageBasedOnValue turns a price back into progress, and the label
 * methods render progress as percent text. The name-shortening methods take the largest power of
 * 1000 not above the input from one of two sorted maps built once in the static initializer,
 * divide by it and append that power's long or short name. The remaining helpers parse, truncate,
 * compare and multiply decimal strings, and several display paths return "N/A" for null, zero or
 * unparseable input.
 */
package com.galravia.app.ui.main_features.alerts;

import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.ui.main_features.alerts.layouts.SelectableSeekbarWithLabelAndValueLayout.Type;
import com.galravia.app.utils.AppMathUtil;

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
     * Progress and the values from calculatePercentageBasedOnValue are in hundredths of a percent,
     * so 10000 stands for 100% and progress 500 means 5%.
     */
    private static final BigDecimal TEN_THOUSAND = new BigDecimal(10000);
    private static final BigDecimal ONE_HUNDRED_BIG_DECIMAL = new BigDecimal(100);

    /**
     * Dividing progress by this gives percent for display, e.g. progress 1250 becomes 12.5.
     */
    private static final double ONE_PERCENT_DOUBLE_VALUE = 100d;
    private static final String DECREASE = " decrease";
    private static final String INCREASE = " increase";
    private static final String PERCENTAGE_SIGN = "%";
    private static final String GREATER_SYMBOL = ">";

    /**
     * The pattern has no fraction digits, so getPriceFormatted prints whole units only.
     */
    private static final String THOUSANDS_COMMA_SEPARATED_PATTERN = "###,###";

    /**
     * Every part is optional, so the empty string would match; isIntegerOrDecimal rejects blanks
     * first.
     */
    private static final String INT_OR_DECIMAL_PATTERN = "(\\d*(?:\\.\\d*)?)";

    /**
     * Index i names 1000^(i+1), from one thousand up to 10^15.
     */
    private static final String[] LONG_NUMBER_NAMES = {
            "Thousand",
            "Million",
            "Billion",
            "Trillion",
            "Quadrillion"
    };
    private static final String[] SHORT_NUMBER_NAMES = {
            "K",
            "M",
            "B",
            "T",
            "Q"
    };

    private static final BigInteger ONE_THOUSAND = new BigInteger("1000");
    /**
     * Sorted maps, so floorEntry returns the largest power of 1000 that does not exceed an input.
     */
    private static final NavigableMap<BigInteger, String> MAP_LONG_NUMBER_NAMES;
    private static final NavigableMap<BigInteger, String> MAP_SHORT_NUMBER_NAMES;

    private static final Pattern intOrDecimalPattern = Pattern.compile(INT_OR_DECIMAL_PATTERN);

    static {

        // Keys are 1000, 1000^2 up to 1000^5; inputs under 1000, and negatives, have no floor
        // entry.
        MAP_LONG_NUMBER_NAMES = new TreeMap<>();
        for (int i = 0; i < LONG_NUMBER_NAMES.length; i++) {
            MAP_LONG_NUMBER_NAMES.put(ONE_THOUSAND.pow(i + 1), LONG_NUMBER_NAMES[i]);
        }

        MAP_SHORT_NUMBER_NAMES = new TreeMap<>();
        for (int i = 0; i < SHORT_NUMBER_NAMES.length; i++) {
            MAP_SHORT_NUMBER_NAMES.put(ONE_THOUSAND.pow(i + 1), SHORT_NUMBER_NAMES[i]);
        }
    }

    /**
     * Near the slider's far end the label is capped. Example for ABOVE with sliderMaxLimit 5000
     * and currentPrice 100: the far-end price is 150, and when AppMathUtil.isAboveMaxValue accepts
     * 150 against cryptoCurrentPrice the text is ">50.0% increase". The capped text joins a raw
     * double, not DOUBLE_DECIMAL_FORMAT output, so it always shows a ".0". cryptoCurrentPrice must
     * parse as a BigDecimal, or NumberFormatException propagates.
     */
    public static String getPercentageProgressLabel(int currentProgress,
                                                    Type type,
                                                    int sliderMaxLimit,
                                                    BigDecimal currentPrice,
                                                    String cryptoCurrentPrice) {
        String spentSoFarPercentage = AppMathUtil.DOUBLE_DECIMAL_FORMAT.format((double) currentProgress / ONE_PERCENT_DOUBLE_VALUE);
        switch (type) {
            case ABOVE:
                if (AppMathUtil.isAboveMaxValue(getSeekBarMaximumValue(sliderMaxLimit, currentPrice, type),
                        new BigDecimal(cryptoCurrentPrice))) {
                    return GREATER_SYMBOL
                            + (double) sliderMaxLimit / ONE_PERCENT_DOUBLE_VALUE
                            + PERCENTAGE_SIGN + INCREASE;
                }

                return spentSoFarPercentage + PERCENTAGE_SIGN;
            case BELOW:
                if (AppMathUtil.isBelowMinValue(getSeekBarMinimumValue(sliderMaxLimit, currentPrice, type),
                        new BigDecimal(cryptoCurrentPrice))) {
                    return GREATER_SYMBOL
                            + (double) sliderMaxLimit / ONE_PERCENT_DOUBLE_VALUE
                            + PERCENTAGE_SIGN + DECREASE;
                }

                return spentSoFarPercentage + PERCENTAGE_SIGN;

            default:
                return spentSoFarPercentage + PERCENTAGE_SIGN;
        }
    }

    /**
     * Same percent text as the label, followed by " increase" for ABOVE or " decrease" for BELOW.
     */
    public static String getPercentageProgressFromSeekBar(int currentProgress, Type type) {
        String spentSoFarPercentage = AppMathUtil.DOUBLE_DECIMAL_FORMAT.format((double) currentProgress / ONE_PERCENT_DOUBLE_VALUE) + PERCENTAGE_SIGN;
        switch (type) {
            case ABOVE:
                return spentSoFarPercentage + INCREASE;
            case BELOW:
                return spentSoFarPercentage + DECREASE;
            default:
                return spentSoFarPercentage;
        }
    }

    /**
     * This method and getSeekBarMaximumValue both delegate to calculateEstimatedPrice with the
     * same arguments, so the direction comes only from type.
     */
    private static BigDecimal getSeekBarMinimumValue(int sliderMaxLimit,
                                                     BigDecimal currentPrice,
                                                     Type type) {
        return calculateEstimatedPrice(type, sliderMaxLimit, currentPrice);
    }

    private static BigDecimal getSeekBarMaximumValue(int progressPercentage,
                                                     BigDecimal currentPrice,
                                                     Type type) {
        return calculateEstimatedPrice(type, progressPercentage, currentPrice);
    }

    /**
     * Returns the percentage calculated based on the alertPrice and on the currentPrice.
     *
     * @param type         the type of the alert basic depending on which we perform further calculation
     * @param alertPrice   the price at which the price alert is activated
     * @param currentPrice the current crypto price
     * @return the percentage in hundredths of a percent, or 10 if it is less than 1.
     */
    public static int calculatePercentageBasedOnValue(Type type,
                                                      BigDecimal alertPrice,
                                                      BigDecimal currentPrice) {
        // Rounding mode 4 is BigDecimal.ROUND_HALF_UP. The price ratio is rounded to four places,
        // then times 10000 gives hundredths of a percent: alert 110 against current 100 gives
        // 10/100 = 0.1000, which becomes 1000. A zero currentPrice throws ArithmeticException.
        switch (type) {
            case ABOVE:
                BigDecimal percentageIncrease =
                        alertPrice
                                .subtract(currentPrice)
                                .divide(currentPrice, 4, 4)
                                .multiply(TEN_THOUSAND)
                                .setScale(0, 4);
                // A result under 1, i.e. zero or a move in the wrong direction, is replaced by 10,
                // a 0.1% floor.
                if (percentageIncrease.compareTo(BigDecimal.ONE) == -1) {
                    return 10;
                }
                return percentageIncrease.intValue();

            // BELOW measures the drop: current 100 and alert 95 give 0.0500, which becomes 500; an
            // alert above the current price goes negative and becomes 10.
            case BELOW:
                BigDecimal percentageDecrease =
                        currentPrice
                                .subtract(alertPrice)
                                .divide(currentPrice, 4, 4)
                                .multiply(TEN_THOUSAND)
                                .setScale(0, 4);

                if (percentageDecrease.compareTo(BigDecimal.ONE) == -1) {
                    return 10;
                }
                return percentageDecrease.intValue();

            // Types other than ABOVE and BELOW use the signed ABOVE formula.
            default:
                BigDecimal percentageChange =
                        alertPrice
                                .subtract(currentPrice)
                                .divide(currentPrice, 4, 4)
                                .multiply(TEN_THOUSAND)
                                .setScale(0, 4);

                if (percentageChange.compareTo(BigDecimal.ONE) == -1) {
                    return 10;
                }
                return percentageChange.intValue();
        }
    }

    /**
     * Inverse of calculatePercentageBasedOnValue: progress 500 on price 200 gives 200 × 1.05 = 210
     * for ABOVE and 200 × 0.95 = 190 for BELOW. stripTrailingZeros can leave a negative scale (210
     * is held as 2.1E+2), so plain text needs toPlainString. Other types return null.
     */
    public static BigDecimal calculateEstimatedPrice(Type type, int seekBarPercentage, BigDecimal price) {
        switch (type) {
            case ABOVE:
                BigDecimal aboveCondition =
                        TEN_THOUSAND
                                .add(new BigDecimal(seekBarPercentage))
                                .divide(TEN_THOUSAND);

                return price
                        .multiply(aboveCondition)
                        .setScale(15, 4)
                        .stripTrailingZeros();

            case BELOW:
                BigDecimal belowCondition =
                        TEN_THOUSAND
                                .subtract(new BigDecimal(seekBarPercentage))
                                .divide(TEN_THOUSAND);

                return price
                        .multiply(belowCondition)
                        .setScale(15, 4)
                        .stripTrailingZeros();

            default:
                return null;
        }
    }

    /**
     * Rendering is left to AppMathUtil.getScaledValue; types other than ABOVE and BELOW hand it
     * null.
     */
    public static String calculateEstimatedPriceDecimalsFormatted(Type type, int seekBarPercentage, BigDecimal price) {
        return AppMathUtil.getScaledValue(calculateEstimatedPrice(type, seekBarPercentage, price));
    }


    /**
     * Returns 2 decimals number long name.
     * Example Input: 123456789123
     * Example Output: 123.45 Billion
     */
    public static String getNumberNameWithTwoDecimals(BigInteger input) {
        // Worked example from the doc: 123456789123 takes the 10^9 "Billion" entry.
        if (input == null || input.equals(BigInteger.ZERO)) {
            return "N/A";
        }

        Map.Entry<BigInteger, String> entry = MAP_LONG_NUMBER_NAMES.floorEntry(input);
        if (entry == null) {
            return "Nearly nothing";
        }

        BigInteger key = entry.getKey();
        // Integer division by key/1000 keeps three extra digits: 123456789123 / 10^6 = 123456,
        // then / 1000 as a float gives 123.456.
        float leftNumber = input.divide(key.divide(ONE_THOUSAND)).floatValue() / ONE_THOUSAND.intValue();
        // The float goes through its shortest decimal text, not its binary expansion, then is cut
        // (not rounded) to two places: 123.456 becomes 123.45.
        leftNumber = new BigDecimal(String.valueOf(leftNumber)).setScale(2, RoundingMode.DOWN).floatValue();
        // Whole results drop the ".0": 2000 gives "2 Thousand".
        return leftNumber % 1 != 0 ? leftNumber + " " + entry.getValue()
                                   : ((int) leftNumber) + " " + entry.getValue();
    }


    /**
     * Returns the long number name with a custom precision.
     */
    public static String getNumberNameWithPrecision(BigInteger input, int precision) {
        if (input == null || input.equals(BigInteger.ZERO)) {
            return "N/A";
        }

        Map.Entry<BigInteger, String> entry = MAP_LONG_NUMBER_NAMES.floorEntry(input);
        if (entry == null) {
            // Below 1000 the plain number is formatted by AppMathUtil's locale-independent
            // formatter, with no name.
            return AppMathUtil.getDecimalFormatLocaleIndependent(false).format(input);
        }

        BigInteger key = entry.getKey();
        // Half-up to the given precision, then trailing zeros stripped: 1234567 with precision 2
        // gives "1.23 Million", and 2000000 gives "2 Million" because toPlainString avoids
        // exponent form.
        BigDecimal leftNumber = new BigDecimal(input)
                .divide(new BigDecimal(key), precision, RoundingMode.HALF_UP)
                .stripTrailingZeros();

        return leftNumber.toPlainString() + " " + entry.getValue();
    }

    /**
     * Same as getNumberNameWithPrecision with one-letter names: 1500 with precision 1 gives "1.5
     * K".
     */
    public static String getNumberShortNameWithPrecision(BigInteger input, int precision) {
        if (input == null || input.equals(BigInteger.ZERO)) {
            return "N/A";
        }

        Map.Entry<BigInteger, String> entry = MAP_SHORT_NUMBER_NAMES.floorEntry(input);
        if (entry == null) {
            return AppMathUtil.getDecimalFormatLocaleIndependent(false).format(input);
        }

        BigInteger key = entry.getKey();
        BigDecimal leftNumber = new BigDecimal(input)
                .divide(new BigDecimal(key), precision, RoundingMode.HALF_UP)
                .stripTrailingZeros();

        return leftNumber.toPlainString() + " " + entry.getValue();
    }

    public static String getNumberShortNameWithPrecision(String valueToReturn,
                                                         String referenceValue,
                                                         int precision) {
        // Values below the reference are only cut to two decimals with no suffix: "999.4567"
        // against "1000" gives "999.45". Otherwise the fraction is dropped before shortening:
        // "2500.9" with precision 1 gives "2.5 K".
        if (new BigDecimal(valueToReturn).compareTo(new BigDecimal(referenceValue)) == -1) {
            return reduceNumberOfDecimals(valueToReturn, 2);
        }

        return getNumberShortNameWithPrecision(new BigDecimal(valueToReturn).toBigInteger(), precision);
    }

    public static String getNumberShortNameWithPrecisionAndCurrencySymbol(String currencySymbol, String amount, int precision) {
        // Any exception, such as an unparseable amount, yields "N/A".
        try {
            if (StringUtils.isBlank(amount)) {
                return "N/A";
            }

            // Amounts under 1 truncate to zero, so the inner call returns "N/A" and the result is
            // the symbol followed by " N/A".
            return currencySymbol + " " + getNumberShortNameWithPrecision(new BigDecimal(amount).toBigInteger(), precision);
        } catch (Exception e) {
            return "N/A";
        }
    }

    public static String getNumberShortNameWithPrecision(BigDecimal input, int precision) {
        // BigDecimal.equals compares scale too, so only a zero of scale 0 takes this path; 0.00
        // finds no floor entry and reaches the formatter.
        if (input == null || input.equals(BigDecimal.ZERO)) {
            return "N/A";
        }

        Map.Entry<BigInteger, String> entry = MAP_SHORT_NUMBER_NAMES.floorEntry(input.toBigInteger());
        if (entry == null) {
            return AppMathUtil.getDecimalFormatLocaleIndependent(false).format(input);
        }

        BigInteger key = entry.getKey();
        // Unlike the BigInteger overload, the fraction is kept: 1500.75 with precision 2 gives
        // 1.50075, rounded to 1.50, printed "1.5 K".
        BigDecimal leftNumber = input
                .divide(new BigDecimal(key), precision, RoundingMode.HALF_UP)
                .stripTrailingZeros();

        return leftNumber.toPlainString() + " " + entry.getValue();
    }


    public static String getPriceFormatted(BigDecimal input) {
        // The equals check is scale-sensitive here as well.
        if (input == null || input.equals(BigDecimal.ZERO)) {
            return "N/A";
        }

        // DecimalFormat rounds half-even by default and uses the default locale's grouping sign:
        // 1234567.89 gives "1,234,568" in an English locale.
        return new DecimalFormat(THOUSANDS_COMMA_SEPARATED_PATTERN).format(input);
    }


    public static BigDecimal getPriceRaw(BigDecimal currentPrice, CurrencyState currencyState, Map<String, Double> allCurrencyRates) {
        switch (currencyState) {
            case USD:
                // USD prices pass through unchanged; null becomes zero.
                return currentPrice == null ? BigDecimal.ZERO : currentPrice;

            default:
                return getCurrencySpecificPrice(currentPrice, currencyState, allCurrencyRates);
        }
    }

    private static BigDecimal getCurrencySpecificPrice(BigDecimal currentPrice, CurrencyState currencyState, Map<String, Double> allCurrencyRates) {
        if (currentPrice == null) {
            return BigDecimal.ZERO;
        }

        // A missing rate turns into the text "null", which the BigDecimal constructor rejects with
        // NumberFormatException; String.valueOf keeps the Double's short decimal form.
        Double usdExchangeRate = allCurrencyRates.get(currencyState.getCode());
        BigDecimal inUsd = currentPrice.multiply(new BigDecimal(String.valueOf(usdExchangeRate)));
        // Rounded half-up to whole units: 100.4 × 0.92 = 92.368 gives 92. Stripping can leave a
        // negative scale, e.g. 100 becomes 1E+2.
        inUsd = inUsd.setScale(0, RoundingMode.HALF_UP)
                .stripTrailingZeros();

        return inUsd;
    }

    /**
     * Gives the position of the first nonzero digit after the decimal point: 0.00345 has log10
     * about -2.46, so ceil(2.46) = 3. Values of 1 or more give zero or less (25 gives -1); zero
     * gives infinity, cast to Integer.MAX_VALUE, and negatives give NaN, cast to 0.
     */
    public static int firstSignificant(BigDecimal bigDecimal) {
        return (int) Math.ceil(-Math.log10(bigDecimal.doubleValue()));
    }

    /**
     * Returns the percentage change between a newValue and an oldValue.
     */
    public static String calculatePercentageChange(String oldValue, String newValue) {
        try {
            // Locale.UK fixes the point as decimal separator; the pattern shows at least two
            // decimals.
            DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.UK);
            df.applyPattern("0.00######");
            BigDecimal old = new BigDecimal(oldValue);
            BigDecimal newFromThisToOld = new BigDecimal(newValue).subtract(old);
            // The quotient is rounded half-up to four places before ×100, so the result never has
            // more than two decimals: old 50 and new 55 give "10.00", old 3 and new 4 give 0.3333,
            // shown as "33.33". A zero old value or unparseable input gives "N/A".
            BigDecimal result = newFromThisToOld
                    .divide(old, 4, 4)
                    .multiply(ONE_HUNDRED_BIG_DECIMAL)
                    .stripTrailingZeros();
            return df.format(result);
        } catch (Exception e) {
            return "N/A";
        }
    }

    /**
     * Returns true if a string contains only integer or double. False if it is a letter or other special characters
     */
    public static boolean isIntegerOrDecimal(String number) {
        if (StringUtils.isBlank(number)) {
            return false;
        }

        // matches() needs the whole string to fit: "42", "3.5", ".5" and "3." pass, while "-1",
        // "1,000" and "1e3" fail.
        return intOrDecimalPattern.matcher(number).matches();
    }


    /**
     * Returns the same number but with a reduced number of decimals after the decimal point if detected.
     */
    public static String reduceNumberOfDecimals(String from, int numberOfDecimals) {
        // Truncates text, never rounds; strings without a point come back as they are.
        if (from == null || !from.contains(".")) {
            return from;
        }

        // Strings already having fewer decimals than requested come back unchanged.
        if (numberOfDecimals > numberOfDigitsAfterDecimalPoint(from)) {
            return from;
        }

        // "3.14159" with 2 gives "3.14"; a count of 0 keeps the trailing point, giving "3.".
        return from.substring(0, from.indexOf(".") + numberOfDecimals + 1);
    }

    public static String conditionallyReduceNumberOfDecimals(String from, int numberOfDecimals) {
        if (from == null || !from.contains(".")) {
            return from;
        }

        if (numberOfDecimals > numberOfDigitsAfterDecimalPoint(from)) {
            return from;
        }

        // Only absolute values strictly above 1 are cut: "12.3456" with 2 gives "12.34", while
        // "0.123456" and unparseable text stay unchanged.
        if (isAbsValueGreaterThan(from, "1")) {
            return from.substring(0, from.indexOf(".") + numberOfDecimals + 1);
        }

        return from;
    }

    /**
     * Returns true if the absolute value of input is greater than comparedWidth, false otherwise or
     * if any exception occurs.
     */
    public static boolean isAbsValueGreaterThan(String input, String comparedWidth) {
        // Strictly greater; a parse failure in either string returns false.
        try {
            BigDecimal inputAbs = new BigDecimal(input).abs();
            BigDecimal comparedWith = new BigDecimal(comparedWidth);

            return inputAbs.compareTo(comparedWith) == 1;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the number of digits after the decimal point of a given input.
     */
    public static int numberOfDigitsAfterDecimalPoint(String input) {
        if (input == null || !input.contains(".")) {
            return 0;
        }

        // Counts every character after the first point, trailing zeros included: "12.500" gives 3.
        return input.length() - (input.indexOf(".") + 1);
    }

    /**
     * Exact product with the scales added, printed without exponent: "2", "0.5", "3" gives "3.0".
     * Unparseable input throws NumberFormatException to the caller.
     */
    public static String multiply(String a, String b, String c) {
        BigDecimal A = new BigDecimal(a);
        BigDecimal B = new BigDecimal(b);
        BigDecimal C = new BigDecimal(c);

        return A
                .multiply(B)
                .multiply(C)
                .toPlainString();
    }

    /**
     * Exact difference printed without exponent: "5" minus "1.25" gives "3.75".
     */
    public static String subtract(String minuend, String subtrahend) {
        return new BigDecimal(minuend)
                .subtract(new BigDecimal(subtrahend))
                .toPlainString();
    }

    /**
     * Scales add, so "1.50" times "2" gives "3.00".
     */
    public static String multiply(String value, String multiplier) {
        return new BigDecimal(value)
                .multiply(new BigDecimal(multiplier))
                .toPlainString();
    }
}
