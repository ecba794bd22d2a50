/*
 * Marker event with no data, signalling that a Reddit request failed.
 */
package com.galravia.app.data.news.reddit.events;

public class OnRedditResponseFailureEvent {
}
