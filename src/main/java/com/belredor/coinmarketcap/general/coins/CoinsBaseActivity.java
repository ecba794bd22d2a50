/*
 * Base activity for the coin-listing screens. It creates the subclass's pager adapter and lets the
 * subclass build the layout. It loads coin data from the server and first renews exchange rates
 * when RatesDAO reports them stale. Results and refresh completion are passed to the pager
 * adapter, which posts sticky events, while failures show a snackbar with a retry action. It
 * handles sticky EventBus events for swipe refresh, currency, sorting, period, favourite and alert
 * changes, removing each on receipt and asking the adapter to refresh its fragments.
 */
package com.belredor.coinmarketcap.general.coins;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.alerts.CoinAlertFragment;
import com.belredor.coinmarketcap.all_coins.CoinsDataRepository;
import com.belredor.coinmarketcap.currency.CurrencyState;
import com.belredor.coinmarketcap.currency.OnCurrencyStateChangedEvent;
import com.galravia.app.data.currency_exchange.CurrencyExchange;
import com.belredor.coinmarketcap.currencyExchange.CurrencyExchangeRequests;
import com.belredor.coinmarketcap.currencyExchange.RatesDAO;
import com.belredor.coinmarketcap.favourites.OnCoinFavouriteActionEvent;
import com.belredor.coinmarketcap.general.sorting.AllCoinsPercentChangePeriodListDialog;
import com.belredor.coinmarketcap.general.sorting.OnSortingStateChangedEvent;
import com.belredor.coinmarketcap.general.swiperefreshlayout.OnSwipeRefreshEvent;
import com.belredor.coinmarketcap.general.utilities.AppSettingUtils;
import com.belredor.coinmarketcap.general.utilities.SnackBarUtil;
import com.belredor.coinmarketcap.global_data.GlobalDataRepository;
import com.belredor.coinmarketcap.navDrawer.NavigationDrawerActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public abstract class CoinsBaseActivity extends NavigationDrawerActivity {

    @BindView(R.id.wholeScreen) protected View mCoordinatorLayout;
    @Nullable @BindView(R.id.view_pager) protected ViewPager mViewPager;
    @Nullable @BindView(R.id.tab_layout) protected TabLayout mTabLayout;
    @BindView(R.id.start_app_progress) protected ProgressBar mAppStartProgress;

    private static final String TAG = "CoinsBaseActivity";
    /**
     * Used to fetch the total market cap when that home setting is enabled.
     */
    protected GlobalDataRepository globalDataRepository;

    /**
     * Kept so a later successful load can dismiss the failure snackbar that is still showing.
     */
    private Snackbar snackbar;
    protected BasePagerAdapter pagerAdapter;


    @Override protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so pagerAdapter is already non-null while the parent's
        // onCreate runs.
        pagerAdapter = createPagerAdapter();
        super.onCreate(savedInstanceState);
        globalDataRepository = AppApplication.getInstance()
                .getDataRepositoryFactory().getGlobalDataRepository();

        boolean isPhone = getResources().getBoolean(R.bool.is_phone);
        setupLayout(isPhone);
        // Runs after setupLayout so the pager is in place; the "section" intent extra picks the
        // page and defaults to 0, the first. Layouts without a pager skip it.
        scrollToSelectedSection();
    }

    protected abstract void setupLayout(boolean isPhone);

    protected abstract BasePagerAdapter createPagerAdapter();

    protected void scrollToSelectedSection() {
        if(mViewPager != null) {
            int sectionToScroll = getIntent().getIntExtra("section", 0);
            mViewPager.setCurrentItem(sectionToScroll);
        }
    }


    protected void loadCachedData(CoinsDataRepository.CachedDataListener dataListener) {
        CoinsDataRepository coinsDataRepository = AppApplication.getInstance().getDataRepositoryFactory().getCoinsDataRepository();
        coinsDataRepository.getCachedData(dataListener);
    }

    /* Renews the rates first when they are stale, then retrieves the coins. */
     protected void loadCoinData() {
         // Returns before any request when checkPackageIsOurs reports true.
         if (checkPackageIsOurs()) return;

         // With stale rates, the coin request starts only after the rates request has finished,
         // whether it succeeded or not.
         boolean isUpdateRequired = RatesDAO.hasStaleData();

         if (isUpdateRequired) {
             Log.d(TAG, "has stale data, retrieve rates and coins");
             renewRatesAndCoins();
         } else {
             Log.d(TAG, "no stale data, only get coin data");
             retrieveCoins();
         }
     }

     /* Returns true when the app does not run under its expected package name. */
     private boolean checkPackageIsOurs() {
         if ("release".equals("debug")) {
             if (!"com.belredor.coinmarketcap.debug".equals("com.belredor.coinmarketcap")) return true;
         } else if ("release".equals("release")) {
             if (!"com.belredor.coinmarketcap".equals("com.belredor.coinmarketcap")) return true;
         }
         return false;
     }

     private void renewRatesAndCoins() {
         CurrencyExchangeRequests currencyExchangeRequests = new CurrencyExchangeRequests();
         // Rates are always requested for the USD state.
         CurrencyState currencyState = CurrencyState.USD;

         final CurrencyExchangeRequests.RequestCallback requestCallback =
                 new CurrencyExchangeRequests.RequestCallback() {

                     // A rates failure still continues to the coin request, so coin loading never
                     // stops on rate errors.
                     @Override public void onFailure(Call<CurrencyExchange> call, Throwable t) {
                         retrieveCoins();
                     }

                     @Override public void onResponse(Call<CurrencyExchange> call,
                                                      CurrencyExchange responseData) {
                         retrieveCoins();
                     }
                 };
         currencyExchangeRequests.retrieveRates(currencyState, requestCallback);
     }

     private void retrieveCoins() {
         CoinsDataRepository coinsDataRepository = AppApplication.getInstance().getDataRepositoryFactory().getCoinsDataRepository();
         coinsDataRepository.getDataFromServer(new CoinsDataRepository.CoinsDataRepositoryListener() {
             @Override
             public void onDataFailed() {
                 handleOnDataRetrieveFailure();
             }

             @Override
             public void onDataLoadingStarted() {

             }

             @Override
             public void onDataLoaded(CoinsWrapper coins) {
                 // On success, completion of the swipe refresh is posted before the new coins,
                 // then the start progress bar is hidden and any failure snackbar from an earlier
                 // attempt is dismissed.
                 appTracking.logApiRequestSent();
                 pagerAdapter.onSwipeRefreshCompletedEvent();
                 pagerAdapter.onNewDataRetrieved(coins);
                 if(mAppStartProgress != null) {
                     mAppStartProgress.setVisibility(View.GONE);
                 }
                 if (snackbar != null) {
                    snackbar.dismiss();
                 }
             }
         });
     }

     /**
      * Clears both loading indicators before showing the retry snackbar, so a failed load never
      * leaves a spinner running.
      */
     private void handleOnDataRetrieveFailure() {

         mAppStartProgress.setVisibility(View.GONE);
         pagerAdapter.onSwipeRefreshCompletedEvent();
         getSnackBarForServerRequestFailed().show();
     }

     /**
      * Each failure makes a new snackbar and overwrites the field. Retry refreshes the total
      * market cap, allowing it to fail, then reloads coins with the progress bar shown.
      */
     @NonNull
     private Snackbar getSnackBarForServerRequestFailed() {
         snackbar = SnackBarUtil.makeSnackBar(mCoordinatorLayout, R.string.failed_to_retrieve_data);
         snackbar.setAction(R.string.retry, view -> {
             handleRetrieveTotalMarketCapData(true);
             showLoadingAndLoadCoins();
         });
         return snackbar;
     }


     /**
      * The progress bar is hidden again by onDataLoaded or handleOnDataRetrieveFailure once the
      * request ends.
      */
     protected void showLoadingAndLoadCoins() {
         mAppStartProgress.setVisibility(View.VISIBLE);
         loadCoinData();
     }

     @SuppressWarnings({"unused", "UnusedParameters"})
     @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
     public void OnSwipeRefreshEvent(OnSwipeRefreshEvent swipeRefreshEvent) {
         // Removing the sticky event stops it from being delivered again the next time a
         // subscriber registers; the other handlers below do the same.
         EventBus.getDefault().removeStickyEvent(swipeRefreshEvent);
         // Unlike showLoadingAndLoadCoins, this path hides the start progress bar instead of
         // showing it.
         mAppStartProgress.setVisibility(View.GONE);
         handleRetrieveTotalMarketCapData(true);
         loadCoinData();
     }

     /**
      * allowedToFail is true for user-started reloads (swipe and retry) and false after a currency
      * change; nothing is requested while the setting is off.
      */
     private void handleRetrieveTotalMarketCapData(boolean allowedToFail) {
         boolean totalMarketCapEnabled = AppSettingUtils
                 .isTotalMarketCapInHomeEnabled(this);
         if(totalMarketCapEnabled) {
             globalDataRepository.getDataAndSendEvent(allowedToFail);
         }
     }

     /**
      * The currency has changed, so the total market cap is refreshed and the fragments are
      * notified.
      */
     @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
     public void OnCurrencyStateChangedEvent(OnCurrencyStateChangedEvent coinsRetrievedEvent) {
         EventBus.getDefault().removeStickyEvent(coinsRetrievedEvent);
         // Re-requested because the total market cap depends on the selected currency.
         handleRetrieveTotalMarketCapData(false);
         pagerAdapter.onCurrencyStateChanged(getApplicationContext(), getSupportFragmentManager());
     }

     @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
     public void OnSortingStateChangedEvent(OnSortingStateChangedEvent sortingStateChangedEvent) {
         EventBus.getDefault().removeStickyEvent(sortingStateChangedEvent);
         pagerAdapter.onSortingStateChanged(getApplicationContext(), getSupportFragmentManager());
     }

     @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
     public void OnPeriodStateChangedEvent(
             AllCoinsPercentChangePeriodListDialog.OnPeriodChangeForPercentageAllCoinsEvent periodStateChangedEvent) {
         EventBus.getDefault().removeStickyEvent(periodStateChangedEvent);
         pagerAdapter.onSortingPercentageByPeriodStateChanged(getApplicationContext(), getSupportFragmentManager());
         // Makes Android rebuild the options menu so it reflects the new period.
         invalidateOptionsMenu();
     }

     @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
     public void OnCoinFavouriteActionEvent(OnCoinFavouriteActionEvent favouriteActionEvent) {
         EventBus.getDefault().removeStickyEvent(favouriteActionEvent);
         // Passes the add state and coin along, though the base adapter ignores both unless a
         // subclass overrides OnCoinFavouriteAction.
         pagerAdapter.OnCoinFavouriteAction(getApplicationContext(), favouriteActionEvent.getAddState(),
                 favouriteActionEvent.getCoin(), getSupportFragmentManager());
     }

     @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
     public void OnCoinAlertToggledEvent(CoinAlertFragment.OnCoinAlertEnabledStateChangedEvent alertStateChangedEvent) {
         EventBus.getDefault().removeStickyEvent(alertStateChangedEvent);
         pagerAdapter.OnCoinAlertToggled(getApplicationContext(), getSupportFragmentManager());
     }

}
