/*
 * Builds the web-view fragments for the airdrops tabs with one shared setup: the airdrops banner
 * ad unit, the default link-open mode and the screen name airdrops_details_webview.
 */
package com.galravia.app.ui.main_features.airdrops;

import android.content.Context;

import com.galravia.app.R;
import com.galravia.lib.features.ui.webviews.SimpleWebViewFragment;
import com.galravia.lib.features.ui.webviews.WebViewHyperLinkOpenIn;

public class AirdropsHelper {

    public static SimpleWebViewFragment getSimpleWebViewFragment(Context context, String title, String url) {
        return SimpleWebViewFragment.newInstance(
                title,
                url,
                context.getString(R.string.banner_ad_unit_id_airdrops),
                WebViewHyperLinkOpenIn.DEFAULT_VALUE,
                "airdrops_details_webview"
        );
    }

    /**
     * The Latest variant takes its title from the airdrops string rather than from a caller
     * argument, and returns the spinner-equipped fragment instead of a plain web view.
     */
    public static AirdropsLatestFragment getAirdropsLatestFragment(Context context, String url) {
        return AirdropsLatestFragment.newInstance(
                context.getString(R.string.airdrops),
                url,
                context.getString(R.string.banner_ad_unit_id_airdrops),
                WebViewHyperLinkOpenIn.DEFAULT_VALUE,
                "airdrops_details_webview"
        );
    }
}
