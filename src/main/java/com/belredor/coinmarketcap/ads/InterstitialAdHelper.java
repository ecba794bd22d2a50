/*
 * Loads an interstitial ad on demand and shows it as soon as it arrives, with a progress dialog
 * covering the wait. The constructor builds one ad object and one tracker, and every call to load
 * reuses them. load sets the unit id and a fresh listener, then starts the request. Each ad
 * callback closes the dialog if it is still up and logs an event under the "sponsor" category, and
 * only the loaded callback goes on to display the ad.
 */
package com.belredor.coinmarketcap.ads;

import android.app.ProgressDialog;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.tracking.AppTracking;

public class InterstitialAdHelper {

    private final Context context;
    /**
     * Created once per helper, so repeated load calls reuse the same ad object and each call
     * replaces its listener.
     */
    private InterstitialAd interstitialAd;
    private final AppTracking appTracking;

    public InterstitialAdHelper(Context context) {
        this.context = context;
        this.interstitialAd = new InterstitialAd(context);
        this.appTracking = new AppTracking();
    }

    /**
     * Shows a progress dialog, loads the interstitial ad and shows it once loaded.
     *
     * @param adUnitId the ad unit id of the interstitial ad
     */
    public void load(String adUnitId) {
        // Indeterminate, non-cancellable dialog, held in a final local so the listener callbacks
        // below can capture and dismiss it.
        final ProgressDialog progressDialog = ProgressDialog.show(context, context.getString(R.string.menu_sponsor), context.getString(R.string.loading_please_wait), true);
        appTracking.logEvent("sponsor_interstitial", "Sponsor Tab Clicked");

        interstitialAd.setAdUnitId(adUnitId);
        // Attached before loadAd so no callback is missed; it closes over this call's dialog, and
        // the isShowing checks make repeated dismiss attempts harmless.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                appTracking.logEvent("sponsor", "onAdClicked");

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                appTracking.logEvent("sponsor", "onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // A failed request still closes the dialog, because nothing else would remove it
                // from the screen.
                super.onAdFailedToLoad(i);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                appTracking.logEvent("sponsor", "onAdFailedToLoad");

            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                appTracking.logEvent("sponsor", "onAdImpression");

            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                appTracking.logEvent("sponsor", "onAdLeftApplication");

            }

            @Override
            public void onAdLoaded() {
                // Dismissing before show keeps the dialog from sitting behind the full-screen ad;
                // this is the only callback that displays the ad.
                super.onAdLoaded();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                appTracking.logEvent("sponsor", "onAdLoaded");

                interstitialAd.show();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                appTracking.logEvent("sponsor", "onAdOpened");
            }
        });

        // Starts the asynchronous request with a default AdRequest; the results arrive through the
        // listener set above.
        interstitialAd.loadAd(new AdRequest
                .Builder()
                .build());
    }
}
