package com.galravia.app.ui.main_features.portfolio.events;

/**
 * this event carries no data.
 */
public class OnNothingHappend {
}
