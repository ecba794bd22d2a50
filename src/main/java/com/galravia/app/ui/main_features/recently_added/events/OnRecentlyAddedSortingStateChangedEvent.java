package com.galravia.app.ui.main_features.recently_added.events;

// posted when the user has changed the sorting state manually
public class OnRecentlyAddedSortingStateChangedEvent {
}
