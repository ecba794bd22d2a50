/*
 * Describes one coin from the price service's coin list: Gson maps it from JSON, Realm stores it,
 * and Android components pass it around as a Parcelable. Every field is read and written through
 * the realmGet$/realmSet$ accessors of Realm's proxy interface, so a managed proxy subclass can
 * supply values instead of the plain fields. writeToParcel and the Parcel constructor must list
 * the fields in the same order, because a Parcel is read back strictly in sequence.
 */
package com.belredor.coinmarketcap.portfolio.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.CryptoCompareCoinRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.internal.RealmObjectProxy;

/**
 * an object from cryptocompare.com
 */

public class CryptoCompareCoin extends RealmObject implements Parcelable, CryptoCompareCoinRealmProxyInterface {

    /**
     * Rebuilds coins from a Parcel through the private Parcel constructor; newArray only allocates
     * the array.
     */
    public static final Creator<CryptoCompareCoin> CREATOR = new Creator<CryptoCompareCoin>() {
        @Override
        public CryptoCompareCoin createFromParcel(Parcel in) {
            return new CryptoCompareCoin(in);
        }

        @Override
        public CryptoCompareCoin[] newArray(int size) {
            return new CryptoCompareCoin[size];
        }
    };

    /**
     * Base address that getImageUrl puts in front of the stored relative image path.
     */
    private static final String CRYPTOCOMPARE_URL = "https://www.cryptocompare.com";

    @Expose
    @SerializedName("Algorithm")
    private String algorithm;
    @Expose
    @SerializedName("CoinName")
    private String coinName;
    @Expose
    @SerializedName("FullName")
    private String fullName;
    @Expose
    @SerializedName("FullyPremined")
    private String fullyPremined;
    /**
     * Realm primary key filled from the JSON Id, so two coins with the same id cannot exist as
     * separate rows.
     */
    @Expose
    @SerializedName("Id")
    @PrimaryKey
    private int id;
    @Expose
    @SerializedName("ImageUrl")
    private String imageUrl;
    @Expose
    @SerializedName("IsTrading")
    private boolean isTrading;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("PreMinedValue")
    private String preMinedValue;
    @Expose
    @SerializedName("ProofType")
    private String proofType;
    /**
     * Kept as text as it arrives in JSON; getSortOrder converts it to a number each time it is
     * read.
     */
    @Expose
    @SerializedName("SortOrder")
    private String sortOrder;
    @Expose
    @SerializedName("Sponsored")
    private boolean sponsored;
    @Expose
    @SerializedName("Symbol")
    @Required
    @Index
    private String symbol;
    @Expose
    @SerializedName("TotalCoinSupply")
    private String totalCoinSupply;
    @Expose
    @SerializedName("TotalCoinsFreeFloat")
    private String totalCoinsFreeFloat;
    @Expose
    @SerializedName("Url")
    private String urlSourceToCCCoin;

    /**
     * Public no-argument constructor used by Realm; when this is a Realm proxy, it first injects
     * the proxy's object context, as every constructor here does.
     */
    public CryptoCompareCoin() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Builds an unmanaged coin that carries only a symbol and a name; id stays 0 and the other
     * text fields stay null.
     */
    public CryptoCompareCoin(String symbol, String coinName) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$symbol(symbol);
        realmSet$coinName(coinName);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; the two booleans come back
     * as boxed Boolean values and are unboxed into the setters.
     */
    private CryptoCompareCoin(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(in.readInt());
        realmSet$urlSourceToCCCoin(in.readString());
        realmSet$imageUrl(in.readString());
        realmSet$name(in.readString());
        realmSet$symbol(in.readString());
        realmSet$coinName(in.readString());
        realmSet$fullName(in.readString());
        realmSet$algorithm(in.readString());
        realmSet$proofType(in.readString());
        realmSet$fullyPremined(in.readString());
        realmSet$totalCoinSupply(in.readString());
        realmSet$preMinedValue(in.readString());
        realmSet$totalCoinsFreeFloat(in.readString());
        realmSet$sortOrder(in.readString());
        realmSet$sponsored((Boolean) in.readValue(Boolean.class.getClassLoader()));
        realmSet$isTrading((Boolean) in.readValue(Boolean.class.getClassLoader()));
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getCoinName() {
        return realmGet$coinName();
    }

    public int getId() {
        return realmGet$id();
    }

    /**
     * Joins the base address to the stored relative path; a null path gives the base followed by
     * the text null.
     */
    public String getImageUrl() {
        return CRYPTOCOMPARE_URL + realmGet$imageUrl();
    }

    /**
     * Parses the stored text on every call; a null or non-numeric value makes Integer.parseInt
     * throw NumberFormatException.
     */
    public int getSortOrder() {
        return Integer.parseInt(realmGet$sortOrder());
    }

    public String getSymbol() {
        return realmGet$symbol();
    }

    /**
     * Proxy accessor behind the public getters; the getters call these methods rather than the
     * fields so that a Realm proxy can override them.
     */
    @Override
    public String realmGet$algorithm() {
        return algorithm;
    }

    @Override
    public String realmGet$coinName() {
        return coinName;
    }

    @Override
    public String realmGet$fullName() {
        return fullName;
    }

    @Override
    public String realmGet$fullyPremined() {
        return fullyPremined;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$imageUrl() {
        return imageUrl;
    }

    @Override
    public boolean realmGet$isTrading() {
        return isTrading;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$preMinedValue() {
        return preMinedValue;
    }

    @Override
    public String realmGet$proofType() {
        return proofType;
    }

    @Override
    public String realmGet$sortOrder() {
        return sortOrder;
    }

    @Override
    public boolean realmGet$sponsored() {
        return sponsored;
    }

    @Override
    public String realmGet$symbol() {
        return symbol;
    }

    @Override
    public String realmGet$totalCoinSupply() {
        return totalCoinSupply;
    }

    @Override
    public String realmGet$totalCoinsFreeFloat() {
        return totalCoinsFreeFloat;
    }

    @Override
    public String realmGet$urlSourceToCCCoin() {
        return urlSourceToCCCoin;
    }

    /**
     * Proxy mutator; the constructors assign through these so that a managed proxy records the
     * values.
     */
    @Override
    public void realmSet$algorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    @Override
    public void realmSet$coinName(String coinName) {
        this.coinName = coinName;
    }

    @Override
    public void realmSet$fullName(String fullName) {
        this.fullName = fullName;
    }

    @Override
    public void realmSet$fullyPremined(String fullyPremined) {
        this.fullyPremined = fullyPremined;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void realmSet$isTrading(boolean isTrading) {
        this.isTrading = isTrading;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$preMinedValue(String preMinedValue) {
        this.preMinedValue = preMinedValue;
    }

    @Override
    public void realmSet$proofType(String proofType) {
        this.proofType = proofType;
    }

    @Override
    public void realmSet$sortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public void realmSet$sponsored(boolean sponsored) {
        this.sponsored = sponsored;
    }

    @Override
    public void realmSet$symbol(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public void realmSet$totalCoinSupply(String totalCoinSupply) {
        this.totalCoinSupply = totalCoinSupply;
    }

    @Override
    public void realmSet$totalCoinsFreeFloat(String totalCoinsFreeFloat) {
        this.totalCoinsFreeFloat = totalCoinsFreeFloat;
    }

    @Override
    public void realmSet$urlSourceToCCCoin(String urlSourceToCCCoin) {
        this.urlSourceToCCCoin = urlSourceToCCCoin;
    }

    /**
     * Order must match the Parcel constructor: id, url, image path, name, symbol, coin name, full
     * name, algorithm, proof type, premine flag, supply, premined value, free float and sort
     * order, then the two booleans written as boxed values.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(realmGet$id());
        parcel.writeString(realmGet$urlSourceToCCCoin());
        parcel.writeString(realmGet$imageUrl());
        parcel.writeString(realmGet$name());
        parcel.writeString(realmGet$symbol());
        parcel.writeString(realmGet$coinName());
        parcel.writeString(realmGet$fullName());
        parcel.writeString(realmGet$algorithm());
        parcel.writeString(realmGet$proofType());
        parcel.writeString(realmGet$fullyPremined());
        parcel.writeString(realmGet$totalCoinSupply());
        parcel.writeString(realmGet$preMinedValue());
        parcel.writeString(realmGet$totalCoinsFreeFloat());
        parcel.writeString(realmGet$sortOrder());
        parcel.writeValue(realmGet$sponsored());
        parcel.writeValue(realmGet$isTrading());
    }
}
