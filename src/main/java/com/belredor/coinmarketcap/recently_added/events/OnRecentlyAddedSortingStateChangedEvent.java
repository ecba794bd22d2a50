/*
 * Empty marker event, posted after a new sort choice has been stored.
 */
package com.belredor.coinmarketcap.recently_added.events;

public class OnRecentlyAddedSortingStateChangedEvent {
}
