/*
 * Marker event with no fields, signalling that loading recently added coins failed.
 */
package com.galravia.app.data.recently_added.events;

public class RecentlyAddedOnFailure {
}
