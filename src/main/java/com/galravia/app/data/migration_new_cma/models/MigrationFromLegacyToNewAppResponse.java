/*
 * Holds the data carried by the legacy-to-new-app migration: favourite entries and portfolio
 * transactions, bound by Gson to the JSON keys "favourites" and "portfolio". It has only setters,
 * so the lists are filled here but never read back through this class.
 */
package com.galravia.app.data.migration_new_cma.models;

import com.google.gson.annotations.SerializedName;
import com.galravia.app.ui.main_features.portfolio.model.Transaction;

import java.util.List;

public class MigrationFromLegacyToNewAppResponse {

    @SerializedName("favourites")
    private List<FavouriteForMigrationToNewApp> favourites;

    @SerializedName("portfolio")
    private List<Transaction> portfolioTransactions;


    public void setFavourites(List<FavouriteForMigrationToNewApp> favourites) {
        this.favourites = favourites;
    }

    public void setPortfolioTransactions(List<Transaction> portfolioTransactions) {
        this.portfolioTransactions = portfolioTransactions;
    }

}
