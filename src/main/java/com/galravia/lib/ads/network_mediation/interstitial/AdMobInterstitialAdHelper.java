/*
 * Shows a Google Mobile Ads interstitial on demand: load puts up a blocking progress dialog and
 * sends an ad request, and the listener attached in the constructor dismisses that dialog on each
 * ad event, logs the event under the "sponsor" category, and shows the ad as soon as it has
 * loaded. The dialog field is shared between load, pause and the listener. It stays null until the
 * first load, which is why every dismiss is guarded by a null check.
 */
package com.galravia.lib.ads.network_mediation.interstitial;

import android.app.ProgressDialog;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.galravia.app.R;
import com.galravia.lib.ads.enums.MediationNetwork;
import com.galravia.lib.core_components.tracking.AppTrackings;

public class AdMobInterstitialAdHelper implements InterstitialAd {
    private com.google.android.gms.ads.InterstitialAd interstitialAd;


    private ProgressDialog progressDialog;
    private final Context context;

    AdMobInterstitialAdHelper(Context context, String adUnitId) {
        this.context = context;

        interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);


        // Attached before any load so that the callbacks of the first request are received; the
        // listener reads this helper's dialog and ad fields directly.
        interstitialAd.setAdListener(getListener());
    }

    @Override
    public void load() {
        // The final true makes the dialog indeterminate, a spinner with no progress value, and it
        // stays up until a listener callback or pause dismisses it.
        progressDialog = ProgressDialog.show(context,
                context.getString(R.string.menu_sponsor),
                context.getString(R.string.loading_please_wait), true);

        AppTrackings.logEvent("sponsor_interstitial", "Sponsor Tab Clicked");

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        interstitialAd.loadAd(adRequest);
    }


    @Override
    public void pause() {
        // Pausing only hides the dialog; the pending request is not cancelled here, so onAdLoaded
        // may still show the ad later.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public MediationNetwork getMediationNetworkType() {
        return MediationNetwork.ADMOB;
    }

    @Override
    public void destroy() {

    }

    private AdListener getListener() {
        return new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The error code goes only to the superclass; the logged event does not include
                // it.
                super.onAdFailedToLoad(errorCode);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                AppTrackings.logEvent("sponsor", "onAdFailedToLoad");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                AppTrackings.logEvent("sponsor", "onAdLeftApplication");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                AppTrackings.logEvent("sponsor", "onAdOpened");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                AppTrackings.logEvent("sponsor", "onAdClicked");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                AppTrackings.logEvent("sponsor", "onAdImpression");
            }


            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                AppTrackings.logEvent("sponsor", "onAdLoaded");

                // Display follows straight from loading, so a single load call both fetches and
                // shows the ad.
                interstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                AppTrackings.logEvent("sponsor", "onAdClosed");
            }
        };
    }

}
