/*
 * Empty marker event that signals that loading the recently added list failed.
 */
package com.belredor.coinmarketcap.recently_added.events;

public class RecentlyAddedOnFailure {
}
