/*
 * Models one coin entry of the coin list response as an object that Realm can store and that can
 * also travel in a Parcel. Gson fills the fields named by @SerializedName. Realm keys the rows by
 * id and indexes symbol. The public getters and the Parcel code read and write through the
 * realmGet$ and realmSet$ accessors, never the fields directly. getImageUrl puts a fixed host in
 * front of the stored relative path, and getSortOrder parses the text sort order into an int for
 * ranking.
 */
package com.galravia.app.data.coins.cryptocompare.models;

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
 * The accessors implement the proxy interface, and a Realm-managed subclass can override them to
 * read from the database; that is why the getters go through them and do not read the fields.
 */
public class CryptoCompareCoin extends RealmObject implements Parcelable, CryptoCompareCoinRealmProxyInterface {

    /**
     * Rebuilds instances through the private Parcel constructor, which must read values in the
     * same order that writeToParcel writes them.
     */
    public static final Creator<CryptoCompareCoin> CREATOR = new Creator<CryptoCompareCoin>() {
        @Override
        public CryptoCompareCoin createFromParcel(Parcel source) {
            return new CryptoCompareCoin(source);
        }

        @Override
        public CryptoCompareCoin[] newArray(int size) {
            return new CryptoCompareCoin[size];
        }
    };

    /**
     * Primary key: insertOrUpdate replaces a stored coin that has the same id instead of adding a
     * second row.
     */
    @Expose
    @SerializedName("Id")
    @PrimaryKey
    private int id;

    // image URLs are relative to this host
    private static final String CRYPTOCOMPARE_URL = "https://www.cryptocompare.com";

    @Expose
    @SerializedName("Url")
    private String urlSourceToCCCoin;

    @Expose
    @SerializedName("ImageUrl")
    private String imageUrl;

    @Expose
    @SerializedName("Name")
    private String name;

    /**
     * Required makes Realm reject a null symbol when storing; Index speeds up queries that filter
     * on symbol.
     */
    @Expose
    @SerializedName("Symbol")
    @Index @Required
    private String symbol;

    @Expose
    @SerializedName("CoinName")
    private String coinName;

    @Expose
    @SerializedName("FullName")
    private String fullName;

    @Expose
    @SerializedName("Algorithm")
    private String algorithm;

    @Expose
    @SerializedName("ProofType")
    private String proofType;

    @Expose
    @SerializedName("FullyPremined")
    private String fullyPremined;

    @Expose
    @SerializedName("TotalCoinSupply")
    private String totalCoinSupply;

    @Expose
    @SerializedName("PreMinedValue")
    private String preMinedValue;

    @Expose
    @SerializedName("TotalCoinsFreeFloat")
    private String totalCoinsFreeFloat;

    /**
     * Kept as the text the service sends; getSortOrder converts it when coins are ranked.
     */
    @Expose
    @SerializedName("SortOrder")
    private String sortOrder;

    @Expose
    @SerializedName("Sponsored")
    private boolean sponsored;

    @Expose
    @SerializedName("IsTrading")
    private boolean isTrading;

    public int getId() {
        return realmGet$id();
    }

    /**
     * Joins the fixed host constant and the stored relative path, so callers get an absolute URL
     * while the store keeps only the path.
     */
    public String getImageUrl() {
        return CRYPTOCOMPARE_URL + realmGet$imageUrl();
    }

    public String getCoinName() {
        return realmGet$coinName();
    }

    public String getSymbol() {
        return realmGet$symbol();
    }

    /**
     * Throws NumberFormatException when the text is null or not a decimal integer; e.g. "42" gives
     * 42, so ranks compare as numbers and "100" sorts after "42", not before it as it would as
     * text.
     */
    public int getSortOrder() {
        return Integer.parseInt(realmGet$sortOrder());
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the Parcel layout: the Parcel constructor reads the same
        // sequence, so adding or reordering a field needs the same change in both places.
        dest.writeInt(realmGet$id());
        dest.writeString(realmGet$urlSourceToCCCoin());
        dest.writeString(realmGet$imageUrl());
        dest.writeString(realmGet$name());
        dest.writeString(realmGet$symbol());
        dest.writeString(realmGet$coinName());
        dest.writeString(realmGet$fullName());
        dest.writeString(realmGet$algorithm());
        dest.writeString(realmGet$proofType());
        dest.writeString(realmGet$fullyPremined());
        dest.writeString(realmGet$totalCoinSupply());
        dest.writeString(realmGet$preMinedValue());
        dest.writeString(realmGet$totalCoinsFreeFloat());
        dest.writeString(realmGet$sortOrder());
        // The two booleans are boxed and written with writeValue, which records a type tag with
        // the value; this matches the readValue calls on the reading side.
        dest.writeValue(realmGet$sponsored());
        dest.writeValue(realmGet$isTrading());
    }

    /**
     * Produces an unmanaged instance, setting each value through realmSet$ in the order it was
     * written.
     */
    private CryptoCompareCoin(Parcel in) {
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
        // The cast unboxes the Boolean read back; writeToParcel always writes a non-null Boolean
        // here, so the unboxing has a value.
        realmSet$sponsored((Boolean) in.readValue(Boolean.class.getClassLoader()));
        realmSet$isTrading((Boolean) in.readValue(Boolean.class.getClassLoader()));
    }

    /**
     * Realm requires a public no-argument constructor; it injects the object context only when
     * this instance is a Realm proxy and does nothing for a plain instance.
     */
    public CryptoCompareCoin() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Builds an unmanaged coin from only a symbol and a name. The other fields keep their defaults
     * (id 0, strings null, flags false), so getSortOrder throws on it. Two such coins stored with
     * insertOrUpdate would leave a single row, because both have id 0.
     */
    public CryptoCompareCoin(String coinSymbol, String coinFullName) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The name goes into coinName, which getCoinName reads.
        realmSet$symbol(coinSymbol);
        realmSet$coinName(coinFullName);
    }

    /**
     * Plain field accessors from here on: each getter returns its field unchanged.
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
     * Each setter assigns its field and accepts null; the Required rule on symbol is checked by
     * Realm when the object is stored.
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

    /**
     * Takes the raw text without checking that it is numeric; a bad value only fails later, when
     * getSortOrder parses it.
     */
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

}
