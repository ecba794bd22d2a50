/*
 * Plain event classes for the floating action button on the all-coins and favourites screens.
 * Configure events carry no data, and update events carry a SHOW or HIDE action. Each update event
 * declares its own Action enum, so the two enums are not interchangeable.
 */
package com.belredor.coinmarketcap.fab;

public final class FloatingActionButtonEvents {

    public static class OnAllCoinsFragmentFabConfigureEvent {
    }

    public static class OnAllCoinsFragmentFabUpdateEvent {
        public enum Action {SHOW, HIDE}

        private final Action mAction;

        public OnAllCoinsFragmentFabUpdateEvent(Action mAction) {
            this.mAction = mAction;
        }

        public Action getAction() {
            return mAction;
        }
    }

    public static class OnFavouritesFragmentFabConfigureEvent {
    }

    public static class OnFavouritesFragmentFabUpdateEvent {
        public enum Action {SHOW, HIDE}

        private final Action mAction;

        public OnFavouritesFragmentFabUpdateEvent(Action action) {
            mAction = action;
        }

        public Action getAction() {
            return mAction;
        }
    }
}
