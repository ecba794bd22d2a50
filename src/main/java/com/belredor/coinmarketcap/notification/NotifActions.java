/*
 * Turns the "action" value in a notification's data map into a screen to open. The string is
 * matched against the getId values of NotifActivityAction, and the resulting constant is switched
 * into an Intent for one activity. Many constants also put an int "section" extra of 0, 1 or 2 to
 * pick a tab inside that activity. An unmatched or absent id becomes UNKNOWN, which yields a null
 * Intent. hasValidAction lets callers check a payload before building anything, and it treats the
 * cache-clearing action as valid even though it opens no screen.
 */
package com.belredor.coinmarketcap.notification;

import android.content.Context;
import android.content.Intent;

import com.belredor.coinmarketcap.alerts.alerts_list.AlertsListActivity;
import com.belredor.coinmarketcap.billing.BillingActivity;
import com.belredor.coinmarketcap.calculator.CalculatorActivity;
import com.belredor.coinmarketcap.change_log.ChangeLogActivity;
import com.belredor.coinmarketcap.exchangesList.ExchangesActivity;
import com.belredor.coinmarketcap.general.ui.activities.AboutActivity;
import com.belredor.coinmarketcap.generic_message.GenericMessageActivity;
import com.belredor.coinmarketcap.giveaway.GiveawayActivity;
import com.belredor.coinmarketcap.global_data.GlobalDataActivity;
import com.belredor.coinmarketcap.heroes_zeroes.HeroesZeroesActivity;
import com.belredor.coinmarketcap.homescreen.HomeActivity;
import com.belredor.coinmarketcap.ico.ICOActivity;
import com.belredor.coinmarketcap.mining.MiningActivity;
import com.belredor.coinmarketcap.news.NewsActivity;
import com.belredor.coinmarketcap.portfolio.activities.PortfolioMainActivity;
import com.belredor.coinmarketcap.recently_added.ui.RecentlyAddedActivity;
import com.belredor.coinmarketcap.settings.PreferenceActivity;

import java.util.Map;

import javax.annotation.Nullable;

public class NotifActions {

    /**
     * Each constant carries the wire id that a notification payload sends; getActionById compares
     * against these strings, so changing one breaks every payload that uses the old value.
     */
    public enum NotifActivityAction {
        HOME { public String getId() {return "home";} },
        ALL_COINS { public String getId() {return "all_coins";} },
        FAVOURITES { public String getId() {return "favourites";} },

        GIVEAWAY { public String getId() {return "giveaway";} },
        GENERIC_MESSAGE { public String getId() {return "generic_message";} },
        CRYPTO_NEWS { public String getId() {return "crypto_news";}},
        CRYPTO_NEWS_AGGREGATED { public String getId() {return "crypto_news_aggregated";} },
        CRYPTO_NEWS_REDDIT { public String getId() { return "crypto_news_reddit";} },
        PORTFOLIO { public String getId() {return "portfolio";} },

        HEROES_ZEROES { public String getId() {return "heroes_zeroes";} },
        HEROES { public String getId() {return "heroes";} },
        ZEROES { public String getId() {return "zeroes";} },
        ALERTS_LIST { public String getId() {return "alerts_list";} },
        RECENTLY_ADDED { public String getId() {return "recently_added";} },
        GLOBAL { public String getId() {return "global_section";} },
        GLOBAL_DATA { public String getId() {return "global_details";} },
        GLOBAL_CHART { public String getId() {return "global_chart";} },
        GLOBAL_DOMINANCE { public String getId() {return "global_dominance";} },
        EXCHANGES { public String getId() {return "exchanges";} },
        CONVERTER { public String getId() {return "converter";} },
        ICO { public String getId() {return "ico_section";} },
        ICO_LIVE { public String getId() {return "ico_live";} },
        ICO_UPCOMING { public String getId() {return "ico_upcoming";} },
        ICO_FINISHED { public String getId() {return "ico_finished";} },
        MINING { public String getId() {return "mining_section";} },
        MINING_EQUIPMENT { public String getId() {return "mining_equipment";} },
        MINING_POOLS { public String getId() {return "mining_pools";} },
        MINING_CONTRACTS { public String getId() {return "mining_contracts";} },

        //Settings
        SETTINGS{ public String getId() {return "settings";} },
        SUBSCRIPTION { public String getId() {return "subscription";} },
        CHANGELOG { public String getId() {return "changelog";} },
        ABOUT { public String getId() {return "about";} },

        //Rewarded feature
        VIDEO_REWARDED_FEATURE { public String getId() {return "video_rewarded_feature";} },

        //Firebase
        CLEAR_FIREBASE_CACHE { public String getId() {return "clear_firebase_cache";}},
        //Unknown
        UNKNOWN{ public String getId() {return "unknown";} };

        public abstract String getId();

        /**
         * Scans values() in declaration order and returns the first constant whose id equals the
         * argument, falling back to UNKNOWN; a null id matches nothing because equals(null) is
         * false, so it also gives UNKNOWN.
         */
        public static NotifActivityAction getActionById(String id) {
            for (NotifActivityAction action : values()) {
                if (action.getId().equals(id)) {
                    return action;
                }
            }
            return UNKNOWN;
        }
    }

    @Nullable
    public static Intent getActivityIntentFromAction(Context context, Map<String, String> notifData) {
        // A payload without an "action" key makes get return null, which resolves to UNKNOWN and
        // therefore a null Intent; notifData itself must not be null.
        NotifActivityAction action = NotifActivityAction.getActionById(notifData.get("action"));
        return getActivityIntentFromAction(context, action);
    }

    @Nullable
    public static Intent getActivityIntentFromAction(Context context, NotifActivityAction action) {
        // The action must not be null, since switching on a null enum throws; constants without a
        // case of their own, CLEAR_FIREBASE_CACHE included, reach default and return null.
        switch (action) {
            case HOME:
                // No "section" extra is added here, so HomeActivity opens on whatever tab it
                // chooses by itself; ALL_COINS and FAVOURITES below pin tab 0 and tab 1.
                return new Intent(context, HomeActivity.class);

            case ALL_COINS: {
                Intent intent = new Intent(context, HomeActivity.class);
                // The "section" index is only meaningful to the target activity, so the same
                // number means different tabs elsewhere, e.g. 1 is FAVOURITES here but
                // CRYPTO_NEWS_REDDIT in NewsActivity.
                intent.putExtra("section", 0);
                return intent;
            }

            case FAVOURITES: {
                Intent intent = new Intent(context, HomeActivity.class);
                intent.putExtra("section", 1);
                return intent;
            }

            case GIVEAWAY: {
                return new Intent(context, GiveawayActivity.class);
            }

            case PORTFOLIO: {
                return new Intent(context, PortfolioMainActivity.class);
            }

            case CRYPTO_NEWS: {
                return new Intent(context, NewsActivity.class);
            }

            case CRYPTO_NEWS_AGGREGATED: {
                Intent intent = new Intent(context, NewsActivity.class);
                intent.putExtra("section", 0);
                return intent;
            }

            case CRYPTO_NEWS_REDDIT: {
                Intent intent = new Intent(context, NewsActivity.class);
                intent.putExtra("section", 1);
                return intent;
            }

            case HEROES_ZEROES: {
                return new Intent(context, HeroesZeroesActivity.class);
            }

            case HEROES: {
                Intent intent = new Intent(context, HeroesZeroesActivity.class);
                intent.putExtra("section", 0);
                return intent;
            }

            case ZEROES: {
                Intent intent = new Intent(context, HeroesZeroesActivity.class);
                intent.putExtra("section", 1);
                return intent;
            }

            case ALERTS_LIST: {
                return new Intent(context, AlertsListActivity.class);
            }

            case RECENTLY_ADDED: {
                return new Intent(context, RecentlyAddedActivity.class);
            }

            case GLOBAL: {
                // The section-level constants (GLOBAL, ICO, MINING, HEROES_ZEROES, CRYPTO_NEWS)
                // open their activity bare, while their sub-constants add "section"; for example
                // GLOBAL_DOMINANCE gives GlobalDataActivity with section 2.
                return new Intent(context, GlobalDataActivity.class);
            }

            case GLOBAL_DATA: {
                Intent intent = new Intent(context, GlobalDataActivity.class);
                intent.putExtra("section", 0);
                return intent;
            }

            case GLOBAL_CHART: {
                Intent intent = new Intent(context, GlobalDataActivity.class);
                intent.putExtra("section", 1);
                return intent;
            }

            case GLOBAL_DOMINANCE: {
                Intent intent = new Intent(context, GlobalDataActivity.class);
                intent.putExtra("section", 2);
                return intent;
            }

            case EXCHANGES: {
                return new Intent(context, ExchangesActivity.class);
            }

            case CONVERTER: {
                return new Intent(context, CalculatorActivity.class);
            }

            case ICO: {
                return new Intent(context, ICOActivity.class);
            }

            case ICO_LIVE: {
                Intent intent = new Intent(context, ICOActivity.class);
                intent.putExtra("section", 0);
                return intent;
            }

            case ICO_UPCOMING: {
                Intent intent = new Intent(context, ICOActivity.class);
                intent.putExtra("section", 1);
                return intent;
            }

            case ICO_FINISHED: {
                Intent intent = new Intent(context, ICOActivity.class);
                intent.putExtra("section", 2);
                return intent;
            }

            case MINING: {
                return new Intent(context, MiningActivity.class);
            }

            case MINING_EQUIPMENT: {
                Intent intent = new Intent(context, MiningActivity.class);
                intent.putExtra("section", 0);
                return intent;
            }

            case MINING_POOLS: {
                Intent intent = new Intent(context, MiningActivity.class);
                intent.putExtra("section", 1);
                return intent;
            }

            case MINING_CONTRACTS: {
                Intent intent = new Intent(context, MiningActivity.class);
                intent.putExtra("section", 2);
                return intent;
            }

            case SETTINGS: {
                return new Intent(context, PreferenceActivity.class);
            }

            case SUBSCRIPTION: {
                return new Intent(context, BillingActivity.class);
            }

            case CHANGELOG: {
                return new Intent(context, ChangeLogActivity.class);
            }

            case ABOUT: {
                return new Intent(context, AboutActivity.class);
            }

            case GENERIC_MESSAGE: {
                return new Intent(context, GenericMessageActivity.class);
            }

            case VIDEO_REWARDED_FEATURE: {
                Intent intent = new Intent(context, HomeActivity.class);
                // Unlike the other cases, this one passes the action id under
                // "notification_action" rather than a "section" index, so HomeActivity receives
                // the string "video_rewarded_feature" to act on.
                intent.putExtra("notification_action", NotifActivityAction.VIDEO_REWARDED_FEATURE.getId());
                return intent;
            }

            case UNKNOWN:
            default:
                return null;
        }
    }

    /**
     * Returns the raw action string without mapping it to a constant, or null when the key is
     * absent.
     */
    public static String getNotifAction(Map<String, String> notifData) {
        return notifData.get("action");
    }

    public static boolean hasValidAction(Context context, Map<String, String> notifData) {
        // Requires the "action" key to be present. It then passes if the action opens a screen, or
        // if it is the cache-clearing action that opens none. For example, "clear_firebase_cache"
        // gives a null Intent but still passes, while "foo" fails both checks. An Intent is built
        // here only to be tested and is then discarded.
        return notifData.containsKey("action") && (getActivityIntentFromAction(context, notifData) != null || isFirebaseClearCacheAction(notifData));
    }

    public static boolean hasValidAction(NotifActivityAction action) {
        // Only UNKNOWN is rejected, so CLEAR_FIREBASE_CACHE passes even though
        // getActivityIntentFromAction returns null for it; callers must still null-check the
        // Intent.
        return action != NotifActivityAction.UNKNOWN;
    }

    public static boolean isFirebaseClearCacheAction(Map<String, String> notifData) {
        if (!notifData.containsKey("action")) {
            return false;
        }
        // The containsKey check keeps a missing key from being looked up; a present key is
        // resolved through getActionById and compared by identity with the cache-clearing
        // constant.
        return NotifActivityAction.getActionById(notifData.get("action")) == NotifActivityAction.CLEAR_FIREBASE_CACHE;
    }
}
