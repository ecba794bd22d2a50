/*
 * Static ad helpers pick the sponsor interstitial unit id per mediation network, start the Mobile
 * Ads SDK with the app id, and decide whether ads are hidden. Hiding is checked in order: a no-ads
 * subscription, then a rewarded-video ad-free period, then GDPR consent state.
 */
package com.galravia.lib.ads;

import android.content.Context;

import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;
import com.galravia.app.R;
import com.galravia.app.ui.main_features.billing.NoAdsDAO;
import com.galravia.lib.ads.enums.MediationNetwork;
import com.galravia.lib.ads.network_mediation.rewarded_video.WatchedRewardedVideoAdForACertainPeriodOfTime;
import com.galravia.lib.core_components.gdpr.GDPRDao;

public class AdsUtils {
    
    
    public static String getAdUnitIdForSponsor(Context context, MediationNetwork mediationNetwork) {
        
        switch (mediationNetwork) {
            
            case ADMOB:
                return context.getString(R.string.admob_interstitial_ad_unit_id_sponsor);
            
            case EPOM:
                return context.getString(R.string.epom_interstitial_ad_unit_id_sponsor);
        }
        
        // Reached for any network without a case above, which then gets the AdMob sponsor unit.
        return context.getString(R.string.admob_interstitial_ad_unit_id_sponsor);
    }
    
    
    public static void mobileAdsInitialise(Context context) {
        MobileAds.initialize(context, context.getString(R.string.admob_app_id));
    }
    
    
    /**
     * The cheap local checks come first, so subscribers or users within a rewarded ad-free period
     * never reach the consent lookup.
     */
    public static boolean shouldHideAd(Context context) {
        if (NoAdsDAO.isSubscribed()) {
            return true;
        }
    
        if (WatchedRewardedVideoAdForACertainPeriodOfTime.hasWatchedForRemovingAdsForThisTimePeriod()) {
            return true;
        }
    
        ConsentStatus personalizedConsentStatus = GDPRDao.retrieve(context);
    
        // ads stay hidden until the user has given a consent answer
        return personalizedConsentStatus == ConsentStatus.UNKNOWN;
    }
    
}
