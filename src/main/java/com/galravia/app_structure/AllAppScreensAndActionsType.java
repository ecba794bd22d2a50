/*
 * Gives every screen and app-level action one enum constant that pairs a stable string id with its
 * menu label and icon. The ids are what get stored or passed around as text, and getActionById
 * turns such a string back into a constant. Parent entries such as CRYPTO_NEWS, GLOBAL or AIRDROP
 * usually carry an icon, while the sub-screens listed after them carry -1 as drawable. The last
 * few constants are placeholders rather than screens.
 */
package com.galravia.app_structure;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.galravia.app.R;

/**
 * Lists the app's screens and actions, each with an id, a label string resource and a drawable resource
 * (-1 where there is none). */
public enum AllAppScreensAndActionsType {
    /**
     * Each id must stay unique and unchanged, because getActionById returns the first constant
     * whose id matches and any stored id that stops matching resolves to HOME.
     */
    GIVEAWAY("giveaway", R.string.giveaway, R.drawable.ic_gift),
    
    HOME("home", R.string.home, R.drawable.ic_menu_home),
    
    ALL_COINS("all_coins", R.string.all_coins, -1),
    FAVOURITES("favourites", R.string.favourites, -1),
    
    HOME_LATEST_NEWS("home_latest_news", R.string.latest_news, -1),
    
    ALERTS_LIST("alerts_list", R.string.alerts, R.drawable.ic_nav_menu_alert),
    
    /**
     * Several constants share R.string.latest_news (HOME_LATEST_NEWS, CRYPTO_NEWS,
     * CRYPTO_NEWS_LATEST), so a label does not identify a constant; use the id for that.
     */
    CRYPTO_NEWS("crypto_news", R.string.latest_news, R.drawable.ic_folded_newspaper),
    CRYPTO_NEWS_LATEST("crypto_news_latest", R.string.latest_news, -1),
    CRYPTO_NEWS_REDDIT("crypto_news_reddit", R.string.reddit, -1),
    CRYPTO_NEWS_ANALYSIS("crypto_news_analysis", R.string.analysis, -1),
    CRYPTO_NEWS_BLOCKCHAIN("crypto_news_blockchain", R.string.blockchain, -1),
    CRYPTO_NEWS_GOVERNMENT("crypto_news_government", R.string.government, -1),
    RECENTLY_ADDED("recently_added", R.string.new_coins, R.drawable.ic_new_coins),
    
    //global stats
    GLOBAL("global", R.string.global, R.drawable.ic_menu_global_data),
    /**
     * The id here is "global_details", not the constant name lowercased, so
     * getActionById("global_data") falls through to HOME.
     */
    GLOBAL_DATA("global_details", R.string.global_data, -1),
    GLOBAL_CHART("global_chart", R.string.chart, -1),
    GLOBAL_DOMINANCE("global_dominance", R.string.dominance, -1),
    
    BEAM("beam", R.string.beam, R.drawable.ic_beam),
    PORTFOLIO("portfolio", R.string.portfolio_beta, R.drawable.ic_portfolio),
    CONVERTER("converter", R.string.converter, R.drawable.ic_calculator),
    
    //heroes & zeroes
    HEROES_ZEROES("heroes_zeroes", R.string.heroes_zeroes, R.drawable.ic_heroes_zeroes),
    HEROES("heroes", R.string.heroes, -1),
    ZEROES("zeroes", R.string.zeroes, -1),
    
    //education
    EDUCATION("education", R.string.education, R.drawable.ic_education),
    EDUCATION_BITCOIN("education_bitcoin", R.string.bitcoin_101, -1),
    EDUCATION_ETHEREUM("education_ethereum", R.string.ethereum_101, -1),
    EDUCATION_ICO("education_ico", R.string.ico_101, -1),
    EDUCATION_PEOPLE("education_people", R.string.people, -1),
    EDUCATION_GLOSSARY("education_glossary", R.string.glossary, -1),
    
    //youtubers
    YOUTUBERS("youtubers", R.string.youtubers, R.drawable.ic_play_circle_filled_red),
    
    EXCHANGES("exchanges", R.string.exchanges, R.drawable.ic_menu_exchanges),
    /**
     * The id is the plural "airdrops", and the sub-entries use the "airdrops_" prefix.
     */
    AIRDROP("airdrops", R.string.airdrops, R.drawable.ic_airdrop),
    AIRDROP_LATEST("airdrops_latest", R.string.latest, -1),
    AIRDROP_HOT("airdrops_hot", R.string.hot, -1),
    AIRDROP_EXCLUSIVE("airdrops_exclusive", R.string.exclusive, -1),
    AIRDROP_HOLDER("airdrops_holder", R.string.holder, -1),
    AIRDROP_FAQ("airdrops_faq", R.string.faq, -1),
    
    //dead coins
    DEAD_COINS("dead_coins", R.string.dead_coins, R.drawable.ic_dead_coins),
    /**
     * These dead-coin tabs have -1 as label, so getLabelRes returns -1 and callers must check for
     * it before resolving the string.
     */
    DEAD_COINS_DECEASED("dead_coins_deceased", -1, -1),
    DEAD_COINS_SCAM("dead_coins_scam", -1, -1),
    DEAD_COINS_PARODY("dead_coins_parody", -1, -1),
    DEAD_COINS_HACK("dead_coins_hack", -1, -1),
    
    //block explorer
    BLOCK_EXPLORER("block_explorer", R.string.block_explorer, -1),
    
    //APP LEVEL ACTIONS
    SETTINGS("settings", R.string.settings, R.drawable.ic_gear),
    SUPPORT("support", R.string.support, R.drawable.ic_menu_support),
    CHANGELOG("changelog", R.string.changelog_title, R.drawable.ic_change_log),
    
    ABOUT("about", R.string.about, R.drawable.ic_menu_about),
    
    REMOVE_ADS("remove_ads", R.string.no_ads, R.drawable.ic_no_ads),
    SUBSCRIPTION("subscription", R.string.title_activity_subscription, R.drawable.ic_subscription),
    VIDEO_REWARDED_FEATURE("video_rewarded_feature", R.string.watch_video_for_a_day_info, -1),
    CLEAR_FIREBASE_CACHE("clear_firebase_cache", -1, -1),
    
    SPONSOR("sponsor", R.string.menu_sponsor, R.drawable.ic_sponsor),
    RATE_US("rate_us", R.string.rate_us, R.drawable.ic_star_outline),
    SHARE_APP("share_app", R.string.share_app, R.drawable.ic_menu_share),
    
    MIGRATION("migration", R.string.migration_legacy_to_new_cma, R.drawable.ic_data_transfer),
    
    //ADDITIONAL ACTIONS
    COIN_DETAILS("coin_details", -1, -1),
    
    GENERIC_MESSAGE("generic_message", -1, -1),
    WEBVIEW("webview", -1, -1),
    CHROME_TABS("chrome_tabs", -1, -1),
    
    DOG_FOODING("dog_fooding", R.string.dog_fooding, R.drawable.ic_dog_fooding),
    BACK_UP("back_up", -1, -1),
    
    GOOGLE_SIGN_IN("google_sign_in", -1, -1),
    
    WEAPONS("weapons", R.string.weapons, R.drawable.ic_weapons),
    
    /**
     * These placeholder constants have neither label nor icon and can still be returned by
     * getActionById when their id is looked up.
     */
    ALL("all", -1, -1),
    GAP("gap", -1, -1),
    INVALID("invalid", -1, -1),
    UNSPECIFIED("unspecified", -1, -1),
    UNKNOWN("unknown", -1, -1);
    
    /**
     * The id is the key used for lookup; labelRes and drawableRes only drive display.
     */
    private String id;
    private final int labelRes;
    private final int drawableRes;
    
    /**
     * -1 is passed here in place of a resource for entries with no label or icon, even though the
     * parameters are annotated as resource ids.
     */
    AllAppScreensAndActionsType(String id, @StringRes int labelRes, @DrawableRes int drawableRes) {
        this.id = id;
        this.labelRes = labelRes;
        this.drawableRes = drawableRes;
    }
    
    public String getId() {
        return id;
    }
    
    /**
     * May return -1, as for DEAD_COINS_SCAM or CLEAR_FIREBASE_CACHE, which is not a usable string
     * resource.
     */
    @StringRes
    public int getLabelRes() {
        return labelRes;
    }
    
    // falls back to HOME when no type has the given id
    public static AllAppScreensAndActionsType getActionById(String id) {
        // Linear scan over all constants in declaration order; matching is case-sensitive, so
        // "Home" does not find HOME.
        for (AllAppScreensAndActionsType type : AllAppScreensAndActionsType.values()) {
            // Calling equals on the stored id means a null argument matches nothing and ends at
            // HOME rather than throwing.
            if (type.id.equals(id)) {
                return type;
            }
        }
        return HOME;
    }
    
    /**
     * Returns -1 for sub-screens and actions without an icon, so check it before loading a
     * drawable.
     */
    @DrawableRes
    public int getDrawableRes() {
        return drawableRes;
    }
}
