/*
 * Static helpers that turn a portfolio transaction's string fields (quantity, user-entered price,
 * API quote, pair rate) into costs, market values, profit/loss, weighted averages and totals,
 * converting into the portfolio default currency read from PortfolioCurrencyPrefs whenever the
 * trading pair differs from it. Results stay as strings, and most failures collapse to "N/A",
 * which the aggregate methods skip or turn into an "N/A" total. A second group formats those
 * strings with the default currency symbol and chooses a colour resource from a percentage's sign.
 * Two methods open the transactions Realm, query or delete, and always close it in a finally
 * block.
 */
package com.galravia.app.ui.main_features.portfolio.helper;

import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galravia.app.AppApplication;
import com.galravia.app.R;
import com.galravia.app.data.coins.cmc.CoinFormatter;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.ui.main_features.alerts.MathUtil;
import com.galravia.app.ui.main_features.backup.dao.PortfolioStateDAO;
import com.galravia.app.ui.main_features.portfolio.DAO.PortfolioCurrencyPrefs;
import com.galravia.app.ui.main_features.portfolio.model.Transaction;
import com.galravia.app.utils.AppMathUtil;

import io.realm.Realm;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Every member is static, so the abstract class only serves as a namespace and is never
 * instantiated.
 */
public abstract class TransactionHelper {

    /**
     * Colour resources returned by getChangeColorRes; a null percentage (INVALID) falls through to
     * the default branch and also gets the neutral colour.
     */
    @ColorRes
    private static final int percentageIncreaseColor = R.color.LightGreen;
    @ColorRes
    private static final int percentageDecreaseColor = R.color.Red;
    @ColorRes
    private static final int percentageNeutralColor = R.color.white;


    /**
     * A per-coin transaction stores the price of one coin, so it is multiplied by quantity (2
     * coins at 150 gives 300). Otherwise the user price already is the total and is returned
     * unchanged.
     */
    public static String calculateTotalCost(Transaction transaction) {

        if (transaction.isPerCoinTransaction()) {
            try {
                return MathUtil.multiply(transaction.getQuantity(), transaction.getUserDefinedPrice());
            } catch (Exception e) {
                return "N/A";
            }
        }

        return transaction.getUserDefinedPrice();
    }

    /**
     * Any exception from the price conversion or the multiplication becomes "N/A" here, so screens
     * can show the result directly.
     */
    public static String calculateTransactionCostInDefaultCurrencyForDisplay(Transaction transaction) {
        try {
            return calculateTransactionCostInDefaultCurrency(transaction);
        } catch (Exception e) {
            return "N/A";
        }
    }

    /**
     * @param transaction
     * @return cost of the transaction related to the given coin in default/pick currency.
     */
    public static String calculateTransactionCostInDefaultCurrency(Transaction transaction) {

        // Price of one coin, already converted into the default currency; it can be "N/A" when the
        // conversion fails.
        String singleCoinPrice = calculateSingleCoinPriceInDefaultCurrencyBasedOnUsersPrice(transaction);

        return MathUtil.multiply(transaction.getQuantity(), singleCoinPrice); // coin quantity * cost of single coin
    }


    /**
     * Multiplies the two given values, returning "N/A" if that fails.
     */
    private static String calculateValue(@NonNull String val1, @NonNull String val2) {
        try {
            return MathUtil.multiply(val1, val2);
        } catch (Exception e) {
            return "N/A";
        }
    }

    // for Buy transactions - as per coin
    public static String calculateTransactionValue(Transaction transaction) {
        // Uses the current API quote, so this is the market value in the pair currency, not what
        // the user paid.
        return calculateValue(transaction.getQuantity(), transaction.getQuote());
    }

    // for Sell transactions - we consider the price the user has set as per coin
    public static String calculateSellTransactionValue(Transaction transaction) {
        // Sells are valued at the price the user entered, treated as a per-coin price.
        return calculateValue(transaction.getQuantity(), transaction.getUserDefinedPrice());
    }

    public static String calculateTransactionValueInDefaultCurrency(Transaction transaction) {

        // When the pair already is the default currency no rate is applied; otherwise quantity ×
        // quote × pair rate, e.g. 2 × 0.05 BTC × 40000 = 4000 in the default currency.
        if (PortfolioCurrencyPrefs.retrieveCurrencyCode().equals(transaction.getPair())) {
            return calculateTransactionValue(transaction);
        }

        return MathUtil.multiply(transaction.getQuantity(),
                transaction.getQuote(),
                transaction.getPairValueInDefaultCurrency());
    }

    public static String calculateSellTransactionValueInDefaultCurrency(Transaction transaction) {

        // Same shortcut as above, but the user's price replaces the API quote.
        if (PortfolioCurrencyPrefs.retrieveCurrencyCode().equals(transaction.getPair())) {
            return calculateSellTransactionValue(transaction);
        }

        return MathUtil.multiply(transaction.getQuantity(),
                transaction.getUserDefinedPrice(),
                transaction.getPairValueInDefaultCurrency());
    }

    public static String calculateProfitLossPercentage(@NonNull String cost, String value) {

        try {
            // A zero cost would give a division by zero, so the infinity sign is returned instead.
            // An unparseable cost, or a failure in the percentage change, gives "N/A".
            if (new BigDecimal(cost).signum() == 0) {
                return String.valueOf('\u221e');
            }

            // Unlike the Transaction overload, this one appends the "%" sign.
            return MathUtil.calculatePercentageChange(cost, value) + "%";
        } catch (Exception e) {
            return "N/A";
        }
    }

    /**
     * Calculates P/L percentage based on the current price of the coin and the price, provided by the user,
     * related to the initial transaction
     */
    public static String calculateProfitLossPercentage(Transaction transaction) {
        try {
            // A zero user price yields the infinity sign rather than a percentage.
            if (new BigDecimal(transaction.getUserDefinedPrice()).signum() == 0) {
                return String.valueOf('\u221e');
            }

            // Both sides are compared in the pair currency. A total-price transaction is first
            // reduced to one coin, e.g. 300 for 2 coins becomes 150, which is then compared with
            // the quote.
            if (transaction.isPerCoinTransaction()) {
                return MathUtil.calculatePercentageChange(transaction.getUserDefinedPrice(), transaction.getQuote());
            } else {
                return MathUtil.calculatePercentageChange(calculatePriceOfSingleCoin(transaction), transaction.getQuote());
            }
        } catch (Exception e) {
            return "N/A";
        }
    }

    public static String calculateProfitLossValue(Transaction transaction) {
        try {
            // A zero user price gives an empty string and a zero quote gives "N/A", before any
            // subtraction is tried.
            if (new BigDecimal(transaction.getUserDefinedPrice()).signum() == 0) {
                return "";
            }

            if (new BigDecimal(transaction.getQuote()).signum() == 0) {
                return "N/A";
            }

            // Market value minus cost, both in the default currency. If the cost comes back as
            // "N/A", any exception from subtract is caught below.
            return MathUtil.subtract(calculateTransactionValueInDefaultCurrency(transaction),
                    calculateTransactionCostInDefaultCurrencyForDisplay(transaction));
        } catch (Exception e) {
            return "N/A";
        }
    }

    /**
     * Divides the total by the quantity to 8 decimals with HALF_UP, then strips trailing zeros.
     * For example, 300/2 gives "150" and 100/3 gives "33.33333333". A zero or unparseable quantity
     * throws and returns "N/A".
     */
    private static String calculatePriceOfSingleCoin(String quantity, String userDefinedPrice) {
        try {
            BigDecimal quantityBigDecimal = new BigDecimal(quantity);
            BigDecimal userDefinedPriceBigDecimal = new BigDecimal(userDefinedPrice);

            BigDecimal quotient = userDefinedPriceBigDecimal
                    .divide(quantityBigDecimal, 8, RoundingMode.HALF_UP);

            return quotient
                    .stripTrailingZeros()
                    .toPlainString();
        } catch (Exception e) {
            return "N/A";
        }
    }

    /**
     * User has provided a total price for a transaction (quantity X single coin price)
     * This method returns the single price of the coin
     *
     * @param transaction
     * @return the price for one coin
     */
    public static String calculatePriceOfSingleCoin(Transaction transaction) {
        // A null transaction counts as price "0".
        if (transaction == null) {
            return "0";
        }

        // if the user has provided the data based on 1 coin
        if (transaction.isPerCoinTransaction()) {
            return transaction.getUserDefinedPrice();
        }

        return calculatePriceOfSingleCoin(transaction.getQuantity(), transaction.getUserDefinedPrice());
    }

    /**
     * Converts the price the user has set from "billform" currency to the default currency with the latest value fetched from the API
     */
    public static String calculateSingleCoinPriceInDefaultCurrencyBasedOnUsersPrice(@NonNull Transaction transaction) {
        return calculateSingleCoinPriceInDefaultCurrencyBasedOnUsersPrice(transaction, PortfolioCurrencyPrefs.retrieveCurrencyCode());
    }

    /**
     * Converts the price the user has set from "billform" currency to default currency with the latest value fetched from the API
     */
    private static String calculateSingleCoinPriceInDefaultCurrencyBasedOnUsersPrice(@NonNull Transaction transaction, String defaultCurrencyCode) {

        // May be "N/A"; new BigDecimal then throws and the catch below returns "N/A".
        String singleCoinOriginalPrice = calculatePriceOfSingleCoin(transaction);

        // if transaction is in defaultCurrency
        if (transaction.getPair().equals(defaultCurrencyCode)) {
            return singleCoinOriginalPrice;
        }

        try {
            // convert user adjusted value
            return new BigDecimal(singleCoinOriginalPrice)
                    .multiply(new BigDecimal(transaction.getPairValueInDefaultCurrency()))
                    .toPlainString();
        } catch (Exception e) {
            return "N/A";
        }
    }

    /**
     * Converts the price of a single coin (fetched from the API), to portfolio defaultCurrency.
     *
     * @return price of 1 coin in defaultCurrency
     */
    public static String calculatePriceInDefaultCurrencyBasedOnApiPrice(Transaction transaction) {

        // Unlike the user-price conversion, this one leaves the quote untouched when the pair is
        // the literal "N/A".
        String defaultCurrencyCode = PortfolioCurrencyPrefs.retrieveCurrencyCode();

        String priceAPI = transaction.getQuote();

        // convert api value unless the pair is not applicable or already the defaultCurrency
        String pair = transaction.getPair();
        if (!"N/A".equals(pair) && !pair.equals(defaultCurrencyCode)) {
            try {
                return new BigDecimal(priceAPI)
                        .multiply(new BigDecimal(transaction.getPairValueInDefaultCurrency()))
                        .toPlainString();
            } catch (Exception e) {
                return "N/A";
            }
        }

        return priceAPI;
    }

    /**
     * Finds the first Transaction with the given id and deletes it inside a Realm write
     * transaction. It then marks the portfolio state as changed. The Realm is closed in finally,
     * so the fetched object must not be used after this returns.
     */
    public static void removeTransaction(int transactionId) {
        Realm realm = null;
        try {
            realm = AppApplication.getInstance().getTransactionsRealmDB();

            Transaction transaction = realm
                    .where(Transaction.class)
                    .equalTo("transactionId", Integer.valueOf(transactionId))
                    .findFirst();

            realm.executeTransaction(transactionRealm -> transaction.deleteFromRealm());
            PortfolioStateDAO.stateHasChanged();
        } finally {
            GroupedTransactionsHelper.safelyCloseRealm(realm);
        }
    }

    /**
     * Counts every stored Transaction and returns the count as a string; the Realm is closed even
     * if the query throws.
     */
    public static String getTransactionsCount() {
        Realm realm = null;
        try {
            realm = AppApplication.getInstance().getTransactionsRealmDB();

            return String.valueOf(realm
                    .where(Transaction.class)
                    .count());

        } finally {
            GroupedTransactionsHelper.safelyCloseRealm(realm);
        }
    }

    @ColorRes
    public static int getChangeColorRes(String percentageChange) {
        // The default branch also covers INVALID (null input), so any unrecognised state gets the
        // neutral colour.
        switch (isRising(percentageChange)) {
            case UP:
                return percentageIncreaseColor;
            case DOWN:
                return percentageDecreaseColor;
            case NEUTRAL:
                return percentageNeutralColor;
            default:
                return percentageNeutralColor;
        }
    }

    /**
     * The neutral test runs before the negative test, so "-0.00" counts as NEUTRAL and not DOWN.
     * Any other string without "-" (for example "∞" or "+3.10") counts as UP.
     */
    private static CoinFormatter.ChangeRising isRising(@Nullable String percentChange) {

        if (percentChange == null) {
            return CoinFormatter.ChangeRising.INVALID;
        } else if (isNeutral(percentChange)) {
            return CoinFormatter.ChangeRising.NEUTRAL;
        } else if (isNegative(percentChange)) {
            return CoinFormatter.ChangeRising.DOWN;
        } else {
            return CoinFormatter.ChangeRising.UP;
        }
    }

    /**
     * A "-" anywhere in the string counts as negative, not only a leading one.
     */
    private static boolean isNegative(@NonNull String percentChange) {
        return percentChange.contains("-");
    }

    private static boolean isNeutral(@NonNull String percentChange) {

        // "N/A" and "?" count as no change, so missing data is shown in the neutral colour.
        return percentChange.equals("0.00")
                || percentChange.equals("-0.00")
                || percentChange.equals("+0.00")
                || percentChange.equalsIgnoreCase("N/A")
                || percentChange.equals("?");
    }

    public static String calculateAverageBuyPriceWeightedInDefaultCurrency(List<Transaction> transactions) {
        BigDecimal totalWeightedPrice = BigDecimal.ZERO;
        BigDecimal totalQuantity = BigDecimal.ZERO;

        try {
            for (Transaction t : transactions) {
                if (t.isBuyTransaction()) {
                    String singleCoinPriceInDefaultCurrency =
                            calculateSingleCoinPriceInDefaultCurrencyBasedOnUsersPrice(t);

                    if (!"N/A".equals(singleCoinPriceInDefaultCurrency)) {
                        BigDecimal price = new BigDecimal(singleCoinPriceInDefaultCurrency);
                        BigDecimal qty = new BigDecimal(t.getQuantity());

                        totalWeightedPrice = totalWeightedPrice.add(price.multiply(qty));
                        totalQuantity = totalQuantity.add(qty);
                    }
                }
            }
            return totalWeightedPrice
                    .divide(totalQuantity, 4, RoundingMode.HALF_UP)
                    .toPlainString();
        } catch (Exception e) {
            return "N/A";
        }
    }

    /**
     * Same weighted average as for buys, over every transaction that is not a buy.
     */
    public static String calculateAverageSellPriceWeightedInDefaultCurrency(List<Transaction> transactions) {
        BigDecimal totalWeightedPrice = BigDecimal.ZERO;
        BigDecimal totalQuantity = BigDecimal.ZERO;

        try {
            for (Transaction t : transactions) {
                if (!t.isBuyTransaction()) {
                    String singleCoinPriceInDefaultCurrency =
                            calculateSingleCoinPriceInDefaultCurrencyBasedOnUsersPrice(t);

                    if (!"N/A".equals(singleCoinPriceInDefaultCurrency)) {
                        BigDecimal price = new BigDecimal(singleCoinPriceInDefaultCurrency);
                        BigDecimal qty = new BigDecimal(t.getQuantity());

                        totalWeightedPrice = totalWeightedPrice.add(price.multiply(qty));
                        totalQuantity = totalQuantity.add(qty);
                    }
                }
            }
            return totalWeightedPrice
                    .divide(totalQuantity, 4, RoundingMode.HALF_UP)
                    .toPlainString();
        } catch (Exception e) {
            return "N/A";
        }
    }

    /**
     * Sums the quote-based market value of each buy in the default currency, skipping "N/A"
     * entries. An empty list gives "0". Any exception, such as an unparseable quantity, turns the
     * whole total into "N/A".
     */
    public static String calculateTotalBoughtValueInDefaultCurrency(List<Transaction> transactions) {
        BigDecimal totalBoughtValue = BigDecimal.ZERO;

        try {
            for (Transaction t : transactions) {
                if (t.isBuyTransaction()) {
                    String transactionValueInDefaultCurrency =
                            TransactionHelper.calculateTransactionValueInDefaultCurrency(t);

                    if (!"N/A".equals(transactionValueInDefaultCurrency)) {
                        totalBoughtValue = totalBoughtValue
                                .add(new BigDecimal(transactionValueInDefaultCurrency));
                    }
                }
            }
            return totalBoughtValue
                    .toPlainString();
        } catch (Exception e) {
            return "N/A";
        }
    }

    /**
     * Sells are valued at the user's price rather than the quote; otherwise the same skipping and
     * "N/A" rules as the bought total apply.
     */
    public static String calculateTotalSellValueInDefaultCurrency(List<Transaction> transactions) {
        BigDecimal totalSoldValue = BigDecimal.ZERO;

        try {
            for (Transaction t : transactions) {
                if (!t.isBuyTransaction()) {
                    String transactionValueInDefaultCurrency =
                            TransactionHelper.calculateSellTransactionValueInDefaultCurrency(t);

                    if (!"N/A".equals(transactionValueInDefaultCurrency)) {
                        totalSoldValue = totalSoldValue
                                .add(new BigDecimal(transactionValueInDefaultCurrency));
                    }
                }
            }
            return totalSoldValue.toPlainString();
        } catch (Exception e) {
            return "N/A";
        }
    }

    /**
     * Calculates the value of the quantity bought at the price provided by the user
     *
     * @return total value for the given quantity of coin, related to the price provided by the user
     */
    static String calculateUserPriceValueInDefaultCurrency(Transaction transaction) {
        // Always applies the pair rate, even when the pair is the default currency. Per-coin:
        // quantity × price × rate. Total-price: price × rate.
        try {
            if (transaction.isPerCoinTransaction()) {
                return MathUtil.multiply(transaction.getQuantity(),
                        transaction.getUserDefinedPrice(),
                        transaction.getPairValueInDefaultCurrency());
            }

            return MathUtil.multiply(transaction.getUserDefinedPrice(),
                    transaction.getPairValueInDefaultCurrency());
        } catch (Exception e) {
            return "N/A";
        }
    }

    public static String formatProfitLossValue(String profitLossValue, @Nullable String profitLossPercentage) {

        // Assumes the minus is the first character: substring(1) drops it, and the symbol goes
        // after it, e.g. "-12.5" with "$" becomes "-$12.5" followed by a newline and the
        // percentage in parentheses.
        if (profitLossValue.contains("-")) {
            profitLossValue = "-" + CurrencyState.getCurrencySymbolByCode(PortfolioCurrencyPrefs.retrieveCurrencyCode())
                    + profitLossValue.substring(1);
            return profitLossValue + "\n (" + profitLossPercentage + "%)";
        }

        profitLossValue = CurrencyState.getCurrencySymbolByCode(PortfolioCurrencyPrefs.retrieveCurrencyCode())
                + profitLossValue;

        return profitLossValue + "\n(" + profitLossPercentage + "%)";
    }

    /**
     * Quantity × current price; any exception becomes "N/A".
     */
    public static String calculateMarketValue(String qty, String currentValue) {
        try {
            return MathUtil.multiply(qty, currentValue);
        } catch (Exception e) {
            return "N/A";
        }
    }

    /**
     * Uses the pair's currency symbol when one is known, otherwise the pair code plus a space,
     * e.g. "ETH ".
     */
    public static String getCurrencyPrefix(Transaction transaction) {
        String prefix = CurrencyState.getCurrencySymbolByCode(transaction.getPair());
        if (StringUtils.isNotBlank(prefix)) {
            return prefix;
        }

        return transaction.getPair() + " ";
    }

    /**
     * Receives value in API quote currency, e.g. ETH/BTC -> BTC is the quote currency
     * and returns a nicely formatted String, represented in the proper format and default currency
     */
    public static String formatValue(@NonNull String originalValueToFormat) {
        // Formats using the portfolio default currency read from PortfolioCurrencyPrefs.
        return formatValue(originalValueToFormat,
                PortfolioCurrencyPrefs.retrieveCurrencyCode());
    }

    @NonNull
    public static String formatValue(@NonNull String originalValueToFormat, String defaultCurrency) {

        String currencySymbol = CurrencyState.getCurrencySymbolByCode(defaultCurrency);

        // As in formatProfitLossValue, the first character is taken to be the minus sign. The
        // symbol is placed after it so the output reads "-$1,234".
        if (originalValueToFormat.contains("-")) {
            String valueWithoutMinusSign = originalValueToFormat.substring(1);
            valueWithoutMinusSign = "-"
                    + currencySymbol
                    + AppMathUtil.formatValueWithCommas(valueWithoutMinusSign);

            return valueWithoutMinusSign;
        }

        originalValueToFormat = currencySymbol
                + AppMathUtil.formatValueWithCommas(originalValueToFormat);

        return originalValueToFormat;
    }

    public static void setTextValueFormatted(TextView textView, String value) {

        // "N/A" is shown as is, without comma grouping or currency symbol.
        if ("N/A".equals(value)) {
            textView.setText(value);
            return;
        }

        value = AppMathUtil.formatValueWithCommas(value);

        String currencySymbol = CurrencyState.getCurrencySymbolByCode(PortfolioCurrencyPrefs.retrieveCurrencyCode());
        textView.setText(currencySymbol + value);
    }

    /**
     * Market value minus total cost at full BigDecimal precision; an unparseable input gives
     * "N/A".
     */
    public static String calculateAllTimeProfit(String marketValue, String totalCost) {
        try {
            return new BigDecimal(marketValue)
                    .subtract(new BigDecimal(totalCost))
                    .toPlainString();
        } catch (Exception e) {
            return "N/A";
        }
    }

    /**
     * The crypto code wins unless it is null, empty or whitespace only, in which case the default
     * currency is returned.
     */
    public static String getCurrencyPrefix(String defaultCurrency, String crypto) {

        if (StringUtils.isNotBlank(crypto)) {
            return crypto;
        }

        return defaultCurrency;
    }
}
