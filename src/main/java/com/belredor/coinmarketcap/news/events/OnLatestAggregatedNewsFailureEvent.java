/*
 * Carries no data; its type alone tells subscribers the news request failed.
 */
package com.belredor.coinmarketcap.news.events;

public class OnLatestAggregatedNewsFailureEvent {
}
