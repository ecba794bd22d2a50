/*
 * Empty marker event; its type alone tells the activity that loading failed.
 */
package com.belredor.coinmarketcap.giveaway.events;

public class GiveawayConfigsOnFailureEvent {
}
