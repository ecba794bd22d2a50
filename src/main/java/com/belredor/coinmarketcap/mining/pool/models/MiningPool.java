/*
 * Holds one mining pool entry read by Gson from the JSON keys named in the annotations, and its
 * getters swap missing data for display placeholders. The fee, payout and affiliate string getters
 * return "N/A" for null, empty or whitespace-only values. The list getters return a one-element
 * "N/A" list when the list is empty. The Twitter getter turns blank into null instead, and id,
 * name, url, logo and the booleans pass through unchanged.
 */
package com.belredor.coinmarketcap.mining.pool.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MiningPool {

	@Expose
	@SerializedName("Id")
	private String id;
	@Expose
	@SerializedName("Name")
	private String name;
	@Expose
	@SerializedName("Url")
	private String url;
	@Expose
	@SerializedName("Coins")
	private List<String> coins;
	@Expose
	@SerializedName("PaymentType")
	private List<String> paymentType;
	@Expose
	@SerializedName("MinimumPayout")
	private String minimumPayout;
	@Expose
	@SerializedName("FeeExpanded")
	private String feeExpanded;
	/**
	 * Boolean fields stay false when the key is absent from the JSON, so false also means "not
	 * reported".
	 */
	@Expose
	@SerializedName("TxFeeSharedWithMiner")
	private boolean txFeeSharedWithMiner;
	@Expose
	@SerializedName("AverageFee")
	private String averageFee;
	@Expose
	@SerializedName("PoolFeatures")
	private List<String> poolFeatures;
	@Expose
	@SerializedName("ServerLocations")
	private List<String> serverLocations;
	@Expose
	@SerializedName("MergedMining")
	private boolean mergedMining;
	@Expose
	@SerializedName("MergedMiningCoins")
	private List<String> mergedMiningCoins;
	@Expose
	@SerializedName("AffiliateURL")
	private String affiliateURL;
	@Expose
	@SerializedName("LogoUrl")
	private String logoUrl;
	@Expose
	@SerializedName("Twitter")
	private String twitter;
	@Expose
	@SerializedName("Sponsored")
	private boolean sponsored;
	@Expose
	@SerializedName("Recommended")
	private boolean recommended;

	public String getAffiliateURL() {
		// isBlank treats null, "" and "   " alike, so each of them yields "N/A".
		return StringUtils.isBlank(affiliateURL) ? "N/A" : affiliateURL;
	}

	public String getAverageFee() {
		return StringUtils.isBlank(averageFee) ? "N/A" : averageFee;
	}

	public List<String> getCoins() {
		// An empty coins list becomes ["N/A"], an immutable single-element list, so callers cannot
		// add to the returned list in that case.
		return coins.isEmpty() ? Collections.singletonList("N/A") : coins;
	}

	public String getFeeExpanded() {
		return StringUtils.isBlank(feeExpanded) ? "N/A" : feeExpanded;
	}

	public String getId() {
		return id;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public List<String> getMergedMiningCoins() {
		return mergedMiningCoins.isEmpty() ? Collections.singletonList("N/A") : mergedMiningCoins;
	}

	public String getMinimumPayout() {
		return StringUtils.isBlank(minimumPayout) ? "N/A" : minimumPayout;
	}

	public String getName() {
		return name;
	}

	public List<String> getPaymentType() {
		return paymentType.isEmpty() ? Collections.singletonList("N/A") : paymentType;
	}

	public List<String> getPoolFeatures() {
		return poolFeatures.isEmpty() ? Collections.singletonList("N/A") : poolFeatures;
	}

	public List<String> getServerLocations() {
		return serverLocations.isEmpty() ? Collections.singletonList("N/A") : serverLocations;
	}

	public String getTwitter() {
		// Unlike the other string getters, this returns null for blank input, so callers can test
		// for null to decide whether to show a link at all.
		return StringUtils.isBlank(twitter) ? null : twitter;
	}

	public String getUrl() {
		return url;
	}

	public boolean isMergedMining() {
		return mergedMining;
	}

	public boolean isRecommended() {
		return recommended;
	}

	public boolean isSponsored() {
		return sponsored;
	}

	public boolean isTxFeeSharedWithMiner() {
		return txFeeSharedWithMiner;
	}
}
