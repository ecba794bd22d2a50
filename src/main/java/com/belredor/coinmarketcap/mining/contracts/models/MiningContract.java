/*
 * Holds one mining contract record as Gson parses it, with each field filled from the JSON key
 * named in its @SerializedName and marked with @Expose for a Gson set up to honour that
 * annotation. There are no constructors or setters, so the values reach the fields only through
 * Gson's reflective parsing, and callers read them through the getters. Cost, contract length and
 * hash rate stay as the raw text from the JSON, so any caller that needs a number has to parse
 * them.
 */
package com.belredor.coinmarketcap.mining.contracts.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MiningContract {
    /**
     * The primitive fields id, parentId, recommended, sponsored and feeValue fall back to 0 or
     * false when their key is missing, which looks the same as a real zero or false.
     */
    @SerializedName("Id")
    @Expose
    private int id;
    @SerializedName("Url")
    @Expose
    private String url;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Company")
    @Expose
    private String company;
    /**
     * Kept as text, so sorting or arithmetic on it needs parsing first, and any parse failure
     * happens in the caller.
     */
    @SerializedName("Cost")
    @Expose
    private String cost;
    @SerializedName("ContractLength")
    @Expose
    private String contractLength;
    @SerializedName("HashesPerSecond")
    @Expose
    private String hashesPerSecond;
    @SerializedName("Algorithm")
    @Expose
    private String algorithm;
    @SerializedName("Currency")
    @Expose
    private String currency;
    @SerializedName("ParentId")
    @Expose
    private int parentId;

    @SerializedName("Recommended")
    @Expose
    private boolean recommended;

    @SerializedName("LogoUrl")
    @Expose
    private String logoUrl;

    @SerializedName("Sponsored")
    @Expose
    private boolean sponsored;

    @SerializedName("AffiliateURL")
    @Expose
    private String affiliateURL;

    @SerializedName("CurrenciesAvailable")
    @Expose
    private String currenciesAvailable;

    @SerializedName("CurrenciesAvailableLogo")
    @Expose
    private String currenciesAvailableLogo;

    @SerializedName("CurrenciesAvailableName")
    @Expose
    private String currenciesAvailableName;

    /**
     * Unlike cost, this value is parsed as a number by Gson, so a non-numeric JSON value fails
     * during parsing.
     */
    @SerializedName("FeeValue")
    @Expose
    private double feeValue;

    @SerializedName("FeeValueCurrency")
    @Expose
    private String feeValueCurrency;

    public String getAffiliateURL() {
        return affiliateURL;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public String getCompany() {
        return company;
    }

    public String getContractLength() {
        return contractLength;
    }

    public String getCost() {
        return cost;
    }

    public String getCurrenciesAvailable() {
        return currenciesAvailable;
    }

    public String getCurrenciesAvailableLogo() {
        return currenciesAvailableLogo;
    }

    public String getCurrenciesAvailableName() {
        return currenciesAvailableName;
    }

    public String getCurrency() {
        return currency;
    }

    public double getFeeValue() {
        return feeValue;
    }

    public String getFeeValueCurrency() {
        return feeValueCurrency;
    }

    public String getHashesPerSecond() {
        return hashesPerSecond;
    }

    public int getId() {
        return id;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }

    public String getUrl() {
        return url;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public boolean isSponsored() {
        return sponsored;
    }
}
