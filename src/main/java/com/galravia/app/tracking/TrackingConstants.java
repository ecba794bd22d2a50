/*
 * Collects the string names used when reporting analytics: categories, properties, screen names
 * and labels, grouped into nested classes per feature. Most members are compile-time constants. A
 * few static helpers build labels by joining a fixed prefix or suffix with an id, name or symbol
 * read from the object passed in. The Data class holds maps that turn UI state enums into label
 * strings. Nothing here sends events; the values only matter where callers pass them on, so
 * editing a string changes what those callers report.
 */
package com.galravia.app.tracking;

import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.ui.common.sorting.PercentageChangePeriodState;
import com.galravia.app.ui.common.sorting.SortingState;
import com.galravia.app.ui.main_features.all_coins.ViewTypeState;
import com.galravia.app.ui.main_features.homescreen.HomeActivity;
import com.galravia.app.ui.main_features.weapons.models.Weapon;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class TrackingConstants {

    public static final String COIN_GRAPH = "Coin_graph";

    public static class MainMenu {
        public static final String CATEGORY = "main_menu";

        /**
         * Joins the private OPENED prefix, an underscore and the section's id; for a section whose
         * id is "news" the result is "opened_news". A null section throws NullPointerException at
         * getId.
         */
        public static String getLabelForOpened(AppScreenSectionType appScreenSectionType) {
            return Labels.OPENED + "_" + appScreenSectionType.getId();
        }

        /**
         * Same pattern with the closed prefix, e.g. "closed_news", so one section yields a
         * matching opened/closed pair that differs only in the prefix.
         */
        public static String getLabelForClosed(AppScreenSectionType appScreenSectionType) {
            return Labels.CLOSED + "_" + appScreenSectionType.getId();
        }

        public static class Properties {
            public static final String DRAWER = "drawer";
            public static final String OPTION_CLICKED = "clicked";
        }

        /**
         * Private, so code outside TrackingConstants gets these prefixes only through the two
         * helpers above.
         */
        public static class Labels {
            private static final String OPENED = "opened";
            private static final String CLOSED = "closed";
        }
    }

    public static class Beam {
        public static final String CATEGORY = "project_status_updates";

        public static class Properties {
            public static final String PROJECTS_STATUS_UPDATES_ALL = "project_status_updates_all";
            public static final String HYPERLINK_DETAILS_VIEW = "hyperlink_details_view";
        }
    }

    public static class VideoRewardedAd {

        public static final String WATCH_FOR_A_DAY_AD_EVENT_CATEGORY = "video_rewarded_ad_for_a_day";

        public static class Properties {
            /**
             * These property names contain spaces rather than underscores, unlike most names in
             * this class, and are matched exactly as written.
             */
            public static final String NAV_OPTION_CLICK = "nav option click";
            public static final String WATCH_VIDEO_CLICK = "watch click";
            public static final String USER_PERCENTILE = "user percentile";
        }

    }

    public static class CoinWidget {
        public static final String CATEGORY = "coin_widget";

        public static class Properties {
            public static final String USERS_ADDED = "users_added_widget";
            public static final String USERS_REMOVED = "users_removed_widget";
            public static final String ADDED_WIDGETS = "added_widgets";
            public static final String REMOVED_WIDGETS = "removed_widgets";
        }
    }

    public static class Favourites {

        public static final String CATEGORY = "favourites";

        public static class Screens {
            public static final String FAVOURITES = "Favourites_screen";
        }

        public static class Labels {
            public static final String ADDED = "added";
            public static final String REMOVED = "removed";
        }

        public static class Properties {
            public static final String ON_FAVOURITES_ACTION = "on_favourites_action";
        }

        @NotNull
        public static String getCoinSuffixForTracking(Coin coin) {
            return coin.getName() + "_" + coin.getSymbol();
        }
    }

    public static class SpecificCoin {
        public static final String CATEGORY = "specific_coin";
        public static class Screens {
            public static final String SPECIFIC_COIN = "specific_coin";
            /**
             * Starts with an underscore, so it can be appended directly to another part with no
             * separator added.
             */
            public static final String SPECIFIC_COIN_SUFFIX = "_screen";
        }

        public static class Properties {
            public static final String ON_CLICK = "on_click";
        }
    }

    /**
     * Every map here except MAPPED_PERCENT_STATE_LABEL is a plain HashMap filled by a double-brace
     * anonymous subclass, so it stays mutable, and get returns null for any enum value not put
     * into it.
     */
    public static class Data {

        // first value is the info for the enum state, and second is the tracking label
        public static final Map<HomeActivity.ScreenStateSection, String> MAPPED_SCREEN_STATE_LABEL = new HashMap<HomeActivity.ScreenStateSection, String>() {{
            // "All_coins" is the same text as Home.Properties.ALL_COINS but is written as a
            // separate literal, so changing one does not change the other.
            put(HomeActivity.ScreenStateSection.All_COINS, "All_coins");
            // Favourites, Weapons and CryptoNews values used here are compile-time constants, so
            // they are inlined and their nested classes need no initialisation before this map is
            // built.
            put(HomeActivity.ScreenStateSection.FAVOURITES, Favourites.Screens.FAVOURITES);
            put(HomeActivity.ScreenStateSection.WEAPONS, Weapons.CATEGORY);
            put(HomeActivity.ScreenStateSection.MAIN_NEWS, CryptoNews.LATEST_NEWS_LIST);
        }};

        public static final Map<ViewTypeState, String> MAPPED_All_COINS_VIEW_TYPE_LABEL = new HashMap<ViewTypeState, String>() {{
            // Labels mix capitalised ("Grid", "List") and lowercase ("detailed_list") forms, so
            // any code that compares them must match the exact spelling.
            put(ViewTypeState.GRID, "Grid");
            put(ViewTypeState.SIMPLE_LIST, "List");
            put(ViewTypeState.DETAILED_LIST, "detailed_list");
        }};

        public static final Map<CurrencyState, String> MAPPED_PRICE_STATE_LABEL = new HashMap<CurrencyState, String>() {{
            // Each label is the constant's own name, e.g. CurrencyState.EUR maps to "EUR"; a
            // CurrencyState value without a put here maps to null.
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
            put(CurrencyState.ARS, "ARS");
            put(CurrencyState.EGP, "EGP");
            put(CurrencyState.PKR, "PKR");
            put(CurrencyState.UAH, "UAH");
            put(CurrencyState.KES, "KES");
            put(CurrencyState.NGN, "NGN");
        }};

        // first is the value of the sorting by state enum and second is the tracking label
        public static final Map<SortingState, String> MAPPED_SORTING_STATE_LABEL = new HashMap<SortingState, String>() {{
            // Descending orders end in "-high_to_low" and ascending ones in "-LH", e.g. PRICE_ASC
            // gives "Price-LH"; a SortingState value outside these six has no label.
            put(SortingState.NAME_DESC, "Name-high_to_low");
            put(SortingState.MARKET_CAP_DESC, "MarketCap-high_to_low");
            put(SortingState.PRICE_DESC, "Price-high_to_low");
            put(SortingState.NAME_ASC, "Name-LH");
            put(SortingState.MARKET_CAP_ASC, "MarketCap-LH");
            put(SortingState.PRICE_ASC, "Price-LH");
        }};

        /**
         * Wrapped in unmodifiableMap, so unlike the other maps in Data any put, remove or clear on
         * it throws UnsupportedOperationException.
         */
        public static final Map<PercentageChangePeriodState, String> MAPPED_PERCENT_STATE_LABEL = Collections.unmodifiableMap(new HashMap<PercentageChangePeriodState, String>() {{
            put(PercentageChangePeriodState.ONE_HOUR, "1h");
            put(PercentageChangePeriodState.ONE_DAY, "24h");
            put(PercentageChangePeriodState.ONE_WEEK, "7d");
        }});

        public static class Event {

            public static final String SORTING_BY_STATE = "sorting_by";
            public static final String ALL_COINS_VIEW_TYPE = "all_coins_view_type";
            public static final String PRICE_STATE = "currency";
            public static final String PERCENT_PERIOD_CHANGE = "percentage_period_change";
            public static final String REQUEST_SENT_COUNTER = "request_sent_counter";
            public static final String PUSH_NOTIFICATION = "push_notification";
            public static final String RATE_US_NAV_CLICK = "rate_us_nav_clicked";
            public static final String SHARE_APP_CLICKED = "share_app_clicked";
            public static final String UPDATE_APP_POPUP_CLICKED = "update_app_popup_clicked";
            public static final String GLOBAL_DATA_WIDGET = "global_data_widget";
            public static final String ALERT_MATCHED_POPUP_SHOWN = "alert_matched_popup_shown";
            /**
             * Holds "shared", while Youtube.SHARED holds "share", so the two are not
             * interchangeable and must be referenced by their enclosing class.
             */
            public static final String SHARED = "shared";

            public static class Youtube {
                public static final String YOUTUBE = "youtube";
                /**
                 * The two screen names start with a capital letter, while the other Youtube values
                 * are lowercase.
                 */
                public static final String YOUTUBE_CHANNEL_VIDEOS_SCREEN = "Youtube_videos_list";
                public static final String YOUTUBE_CHANNELS_SCREEN = "Youtube_channels_list";
                public static final String CLICKED = "clicked";
                public static final String CHANNEL = "channel";
                public static final String VIDEO = "video";
                public static final String SHARED = "share";
            }
        }
    }

    public static class Home {
        public static class Properties {
            public static final String ALL_COINS = "All_coins";
        }
    }

    public static class Weapons {
        public static final String CATEGORY = "weapons";

        public static class Screens {
            public static final String WEAPONS_FEATURE_INFO_SCREEN = "weapons_feature_info_screen";

            /**
             f.e weapon_info-9_screen
             */
            public static String getWeaponInfoScreenTrackingLabel(final Weapon weapon) {
                return "weapon_info-" + weapon.getId() + "_screen";
            }
        }

        public static class Properties {
            public static final String ON_CLICK = "on_click";
        }

        public static class Labels {
            public static final String LAUNCH_SIGN_IN_LANDING_SCREEN_CLICK = "launch_sign_in_landing_screen";
            public static final String ON_WEAPONS_FEATURE_INFO_CLICK = "weapons_feature_info";
            public static final String ON_TELEGRAM_CLICK = "telegram";

            /**
             * Each helper puts the weapon id first and a fixed suffix after it, so for a weapon
             * with id 9 they give "9_launched", "9_info", "9_share", "9_download_expo" and
             * "9_download_native_app"; only the id varies, and a null weapon throws
             * NullPointerException.
             */
            public static String getLabelForOnWeaponClick(final Weapon weapon) {
                return weapon.getId() + "_launched";
            }

            public static String getLabelForOnInfoClick(final Weapon weapon) {
                return weapon.getId() + "_info";
            }

            public static String getLabelForOnShareClick(final Weapon weapon) {
                return weapon.getId() + "_share";
            }

            public static String getLabelForOnDownloadExpoClick(final Weapon weapon) {
                return weapon.getId() + "_download_expo";
            }

            public static String getLabelForOnDownloadNativeAppClick(final Weapon weapon) {
                return weapon.getId() + "_download_native_app";
            }
        }
    }

    public static class Screens {
        public static class Properties {
            public static final String ABOUT = "About";
            public static final String GIVEAWAY = "giveaway";
        }
    }

    public static class GroupedConfigItems {
        public static final String CATEGORY = "grouped_config_items";
    }


    public static class GeneralProperties {
        /**
         * Unlike most names here these use capitals and spaces, e.g. "Giveaway Clicked", and
         * differ from similar names elsewhere such as Screens.Properties.GIVEAWAY, which is
         * "giveaway".
         */
        public static final String CLICKED = "Clicked";
        public static final String REQUEST_SENT_FROM_ALERT = "request_sent_from_alert";
        public static final String SHARE_APP = "Share app";
        public static final String GIVEAWAY_CLICKED = "Giveaway Clicked";
        public static final String SHARE_ARTICLE = "article_shared";
    }

    public static class CryptoNews {
        /**
         * Also serves as the label for the MAIN_NEWS section in Data.MAPPED_SCREEN_STATE_LABEL, so
         * renaming it changes that mapping as well.
         */
        public static final String LATEST_NEWS_LIST = "Latest_News_list";
        public static final String NEWS_REDDIT = "News_Reddit";
        public static final String ANALYSIS_LIST = "Analysis_list";
        public static final String BLOCKCHAIN_LIST = "Blockchain_list";
        public static final String GOVERNMENT_LIST = "Government_list";
    }

    public static class CryptoEducation {
        public static final String BITCOIN = "education_bitcoin";
        public static final String ETHEREUM = "education_ethereum";
        public static final String ICO = "education_ico";
        /**
         * PEOPLE and PERSON_DETAILS carry no "education_" prefix, unlike the other values in this
         * class.
         */
        public static final String PEOPLE = "people";
        public static final String PERSON_DETAILS = "person_details";
        public static final String GENERAL = "education_general";
        public static final String GLOSSARY = "education_glossary";
    }

    public static class Language {
        public static final String LANGUAGE_SELECTED = "language_selected";
    }

    /**
     * Not static, but its only field is a compile-time constant, which an inner class may declare,
     * so CustomAd.CATEGORY is read without any TrackingConstants instance.
     */
    public class CustomAd {
        public static final String CATEGORY = "custom_banner_ad";
    }

    public static class SignInOut {
        public static final String CATEGORY = "sign_in_out";

        public static class Screens {
            public static final String SIGN_IN = "sign_in_screen";
        }

        public static class Properties {
            public static final String ON_SIGN_IN_ACTION = "on_sign_in_action";
        }

        /**
         * The three labels separate the button press from its successful and failed outcomes, so
         * one sign-in attempt can report a click followed by one of the two results.
         */
        public static class Labels {
            public static final String ON_SIGN_IN_BUTTON_CLICK = "on_sign_in_button_click";
            public static final String ON_SUCCESSFUL_SIGN_IN = "on_sign_in_successful";
            public static final String ON_FAILURE_SIGN_IN = "on_sign_in_failure";
        }
    }
}
