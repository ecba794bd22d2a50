/*
 * Turns app actions into analytics records and sends each one to both Firebase Analytics and
 * Google Analytics through a single TrackingUtil. Most methods pass a fixed event name and value.
 * Methods that take enum states first look up a label in the nested Data maps. Screen-state
 * methods use TrackingUtil's screen logging instead of event logging. In each two-sink method
 * Firebase is called first, and in most of them the same name is both the Firebase event and the
 * Google Analytics category, with the value as the Firebase item name and the Google Analytics
 * action.
 */
package com.belredor.coinmarketcap.general.tracking;

import android.app.Activity;

import com.belredor.coinmarketcap.all_coins.ScreenStateType;
import com.belredor.coinmarketcap.all_coins.ViewType;
import com.belredor.coinmarketcap.currency.CurrencyState;
import com.belredor.coinmarketcap.general.sorting.PeriodState;
import com.belredor.coinmarketcap.general.sorting.SortingState;
import com.belredor.coinmarketcap.homescreen.HomeActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AppTracking {

    /**
     * This is created during field initialisation, so constructing AppTracking already needs the
     * AppApplication instance that TrackingUtil reads its analytics clients from.
     */
    private final TrackingUtil mTrackingUtil = new TrackingUtil();

    /**
     * positiveButton must not be null. The Firebase call unboxes it to reach the boolean overload,
     * and the Google Analytics call invokes toString, so either throws NullPointerException on
     * null. Firebase gets a boolean item name, while Google Analytics gets the text "true" or
     * "false".
     */
    public void UpdateAppFromPopup(Boolean positiveButton) {
        mTrackingUtil.logFirebase(Data.Event.UPDATE_APP_POPUP_CLICKED, positiveButton);
        mTrackingUtil.logGoogleAnalyticsEvent(Data.Event.UPDATE_APP_POPUP_CLICKED, positiveButton.toString());
    }

    public void logAlertMatchedPopupShown(String coinName) {
        mTrackingUtil.logFirebase(Data.Event.ALERT_MATCHED_POPUP_SHOWN, coinName);
        mTrackingUtil.logGoogleAnalyticsEvent(Data.Event.ALERT_MATCHED_POPUP_SHOWN, coinName);
    }

    /**
     * The cast requires viewState to be a ViewType, otherwise it throws ClassCastException. For
     * example, ViewType.GRID logs event "all_coins_view_type" with value "Grid". A ViewType
     * missing from the map gives a null label, which is passed on as is.
     */
    public void logAllCoinsViewTypeEvent(ScreenStateType viewState) {
        final String viewStateString = Data.MAPPED_All_COINS_VIEW_TYPE_LABEL.get((ViewType) viewState);
        mTrackingUtil.logFirebase("all_coins_view_type", viewStateString);
        mTrackingUtil.logGoogleAnalyticsEvent("all_coins_view_type", viewStateString);
    }

    /**
     * This shares the event name "request_sent_counter" with logApiRequestSent, so the two are
     * told apart only by their value.
     */
    public void logApiRequestFromAlert() {
        mTrackingUtil.logFirebase("request_sent_counter", "request_sent_from_alert");
        mTrackingUtil.logGoogleAnalyticsEvent("request_sent_counter", "request_sent_from_alert");
    }

    public void logApiRequestSent() {
        mTrackingUtil.logFirebase("request_sent_counter", "request_sent");
        mTrackingUtil.logGoogleAnalyticsEvent("request_sent_counter", "request_sent");
    }

    public void logEmailClick() {
        mTrackingUtil.logFirebase(Data.Event.EMAIL_CLICK, "Clicked");
        mTrackingUtil.logGoogleAnalyticsEvent(Data.Event.EMAIL_CLICK, "Clicked");
    }

    /**
     * General entry point for names that have no dedicated method here. The same eventName is used
     * as the Firebase event and the Google Analytics category.
     */
    public void logEvent(String eventName, String value) {
        mTrackingUtil.logFirebase(eventName, value);
        mTrackingUtil.logGoogleAnalyticsEvent(eventName, value);
    }

    public void logFacebookClick() {
        mTrackingUtil.logFirebase(Data.Event.FACEBOOK_CLICK, "Clicked");
        mTrackingUtil.logGoogleAnalyticsEvent(Data.Event.FACEBOOK_CLICK, "Clicked");
    }

    public void logGiveawayClick() {
        mTrackingUtil.logFirebase("giveaway", "Giveaway Clicked");
        mTrackingUtil.logGoogleAnalyticsEvent("giveaway", "Giveaway Clicked");
    }

    public void logInstagramClick() {
        mTrackingUtil.logFirebase(Data.Event.INSTAGRAM_CLICK, "Clicked");
        mTrackingUtil.logGoogleAnalyticsEvent(Data.Event.INSTAGRAM_CLICK, "Clicked");
    }

    public void logMediumClick() {
        mTrackingUtil.logFirebase(Data.Event.MEDIUM_CLICK, "Clicked");
        mTrackingUtil.logGoogleAnalyticsEvent(Data.Event.MEDIUM_CLICK, "Clicked");
    }

    /**
     * Firebase files this under "percentage_period_change" but Google Analytics files it under
     * category "sorting_by". For example, PeriodState.ONE_DAY sends "24h" to both.
     */
    public void logPeriodChangeForPercentageEvent(PeriodState percState) {
        final String percStateString = Data.MAPPED_PERCENT_STATE_LABEL.get(percState);
        mTrackingUtil.logFirebase("percentage_period_change", percStateString);
        mTrackingUtil.logGoogleAnalyticsEvent("sorting_by", percStateString);
    }

    /**
     * Firebase uses event "currency" while Google Analytics uses category "sorting_by". For
     * example, CurrencyState.EUR sends "EUR" to both.
     */
    public void logPriceStateEvent(CurrencyState priceState) {
        final String priceStateString = Data.MAPPED_PRICE_STATE_LABEL.get(priceState);
        mTrackingUtil.logFirebase("currency", priceStateString);
        mTrackingUtil.logGoogleAnalyticsEvent("sorting_by", priceStateString);
    }

    public void logRateUsNavClick() {
        mTrackingUtil.logFirebase(Data.Event.RATE_US_NAV_CLICK, "Clicked");
        mTrackingUtil.logGoogleAnalyticsEvent(Data.Event.RATE_US_NAV_CLICK, "Clicked");
    }

    public void logRedditClick() {
        mTrackingUtil.logFirebase(Data.Event.REDDIT_CLICK, "Clicked");
        mTrackingUtil.logGoogleAnalyticsEvent(Data.Event.REDDIT_CLICK, "Clicked");
    }

    /**
     * Resolves the state to a label and records a screen view rather than an event. Only the three
     * ScreenState values in the map have labels, and any other value gives a null screen name.
     */
    public void logScreenStateEvent(Activity activity, HomeActivity.ScreenState screenState) {
        final String screenStateString = getScreenStateLabel(screenState);
        mTrackingUtil.logScreenState(activity, screenStateString);
    }

    /**
     * Passes the given screen name on unchanged, for screens that have no HomeActivity.ScreenState
     * value.
     */
    public void logScreenStateEvent(Activity activity, String screenState) {
        mTrackingUtil.logScreenState(activity, screenState);
    }

    public void logShareApp() {
        mTrackingUtil.logFirebase(Data.Event.SHARE_APP_CLICKED, "Share app");
        mTrackingUtil.logGoogleAnalyticsEvent(Data.Event.SHARE_APP_CLICKED, "Share app");
    }

    /**
     * Article shares and coin-detail shares use the same event name and differ only in their
     * value, "article_shared" or "coin_shared".
     */
    public void logShareArticle() {
        mTrackingUtil.logFirebase(Data.Event.SHARED_COIN_DETAILS_CLICKED, "article_shared");
        mTrackingUtil.logGoogleAnalyticsEvent(Data.Event.SHARED_COIN_DETAILS_CLICKED, "article_shared");
    }

    public void logShareCoinDetails() {
        mTrackingUtil.logFirebase(Data.Event.SHARED_COIN_DETAILS_CLICKED, "coin_shared");
        mTrackingUtil.logGoogleAnalyticsEvent(Data.Event.SHARED_COIN_DETAILS_CLICKED, "coin_shared");
    }

    public void logShareMiningPool() {
        mTrackingUtil.logFirebase(Data.Event.SHARED_MINING_POOL_CLICKED, "mining_pool_shared");
        mTrackingUtil.logGoogleAnalyticsEvent(Data.Event.SHARED_MINING_POOL_CLICKED, "mining_pool_shared");
    }

    /**
     * For example, SortingState.PRICE_LH logs "Price-LH". High-to-low labels spell out
     * "high_to_low" while low-to-high labels end in "LH", so queries must match these exact
     * strings.
     */
    public void logSortingStateEvent(SortingState sortingState) {
        final String sortingStateString = Data.MAPPED_SORTING_STATE_LABEL.get(sortingState);
        mTrackingUtil.logFirebase("sorting_by", sortingStateString);
        mTrackingUtil.logGoogleAnalyticsEvent("sorting_by", sortingStateString);
    }

    public void logTwitterClick() {
        mTrackingUtil.logFirebase(Data.Event.TWITTER_CLICK, "Clicked");
        mTrackingUtil.logGoogleAnalyticsEvent(Data.Event.TWITTER_CLICK, "Clicked");
    }

    /**
     * Returns null for any state not in the map.
     */
    private String getScreenStateLabel(HomeActivity.ScreenState screenState) {
        return Data.MAPPED_SCREEN_STATE_LABEL.get(screenState);
    }

    /**
     * Lookup tables that turn enum states into label strings, plus event-name constants. The maps
     * use double-brace initialisation, so each one is an anonymous HashMap subclass whose puts run
     * in its instance initialiser.
     */
    public static class Data {

        /**
         * Declared without an initialiser and assigned in the static block below. Only this map is
         * wrapped as unmodifiable; the others stay plain HashMaps.
         */
        private static final Map<PeriodState, String> MAPPED_PERCENT_STATE_LABEL;
        private static final Map<HomeActivity.ScreenState, String> MAPPED_SCREEN_STATE_LABEL = new HashMap<HomeActivity.ScreenState, String>() {{
            put(HomeActivity.ScreenState.All_COINS_AND_FAVOURITES, "All_coins_and_favourites");
            put(HomeActivity.ScreenState.All_COINS, "All_coins");
            put(HomeActivity.ScreenState.FAVOURITES, "Favourites");
        }};

        private static final Map<ViewType, String> MAPPED_All_COINS_VIEW_TYPE_LABEL = new HashMap<ViewType, String>() {{
            put(ViewType.GRID, "Grid");
            put(ViewType.LIST, "List");
        }};

        /**
         * This map is public, so code outside this class can read it and also change its entries.
         * Each of its 33 labels is the same as the constant's name.
         */
        public static final Map<CurrencyState, String> MAPPED_PRICE_STATE_LABEL = new HashMap<CurrencyState, String>() {{
            put(CurrencyState.USD, "USD");
            put(CurrencyState.AUD, "AUD");
            put(CurrencyState.BRL, "BRL");
            put(CurrencyState.BTC, "BTC");
            put(CurrencyState.CAD, "CAD");
            put(CurrencyState.CHF, "CHF");
            put(CurrencyState.CNY, "CNY");
            put(CurrencyState.EUR, "EUR");
            put(CurrencyState.GBP, "GBP");
            put(CurrencyState.HKD, "HKD");
            put(CurrencyState.IDR, "IDR");
            put(CurrencyState.INR, "INR");
            put(CurrencyState.JPY, "JPY");
            put(CurrencyState.KRW, "KRW");
            put(CurrencyState.MXN, "MXN");
            put(CurrencyState.RUB, "RUB");
            put(CurrencyState.MYR, "MYR");
            put(CurrencyState.RON, "RON");
            put(CurrencyState.NOK, "NOK");
            put(CurrencyState.TRY, "TRY");
            put(CurrencyState.THB, "THB");
            put(CurrencyState.SGD, "SGD");
            put(CurrencyState.SEK, "SEK");
            put(CurrencyState.HRK, "HRK");
            put(CurrencyState.NZD, "NZD");
            put(CurrencyState.PLN, "PLN");
            put(CurrencyState.BGN, "BGN");
            put(CurrencyState.PHP, "PHP");
            put(CurrencyState.ZAR, "ZAR");
            put(CurrencyState.ILS, "ILS");
            put(CurrencyState.HUF, "HUF");
            put(CurrencyState.DKK, "DKK");
            put(CurrencyState.CZK, "CZK");
        }};

        private static final Map<SortingState, String> MAPPED_SORTING_STATE_LABEL = new HashMap<SortingState, String>() {{
            put(SortingState.NAME_HL, "Name-high_to_low");
            put(SortingState.MARKET_CAP_HL, "MarketCap-high_to_low");
            put(SortingState.PRICE_HL, "Price-high_to_low");
            put(SortingState.NAME_LH, "Name-LH");
            put(SortingState.MARKET_CAP_LH, "MarketCap-LH");
            put(SortingState.PRICE_LH, "Price-LH");
        }};

        static {
            // Static field initialisers and static blocks run in textual order, so this runs after
            // the maps above. Calling put on the wrapped map throws UnsupportedOperationException.
            MAPPED_PERCENT_STATE_LABEL = Collections.unmodifiableMap(
                    new HashMap<PeriodState, String>() {{
                        put(PeriodState.ONE_HOUR, "1h");
                        put(PeriodState.ONE_DAY, "24h");
                        put(PeriodState.ONE_WEEK, "7d");
                    }});
        }

        /**
         * Event names. Those without a dedicated method here reach the sinks through logEvent.
         */
        public static class Event {
            public static final String ALERT_MATCHED_POPUP_SHOWN = "alert_matched_popup_shown";
            public static final String EMAIL_CLICK = "email_clicked";
            public static final String FACEBOOK_CLICK = "facebook_clicked";
            public static final String GDPR_CONSENT_STATUS_CLICKED = "gdpr_consent_status_clicked";
            public static final String GLOBAL_DATA_WIDGET = "global_data_widget";
            public static final String INSTAGRAM_CLICK = "instagram_clicked";
            public static final String MEDIUM_CLICK = "medium_clicked";
            public static final String RATE_US_NAV_CLICK = "rate_us_nav_clicked";
            public static final String REDDIT_CLICK = "reddit_clicked";
            public static final String SHARED_COIN_DETAILS_CLICKED = "shared_coin_details_clicked";
            public static final String SHARED_MINING_POOL_CLICKED = "shared_mining_pool_clicked";
            public static final String SHARE_APP_CLICKED = "share_app_clicked";
            public static final String TWITTER_CLICK = "twitter_clicked";
            public static final String UPDATE_APP_POPUP_CLICKED = "update_app_popup_clicked";

            public static class Youtube {
                public static final String CHANNEL_SELECTED = "youtube_channel_selected";
                public static final String CHANNEL_SHARED = "youtube_channel_share";
                public static final String VIDEO_SELECTED = "youtube_video_selected";
                public static final String VIDEO_SHARED = "youtube_video_share";
            }
        }
    }
}
