/*
 * Shows an interstitial through a third-party ad client SDK that is configured with a parameter
 * map rather than a request object. The constructor fills that map and registers the listener, and
 * load opens the progress dialog and starts the fetch. The listener dismisses the dialog when an
 * ad is received or fails, and it shows the ad once the client reports it loaded. pause and resume
 * forward to the client, and destroy both closes the dialog and destroys the client.
 */
package com.galravia.lib.ads.network_mediation.interstitial;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.nordenor.android.sdk.listeners.ClientAdListener;
import com.nordenor.android.sdk.type.AdType;
import com.nordenor.android.sdk.type.ParamsType;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.AdClientInterstitial;
import com.galravia.app.R;
import com.galravia.lib.ads.enums.MediationNetwork;
import com.galravia.lib.core_components.tracking.AppTrackings;

import java.util.HashMap;

public class EpomInterstitialAdHelper implements InterstitialAd {

    private AdClientInterstitial interstitialAd;


    private ProgressDialog progressDialog;
    private final Context context;
    private String adUnitId;

    EpomInterstitialAdHelper(Context context, String adUnitId) {
        this.context = context;

        this.adUnitId = adUnitId;
        interstitialAd = new AdClientInterstitial(context);
        // The placement key carries the ad unit id, and the ad type is sent as the enum's string
        // form. The server URL tells the client where to fetch from. The map is applied in the
        // constructor, before any load.
        HashMap<ParamsType, Object> params = new HashMap<>();
        params.put(ParamsType.AD_PLACEMENT_KEY, adUnitId);
        params.put(ParamsType.ADTYPE, AdType.INTERSTITIAL.toString());
        params.put(ParamsType.AD_SERVER_URL, "https://appservestar.com/");
        interstitialAd.setConfiguration(params);


        interstitialAd.addClientAdListener(getListener());
    }

    @Override
    public void load() {
        progressDialog = ProgressDialog.show(context,
                context.getString(R.string.menu_sponsor),
                context.getString(R.string.loading_please_wait), true);

        AppTrackings.logEvent("sponsor_interstitial", "Sponsor Tab Clicked");


        interstitialAd.load();
    }


    private ClientAdListener getListener() {
        return new ClientAdListener() {

            @Override
            public void onReceivedAd(AbstractAdClientView adClientView) {
                Log.d("TestApp", "--> Ad received callback.");
                AppTrackings.logEvent("sponsor", "onReceived");
                // isShowing is checked as well as null, so a dialog already closed by an earlier
                // callback is not dismissed again.
                if (null != progressDialog && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onLoadingAd(AbstractAdClientView adClientView, String url) {
                // This callback is acted on only when isAdLoaded reports true: only then is the
                // dialog closed and the ad shown, and otherwise the call is just logged.
                if (interstitialAd.isAdLoaded()) {
                    Log.d("TestApp", "--> Ad loaded.");
                    // The event names onAdLoaded, onAdFailedToLoad, onAdClosed and onAdClicked
                    // match those the AdMob helper logs under the same "sponsor" category, so both
                    // networks report under the same events.
                    AppTrackings.logEvent("sponsor", "onAdLoaded");
                    if (null != progressDialog && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    interstitialAd.show();
                } else {
                    Log.d("TestApp", "--> Ad not loaded.");
                }
            }

            @Override
            public void onFailedToReceiveAd(AbstractAdClientView adClientView) {
                Log.d("TestApp", "--> Ad failed to be received callback.");
                AppTrackings.logEvent("sponsor", "onAdFailedToLoad");
                if (null != progressDialog && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onClosedAd(AbstractAdClientView adClientView) {
                // Closing and clicking only log; the dialog was already dismissed when the ad was
                // received, shown or failed.
                Log.d("TestApp", "--> Ad closed callback.");
                AppTrackings.logEvent("sponsor", "onAdClosed");
            }

            @Override
            public void onClickedAd(AbstractAdClientView adClientView) {
                Log.d("TestApp", "--> Ad clicked callback.");
                AppTrackings.logEvent("sponsor", "onAdClicked");
            }
        };
    }

    @Override
    public void resume() {
        if (interstitialAd != null) {
            interstitialAd.resume();
        }
    }

    @Override
    public void pause() {
        if (interstitialAd != null) {
            interstitialAd.pause();
        }
    }

    @Override
    public void destroy() {
        // Closes a dialog left open by a load whose callbacks never arrived.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

    }

    @Override
    public MediationNetwork getMediationNetworkType() {
        return MediationNetwork.EPOM;
    }
}
