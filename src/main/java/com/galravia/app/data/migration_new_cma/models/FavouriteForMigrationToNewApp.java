package com.galravia.app.data.migration_new_cma.models;

import com.google.gson.annotations.SerializedName;

/**
 * One favourite coin handed to the new app. Gson writes the fields by their serialized names and
 * Firebase by the getters, so both use the same keys.
 */
public class FavouriteForMigrationToNewApp {

    @SerializedName("coinName")
    private String coinName;

    @SerializedName("coinSymbol")
    private String coinSymbol;

    @SerializedName("coinSlug")
    private String coinSlug;

    /**
     * Firebase needs a public no-argument constructor.
     */
    public FavouriteForMigrationToNewApp() {
    }

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public String getCoinSymbol() {
        return coinSymbol;
    }

    public void setCoinSymbol(String coinSymbol) {
        this.coinSymbol = coinSymbol;
    }

    public String getCoinSlug() {
        return coinSlug;
    }

    public void setCoinSlug(String coinSlug) {
        this.coinSlug = coinSlug;
    }
}
