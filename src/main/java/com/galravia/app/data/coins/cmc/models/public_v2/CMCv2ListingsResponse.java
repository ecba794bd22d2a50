/*
 * Wraps a listings response: the data array becomes a list of CMCv2CoinListing, and metadata uses
 * this package's Metadata rather than Status.
 */
package com.galravia.app.data.coins.cmc.models.public_v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CMCv2ListingsResponse
{
    @Expose
    @SerializedName("data")
    private List<CMCv2CoinListing> listings;

    @Expose
    @SerializedName("metadata")
    private Metadata metadata;

    public List<CMCv2CoinListing> getCoins()
    {
        return listings;
    }

    public Metadata getMetadata()
    {
        return metadata;
    }

}
