/*
 * Wraps a single-coin ticker response: Gson maps the data object to a CMCv2Coin and the metadata
 * object to the Status type from the pro package.
 */
package com.galravia.app.data.coins.cmc.models.public_v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galravia.app.data.coins.cmc.models.pro.Status;

public class CMCv2CoinResponse
{
    @Expose
    @SerializedName("data")
    private CMCv2Coin coin;

    @Expose
    @SerializedName("metadata")
    private Status metadata;

    public CMCv2Coin getCoin()
    {
        return coin;
    }

    public Status getMetadata()
    {
        return metadata;
    }
}
