package com.galravia.app.data.coins.cmc.models.pro;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Used to deserialize a response that carries the quotes of coins, keyed by coin.
 */
public class CMCProQuotesResponse {
/* V A R I A B L E S */

    @SerializedName("status")
    @Expose
    private Status status;

    /**
     * Here "data" is an object whose values are coins. The default map is replaced by whatever the
     * payload holds.
     */
    @SerializedName("data")
    @Expose
    private Map<String, CMCProCoin> coins = new HashMap<>();

/* G E T T E R S  A N D  S E T T E R S */

    public List<CMCProCoin> getCoins() {
        // Returns a new list each call. HashMap order is unspecified, so the order follows no key.
        return new ArrayList<>(coins.values());
    }

    @Nullable
    public CMCProCoin getFirstCoin() {
        // With more than one coin, which one comes first is not defined. The result is only
        // predictable for a single entry.
        List<CMCProCoin> coins = getCoins();
        return CollectionUtils.isEmpty(coins)
               ? null
               : coins.get(0);
    }

    public boolean hasCoins() {
        // Also guards the case where deserialization set the map to null.
        return this.coins != null
                ? !this.coins.isEmpty()
                : false;
    }

    public Status getStatus() {
        return status;
    }

}
