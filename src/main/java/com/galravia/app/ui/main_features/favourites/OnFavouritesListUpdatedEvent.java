package com.galravia.app.ui.main_features.favourites;

/**
 * Sticky event posted when the favourites list has been updated.
 */
public class OnFavouritesListUpdatedEvent {
}
