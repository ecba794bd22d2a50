// Generated-code stand-in: the accessor interface that Realm 5.x's annotation processor
// writes for com.galravia.app.data.coins.cryptocompare.models.CryptoCompareCoin.
package io.realm;

/**
 * realmGet$/realmSet$ accessors of every stored field of CryptoCompareCoin.
 */
public interface CryptoCompareCoinRealmProxyInterface {

    /**
     * id is a primitive int, so unlike the String accessors that follow it reads as a number and
     * never as null.
     */
    public int realmGet$id();

    public void realmSet$id(int value);

    /**
     * Every field from urlSourceToCCCoin through sortOrder is typed String. A caller therefore
     * gets text back and does any conversion to another type itself.
     */
    public String realmGet$urlSourceToCCCoin();

    public void realmSet$urlSourceToCCCoin(String value);

    public String realmGet$imageUrl();

    public void realmSet$imageUrl(String value);

    public String realmGet$name();

    public void realmSet$name(String value);

    public String realmGet$symbol();

    public void realmSet$symbol(String value);

    public String realmGet$coinName();

    public void realmSet$coinName(String value);

    public String realmGet$fullName();

    public void realmSet$fullName(String value);

    public String realmGet$algorithm();

    public void realmSet$algorithm(String value);

    public String realmGet$proofType();

    public void realmSet$proofType(String value);

    public String realmGet$fullyPremined();

    public void realmSet$fullyPremined(String value);

    public String realmGet$totalCoinSupply();

    public void realmSet$totalCoinSupply(String value);

    public String realmGet$preMinedValue();

    public void realmSet$preMinedValue(String value);

    public String realmGet$totalCoinsFreeFloat();

    public void realmSet$totalCoinsFreeFloat(String value);

    public String realmGet$sortOrder();

    public void realmSet$sortOrder(String value);

    /**
     * sponsored and isTrading are primitive booleans, so a read is always true or false, never
     * null.
     */
    public boolean realmGet$sponsored();

    public void realmSet$sponsored(boolean value);

    /**
     * The accessor keeps the field's is prefix: the getter is realmGet$isTrading, not
     * realmGet$trading.
     */
    public boolean realmGet$isTrading();

    public void realmSet$isTrading(boolean value);
}
