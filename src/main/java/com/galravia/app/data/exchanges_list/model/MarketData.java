/*
 * Holds one exchange as read from the exchanges JSON, plus the trading pairs attached afterwards
 * by setPairs. String getters return an empty string instead of null, and the logo getter turns
 * the stored logo path into a full address. As a Parcelable it carries only the pairs, name,
 * affiliate URL and URL; a copy rebuilt from a Parcel has default values in every other field.
 */
package com.galravia.app.data.exchanges_list.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketData implements Parcelable {

    @SerializedName("Id")
    @Expose
    private int id;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Url")
    @Expose
    private String url;
    @SerializedName("LogoUrl")
    @Expose
    private String logoUrl;
    @SerializedName("InternalName")
    @Expose
    private String internalName;
    @SerializedName("AffiliateURL")
    @Expose
    private String affiliateUrl;
    @SerializedName("Country")
    @Expose
    private String country;
    @SerializedName("OrderBook")
    @Expose
    private boolean orderBook;
    @SerializedName("Trades")
    @Expose
    private boolean trades;
    @SerializedName("Recommended")
    @Expose
    private boolean recommended;
    @SerializedName("Sponsored")
    @Expose
    private boolean sponsored;

    /**
     * Starts as an empty immutable map, so markets without an entry in the pairs data still return
     * a non-null map.
     */
    private Map<String, List<String>> pairs = Collections.emptyMap();

    public static final Creator<MarketData> CREATOR = new Creator<MarketData>() {
        @Override
        public MarketData createFromParcel(Parcel in) {
            return new MarketData(in);
        }

        @Override
        public MarketData[] newArray(int size) {
            return new MarketData[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes: pairs map, name, affiliate URL, URL.
     * Changing one side without the other misaligns every later field.
     */
    public MarketData(Parcel in) {
        this.pairs = new HashMap<>();

        in.readMap(this.pairs, MarketData.class.getClassLoader());

        this.name = in.readString();
        this.affiliateUrl = in.readString();
        this.url = in.readString();

    }

    public int getId() {
        return id;
    }

    public String getName() {
        if (name != null)
            return name;

        return "";
    }

    public String getUrl() {
        if (url != null)
            return url;

        return "";
    }

    public String getLogoUrl() {

        // The field holds a path, which is appended to the site's host to form a full address.
        if (logoUrl != null)
            return "https://www.cryptocompare.com" + logoUrl;

        return "";
    }

    public String getInternalName() {
        if (internalName != null)
            return internalName;

        return "";
    }

    public String getAffiliateUrl() {
        if (affiliateUrl != null)
            return affiliateUrl;

        return "";
    }

    public String getCountry() {
        if (country != null)
            return country;

        return "";
    }

    public boolean isOrderBook() {
        return orderBook;
    }

    public boolean isTrades() {
        return trades;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public boolean isSponsored() {
        return sponsored;
    }

    public Map<String, List<String>> getPairs() {
        return pairs;
    }

    /**
     * Takes this exchange's entry from the map keyed by internal name; with internalName ExA and
     * {ExA: {BTC: [USD, EUR]}}, pairs becomes {BTC: [USD, EUR]}. When there is no entry, the
     * previous value stays.
     */
    public void setPairs(LinkedTreeMap<String, LinkedTreeMap<String, List<String>>> pairs) {
        if (pairs.containsKey(this.internalName)) {
            this.pairs = pairs.get(this.internalName);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(this.pairs);
        dest.writeString(this.name);
        dest.writeString(this.affiliateUrl);
        dest.writeString(this.url);
    }
}
