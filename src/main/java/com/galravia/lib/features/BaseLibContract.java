/*
 * Pairs a screen with its presenter. The screen exposes its activity and presenter, and the
 * presenter loads banner ads and hands out the shared preferences, the banner controller and the
 * screen.
 */
package com.galravia.lib.features;

import android.app.Activity;
import android.content.SharedPreferences;

import com.galravia.lib.ads.network_mediation.banner.BannerAdSection;
import com.galravia.lib.ads.network_mediation.banner.FirebaseBannerAdController;

public class BaseLibContract {

    public interface View {

        Activity getActivity();

        Presenter getPresenter();

    }


    public interface Presenter {

        void loadAd(String displayLocation, BannerAdSection bannerAdSection);

        SharedPreferences getDefaultSharedPrefs();

        FirebaseBannerAdController getFirebaseBannerAdController();

        View getView();

    }
}
