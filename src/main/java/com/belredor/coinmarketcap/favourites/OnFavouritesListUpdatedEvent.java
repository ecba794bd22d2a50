/*
 * Payload-free marker event telling the favourites screen to re-check its empty-list view.
 */
package com.belredor.coinmarketcap.favourites;

public class OnFavouritesListUpdatedEvent {
    public OnFavouritesListUpdatedEvent() {
    }
}
