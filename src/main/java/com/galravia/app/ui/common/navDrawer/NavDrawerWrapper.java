/*
 * Turns a nav drawer selection into navigation. When the chosen item's section differs from the
 * screen's current section, it starts the activity mapped to that section. In every case it then
 * hands the item to BaseNavDrawerWrapper. The current section and the context are read from fields
 * inherited from the base class.
 */
package com.galravia.app.ui.common.navDrawer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galravia.app.ui.main_features.airdrops.AirdropsActivity;
import com.galravia.app.ui.main_features.alerts.alerts_list.AlertsListActivity;
import com.galravia.app.ui.main_features.beams.BeamsActivity;
import com.galravia.app.ui.main_features.calculator.CalculatorActivity;
import com.galravia.app.ui.main_features.crypto_education.EducationActivity;
import com.galravia.app.ui.main_features.deadCoins.DeadCoinsActivity;
import com.galravia.app.ui.main_features.exchangesList.ExchangesActivity;
import com.galravia.app.ui.main_features.global_data.GlobalDataActivity;
import com.galravia.app.ui.main_features.heroes_zeroes.HeroesZeroesActivity;
import com.galravia.app.ui.main_features.homescreen.HomeActivity;
import com.galravia.app.ui.main_features.news.crypto_compare.NewsActivity;
import com.galravia.app.ui.main_features.portfolio.activities.MainPortfolioActivity;
import com.galravia.app.ui.main_features.recently_added.ui.RecentlyAddedActivity;
import com.galravia.lib.features.nav_drawer.BaseNavDrawerWrapper;
import com.galravia.lib.features.nav_drawer.HasSectionType;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.models.NavItem;
import com.galravia.lib.youtube.YoutubersMainActivity;

public class NavDrawerWrapper extends BaseNavDrawerWrapper {
    /**
     * Passes every argument straight to the base class and adds no state of its own.
     */
    public NavDrawerWrapper(Context context,
                            Activity activity,
                            Bundle savedInstancesState,
                            HasSectionType hasSectionType,
                            BaseNavDrawerWrapper.Listener listener) {
        super(context, activity, savedInstancesState, hasSectionType, listener);
    }

    /**
     * Overrides the base handler to add a launch step before delegating; the NavItem's item type
     * decides the target.
     */
    @Override
    public void onNavigationItemSelected(final NavItem navItem) {
        final AppScreenSectionType selectedSection = navItem.getItemType();
        // Reselecting the section already shown starts no activity; only the base call below runs.
        if (sectionType.getCurrentSection() != selectedSection) {
            // Each case builds an explicit Intent with no extras or flags. Any section value
            // without a case starts nothing and goes on to the base call.
            switch (selectedSection) {

                case HOME:
                    // No FLAG_ACTIVITY_NEW_TASK is set, so these launches rely on context being an
                    // Activity context.
                    context.startActivity(new Intent(context, HomeActivity.class));
                    break;

                case CRYPTO_EDUCATION:
                    context.startActivity(new Intent(context, EducationActivity.class));
                    break;

                case HEROES_ZEROES:
                    context.startActivity(new Intent(context, HeroesZeroesActivity.class));
                    break;

                case ALERTS_LIST:
                    context.startActivity(new Intent(context, AlertsListActivity.class));
                    break;

                case DEAD_COINS:
                    context.startActivity(new Intent(context, DeadCoinsActivity.class));
                    break;

                case GLOBAL:
                    context.startActivity(new Intent(context, GlobalDataActivity.class));
                    break;

                case BEAM:
                    context.startActivity(new Intent(context, BeamsActivity.class));
                    break;

                case CRYPTO_NEWS:
                    context.startActivity(new Intent(context, NewsActivity.class));
                    break;

                case EXCHANGES:
                    context.startActivity(new Intent(context, ExchangesActivity.class));
                    break;

                case YOUTUBERS:
                    // The only target here taken from the library package rather than the app's
                    // feature packages.
                    context.startActivity(new Intent(context, YoutubersMainActivity.class));
                    break;

                case CONVERTER:
                    context.startActivity(new Intent(context, CalculatorActivity.class));
                    break;

                case PORTFOLIO:
                    context.startActivity(new Intent(context, MainPortfolioActivity.class));
                    break;

                case RECENTLY_ADDED:
                    context.startActivity(new Intent(context, RecentlyAddedActivity.class));
                    break;

                case AIRDROP:
                    context.startActivity(new Intent(context, AirdropsActivity.class));
                    break;
            }


        }

        // Runs after any launch and also for a reselected section, so the base class sees every
        // drawer tap whichever branch ran above.
        super.onNavigationItemSelected(navItem);
    }
}
