/*
 * Reads and writes home-screen visibility booleans in the application's shared preferences. Both
 * flags default to true when unset. The market-cap key comes from a string resource, so those two
 * methods need a Context to resolve it.
 */
package com.belredor.coinmarketcap.general.utilities;

import android.content.Context;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.R;

public class AppSettingUtils {

    //region Public Static Methods
    public static boolean getHomeFabVisibilityFlagFromSharedPrefs() {

        // The key is a literal here, unlike the resource key below, so it must match the
        // preference key wherever the flag is written.
        return AppApplication.getInstance().getSharedPreferences().getBoolean("home_view_type_visibility_checkbox_preference", true);
    }

    public static boolean isTotalMarketCapInHomeEnabled(Context context) {
        return AppApplication.getInstance().getSharedPreferences().getBoolean(context.getString(R.string.home_total_market_cap_visibility_key), true);
    }

    public static void setShowTotalMarketCapPrefValue(Context context, boolean showTotalMarketCap) {

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following isTotalMarketCapInHomeEnabled call already sees the new value.
        AppApplication.getInstance().getSharedPreferences()
                .edit()
                .putBoolean(context.getString(R.string.home_total_market_cap_visibility_key), showTotalMarketCap)
                .apply();

    }
    //endregion

    //region Inner Classes & Events
    public static class HomeFabViewTypeSharedPrefsFlagVisibilityEvent {
    }
    //endregion
}
