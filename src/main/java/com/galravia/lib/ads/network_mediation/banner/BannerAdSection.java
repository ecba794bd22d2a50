/*
 * Screens on which a banner can be placed. Each is tied to an app screen type whose id serves as
 * the section's id, and getByPlaceInId turns a config place id into a section.
 */
package com.galravia.lib.ads.network_mediation.banner;

import com.galravia.app_structure.AllAppScreensAndActionsType;

public enum BannerAdSection {
    ALL(AllAppScreensAndActionsType.ALL),
    HOME(AllAppScreensAndActionsType.HOME),
    COIN_DETAILS(AllAppScreensAndActionsType.COIN_DETAILS),
    PORTFOLIO(AllAppScreensAndActionsType.PORTFOLIO),
    CRYPTO_NEWS(AllAppScreensAndActionsType.CRYPTO_NEWS),
    RECENTLY_ADDED(AllAppScreensAndActionsType.RECENTLY_ADDED),
    GLOBAL(AllAppScreensAndActionsType.GLOBAL),
    BEAM(AllAppScreensAndActionsType.BEAM),
    CONVERTER(AllAppScreensAndActionsType.CONVERTER),
    ALERTS_LIST(AllAppScreensAndActionsType.ALERTS_LIST),
    HEROES_ZEROES(AllAppScreensAndActionsType.HEROES_ZEROES),
    YOUTUBERS(AllAppScreensAndActionsType.YOUTUBERS),
    EXCHANGES(AllAppScreensAndActionsType.EXCHANGES),
    AIRDROP(AllAppScreensAndActionsType.AIRDROP),
    /**
     * Named differently from its screen type; its id is EDUCATION's id.
     */
    CRYPTO_EDUCATION(AllAppScreensAndActionsType.EDUCATION),
    DEAD_COINS(AllAppScreensAndActionsType.DEAD_COINS),
    BLOCK_EXPLORER(AllAppScreensAndActionsType.BLOCK_EXPLORER),
    WEBVIEW(AllAppScreensAndActionsType.WEBVIEW),
    INVALID(AllAppScreensAndActionsType.INVALID);

    private AllAppScreensAndActionsType allAppScreensAndActionsType;

    BannerAdSection(AllAppScreensAndActionsType allAppScreensAndActionsType) {
        this.allAppScreensAndActionsType = allAppScreensAndActionsType;
    }

    /**
     * Exact, case-sensitive match against each section in declaration order; the first match wins,
     * and no match gives INVALID.
     */
    public static BannerAdSection getByPlaceInId(String placeId) {
        for (BannerAdSection bannerAdSection : BannerAdSection.values()) {
            if (bannerAdSection.getId().equals(placeId)) {
                return bannerAdSection;
            }
        }
        return INVALID;
    }

    public String getId() {
        // Delegates to the screen type, so changing a screen id changes which place ids this enum
        // accepts.
        return allAppScreensAndActionsType.getId();
    }

    public AllAppScreensAndActionsType getType() {
        return allAppScreensAndActionsType;
    }
}
