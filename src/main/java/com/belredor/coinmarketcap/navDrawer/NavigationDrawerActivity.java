/*
 * Base for screens that have a side navigation drawer: each subclass names its own menu entry
 * through getNavSelectedItem, and this class wires the drawer toggle and routes menu taps to other
 * screens or actions. On a fresh launch it opens the drawer automatically until the user has
 * opened it once, a fact kept in DrawerDAO. It shows or hides menu entries by remote config flags,
 * OS level and giveaway state. It also owns a rewarded video helper whose pause, resume and
 * destroy follow the activity lifecycle.
 */
package com.belredor.coinmarketcap.navDrawer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.ads.InterstitialAdHelper;
import com.belredor.coinmarketcap.ads.rewarded_video_ad.RewardedVideoAdHelper;
import com.belredor.coinmarketcap.alerts.alerts_list.AlertsListActivity;
import com.belredor.coinmarketcap.all_coins.OnQueryTextListenerEvent;
import com.belredor.coinmarketcap.billing.BillingActivity;
import com.belredor.coinmarketcap.calculator.CalculatorActivity;
import com.belredor.coinmarketcap.change_log.ChangeLogActivity;
import com.belredor.coinmarketcap.exchangesList.ExchangesActivity;
import com.belredor.coinmarketcap.general.ui.activities.AboutActivity;
import com.belredor.coinmarketcap.general.ui.activities.BaseActivity;
import com.belredor.coinmarketcap.general.utilities.IntentCommunicationUtils;
import com.belredor.coinmarketcap.general.utilities.UiUtil;
import com.belredor.coinmarketcap.giveaway.GiveawayActivity;
import com.belredor.coinmarketcap.global_data.GlobalDataActivity;
import com.belredor.coinmarketcap.heroes_zeroes.HeroesZeroesActivity;
import com.belredor.coinmarketcap.homescreen.HomeActivity;
import com.belredor.coinmarketcap.ico.ICOActivity;
import com.belredor.coinmarketcap.mining.MiningActivity;
import com.belredor.coinmarketcap.news.NewsActivity;
import com.belredor.coinmarketcap.portfolio.activities.PortfolioMainActivity;
import com.belredor.coinmarketcap.recently_added.ui.RecentlyAddedActivity;
import com.belredor.coinmarketcap.settings.PreferenceActivity;

public abstract class NavigationDrawerActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

	/**
	 * Preference key that stays false until the drawer first settles open, then is saved as true.
	 */
	public static final String KEY_USER_LEARNED_DRAWER = "user_learned_drawer";
	@BindView(R.id.nav_view) protected NavigationView mNavigationView;
	@BindView(R.id.drawer_layout) protected DrawerLayout mDrawer;
	protected ActionBarDrawerToggle drawerToggle;
	/**
	 * Starts at home and is refreshed from the subclass on each resume; taps on this same entry do
	 * not start a new screen.
	 */
	@IdRes
	private int mSelectedNavItem = R.id.nav_home;
	private boolean mUserLearnedDrawer;
	/**
	 * True when the activity is recreated from saved state, for example after rotation, which
	 * stops the drawer from auto-opening again.
	 */
	boolean mFromSavedInstanceState;
	protected RewardedVideoAdHelper rewardedVideoAdHelper;
	/**
	 * Kept in a field so the helper started by openSponsor stays reachable after that method
	 * returns.
	 */
	private InterstitialAdHelper interstitialAdHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before the menu updates below, because updateVideoAdMenuItem asks it whether a
		// video is available.
		rewardedVideoAdHelper = new RewardedVideoAdHelper();

		// super.onCreate runs first, and the setup steps after it use mNavigationView and mDrawer,
		// so those views must already be bound by then.
		mFromSavedInstanceState = savedInstanceState != null;
		setUpNavigationDrawer();
		updateSponsorMenuItem();
		updateGiveawayMenuItem();
		updateRecentlyAddedMenuItem();
		updateVideoAdMenuItem();
	}

	protected void updateSponsorMenuItem() {
		// sponsor nav menu is always hidden above Android 7.1
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
			UiUtil.handleMenuItemVisibility(mNavigationView, R.id.nav_sponsor, false);
		} else {
			// Below API 26, the visibility of the entry follows this remote config flag.
			boolean shouldShowSponsor = appApplication.getAppFirebaseRemoteConfig().getBoolean("sponsor_feature_percentile_control");
			UiUtil.handleMenuItemVisibility(mNavigationView, R.id.nav_sponsor, shouldShowSponsor);
		}
	}

	protected void updateGiveawayMenuItem() {
		UiUtil.handleMenuItemVisibility(mNavigationView, R.id.nav_giveaway, appApplication.isGiveawayActive());
	}

	protected void updateVideoAdMenuItem() {
		// This method is protected and may be called again later, so it returns quietly if the
		// view is not bound.
		if (mNavigationView == null) {
			return;
		}
		MenuItem videoAdMenuItem = mNavigationView.getMenu().findItem(R.id.nav_video_ad);
		boolean hasVideoToWatch = rewardedVideoAdHelper.hasAvailableVideoAdToWatch();
		// The icon shows whether a video can be watched now; visibility is decided separately by
		// the config flag.
		videoAdMenuItem.setIcon(hasVideoToWatch ? android.R.drawable.presence_video_online : R.drawable.ic_watch_later);
		boolean shouldShowVideo = appApplication.getAppFirebaseRemoteConfig().getBoolean("video_rewarded_ad_to_remove_ads_for_a_duration");
		UiUtil.handleMenuItemVisibility(mNavigationView, R.id.nav_video_ad, shouldShowVideo);
	}

	protected void updateRecentlyAddedMenuItem() {
		boolean shouldShowRecentlyAddedItem = appApplication.getAppFirebaseRemoteConfig().getBoolean("should_show_recently_added");
		UiUtil.handleMenuItemVisibility(mNavigationView, R.id.nav_recently_added, shouldShowRecentlyAddedItem);
	}

	@Override
	protected void onResume() {
		// The video ad resumes before super.onResume; onPause later pauses it in the mirrored
		// order.
		rewardedVideoAdHelper.resumeRewardVideo();
		//show Selected Item
		mSelectedNavItem = getNavSelectedItem();
		mNavigationView.setCheckedItem(mSelectedNavItem);
		super.onResume();
	}

	private void setUpNavigationDrawer() {
		//Check if it's the first time the user opened this activity
		mUserLearnedDrawer = DrawerDAO.readFromSharedPreferences(KEY_USER_LEARNED_DRAWER, false);

		// The toggle links the toolbar's hamburger icon to the drawer and receives the drawer's
		// open and close events.
		drawerToggle = setupActionBarDrawerToggle();
		mDrawer.addDrawerListener(drawerToggle);
		//Open the navigation drawer automatically if it's the first time the user opens the app
		mDrawer.post(new Runnable() {
			@Override
			public void run() {
				drawerToggle.syncState();
				// The drawer opens only if the user has never opened it and this is not a
				// recreation; after rotation, for example, mFromSavedInstanceState is true and it
				// stays closed.
				if (!mUserLearnedDrawer && !mFromSavedInstanceState) {
					mDrawer.openDrawer(mNavigationView);
				}
			}
		});

		// A sync right away as well keeps the icon correct before the posted run happens.
		drawerToggle.syncState();
		mNavigationView.setNavigationItemSelectedListener(this);
	}

	@NonNull
	private ActionBarDrawerToggle setupActionBarDrawerToggle() {
		return new ActionBarDrawerToggle(this,
				mDrawer,
				mToolbar,
				R.string.navigation_drawer_open,
				R.string.navigation_drawer_close
		) {
			/** Called when a drawer has settled in a completely closed state. */
			public void onDrawerClosed(View view) {
				// Redrawing the options menu lets screens restore the action bar items they hid
				// while the drawer was open.
				super.onDrawerClosed(view);
				// Calling onPrepareOptionsMenu() to show action bar items
				supportInvalidateOptionsMenu();
			}

			/** Called when a drawer has settled in a completely open state. */
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				// Only the first opening writes to preferences; later openings skip the write.
				if (!mUserLearnedDrawer) {
					mUserLearnedDrawer = true;
					DrawerDAO.saveToSharedPreferences(KEY_USER_LEARNED_DRAWER, mUserLearnedDrawer);
				}
				// An open drawer clears any text in the search box.
				OnQueryTextListenerEvent.clearQueryText(getApplicationContext(), mDrawer);
				// Calling onPrepareOptionsMenu() to hide action bar items
				supportInvalidateOptionsMenu();
			}

		};
	}

	@Override
	public void onBackPressed() {
		// Back closes an open drawer first and leaves the activity only when the drawer is already
		// closed.
		if (mDrawer.isDrawerOpen(GravityCompat.START)) {
			mDrawer.closeDrawer(GravityCompat.START);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onNavigationItemSelected(final MenuItem item) {

		final @IdRes int itemId = item.getItemId();
		// Handle navigation view item clicks here.
		if (mSelectedNavItem != itemId) {
			switch (itemId) {
				// Most entries start their screen from the application context; About and Settings
				// use this activity.
				case R.id.nav_about:
					startActivity(new Intent(this, AboutActivity.class));
					break;

				case R.id.nav_alerts:
					startActivity(new Intent(getApplicationContext(), AlertsListActivity.class));
					break;

				case R.id.nav_change_log:
					startActivity(new Intent(getApplicationContext(), ChangeLogActivity.class));
					break;

				case R.id.nav_billing:
					startActivity(new Intent(getApplicationContext(), BillingActivity.class));
					break;

				case R.id.nav_calculator:
					startActivity(new Intent(getApplicationContext(), CalculatorActivity.class));
					break;

				case R.id.nav_exchanges:
					startActivity(new Intent(getApplicationContext(), ExchangesActivity.class));
					break;

				case R.id.nav_global_data:
					startActivity(new Intent(getApplicationContext(), GlobalDataActivity.class));
					break;

				case R.id.nav_heroes_zeroes:
					startActivity(new Intent(getApplicationContext(), HeroesZeroesActivity.class));
					break;

				case R.id.nav_home:
					startActivity(new Intent(getApplicationContext(), HomeActivity.class));
					break;

				case R.id.nav_ico:
					startActivity(new Intent(getApplicationContext(), ICOActivity.class));
					break;

				case R.id.nav_portfolio:
					startActivity(new Intent(getApplicationContext(), PortfolioMainActivity.class));
					break;

				case R.id.nav_mining:
					startActivity(new Intent(getApplicationContext(), MiningActivity.class));
					break;

				case R.id.nav_settings:
					startActivity(new Intent(this, PreferenceActivity.class));
					break;

				case R.id.nav_giveaway:
					startActivity(new Intent(getApplicationContext(), GiveawayActivity.class));
					break;

				case R.id.nav_sponsor:
					// The sponsor entry loads an interstitial ad rather than opening a screen.
					openSponsor();
					break;

				case R.id.nav_video_ad:
					// The video entry starts a rewarded ad with this ad unit id and does not
					// navigate away.
					rewardedVideoAdHelper.onVideoAdRewardedForADayClick(this, getString(R.string.rewarded_ad_unit_id_for_removing_ads));
					break;

				case R.id.nav_recently_added:
					startActivity(new Intent(getApplicationContext(), RecentlyAddedActivity.class));
					break;

				case R.id.nav_news:
					startActivity(new Intent(getApplicationContext(), NewsActivity.class));
					break;

				case R.id.nav_support:
					openEmailForSupport();
					break;

				case R.id.nav_share:
					shareApp();
					break;

				case R.id.nav_rate:
					openRateUsPage();
					break;
			}
		}

		// The drawer closes for every tap, including ids that match no case.
		mDrawer.closeDrawer(GravityCompat.START);

		// Returning true shows the tapped entry as selected.
		return true;
	}

	@IdRes
	public abstract int getNavSelectedItem();

	private void openEmailForSupport() {
		boolean isPhone = getResources().getBoolean(R.bool.is_phone);
		String manufacturer = android.os.Build.MANUFACTURER;
		String brand = android.os.Build.BRAND;
		String model = android.os.Build.MODEL;
		int apiLevel = android.os.Build.VERSION.SDK_INT;
		String version = android.os.Build.VERSION.RELEASE;

		String deviceType = isPhone ? "Phone" : "Tablet";
		// The leading blank lines leave room for the user's message above the device details; the
		// app version in this text is a fixed value.
		String deviceInfo = "\n\n\n\n\n\n------------------------" +
				"\nApp Version: 4.25 (135)" +
				"\nModel: " + model + " (" + deviceType + ")" +
				"\nOS Version: " + version + " (" + apiLevel + ")" +
				"\nBrand: " + brand +
				"\nManufacturer: " + manufacturer;
		// give feedback
		IntentCommunicationUtils.openEmailClient(
				this,
				"Support CMA - Android",
				deviceInfo);
	}

	private void openSponsor() {
		// Each tap builds a new helper and replaces the reference to the previous one.
		interstitialAdHelper = new InterstitialAdHelper(this);
		interstitialAdHelper.load(getString(R.string.interstitial_ad_unit_id_sponsor));
	}

	protected void onRateUsRequested() {
		openRateUsPage();
	}

	protected void openMiningSection() {
		Intent intent = new Intent(getApplicationContext(), MiningActivity.class);
		// The extra "section" with value 2 asks MiningActivity for a particular section.
		intent.putExtra("section", 2);
		startActivity(intent);
	}

	protected void shareApp() {
		appTracking.logShareApp();
		IntentCommunicationUtils.share(this, getString(R.string.share_app_title), "");
	}

	protected void openRateUsPage() {
		// It first tries the store app's market URI; when no activity handles it, startActivity
		// throws ActivityNotFoundException and the web page of the store listing opens instead.
		try {
			appTracking.logRateUsNavClick();

			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.coinmarketcap"));
			// Setting the package limits the intent to the store app, so no chooser or other
			// handler is used.
			intent.setPackage("com.android.vending");
			startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.coinmarketcap"));
			startActivity(intent);
		}
	}

	@Override
	protected void onPause() {
		// The video ad pauses before super.onPause, mirroring the order in onResume.
		rewardedVideoAdHelper.pauseRewardVideo();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// The video helper's resources are released before the activity is torn down.
		rewardedVideoAdHelper.destroyRewardVideo();
		super.onDestroy();
	}
}
