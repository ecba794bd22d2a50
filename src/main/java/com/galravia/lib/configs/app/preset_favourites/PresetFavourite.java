/*
 * Holds one coin's name and symbol as Gson reads them from a preset favourites entry; it has no
 * setters.
 */
package com.galravia.lib.configs.app.preset_favourites;

import com.google.gson.annotations.SerializedName;

public class PresetFavourite {

    @SerializedName("coin_name")
    private String coinName;

    @SerializedName("coin_symbol")
    private String coinSymbol;

    public String getCoinName() {
        return coinName;
    }

    public String getCoinSymbol() {
        return coinSymbol;
    }
}
