package com.galravia.app.data.coins.cmc.models.pro;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Used to deserialize a response that carries the info of a single coin.
 */
public class CMCProCoinResponse {
/* V A R I A B L E S */

    @SerializedName("status")
    @Expose
    private Status status;

    /**
     * Here "data" is a single coin object, not a list.
     */
    @SerializedName("data")
    @Expose
    private CMCProCoin coin;

/* G E T T E R S  A N D  S E T T E R S */

    public CMCProCoin getCoin() {
        return coin;
    }

    public Status getStatus() {
        return status;
    }

}
