/*
 * Launches a weapon and records weapon-related clicks. launchWeapon picks a route from the
 * weapon's type: an in-app screen, an installed native app, or an Expo project that needs the Expo
 * client. Any other type opens a URL according to getOpenIn, either in an in-app web view or in a
 * Chrome custom tab. Each route yields a LaunchWeaponError, SUCCESS included, which is handed to
 * the listener. The log methods send fixed category and action names with labels from
 * TrackingConstants.
 */
package com.galravia.app.ui.main_features.weapons;

import android.content.Context;
import android.content.Intent;

import com.galravia.app.R;
import com.galravia.app.notification.NotifActions;
import com.galravia.app.notification.ScreenToShowAfterNotificationInteraction;
import com.galravia.app.tracking.TrackingConstants;
import com.galravia.app.ui.main_features.weapons.models.Weapon;
import com.galravia.app.utils.IntentCommunicationUtils;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.core_components.utils.AppUtils;
import com.galravia.lib.core_components.utils.UiUtil;

import javax.annotation.Nullable;

import org.apache.commons.lang3.StringUtils;

public class WeaponsUtils {


    /**
     * Launches the {@code weapon} based on {@link Weapon#getType()}, opening it in {@link Weapon#getOpenIn()}.
     */
    static void launchWeapon(Context context, Weapon weapon, LaunchWeaponListener weaponLauncedListener) {
        LaunchWeaponError error;

        // Whatever the type, the listener below is called once with the chosen route's result,
        // success or failure.
        switch(weapon.getType()) {

            case CMA_FEATURE:
                error = launchCMAFeatureWeapon(context, weapon);
                break;
            case NATIVE_APP:
                error = launchNativeAppWeapon(context, weapon);
                break;
            case EXPO:
                error = launchExpoWeapon(context, weapon);
                break;
            default:
                error = launchWeaponIn(context, weapon);
                break;

        }

        weaponLauncedListener.onWeaponLaunched(weapon, error);
    }


    private static LaunchWeaponError launchExpoWeapon(Context context, Weapon weapon) {

        // Checks for the Expo client package; when it is present, the weapon opens by its
        // getOpenIn setting, exactly as in the default case.
        if(!AppUtils.isAppInstalled(context, "host.exp.exponent")) {
            return LaunchWeaponError.EXPO_APP_IS_MISSING;
        } else {
            return launchWeaponIn(context, weapon);
        }

    }

    private static LaunchWeaponError launchWeaponIn(Context context, Weapon weapon) {
        LaunchWeaponError error;

        // Only WEB_VIEW opens in-app; any other value goes to a Chrome custom tab, and that call's
        // result is returned unchanged.
        switch(weapon.getOpenIn())  {

            case WEB_VIEW:
                error = launchWebView(context, weapon);
                break;
            default:
                error = UiUtil.goToUrlThroughChromeTabs(context, weapon.getWeaponUrl());
                break;

        }

        return error;

    }

    private static LaunchWeaponError launchCMAFeatureWeapon(Context context, Weapon weapon) {

        // For this type getWeaponUrl holds a screen id, not a URL; it is mapped to a screen and
        // then to an activity intent.
        Intent activityIntentForScreenToShow = NotifActions.getActivityIntentForScreenToShow(
                context,
                ScreenToShowAfterNotificationInteraction.getValueById(weapon.getWeaponUrl()));

        // A null intent means no screen matches the id, which is reported as
        // CMA_FEATURE_DOES_NOT_EXIST without starting anything.
        if(activityIntentForScreenToShow == null) {
            return LaunchWeaponError.CMA_FEATURE_DOES_NOT_EXIST;
        } else {
            context.startActivity(activityIntentForScreenToShow);
        }

        return LaunchWeaponError.SUCCESS;
    }

    private static LaunchWeaponError launchNativeAppWeapon(Context context, Weapon weapon) {

        // Here getWeaponUrl is used as a package name, both for the install check and for starting
        // the app.
        boolean isNativeAppInstalled = AppUtils.isAppInstalled(context, weapon.getWeaponUrl());

        if (isNativeAppInstalled) {
            IntentCommunicationUtils.startApp(context, weapon.getWeaponUrl());

        } else {
            return LaunchWeaponError.NATIVE_APP_DOES_NOT_EXIST;
        }

        return LaunchWeaponError.SUCCESS;
    }


    /**
     * Launches {@link UiUtil#startSimpleWebViewActivity(Context, String, String, String, String)} with the provided
     * {@link Weapon#getName()}, {@link Weapon#getWeaponUrl()} &
     * {@link TrackingConstants.Weapons.Screens#getWeaponInfoScreenTrackingLabel(Weapon)}
     */
    private static LaunchWeaponError launchWebView(Context context, Weapon weapon) {

        // Null when the weapon has no banner ad, in which case null is passed as the banner id, as
        // showWeaponInfo always does.
        String weaponBannerId = getWeaponBannerId(context, weapon);

        UiUtil.startSimpleWebViewActivity(
                context,
                weapon.getWeaponUrl(),
                weapon.getName(),
                weaponBannerId,
                TrackingConstants.Weapons.Screens.getWeaponInfoScreenTrackingLabel(weapon));

        return LaunchWeaponError.SUCCESS;
    }

    @Nullable
    private static String getWeaponBannerId(Context context, Weapon weapon) {
        if(weapon.showBannerAd()) {
            return context.getString(R.string.banner_ad_unit_id_weapons);
        } else {
            return null;
        }
    }

    /**
     * Shows info about the {@code weapon} by loading it's {@link Weapon#getInfoUrl()} in WebView
     */
    static void showWeaponInfo(Context context, Weapon weapon) {
        // The title is the weapon name, a dash and the localized information string. For example,
        // the name "Radar" gives "Radar - " followed by that string.
        UiUtil.startSimpleWebViewActivity(
                context,
                weapon.getInfoUrl(),
                weapon.getName() + " - " + context.getString(R.string.information),
                null,
                TrackingConstants.Weapons.Screens.getWeaponInfoScreenTrackingLabel(weapon));
    }


    static void logInfoClick(Weapon weapon) {
        // Each log method uses the same category and action and differs only in the label built
        // from the weapon.
        AppTrackings.logEvent(
                "weapons",
                "on_click",
                TrackingConstants.Weapons.Labels.getLabelForOnInfoClick(weapon));
    }

    static void logShareClick(Weapon weapon) {
        AppTrackings.logEvent(
                "weapons",
                "on_click",
                TrackingConstants.Weapons.Labels.getLabelForOnShareClick(weapon));
    }

    static void logWeaponClick(Weapon weapon) {
        AppTrackings.logEvent(
                "weapons",
                "on_click",
                TrackingConstants.Weapons.Labels.getLabelForOnWeaponClick(weapon));
    }

    static void logDownloadExpoClick(Weapon weapon) {
        AppTrackings.logEvent(
                "weapons",
                "on_click",
                TrackingConstants.Weapons.Labels.getLabelForOnDownloadExpoClick(weapon));
    }

    static void logDownloadNativeAppClick(Weapon weapon) {
        AppTrackings.logEvent(
                "weapons",
                "on_click",
                TrackingConstants.Weapons.Labels.getLabelForOnDownloadNativeAppClick(weapon));
    }


    public static boolean hasValidUrl(@Nullable String url) {
        // isBlank is true for null, empty and whitespace-only strings, so null or "  " is invalid,
        // while any text with a visible character is valid.
        return !StringUtils.isBlank(url);
    }

    /**
     * Receives the weapon together with its launch result; SUCCESS also arrives as an error value,
     * so implementations must check it.
     */
    public interface LaunchWeaponListener {

        void onWeaponLaunched(Weapon weapon, LaunchWeaponError error);

    }

}
