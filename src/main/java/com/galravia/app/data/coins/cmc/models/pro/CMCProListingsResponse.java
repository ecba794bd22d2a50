package com.galravia.app.data.coins.cmc.models.pro;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Used to deserialize a response that carries a list of coins.
 */
public class CMCProListingsResponse {
/* V A R I A B L E S */

    @SerializedName("status")
    @Expose
    private Status status;

    /**
     * Here "data" is a JSON array. It stays null if the payload omits it, since no default is set.
     */
    @SerializedName("data")
    @Expose
    private List<CMCProCoin> coin;

/* G E T T E R S  A N D  S E T T E R S */

    public List<CMCProCoin> getCoin() {
        return coin;
    }

    public Status getStatus() {
        return status;
    }

}
