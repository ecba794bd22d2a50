/*
 * Saves and reads boolean flags in the application's shared preferences; the drawer uses it to
 * remember whether the user has already opened it.
 */
package com.belredor.coinmarketcap.navDrawer;

import android.content.SharedPreferences;

import com.belredor.coinmarketcap.AppApplication;

public class DrawerDAO {

	/**
	 * This is resolved once, when the class first loads, so the application instance must already
	 * exist at that point.
	 */
	private static final SharedPreferences mSharedPreferences = AppApplication.getInstance().getSharedPreferences();

	public static void saveToSharedPreferences(String key, boolean value) {
		// apply updates the in-memory value at once and writes to disk in the background.
		mSharedPreferences.edit().putBoolean(key, value).apply();
	}

	public static boolean readFromSharedPreferences(final String key, boolean defaultValue) {
		return mSharedPreferences.getBoolean(key, defaultValue);
	}

}
