/*
 * Lists the destinations and actions the navigation menu can refer to, including GAP, which the
 * adapter uses as a filler cell in grid rows. Each constant exposes only the id, label resource
 * and icon resource taken from its wrapped type. getOption maps a stored id string back to a
 * constant.
 */
package com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu;

import androidx.annotation.StringRes;

import com.galravia.app_structure.AllAppScreensAndActionsType;

/**
 * Menu sections, each backed by an {@link AllAppScreensAndActionsType} that supplies its id, label and icon.
 */
public enum AppScreenSectionType {
	GIVEAWAY(AllAppScreensAndActionsType.GIVEAWAY), HOME(AllAppScreensAndActionsType.HOME), ALERTS_LIST(AllAppScreensAndActionsType.ALERTS_LIST), CRYPTO_NEWS(AllAppScreensAndActionsType.CRYPTO_NEWS), RECENTLY_ADDED(AllAppScreensAndActionsType.RECENTLY_ADDED),

	GLOBAL(AllAppScreensAndActionsType.GLOBAL), BEAM(AllAppScreensAndActionsType.BEAM), PORTFOLIO(AllAppScreensAndActionsType.PORTFOLIO), CONVERTER(AllAppScreensAndActionsType.CONVERTER), HEROES_ZEROES(AllAppScreensAndActionsType.HEROES_ZEROES),
	CRYPTO_EDUCATION(AllAppScreensAndActionsType.EDUCATION), YOUTUBERS(AllAppScreensAndActionsType.YOUTUBERS),

	EXCHANGES(AllAppScreensAndActionsType.EXCHANGES), AIRDROP(AllAppScreensAndActionsType.AIRDROP),

	SETTINGS(AllAppScreensAndActionsType.SETTINGS), SUPPORT(AllAppScreensAndActionsType.SUPPORT), REMOVE_ADS(AllAppScreensAndActionsType.REMOVE_ADS), SPONSOR(AllAppScreensAndActionsType.SPONSOR), RATE_US(AllAppScreensAndActionsType.RATE_US),
	SHARE_APP(AllAppScreensAndActionsType.SHARE_APP), MIGRATION(AllAppScreensAndActionsType.MIGRATION),

	COIN_DETAILS(AllAppScreensAndActionsType.COIN_DETAILS), SUBSCRIPTION(AllAppScreensAndActionsType.SUBSCRIPTION), GENERIC_MESSAGE(AllAppScreensAndActionsType.GENERIC_MESSAGE), WEBVIEW(AllAppScreensAndActionsType.WEBVIEW),

	DEAD_COINS(AllAppScreensAndActionsType.DEAD_COINS), DOG_FOODING(AllAppScreensAndActionsType.DOG_FOODING), BACK_UP(AllAppScreensAndActionsType.BACK_UP),

	GOOGLE_SIGN_IN(AllAppScreensAndActionsType.GOOGLE_SIGN_IN), BLOCK_EXPLORER(AllAppScreensAndActionsType.BLOCK_EXPLORER),

	/**
	 * GAP is the type the adapter gives to padding items in grid rows. Such items never receive a
	 * click listener.
	 */
	GAP(AllAppScreensAndActionsType.GAP), UNSPECIFIED(AllAppScreensAndActionsType.UNSPECIFIED);

	private AllAppScreensAndActionsType allAppScreensAndActionsType;

	AppScreenSectionType(AllAppScreensAndActionsType allAppScreensAndActionsType) {
		this.allAppScreensAndActionsType = allAppScreensAndActionsType;
	}

	/**
	 * Scans the constants in declaration order and returns the first whose id equals the argument.
	 * Any id that matches nothing, including null, falls back to HOME rather than failing.
	 */
	public static AppScreenSectionType getOption(String id) {
		for (AppScreenSectionType option : values()) {
			if (option.getId().equals(id)) {
				return option;
			}
		}
		return HOME;
	}

	public String getId() {
		return allAppScreensAndActionsType.getId();
	}

	/**
	 * The adapter treats -1 here as "no label" and hides the text.
	 */
	@StringRes
	public int getLabelResId() {
		return allAppScreensAndActionsType.getLabelRes();
	}

	/**
	 * The adapter treats -1 here as "no icon" and hides both the icon and the red dot.
	 */
	public int getIcon() {
		return allAppScreensAndActionsType.getDrawableRes();
	}
}
