/*
 * Converts a notification's key-value payload into an Intent for the screen it names, and answers
 * questions about that payload. The map overload reads "screen_to_show_after", resolves it to a
 * ScreenToShowAfterNotificationInteraction and hands that to the enum overload, whose switch picks
 * the activity class and, for some values, an int section extra. hasValidAction(Context, Map)
 * combines the presence of "open_url_in" with that lookup. The remaining getters read single keys
 * straight from the map. The class keeps no state, so its static methods can be called in any
 * order.
 */
package com.galravia.app.notification;

import android.content.Context;
import android.content.Intent;

import com.galravia.app.AppApplication;
import com.galravia.app.ui.main_features.AboutActivity;
import com.galravia.app.ui.main_features.airdrops.AirdropsActivity;
import com.galravia.app.ui.main_features.alerts.alerts_list.AlertsListActivity;
import com.galravia.app.ui.main_features.beams.BeamsActivity;
import com.galravia.app.ui.main_features.billing.BillingActivity;
import com.galravia.app.ui.main_features.block_explorer.BlockExplorerActivity;
import com.galravia.app.ui.main_features.calculator.CalculatorActivity;
import com.galravia.app.ui.main_features.change_log.ChangeLogActivity;
import com.galravia.app.ui.main_features.crypto_education.EducationActivity;
import com.galravia.app.ui.main_features.deadCoins.DeadCoinsActivity;
import com.galravia.app.ui.main_features.exchangesList.ExchangesActivity;
import com.galravia.app.ui.main_features.global_data.GlobalDataActivity;
import com.galravia.app.ui.main_features.heroes_zeroes.HeroesZeroesActivity;
import com.galravia.app.ui.main_features.homescreen.HomeActivity;
import com.galravia.app.ui.main_features.news.crypto_compare.NewsActivity;
import com.galravia.app.ui.main_features.portfolio.activities.MainPortfolioActivity;
import com.galravia.app.ui.main_features.recently_added.ui.RecentlyAddedActivity;
import com.galravia.app.ui.main_features.settings.PreferenceActivity;
import com.galravia.lib.features.generic_message.GenericMessageActivity;
import com.galravia.lib.features.giveaway.ui.GiveawayActivity;
import com.galravia.lib.youtube.YoutubersMainActivity;

import java.util.Map;

import javax.annotation.Nullable;

public class NotifActions {

    /**
     * Returns null when the resolved value has no case in the switch. What a missing key resolves
     * to is decided by getValueById.
     */
    @Nullable
    public static Intent getActivityIntentForScreenToShow(Context context, Map<String, String> map) {

        // Null when the key is missing, and passed to getValueById unchanged.
        String idForScreenToShow = map.get("screen_to_show_after");
        ScreenToShowAfterNotificationInteraction screenToShowAfterNotificationInteraction =
                ScreenToShowAfterNotificationInteraction.getValueById(idForScreenToShow);
        return getActivityIntentForScreenToShow(context, screenToShowAfterNotificationInteraction);
    }


    /**
     * Builds a new Intent for each listed value. Some values also put an int under
     * AppApplication.SCREEN_SECTION_EXTRA_KEY, so one activity class can serve several entries.
     * The argument must be non-null, because a switch on a null enum throws NullPointerException.
     */
    @Nullable
    public static Intent getActivityIntentForScreenToShow(Context context,
                                                          ScreenToShowAfterNotificationInteraction screenToShowAfterNotificationInteraction) {
        switch (screenToShowAfterNotificationInteraction) {

            // Plain cases such as HOME put no section extra and leave the choice of section to the
            // receiving activity.
            case HOME:
                return new Intent(context, HomeActivity.class);
            case ALL_COINS:
                // HomeActivity section indexes are ALL_COINS 0, FAVOURITES 1, WEAPONS 2 and
                // HOME_LATEST_NEWS 3. Changing a number changes where the notification lands.
                Intent allCoinsIntent = new Intent(context, HomeActivity.class);
                allCoinsIntent.putExtra(AppApplication.SCREEN_SECTION_EXTRA_KEY, 0);

                return allCoinsIntent;
            case FAVOURITES:
                Intent favIntent = new Intent(context, HomeActivity.class);
                favIntent.putExtra(AppApplication.SCREEN_SECTION_EXTRA_KEY, 1);

                return favIntent;
            case WEAPONS:

                Intent weaponsIntent = new Intent(context, HomeActivity.class);
                weaponsIntent.putExtra(AppApplication.SCREEN_SECTION_EXTRA_KEY, 2);

                return weaponsIntent;
            case HOME_LATEST_NEWS:

                Intent homeLatestNewsIntent = new Intent(context, HomeActivity.class);
                homeLatestNewsIntent.putExtra(AppApplication.SCREEN_SECTION_EXTRA_KEY,
                        3);

                return homeLatestNewsIntent;
            case GIVEAWAY:
                return new Intent(context, GiveawayActivity.class);
            case PORTFOLIO:
                return new Intent(context, MainPortfolioActivity.class);
            case YOUTUBERS:
                return new Intent(context, YoutubersMainActivity.class);
            case CRYPTO_NEWS:
                return new Intent(context, NewsActivity.class);
            case CRYPTO_NEWS_LATEST:
                // NewsActivity indexes run 0 to 4 in case order: LATEST, REDDIT, ANALYSIS,
                // BLOCKCHAIN, GOVERNMENT. CRYPTO_NEWS alone puts no index.
                Intent newsIntentForLatest = new Intent(context, NewsActivity.class);
                newsIntentForLatest.putExtra(AppApplication.SCREEN_SECTION_EXTRA_KEY, 0);
                return newsIntentForLatest;
            case CRYPTO_NEWS_REDDIT:

                Intent newsIntentForReddit = new Intent(context, NewsActivity.class);
                newsIntentForReddit.putExtra(AppApplication.SCREEN_SECTION_EXTRA_KEY, 1);
                return newsIntentForReddit;
            case CRYPTO_NEWS_ANALYSIS:
                Intent newsIntentForAnalysis = new Intent(context, NewsActivity.class);
                newsIntentForAnalysis.putExtra(AppApplication.SCREEN_SECTION_EXTRA_KEY, 2);
                return newsIntentForAnalysis;
            case CRYPTO_NEWS_BLOCKCHAIN:
                Intent newsIntentForBlockchain = new Intent(context, NewsActivity.class);
                newsIntentForBlockchain.putExtra(AppApplication.SCREEN_SECTION_EXTRA_KEY, 3);
                return newsIntentForBlockchain;
            case CRYPTO_NEWS_GOVERNMENT:
                Intent newsIntentForGovernment = new Intent(context, NewsActivity.class);
                newsIntentForGovernment.putExtra(AppApplication.SCREEN_SECTION_EXTRA_KEY, 4);
                return newsIntentForGovernment;
            case HEROES_ZEROES:
                return new Intent(context, HeroesZeroesActivity.class);
            case HEROES:
                // HEROES selects section 0 and ZEROES section 1 of the same activity that
                // HEROES_ZEROES opens without an extra.
                Intent heroesZeroesIntentForHeroes = new Intent(context, HeroesZeroesActivity.class);
                heroesZeroesIntentForHeroes.putExtra(AppApplication.SCREEN_SECTION_EXTRA_KEY, 0);
                return heroesZeroesIntentForHeroes;
            case ZEROES:
                Intent heroesZeroesIntentForZeroes = new Intent(context, HeroesZeroesActivity.class);
                heroesZeroesIntentForZeroes.putExtra(AppApplication.SCREEN_SECTION_EXTRA_KEY, 1);
                return heroesZeroesIntentForZeroes;
            case ALERTS_LIST:
                return new Intent(context, AlertsListActivity.class);
            case RECENTLY_ADDED:
                return new Intent(context, RecentlyAddedActivity.class);
            case GLOBAL:
                return new Intent(context, GlobalDataActivity.class);
            case GLOBAL_DATA:
                // GLOBAL_DATA, GLOBAL_CHART and GLOBAL_DOMINANCE select sections 0, 1 and 2 of
                // GlobalDataActivity. GLOBAL puts none.
                Intent globalDataIntent = new Intent(context, GlobalDataActivity.class);
                globalDataIntent.putExtra(AppApplication.SCREEN_SECTION_EXTRA_KEY, 0);
                return globalDataIntent;
            case GLOBAL_CHART:
                Intent globalDataIntentForChart = new Intent(context, GlobalDataActivity.class);
                globalDataIntentForChart.putExtra(AppApplication.SCREEN_SECTION_EXTRA_KEY, 1);
                return globalDataIntentForChart;
            case GLOBAL_DOMINANCE:
                Intent globalDominanceFragment = new Intent(context, GlobalDataActivity.class);
                globalDominanceFragment.putExtra(AppApplication.SCREEN_SECTION_EXTRA_KEY, 2);
                return globalDominanceFragment;
            case EXCHANGES:
                return new Intent(context, ExchangesActivity.class);
            case CONVERTER:
                return new Intent(context, CalculatorActivity.class);
            case BEAM:
                return new Intent(context, BeamsActivity.class);
            case AIRDROP:
                return new Intent(context, AirdropsActivity.class);
            case AIRDROP_LATEST:
                // Airdrop sections run 0 to 4 in case order: LATEST, HOT, EXCLUSIVE, HOLDER, FAQ.
                Intent airdropWrapperActivity = new Intent(context, AirdropsActivity.class);
                airdropWrapperActivity.putExtra(AppApplication.SCREEN_SECTION_EXTRA_KEY, 0);
                return airdropWrapperActivity;
            case AIRDROP_HOT:
                Intent airdropWrapperActivityForHot = new Intent(context, AirdropsActivity.class);
                airdropWrapperActivityForHot.putExtra(AppApplication.SCREEN_SECTION_EXTRA_KEY, 1);
                return airdropWrapperActivityForHot;
            case AIRDROP_EXCLUSIVE:
                Intent airdropWrapperActivityForExclusive = new Intent(context, AirdropsActivity.class);
                airdropWrapperActivityForExclusive.putExtra(AppApplication.SCREEN_SECTION_EXTRA_KEY, 2);
                return airdropWrapperActivityForExclusive;
            case AIRDROP_HOLDER:
                Intent airdropWrapperActivityForHolder = new Intent(context, AirdropsActivity.class);
                airdropWrapperActivityForHolder.putExtra(AppApplication.SCREEN_SECTION_EXTRA_KEY, 3);
                return airdropWrapperActivityForHolder;
            case AIRDROP_FAQ:
                Intent airdropWrapperActivityForFaq = new Intent(context, AirdropsActivity.class);
                airdropWrapperActivityForFaq.putExtra(AppApplication.SCREEN_SECTION_EXTRA_KEY, 4);
                return airdropWrapperActivityForFaq;
            case EDUCATION:
                return new Intent(context, EducationActivity.class);
            case EDUCATION_BITCOIN:
                // Education indexes do not follow case order: PEOPLE is 0, then BITCOIN 1,
                // ETHEREUM 2, ICO 3 and GLOSSARY 4. Check each case's number before reordering.
                Intent educationWrapperActivity = new Intent(context, EducationActivity.class);
                educationWrapperActivity.putExtra(AppApplication.SCREEN_SECTION_EXTRA_KEY, 1);
                return educationWrapperActivity;
            case EDUCATION_ETHEREUM:

                Intent educationWrapperActivityForEthereum = new Intent(context, EducationActivity.class);
                educationWrapperActivityForEthereum.putExtra(AppApplication.SCREEN_SECTION_EXTRA_KEY, 2);
                return educationWrapperActivityForEthereum;
            case EDUCATION_ICO:

                Intent educationWrapperActivityForICO = new Intent(context, EducationActivity.class);
                educationWrapperActivityForICO.putExtra(AppApplication.SCREEN_SECTION_EXTRA_KEY, 3);
                return educationWrapperActivityForICO;
            case EDUCATION_PEOPLE:

                Intent educationWrapperActivityForPeople = new Intent(context, EducationActivity.class);
                educationWrapperActivityForPeople.putExtra(AppApplication.SCREEN_SECTION_EXTRA_KEY, 0);
                return educationWrapperActivityForPeople;
            case EDUCATION_GLOSSARY:

                Intent educationWrapperActivityForGlossary = new Intent(context, EducationActivity.class);
                educationWrapperActivityForGlossary.putExtra(AppApplication.SCREEN_SECTION_EXTRA_KEY, 4);
                return educationWrapperActivityForGlossary;
            case DEAD_COINS:
                return new Intent(context, DeadCoinsActivity.class);
            case DEAD_COINS_SCAM:

                // Dead coins indexes also start at the last case: DECEASED 0, then SCAM 1, PARODY
                // 2 and HACK 3.
                Intent deadCoinsIntentForScam = new Intent(context, DeadCoinsActivity.class);
                deadCoinsIntentForScam.putExtra(AppApplication.SCREEN_SECTION_EXTRA_KEY, 1);
                return deadCoinsIntentForScam;
            case DEAD_COINS_PARODY:

                Intent deadCoinsIntentForParody = new Intent(context, DeadCoinsActivity.class);
                deadCoinsIntentForParody.putExtra(AppApplication.SCREEN_SECTION_EXTRA_KEY, 2);
                return deadCoinsIntentForParody;
            case DEAD_COINS_HACK:

                Intent deadCoinsIntentForHack = new Intent(context, DeadCoinsActivity.class);
                deadCoinsIntentForHack.putExtra(AppApplication.SCREEN_SECTION_EXTRA_KEY, 3);
                return deadCoinsIntentForHack;
            case DEAD_COINS_DECEASED:

                Intent deadCoinsIntentForDeceased = new Intent(context, DeadCoinsActivity.class);
                deadCoinsIntentForDeceased.putExtra(AppApplication.SCREEN_SECTION_EXTRA_KEY, 0);
                return deadCoinsIntentForDeceased;
            case BLOCK_EXPLORER:

                return new Intent(context, BlockExplorerActivity.class);
            case SETTINGS:

                return new Intent(context, PreferenceActivity.class);
            case SUBSCRIPTION:

                return new Intent(context, BillingActivity.class);
            case CHANGELOG:

                return new Intent(context, ChangeLogActivity.class);
            case ABOUT:

                return new Intent(context, AboutActivity.class);
            case GENERIC_MESSAGE:

                return new Intent(context, GenericMessageActivity.class);
            case VIDEO_REWARDED_FEATURE:

                // Unlike every other case, this one uses the "notification_action" key and puts
                // the constant's own id there instead of a section index.
                Intent intent = new Intent(context, HomeActivity.class);
                intent.putExtra("notification_action",
                        ScreenToShowAfterNotificationInteraction.VIDEO_REWARDED_FEATURE.getId());

                return intent;

            // Any value without a case, UNKNOWN among them, yields null. hasValidAction(Context,
            // Map) then reports the payload as invalid.
            default:
                return null;
        }

    }

    /**
     * True only when the payload has an "open_url_in" key and its screen id resolves to a non-null
     * intent. For example, a map with open_url_in and an id that resolves to HOME gives true. The
     * same map without open_url_in gives false, even though HOME would resolve.
     */
    public static boolean hasValidAction(Context context, Map<String, String> map) {
        boolean hasOpenInUrlInformation;

        boolean hasValidScreenToShow;

        // Only the presence of the key counts, so a key mapped to null still sets the flag.
        if (!map.containsKey("open_url_in")) { // NOT SHOWING IN WEB PAGE
            hasOpenInUrlInformation = false;
        } else {
            hasOpenInUrlInformation = true;
        }


        // The && short-circuits, so the intent lookup and its switch run only when the url key
        // exists.
        hasValidScreenToShow = hasOpenInUrlInformation && getActivityIntentForScreenToShow(context, map) != null;

        return hasOpenInUrlInformation && hasValidScreenToShow;
    }


    /**
     * Returns the raw value, or null when the key is absent. Passed to OpenUrlIn.getValueById,
     * null or an unknown id maps to CHROME_TABS.
     */
    public static String getOpenInUrlId(Map<String, String> map) {
        return map.get("open_url_in");
    }

    /**
     * Example: an empty map gives "", while a map holding "title" with a null value gives null.
     */
    public static String getTitle(Map<String, String> map) {
        if (map.containsKey("title")) { // if it contains key it does not mean it also contains value
            return map.get("title");
        }

        return "";
    }


    /**
     * The raw id from the key that the map overload of getActivityIntentForScreenToShow resolves,
     * or null when it is absent.
     */
    public static String getScreenToShowAfterId(Map<String, String> map) {
        return map.get("screen_to_show_after");
    }

    /**
     * Checks only that the value is not UNKNOWN. It does not need open_url_in or a non-null
     * intent, and a null argument also passes.
     */
    public static boolean hasValidAction(ScreenToShowAfterNotificationInteraction screenToShowAfterNotificationInteraction) {
        return screenToShowAfterNotificationInteraction != ScreenToShowAfterNotificationInteraction.UNKNOWN;
    }
}
