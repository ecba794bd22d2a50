/*
 * Stores one coin transaction as a Realm object, with quantities, prices and market data kept as
 * strings and the type and price kind kept as integer ids. Every public getter and setter goes
 * through the realmGet$/realmSet$ accessors rather than the fields, so when Realm hands out a
 * managed proxy subclass that overrides those accessors, reads and writes reach the database
 * instead of the plain fields. Both constructors fill the string fields before anything else.
 * isBuyTransaction and isPerCoinTransaction classify a record by comparing its stored ids with
 * TransactionType.BOUGHT and PriceType.PER_COIN.
 */
package com.galravia.app.ui.main_features.portfolio.model;

import com.galravia.app.data.coins.cryptocompare.models.CryptoCompareCoin;
import com.galravia.app.ui.main_features.portfolio.types.PriceType;
import com.galravia.app.ui.main_features.portfolio.types.TransactionType;
import com.galravia.lib.core_components.crashlytics.AppCrashlytics;

import io.realm.RealmObject;
import io.realm.TransactionRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.internal.RealmObjectProxy;

/**
 * Implements the accessor interface itself, so an instance created with new keeps its values in
 * its own fields until it is copied into a Realm.
 */
public class Transaction extends RealmObject implements TransactionRealmProxyInterface {

    /**
     * unique integer number to identify a Transaction object
     */
    @PrimaryKey
    private int transactionId;

    /**
     * Relation between a transaction and its base CryptoCompare Coin.
     */
    private CryptoCompareCoin coin;

    /**
     * ID of the Transaction Type (buy/sell).
     */
    private int transactionTypeId;

    /**
     * The amount of base coin in the transaction
     */
    @Required
    private String amount;

    /**
     * The price of 1 Coin as provided by the API
     */
    @Required
    private String apiPrice;

    /**
     * The price of 1 Coin as defined by the user
     */
    @Required
    private String userPrice;

    /**
     * The transaction exchange market place.
     */
    @Required
    private String exchangeMarket;

    /**
     * The trading pair of the transaction.
     */
    @Required
    private String tradingPair;

    /**
     * The value of the trading pair in the default currency.
     */
    @Required
    private String tradingPairValueInDefaultCurrency;

    /**
     * ID of the Price Type (e.g. Per Coin).
     */
    private int priceTypeId;

    /**
     * Timestamp of the Transaction.
     */
    private long date;

    /**
     * User provided description string, connected with the transaction.
     */
    private String note;

    /**
     * No-argument constructor for Realm to create instances. For a managed proxy the object
     * context is injected first, before any realmSet$ call, so the setters that follow already
     * write through the proxy.
     */
    public Transaction() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The @Required string columns cannot hold null, so each starts as an empty string. note
        // is not @Required but is blanked the same way, so getNote returns "" on a fresh object
        // instead of null.
        realmSet$amount("");
        realmSet$apiPrice("");
        realmSet$userPrice("");
        realmSet$exchangeMarket("");
        realmSet$tradingPair("");
        realmSet$tradingPairValueInDefaultCurrency("");
        realmSet$note("");
    }

    /**
     * Builds a complete record by storing each argument through its realmSet$ accessor.
     */
    public Transaction(int transactionId, CryptoCompareCoin baseCoin, int transactionTypeId, String amount,
                       String apiPrice, String userPrice, String exchangeMarket, String tradingPair,
                       String tradingPairValueInDefaultCurrency, int priceTypeId, long date, String note) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Same blanking as the no-argument constructor. Every field here is overwritten below, so
        // a null argument on an unmanaged instance leaves that field null, not empty.
        realmSet$amount("");
        realmSet$apiPrice("");
        realmSet$userPrice("");
        realmSet$exchangeMarket("");
        realmSet$tradingPair("");
        realmSet$tradingPairValueInDefaultCurrency("");
        realmSet$note("");

        realmSet$transactionId(transactionId);
        // Links the transaction to its coin. The coin may be null here; only getBaseCoinSymbol
        // guards against that.
        realmSet$coin(baseCoin);
        realmSet$transactionTypeId(transactionTypeId);
        realmSet$amount(amount);
        realmSet$apiPrice(apiPrice);
        realmSet$userPrice(userPrice);
        realmSet$exchangeMarket(exchangeMarket);
        realmSet$tradingPair(tradingPair);
        realmSet$tradingPairValueInDefaultCurrency(tradingPairValueInDefaultCurrency);
        realmSet$priceTypeId(priceTypeId);
        realmSet$date(date);
        realmSet$note(note);
    }

    /**
     * Gets the user defined coin price.
     *
     * @return the user defined coin price
     */
    public String getUserDefinedPrice() {
        // Returns the price the user entered, which is stored apart from the API price that
        // getQuote and setQuote read and replace.
        return realmGet$userPrice();
    }

    public int getTransactionId() {
        return realmGet$transactionId();
    }

    public int getCoinId() {
        // Requires a coin to be set, because a null coin makes this call throw a
        // NullPointerException. getCoinFullName has the same requirement.
        return realmGet$coin().getId();
    }

    public String getBaseCoinSymbol() {
        // A missing coin is tolerated here: the event is logged to crash reporting and an empty
        // symbol is returned, so callers get "" instead of an exception.
        if (realmGet$coin() != null) {
            return realmGet$coin().getSymbol();
        } else {
            AppCrashlytics.log("Coin in Transaction was null. failed to retrieve baseCoin");
        }
        return "";
    }

    public int getTransactionType() {
        return realmGet$transactionTypeId();
    }

    public String getQuantity() {
        return realmGet$amount();
    }

    public String getQuote() {
        return realmGet$apiPrice();
    }

    public String getMarket() {
        return realmGet$exchangeMarket();
    }

    public String getMarketName() {
        // Only the exact value "CCCAGG" is shown as "Global Aggregate". Any other stored market,
        // including an empty string, is returned as stored. Calling equals on the literal keeps a
        // null market from throwing.
        if ("CCCAGG".equals(realmGet$exchangeMarket())) {
            return "Global Aggregate";
        } else {
            return realmGet$exchangeMarket();
        }

    }

    public String getPair() {
        return realmGet$tradingPair();
    }

    public int getPriceType() {
        return realmGet$priceTypeId();
    }

    public long getDate() {
        return realmGet$date();
    }

    public String getNote() {
        return realmGet$note();
    }

    public String getCoinFullName() {
        return realmGet$coin().getCoinName();
    }

    public CryptoCompareCoin getCoin() {
        return realmGet$coin();
    }

    public String getPairValueInDefaultCurrency() {
        return realmGet$tradingPairValueInDefaultCurrency();
    }

    public void setQuote(String apiPrice) {
        this.realmSet$apiPrice(apiPrice);
    }

    public void setTradingPairValueInDefaultCurrency(String tradingPairValueInDefaultCurrency) {
        this.realmSet$tradingPairValueInDefaultCurrency(tradingPairValueInDefaultCurrency);
    }

    public void setTransactionId(int transactionId) {
        this.realmSet$transactionId(transactionId);
    }

    public void setBaseCoin(CryptoCompareCoin baseCoin) {
        this.realmSet$coin(baseCoin);
    }

    public void setTransactionTypeId(int transactionTypeId) {
        this.realmSet$transactionTypeId(transactionTypeId);
    }

    public void setPriceTypeId(int priceTypeId) {
        this.realmSet$priceTypeId(priceTypeId);
    }

    public void setQuantity(String quantity) {
        this.realmSet$amount(quantity);
    }

    public void setUserDefinedPrice(String userDefinedPrice) {
        this.realmSet$userPrice(userDefinedPrice);
    }

    public void setMarket(String market) {
        this.realmSet$exchangeMarket(market);
    }

    public void setTradingPair(String tradingPair) {
        this.realmSet$tradingPair(tradingPair);
    }

    public void setDate(long date) {
        this.realmSet$date(date);
    }

    public void setNote() {
        this.realmSet$note(realmGet$note());
    }

    public boolean isBuyTransaction() {
        // True only when the stored type id equals TransactionType.BOUGHT's id. Every other id is
        // treated as not a buy.
        return this.realmGet$transactionTypeId() == TransactionType.BOUGHT.getId();
    }

    public boolean isPerCoinTransaction() {
        // True only when the stored price type id equals PriceType.PER_COIN's id. Every other id
        // means the price is not per coin.
        return this.realmGet$priceTypeId() == PriceType.PER_COIN.getId();
    }

    /**
     * Plain field accessors that back the interface. A managed proxy overrides them, which is why
     * the public getters and setters above call these instead of reading the fields directly.
     */
    @Override
    public String realmGet$amount() {
        return amount;
    }

    @Override
    public String realmGet$apiPrice() {
        return apiPrice;
    }

    @Override
    public CryptoCompareCoin realmGet$coin() {
        return coin;
    }

    @Override
    public long realmGet$date() {
        return date;
    }

    @Override
    public String realmGet$exchangeMarket() {
        return exchangeMarket;
    }

    @Override
    public String realmGet$note() {
        return note;
    }

    @Override
    public int realmGet$priceTypeId() {
        return priceTypeId;
    }

    @Override
    public String realmGet$tradingPair() {
        return tradingPair;
    }

    @Override
    public String realmGet$tradingPairValueInDefaultCurrency() {
        return tradingPairValueInDefaultCurrency;
    }

    @Override
    public int realmGet$transactionId() {
        return transactionId;
    }

    @Override
    public int realmGet$transactionTypeId() {
        return transactionTypeId;
    }

    @Override
    public String realmGet$userPrice() {
        return userPrice;
    }

    @Override
    public void realmSet$amount(String amount) {
        this.amount = amount;
    }

    @Override
    public void realmSet$apiPrice(String apiPrice) {
        this.apiPrice = apiPrice;
    }

    @Override
    public void realmSet$coin(CryptoCompareCoin coin) {
        this.coin = coin;
    }

    @Override
    public void realmSet$date(long date) {
        this.date = date;
    }

    @Override
    public void realmSet$exchangeMarket(String exchangeMarket) {
        this.exchangeMarket = exchangeMarket;
    }

    @Override
    public void realmSet$note(String note) {
        this.note = note;
    }

    @Override
    public void realmSet$priceTypeId(int priceTypeId) {
        this.priceTypeId = priceTypeId;
    }

    @Override
    public void realmSet$tradingPair(String tradingPair) {
        this.tradingPair = tradingPair;
    }

    @Override
    public void realmSet$tradingPairValueInDefaultCurrency(String tradingPairValueInDefaultCurrency) {
        this.tradingPairValueInDefaultCurrency = tradingPairValueInDefaultCurrency;
    }

    @Override
    public void realmSet$transactionId(int transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public void realmSet$transactionTypeId(int transactionTypeId) {
        this.transactionTypeId = transactionTypeId;
    }

    @Override
    public void realmSet$userPrice(String userPrice) {
        this.userPrice = userPrice;
    }
}
