/*
 * Describes one exchange as Gson parses it from the exchanges list; its trading pairs are attached
 * afterwards through setPairs from a separate pairs payload. Only pairs, Name, AffiliateUrl and
 * Url are parcelled, so writeToParcel and the Parcel constructor must keep the same field order.
 * Every other field holds Java's default value after unparcelling.
 */
package com.belredor.coinmarketcap.exchangesList.model;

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
	@SerializedName("Url")
	@Expose
	private String Url;
	@SerializedName("AffiliateUrl")
	@Expose
	private String AffiliateUrl;
	@SerializedName("Country")
	@Expose
	private String Country;
	@SerializedName("Sponsored")
	@Expose
	private boolean Sponsored;
	@SerializedName("LogoUrl")
	@Expose
	private String LogoUrl;
	@SerializedName("Name")
	@Expose
	private String Name;
	@SerializedName("InternalName")
	@Expose
	private String internalName;
	@SerializedName("Trades")
	@Expose
	private boolean Trades;
	@SerializedName("OrderBook")
	@Expose
	private boolean OrderBook;
	@SerializedName("Recommended")
	@Expose
	private boolean Recommended;
	@SerializedName("ItemType")
	@Expose
	private String ItemType;
	/**
	 * This class never fills it from the exchanges JSON; only setPairs or the Parcel constructor
	 * replace it. CryptoCompareCoinDataExtractor reads both its keys and its list entries as coin
	 * symbols.
	 */
	private Map<String, List<String>> pairs = Collections.emptyMap();

	public static final Parcelable.Creator<MarketData> CREATOR = new Parcelable.Creator<MarketData>() {
		@Override
		public MarketData createFromParcel(Parcel in) {
			return new MarketData(in);
		}

		@Override
		public MarketData[] newArray(int size) {
			return new MarketData[size];
		}
	};

	public MarketData(Parcel in) {
		pairs = new HashMap<>();
		// Reads into a fresh HashMap, so an unparcelled instance holds a mutable map even when the
		// original held the immutable empty default.
		in.readMap(pairs, MarketData.class.getClassLoader());
		Name = in.readString();
		AffiliateUrl = in.readString();
		Url = in.readString();
	}

	public String getAffiliateUrl() {
		return AffiliateUrl;
	}

	public String getCountry() {
		return Country;
	}

	public int getId() {
		return id;
	}

	public String getInternalName() {
		return internalName;
	}

	public String getItemType() {
		return ItemType;
	}

	public String getLogoUrl() {
		// The stored LogoUrl is treated as a relative path and appended to a fixed site base.
		return "https://www.cryptocompare.com" + LogoUrl;
	}

	public String getName() {
		return Name;
	}

	public Map<String, List<String>> getPairs() {
		return pairs;
	}

	public String getUrl() {
		return Url;
	}

	public boolean isOrderBook() {
		return OrderBook;
	}

	public boolean isRecommended() {
		return Recommended;
	}

	public boolean isSponsored() {
		return Sponsored;
	}

	public boolean isTrades() {
		return Trades;
	}

	public void setPairs(LinkedTreeMap<String, LinkedTreeMap<String, List<String>>> map) {
		// Looks up this exchange by internalName in the outer map; when the key is absent, pairs
		// keeps its current value instead of being cleared.
		if (map.containsKey(internalName)) {
			pairs = map.get(internalName);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeMap(pairs);
		dest.writeString(Name);
		dest.writeString(AffiliateUrl);
		dest.writeString(Url);
	}

}
