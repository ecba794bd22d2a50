// Generated-code stand-in: the accessor interface that Realm 5.x's annotation processor
// writes for com.belredor.coinmarketcap.portfolio.model.Transaction.
package io.realm;

import com.belredor.coinmarketcap.portfolio.model.CryptoCompareCoin;

/**
 * realmGet$/realmSet$ accessors of every stored field of Transaction.
 */
public interface TransactionRealmProxyInterface {

    /**
     * The id is a primitive int, so it can never be null.
     */
    public int realmGet$transactionId();

    public void realmSet$transactionId(int value);

    /**
     * The coin is a CryptoCompareCoin reference rather than a copy of its fields, and as a
     * reference type it may be null.
     */
    public CryptoCompareCoin realmGet$coin();

    public void realmSet$coin(CryptoCompareCoin value);

    /**
     * The type and price-type ids are plain ints whose meanings are not defined in this interface.
     */
    public int realmGet$transactionTypeId();

    public void realmSet$transactionTypeId(int value);

    /**
     * The amount and all three price values are text, so any arithmetic on them needs a
     * conversion, for example to BigDecimal.
     */
    public String realmGet$amount();

    public void realmSet$amount(String value);

    public String realmGet$apiPrice();

    public void realmSet$apiPrice(String value);

    public String realmGet$userPrice();

    public void realmSet$userPrice(String value);

    public String realmGet$exchangeMarket();

    public void realmSet$exchangeMarket(String value);

    public String realmGet$tradingPair();

    public void realmSet$tradingPair(String value);

    public String realmGet$tradingPairValueInDefaultCurrency();

    public void realmSet$tradingPairValueInDefaultCurrency(String value);

    public int realmGet$priceTypeId();

    public void realmSet$priceTypeId(int value);

    /**
     * The date is a long, and nothing here fixes its unit.
     */
    public long realmGet$date();

    public void realmSet$date(long value);

    public String realmGet$note();

    public void realmSet$note(String value);
}
