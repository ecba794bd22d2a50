/*
 * Holds one equipment entry as read by Gson from the JSON fields named in the SerializedName
 * annotations. Some getters normalize their fields: the two image getters put a fixed base address
 * before relative paths, and the source and affiliate URL getters turn null or empty into "N/A".
 * Power consumption gains a W suffix when it lacks one. The other getters return the raw values.
 */
package com.belredor.coinmarketcap.mining.equipment.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MiningEquipment {

    /**
     * Base address put before the relative logo paths; MiningEquipmentViewHolder puts the same
     * address before the source path.
     */
    private static final String CRYPTOCOMPARE_BASE_URL = "https://www.cryptocompare.com/";

    @Expose
    @SerializedName("AffiliateURL")
    private String affiliateUrl;

    @Expose
    @SerializedName("Algorithm")
    private String algorithm;

    @Expose
    @SerializedName("CurrenciesAvailable")
    private String currenciesAvailable;

    @Expose
    @SerializedName("CurrenciesAvailableLogo")
    private String currenciesAvailableLogo;

    @Expose
    @SerializedName("Company")
    private String companyName;

    @Expose
    @SerializedName("Cost")
    private String cost;

    @Expose
    @SerializedName("Currency")
    private String costCurrency;

    @Expose
    @SerializedName("Url")
    private String cryptoCompareSourceUrl;

    @Expose
    @SerializedName("EquipmentType")
    private String equipmentType;

    @Expose
    @SerializedName("HashesPerSecond")
    private String hashesPerSecond;

    @Expose
    @SerializedName("LogoUrl")
    private String imageUrl;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("PowerConsumption")
    private String powerConsumption;

    public String getAffiliateUrl() {
        if (affiliateUrl == null || affiliateUrl.isEmpty())
            return "N/A";
        return affiliateUrl;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public String getAvailableCoinSymbol() {
        return currenciesAvailable;
    }

    public String getCoinAvailableImageUrl() {
        return CRYPTOCOMPARE_BASE_URL + currenciesAvailableLogo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCost() {
        return cost;
    }

    public String getCostCurrency() {
        return costCurrency;
    }

    /**
     * @return Cost value only, without any conversion
     */
    public String getCostInUSD() {
        "BTC".equalsIgnoreCase(costCurrency);
        return cost;
    }

    /**
     * The "N/A" result is what MiningEquipmentViewHolder checks to pick the toast listener instead
     * of the web view.
     */
    public String getCryptoCompareSourceUrl() {
        if (cryptoCompareSourceUrl == null || cryptoCompareSourceUrl.isEmpty())
            return "N/A";
        return cryptoCompareSourceUrl;
    }

    public String getEquipmentImageUrl() {
        return CRYPTOCOMPARE_BASE_URL + imageUrl;
    }

    public String getEquipmentType() {
        return equipmentType;
    }

    public String getHashesPerSecond() {
        return hashesPerSecond;
    }

    public String getName() {
        return name;
    }

    public String getPowerConsumption() {
        // Adds W only when no W appears anywhere in the value: "1350" becomes "1350W", "1350W" is
        // left as it is, and null stays null.
        if (powerConsumption != null && !powerConsumption.contains("W"))
            return powerConsumption + "W";
        return powerConsumption;
    }

}
