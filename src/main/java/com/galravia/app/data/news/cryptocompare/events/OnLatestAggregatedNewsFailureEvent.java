/*
 * An event type with no fields; only its type carries meaning.
 */
package com.galravia.app.data.news.cryptocompare.events;

public class OnLatestAggregatedNewsFailureEvent {

    public OnLatestAggregatedNewsFailureEvent() { }

}
