/*
 * A Realm-stored trade on one coin, which links to its CryptoCompareCoin and keeps amounts and
 * prices as text. The public getters and setters use trade-oriented names, while the stored fields
 * keep their own names. Every access goes through the realmGet$/realmSet$ proxy accessors so that
 * a managed Realm proxy can supply the values. Both constructors assign every @Required string,
 * and Realm does not allow those to be null.
 */
package com.belredor.coinmarketcap.portfolio.model;

import com.crashlytics.android.Crashlytics;

import io.realm.RealmObject;
import io.realm.TransactionRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.internal.RealmObjectProxy;

/**
 * A transaction represents a single trade a user has performed on a crypto currency
 */

public class Transaction extends RealmObject implements TransactionRealmProxyInterface {

    /**
     * Realm primary key, set only from the value passed in, so the caller is responsible for
     * keeping it unique.
     */
    @PrimaryKey
    private int transactionId;
    /**
     * Link to the traded coin; it may be null, which getBaseCoinSymbol handles but getCoinFullName
     * and getCoinId do not, so those two throw NullPointerException.
     */
    private CryptoCompareCoin coin;
    private int transactionTypeId;
    /**
     * Quantity traded, stored as text and exposed as getQuantity and setQuantity.
     */
    @Required
    private String amount;
    /**
     * Price quoted by the price service, exposed as getQuote and setQuote.
     */
    @Required
    private String apiPrice;
    /**
     * Price entered by the user, exposed as getUserDefinedPrice and setUserDefinedPrice.
     */
    @Required
    private String userPrice;
    /**
     * Exchange name, or CCCAGG for the aggregate, which getMarketName shows as Global Aggregate.
     */
    @Required
    private String exchangeMarket;
    @Required
    private String tradingPair; // the pair this coin was traded with. ex. usd, btc, eth
    @Required
    private String tradingPairValueInDefaultCurrency; //what value was the trading pair worth if converted to default currency
    private int priceTypeId;
    private long date; //date will be Date as long
    private String note;

    public Transaction() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setQuantity("");
        setQuote("");
        setUserDefinedPrice("");
        setMarket("");
        setTradingPair("");
        setTradingPairValueInDefaultCurrency("");
        realmSet$note("");
    }

    /**
     * Assigns each argument through the public setters and so through the proxy mutators;
     * quantity, quote and userDefinedPrice land in amount, apiPrice and userPrice.
     */
    public Transaction(int transactionId, CryptoCompareCoin baseCoin, int transactionTypeId, String quantity, String quote, String userDefinedPrice, String exchangeMarket, String tradingPair, String tradingPairValueInDefaultCurrency, int priceTypeId, long date, String note) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.setTransactionId(transactionId);
        this.setBaseCoin(baseCoin);
        this.setTransactionTypeId(transactionTypeId);
        this.setQuantity(quantity);
        this.setQuote(quote);
        this.setUserDefinedPrice(userDefinedPrice);
        this.setMarket(exchangeMarket);
        this.setTradingPair(tradingPair);
        this.setTradingPairValueInDefaultCurrency(tradingPairValueInDefaultCurrency);
        this.setPriceTypeId(priceTypeId);
        this.setDate(date);
        this.realmSet$note(note);
    }

    /**
     * Returns empty text instead of throwing when no coin is linked, and logs to Crashlytics;
     * TransactionUpdateHelper still passes that empty symbol into its price request.
     */
    public String getBaseCoinSymbol() {
        if (getCoin() != null) {
            return getCoin().getSymbol();
        } else {
            Crashlytics.log("Coin in Transaction was null. failed to retrieve baseCoin");
            return "";
        }
    }

    public CryptoCompareCoin getCoin() {
        return realmGet$coin();
    }

    public String getCoinFullName() {
        return getCoin().getCoinName();
    }

    public int getCoinId() {
        return getCoin().getId();
    }

    public long getDate() {
        return realmGet$date();
    }

    public String getMarket() {
        return realmGet$exchangeMarket();
    }

    /**
     * Maps the aggregate code CCCAGG to a readable label and returns any other market unchanged,
     * including empty text.
     */
    public String getMarketName() {
        if ("CCCAGG".equals(getMarket())) {
            return "Global Aggregate";
        } else {
            return getMarket();
        }
    }

    public String getNote() {
        return realmGet$note();
    }

    /**
     * The currency or coin paid in this trade; TransactionUpdateHelper uses it as the quote of the
     * first price request and the base of the second.
     */
    public String getPair() {
        return realmGet$tradingPair();
    }

    /**
     * Returns the text as it was saved; nothing here recomputes it when the default currency
     * changes.
     */
    public String getPairValueInDefaultCurrency() {
        return realmGet$tradingPairValueInDefaultCurrency();
    }

    /**
     * Returns priceTypeId; the getter name drops the Id suffix.
     */
    public int getPriceType() {
        return realmGet$priceTypeId();
    }

    public String getQuantity() {
        return realmGet$amount();
    }

    public String getQuote() {
        return realmGet$apiPrice();
    }

    public int getTransactionId() {
        return realmGet$transactionId();
    }

    public int getTransactionType() {
        return realmGet$transactionTypeId();
    }

    public String getUserDefinedPrice() {
        return realmGet$userPrice();
    }

    public void setBaseCoin(CryptoCompareCoin baseCoin) {
        realmSet$coin(baseCoin);
    }

    public void setDate(long date) {
        realmSet$date(date);
    }

    public void setMarket(String market) {
        realmSet$exchangeMarket(market);
    }

    public void setNote() {
        realmSet$note(getNote());
    }

    public void setPriceTypeId(int priceTypeId) {
        realmSet$priceTypeId(priceTypeId);
    }

    public void setQuantity(String quantity) {
        realmSet$amount(quantity);
    }

    public void setQuote(String quote) {
        realmSet$apiPrice(quote);
    }

    public void setTransactionId(int transactionId) {
        realmSet$transactionId(transactionId);
    }

    public void setTransactionTypeId(int transactionTypeId) {
        realmSet$transactionTypeId(transactionTypeId);
    }

    public void setUserDefinedPrice(String userDefinedPrice) {
        realmSet$userPrice(userDefinedPrice);
    }


    public void setTradingPair(String pair) {
        realmSet$tradingPair(pair);
    }

    public void setTradingPairValueInDefaultCurrency(String pairValueInDefaultCurrency) {
        realmSet$tradingPairValueInDefaultCurrency(pairValueInDefaultCurrency);
    }

    /**
     * Proxy accessor read by getCoin; a managed Realm proxy may override it to read the linked
     * row.
     */
    @Override
    public CryptoCompareCoin realmGet$coin() {
        return coin;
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
    public String realmGet$amount() {
        return amount;
    }

    @Override
    public String realmGet$tradingPair() {
        return tradingPair;
    }

    @Override
    public String realmGet$userPrice() {
        return userPrice;
    }

    @Override
    public String realmGet$exchangeMarket() {
        return exchangeMarket;
    }

    @Override
    public int realmGet$priceTypeId() {
        return priceTypeId;
    }

    @Override
    public String realmGet$apiPrice() {
        return apiPrice;
    }

    @Override
    public String realmGet$tradingPairValueInDefaultCurrency() {
        return tradingPairValueInDefaultCurrency;
    }

    @Override
    public long realmGet$date() {
        return date;
    }

    @Override
    public String realmGet$note() {
        return note;
    }

    /**
     * Proxy mutator used by setBaseCoin and, through it, by the full constructor.
     */
    @Override
    public void realmSet$coin(CryptoCompareCoin coin) {
        this.coin = coin;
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
    public void realmSet$amount(String amount) {
        this.amount = amount;
    }

    @Override
    public void realmSet$tradingPair(String tradingPair) {
        this.tradingPair = tradingPair;
    }

    @Override
    public void realmSet$userPrice(String userPrice) {
        this.userPrice = userPrice;
    }

    @Override
    public void realmSet$exchangeMarket(String exchangeMarket) {
        this.exchangeMarket = exchangeMarket;
    }

    @Override
    public void realmSet$priceTypeId(int priceTypeId) {
        this.priceTypeId = priceTypeId;
    }

    @Override
    public void realmSet$apiPrice(String apiPrice) {
        this.apiPrice = apiPrice;
    }

    @Override
    public void realmSet$tradingPairValueInDefaultCurrency(String tradingPairValueInDefaultCurrency) {
        this.tradingPairValueInDefaultCurrency = tradingPairValueInDefaultCurrency;
    }

    @Override
    public void realmSet$date(long date) {
        this.date = date;
    }

    @Override
    public void realmSet$note(String note) {
        this.note = note;
    }
}
