/*
 * Turns a transaction's text fields (quantity, user-defined price, quote, pair and the pair's rate
 * into the portfolio currency) into cost, value, average price and profit or loss figures. All
 * arithmetic uses BigDecimal parsed from strings, and results go back out as plain strings. Parse
 * failures are caught and usually become "N/A" for single values or null for list-level profit and
 * loss. getPriceType compared with PriceType decides whether the user price is per coin or a
 * total, and comparing the pair with the currency code from PortfolioCurrencyPrefs decides whether
 * a value needs converting. The remaining methods add the currency symbol to results and map a
 * percentage string to a colour resource.
 */
package com.belredor.coinmarketcap.portfolio.helper;

import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.alerts.layouts.MathUtil;
import com.belredor.coinmarketcap.currency.CurrencyState;
import com.belredor.coinmarketcap.general.coins.CoinFormatter;
import com.belredor.coinmarketcap.general.utilities.AppMathUtil;
import com.belredor.coinmarketcap.portfolio.DAO.PortfolioCurrencyPrefs;
import com.belredor.coinmarketcap.portfolio.model.Transaction;
import com.galravia.app.ui.main_features.portfolio.types.PriceType;

import io.realm.Realm;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

@SuppressWarnings("WeakerAccess")
public abstract class TransactionHelper {

    /**
     * Failure marker. The list sums compare against it with equals and skip any item that returns
     * it.
     */
    private static final String N_A = "N/A";
    /**
     * Colour resources returned by getChangeColorRes for the UP, DOWN and NEUTRAL states.
     */
    @ColorRes
    private static final int percentageIncreaseColor = R.color.LightGreen;
    @ColorRes
    private static final int percentageDecreaseColor = R.color.Red;
    @ColorRes
    private static final int percentageNeutralColor = R.color.white;

    /**
     * Plain mean of the converted per-coin prices, ignoring quantity. Items that return N/A add
     * nothing to the sum but still count in the divisor, so prices 100 and N/A give 50.0000. An
     * empty list divides by zero and returns N/A.
     */
    @Deprecated
    public static String calculateAveragePriceInDefaultCurrency(List<Transaction> transactions) {
        BigDecimal sum = BigDecimal.ZERO;
        try {
            for (Transaction transaction : transactions) {
                String transactionValue = calculatePriceInDefaultCurrencyBasedOnUsersPrice(transaction);
                if (!N_A.equals(transactionValue)) {
                    sum = sum.add(new BigDecimal(transactionValue));
                }
            }
            int totalNumber = transactions.size();
            return sum.divide(new BigDecimal(totalNumber), 4, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return N_A;
        }
    }

    /**
     * Quantity-weighted mean: the sum of price times quantity over the total quantity, rounded
     * HALF_UP to 4 places. So 2 coins at 100 and 1 coin at 130 give 330 / 3 = 110.0000. N/A prices
     * are left out of both sums, and if none remain the zero divisor makes the method return N/A.
     */
    public static String calculateAveragePriceWeightedInDefaultCurrency(List<Transaction> transactions) {
        BigDecimal totalValue = BigDecimal.ZERO;
        BigDecimal totalQuantity = BigDecimal.ZERO;
        try {
            for (Transaction transaction : transactions) {
                String transactionValue = calculatePriceInDefaultCurrencyBasedOnUsersPrice(transaction);
                if (!N_A.equals(transactionValue)) {
                    BigDecimal value = new BigDecimal(transactionValue);
                    BigDecimal quantity = new BigDecimal(transaction.getQuantity());
                    totalValue = totalValue.add(value.multiply(quantity));
                    totalQuantity = totalQuantity.add(quantity);
                }
            }
            return totalValue.divide(totalQuantity, 4, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return N_A;
        }
    }

    /**
     * @param transaction The transaction you want to find the bought price for a single coin from
     * @return The buying price of a single coin
     */
    public static String calculateBoughtPriceOfSingleCoin(Transaction transaction) {
        // A null transaction gives "0" and a per-coin price is returned unchanged. Every other
        // price type is treated as a total and divided by the quantity.
        if (transaction == null) {
            return "0";
        } else if (transaction.getPriceType() == PriceType.PER_COIN.getId()) {
            return transaction.getUserDefinedPrice();
        } else {
            return calculateBoughtPriceOfSingleCoin(transaction.getQuantity(), transaction.getUserDefinedPrice());
        }
    }

    /**
     * Divides to 8 places HALF_UP and strips trailing zeros, so 100 over 3 gives 33.33333333 and
     * 150 over 1.5 gives 100. A zero or unparsable quantity returns N/A.
     */
    private static String calculateBoughtPriceOfSingleCoin(String quantity, String totalCost) {
        try {
            BigDecimal coinQuantity = new BigDecimal(quantity);
            return new BigDecimal(totalCost).divide(coinQuantity, 8, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return N_A;
        }
    }

    /**
     * Converts the current API quote, not the user's price, into the portfolio currency. An
     * unparsable quote or rate returns N/A.
     */
    public static String calculatePriceInDefaultCurrencyBasedOnApiPrice(Transaction transaction) {
        String currencySymbol = PortfolioCurrencyPrefs.retrieve();
        String transactionPair = transaction.getPair();
        // An N/A pair or a pair already in the portfolio currency returns the quote unchanged;
        // otherwise the quote is converted with the pair's rate.
        if (N_A.equals(transactionPair) || transactionPair.equals(currencySymbol)) {
            return transaction.getQuote();
        }
        try {
            BigDecimal quote = new BigDecimal(transaction.getQuote());
            BigDecimal pairToDefaultCurrency = new BigDecimal(transaction.getPairValueInDefaultCurrency());
            // E.g. quote 0.5 at rate 2000 gives "1000.0".
            return quote.multiply(pairToDefaultCurrency).toPlainString();
        } catch (Exception e) {
            return N_A;
        }
    }

    /**
     * Same conversion starting from the user's per-coin bought price, so a price of 0.02 at rate
     * 50000 gives 1000.00. An N/A pair is not treated specially here and goes through the
     * multiplication. An N/A bought price fails to parse and returns N/A.
     */
    public static String calculatePriceInDefaultCurrencyBasedOnUsersPrice(@NonNull Transaction transaction) {
        String currencySymbol = PortfolioCurrencyPrefs.retrieve();
        String boughtPrice = calculateBoughtPriceOfSingleCoin(transaction);
        if (transaction.getPair().equals(currencySymbol)) {
            return boughtPrice;
        } else {
            try {
                BigDecimal getBoughtPrice = new BigDecimal(boughtPrice);
                BigDecimal pairToDefaultCurrency = new BigDecimal(transaction.getPairValueInDefaultCurrency());
                return getBoughtPrice.multiply(pairToDefaultCurrency).toPlainString();
            } catch (Exception e) {
                return N_A;
            }
        }
    }

    /**
     * Per-coin prices go straight to MathUtil. Total prices are first divided by quantity through
     * calculateBoughtPriceOfSingleCoin. An unparsable user price returns N/A.
     */
    public static String calculateProfitLossPercentage(Transaction transaction) {
        try {
            BigDecimal userDefinedPrice = new BigDecimal(transaction.getUserDefinedPrice());
            // Any zero, "0" or "0.00", returns the infinity sign instead of going on to MathUtil.
            if (userDefinedPrice.signum() == 0) {
                return String.valueOf('\u221E');
            } else {
                if (transaction.getPriceType() == PriceType.PER_COIN.getId()) {
                    return MathUtil.calculatePercentageChange(transaction.getUserDefinedPrice(), transaction.getQuote());
                } else {
                    return MathUtil.calculatePercentageChange(calculateBoughtPriceOfSingleCoin(transaction), transaction.getQuote());
                }
            }
        } catch (Exception e) {
            return N_A;
        }
    }

    /**
     * Uses the same infinity rule for a zero buy cost, but appends a percent sign to MathUtil's
     * result, which the Transaction overload does not.
     */
    public static String calculateProfitLossPercentage(String buyCost, String sellValue) {
        try {
            BigDecimal convertedUserPrice = new BigDecimal(buyCost);
            if (convertedUserPrice.signum() == 0) {
                return String.valueOf('\u221E');
            } else {
                return MathUtil.calculatePercentageChange(buyCost, sellValue) + "%";
            }
        } catch (Exception e) {
            return N_A;
        }
    }

    /**
     * Percentage change from total converted cost to total converted value. Any exception returns
     * null, which getChangeColorRes turns into the neutral colour.
     */
    @Nullable
    public static String calculateProfitLossPercentage(List<Transaction> listOfTransactions) {
        try {
            String value = calculateTotalValueInDefaultCurrency(listOfTransactions);
            String cost;
            cost = calculateTotalCostBasedOnUserPrice(listOfTransactions);

            return MathUtil.calculatePercentageChange(cost, value);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Profit or loss in the pair currency, as quantity times quote minus total cost. So 2 coins
     * quoted at 120, bought for 200 in total, give 240 - 200 = 40. If either part is N/A, subtract
     * fails to parse it and the result is N/A.
     */
    public static String calculateProfitLossValue(Transaction transaction) {
        try {
            BigDecimal convertedUserPrice = new BigDecimal(transaction.getUserDefinedPrice());
            if (convertedUserPrice.signum() == 0) {
                return "";
            }
            String quote = transaction.getQuote();
            if (new BigDecimal(quote).signum() == 0) {
                return N_A;
            }
            String value = calculateTransactionValue(transaction);
            String cost = calculateTotalCost(transaction);
            return subtract(value, cost);
        } catch (Exception e) {
            return N_A;
        }
    }

    /**
     * Converted total value minus converted total cost, rounded to 2 places and stripped. So
     * 1250.456 minus 1000 gives 250.46, and a difference of 250.00 comes out as 250. Either total
     * being N/A makes the parse fail and returns null.
     */
    @Nullable
    public static String calculateProfitLossValue(List<Transaction> listOfTransactions) {
        try {
            String value = calculateTotalValueInDefaultCurrency(listOfTransactions);
            String cost;

            cost = calculateTotalCostBasedOnUserPrice(listOfTransactions);

            return new BigDecimal(value).subtract(new BigDecimal(cost)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * For IN_TOTAL the stored price already is the cost. Any other price type is multiplied by
     * quantity, so 3 coins at 50 cost 150, still in the pair currency.
     */
    public static String calculateTotalCost(Transaction transaction) {
        if (transaction.getPriceType() == PriceType.IN_TOTAL.getId()) {
            return transaction.getUserDefinedPrice();
        } else {
            return calculateTotalCost(transaction.getQuantity(), transaction.getUserDefinedPrice());
        }
    }

    private static String calculateTotalCost(String value1, String value2) {
        try {
            return multiply(value1, value2);
        } catch (Exception e) {
            return N_A;
        }
    }

    /**
     * Sums each transaction's cost converted to the portfolio currency. N/A items are skipped, so
     * the total covers only the parsable ones, and an empty list gives "0".
     */
    public static String calculateTotalCostBasedOnUserPrice(List<Transaction> listOfTransactions) {
        BigDecimal sum = BigDecimal.ZERO;
        try {
            for (Transaction transaction : listOfTransactions) {
                String transactionValue = calculateTransactionCostBasedOnUserPrice(transaction);
                if (!N_A.equals(transactionValue)) {
                    sum = sum.add(new BigDecimal(transactionValue));
                }
            }
            return sum.toPlainString();
        } catch (Exception e) {
            return N_A;
        }
    }

    /**
     * Same skipping sum over current values in the portfolio currency.
     */
    public static String calculateTotalValueInDefaultCurrency(List<Transaction> listOfTransactions) {
        BigDecimal sum = BigDecimal.ZERO;
        try {
            for (Transaction transaction : listOfTransactions) {
                String transactionValue = calculateTransactionValueInDefaultCurrency(transaction);
                if (!N_A.equals(transactionValue)) {
                    sum = sum.add(new BigDecimal(transactionValue));
                }
            }
            return sum.toPlainString();
        } catch (Exception e) {
            return N_A;
        }
    }

    /**
     * A per-coin price is quantity times price times rate, so 2 coins at 0.05 with rate 40000 give
     * 4000.00. Any other type is treated as a total and multiplied by the rate alone.
     */
    private static String calculateTransactionCostBasedOnUserPrice(Transaction transaction) {
        try {
            if (transaction.getPriceType() == PriceType.PER_COIN.getId()) {
                return multiply(transaction.getQuantity(), transaction.getUserDefinedPrice(), transaction.getPairValueInDefaultCurrency());
            } else {
                return multiply(transaction.getUserDefinedPrice(), transaction.getPairValueInDefaultCurrency());
            }
        } catch (Exception e) {
            return N_A;
        }
    }

    /**
     * Current value in the pair currency as quantity times quote, so 2 coins at 120 give 240.
     */
    public static String calculateTransactionValue(Transaction transaction) {
        try {
            return multiply(transaction.getQuantity(), transaction.getQuote());
        } catch (Exception e) {
            return N_A;
        }
    }

    public static String calculateTransactionValueInDefaultCurrency(Transaction transaction) {
        String currencySymbol = PortfolioCurrencyPrefs.retrieve();
        if (currencySymbol.equals(transaction.getPair())) { //The transaction's pair already is
            // the portfolio currency, so no conversion is needed.
            return calculateTransactionValue(transaction);
        } else {
            // This branch has no try, so an unparsable field throws NumberFormatException to the
            // caller. calculateTotalValueInDefaultCurrency then catches it and returns N/A for the
            // whole list rather than skipping one item.
            return multiply(transaction.getQuantity(), transaction.getQuote(), transaction.getPairValueInDefaultCurrency());
        }
    }

    private static String calculateValue(String quantity, String transactionValue) {
        try {
            return multiply(quantity, transactionValue);
        } catch (Exception e) {
            return N_A;
        }
    }

    /**
     * Keeps transactions whose quote is non-zero; "0" and "0.00" are both dropped. An unparsable
     * quote throws out of this method.
     */
    public static List<Transaction> filterOutInvalidTransactions(List<Transaction> transactions) {
        List<Transaction> validTransactions = new ArrayList<>();
        for (Transaction t : transactions) {
            if (new BigDecimal(t.getQuote()).signum() != 0) {
                validTransactions.add(t);
            }
        }
        return validTransactions;
    }

    /**
     * A minus anywhere marks the value as negative, and its first character is dropped. So "-12.5"
     * with "3.1" becomes the minus sign, the currency symbol, "12.5", a newline and " (3.1%)". The
     * positive form has no space before the bracket.
     */
    public static String formatProfitLossValue(String value, @Nullable String profitLossPercentage) {
        if (value.contains("-")) {
            value = "-" + CurrencyState.getCurrencySymbolByCode(PortfolioCurrencyPrefs.retrieve()) + value.substring(1);
            return value + "\n (" + profitLossPercentage + "%)";
        }
        return CurrencyState.getCurrencySymbolByCode(PortfolioCurrencyPrefs.retrieve()) + value + "\n(" + profitLossPercentage + "%)";
    }

    /**
     * Moves a minus sign in front of the currency symbol. substring(1) drops whatever character
     * comes first, so the sign is taken to lead the string.
     */
    public static String formatValue(@NonNull String value) {
        String currencySymbol = PortfolioCurrencyPrefs.retrieve();
        currencySymbol = CurrencyState.getCurrencySymbolByCode(currencySymbol);
        if (value.contains("-")) {
            return "-" + currencySymbol + AppMathUtil.formatValueWithCommas(value.substring(1));
        } else {
            return currencySymbol + AppMathUtil.formatValueWithCommas(value);
        }
    }

    /**
     * INVALID, which comes from a null input, has no case in the switch and falls through to the
     * neutral colour.
     */
    @ColorRes
    public static int getChangeColorRes(String percentageValue) {
        CoinFormatter.ChangeRising risingState = isRising(percentageValue);
        switch (risingState) {
            case UP:
                return percentageIncreaseColor;
            case DOWN:
                return percentageDecreaseColor;
            case NEUTRAL:
                return percentageNeutralColor;
        }
        return percentageNeutralColor;
    }

    /**
     * Gets the currency prefix for a transaction
     *
     * @param t The transaction
     * @return A currency prefix for that transaction to differentiate between different
     * currencies
     */
    public static String getCurrencyPrefix(Transaction t) {
        // When CurrencyState gives a blank symbol, the pair code plus a space is used, so the code
        // stays apart from the number that follows.
        String symbol = CurrencyState.getCurrencySymbolByCode(t.getPair());
        if (StringUtils.isNotBlank(symbol)) {
            return symbol;
        } else {
            return t.getPair() + " ";
        }
    }

    /**
     * isRising checks isNeutral first, so "-0.00" is reported as NEUTRAL.
     */
    private static boolean isNegative(@NonNull String percentage) {
        return percentage.contains("-");
    }

    /**
     * Only exact matches count, so "0" or "0.0" is not neutral and isRising reports it as UP.
     */
    private static boolean isNeutral(@NonNull String percentage) {
        return percentage.equals("0.00") || percentage.equals("-0.00") ||
                percentage.equals("+0.00") || percentage.equalsIgnoreCase("N/A") || percentage.equals("?");
    }

    /**
     * Checked in order: null, neutral, negative. Anything else, including unparsable text, is UP.
     */
    private static CoinFormatter.ChangeRising isRising(@Nullable String percentage) {
        if (percentage == null) {
            return CoinFormatter.ChangeRising.INVALID;
        }
        if (isNeutral(percentage)) {
            return CoinFormatter.ChangeRising.NEUTRAL;
        }
        if (isNegative(percentage)) {
            return CoinFormatter.ChangeRising.DOWN;
        }
        return CoinFormatter.ChangeRising.UP;
    }

    /**
     * No rounding, so the scale is the sum of the operands' scales and "2.50" times "4" gives
     * "10.00". Parse errors propagate to the caller's catch.
     */
    private static String multiply(String value1, String value2) {
        BigDecimal bigValue1 = new BigDecimal(value1);
        BigDecimal bigValue2 = new BigDecimal(value2);
        return bigValue1.multiply(bigValue2).toPlainString();
    }

    private static String multiply(String value1, String value2, String value3) {
        BigDecimal bigValue1 = new BigDecimal(value1);
        BigDecimal bigValue2 = new BigDecimal(value2);
        BigDecimal bigValue3 = new BigDecimal(value3);
        return bigValue1.multiply(bigValue2).multiply(bigValue3).toPlainString();
    }

    /**
     * Deletes one transaction by transactionId inside a Realm write transaction. The Realm is then
     * closed with the same null and isClosed checks as TransactionGroupHelper.safelyCloseRealm.
     */
    public static void removeTransaction(int selectedTransactionId) {
        Realm realm = null;
        try {
            realm = AppApplication.getInstance().getTransactionsFromRealm();
            final Transaction transaction = realm.where(Transaction.class).equalTo
                    ("transactionId", selectedTransactionId).findFirst();
            realm.executeTransaction(realm1 -> transaction.deleteFromRealm());
        } finally {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        }
    }

    /**
     * Exact difference with no rounding. An unparsable operand throws to the caller.
     */
    private static String subtract(String value1, String value2) {
        return new BigDecimal(value1).subtract(new BigDecimal(value2)).toPlainString();
    }

}
