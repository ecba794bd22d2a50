/*
 * Abstract base for the coin screens inside the navigation drawer: a subclass supplies a pager
 * adapter and builds its own views. Presenter callbacks drive the start-up progress bar, the
 * spinner on the shared refresh button and a retry snackbar on failure. Three sticky EventBus
 * subscriptions are each removed as they arrive. They refresh the global market data through the
 * repository and tell the pager adapter that the currency or an alert has changed. The adapter and
 * repository are set in onCreate, and the handlers and retry action rely on them.
 */
package com.galravia.app.ui.main_features;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.galravia.app.AppApplication;
import com.galravia.app.R;
import com.galravia.app.data.coins.cmc.CoinsWrapper;
import com.galravia.app.data.global_data.GlobalDataRepository;
import com.galravia.app.ui.BasePagerAdapter;
import com.galravia.app.ui.CoinsContract;
import com.galravia.app.ui.CoinsPresenter;
import com.galravia.app.ui.common.currency.OnCurrencyStateChangedEvent;
import com.galravia.app.ui.main_features.alerts.CoinAlertFragment;
import com.galravia.lib.core_components.utils.SnackBarUtil;
import com.galravia.lib.features.nav_drawer.NavigationDrawerActivity;
import com.galravia.lib.features.ui.swiperefreshlayout.OnSwipeRefreshEvent;
import com.galravia.lib.layouts.FabWithRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class CoinsBaseActivity extends NavigationDrawerActivity implements CoinsContract.View {

    private static final String TAG = "CoinsBaseActivity";

    /**
     * Optional: layouts without these ids leave the fields null, which is why the helpers check
     * them.
     */
    @Nullable
    @BindView(R.id.tab_layout)
    protected TabLayout mTabLayout;
    /**
     * Supplied by the subclass; the currency and alert handlers pass their changes to it.
     */
    protected BasePagerAdapter pagerAdapter;
    @Nullable
    @BindView(R.id.start_app_progress)
    protected ProgressBar appStartProgress;

    @BindView(R.id.view_pager)
    protected ViewPager viewPager;
    @BindView(R.id.wholeScreen)
    protected View screenContainer;
    @BindView(R.id.fab_with_icon)
    protected FabWithRefreshLayout fabWithRefreshLayout;

    protected GlobalDataRepository dataRepository;
    private Snackbar snackbar;


    protected abstract void setupViews();

    protected abstract BasePagerAdapter createPagerAdapter();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Assigned before super.onCreate so any code reached from the superclass's onCreate
        // already sees a non-null adapter.
        this.pagerAdapter = createPagerAdapter();
        super.onCreate(savedInstanceState);

        // Every path into retrieveTotalMarketCapValue dereferences this, so it has to be set
        // before any event or retry can arrive.
        this.dataRepository = AppApplication.getInstance().getDataRepositoryFactory().getGlobalDataRepository();

        setupSingleOrDualViewsPerScreen();
    }

    private void setupSingleOrDualViewsPerScreen() {
        setupViews();
    }

    @Override
    public CoinsContract.Presenter getPresenter() {
        // While the inherited presenter field is null, each call builds a new CoinsPresenter and
        // does not store it.
        if (presenter == null) {
            return new CoinsPresenter(this, this);
        }
        return (CoinsContract.Presenter) presenter;
    }

    protected void setCurrentPage(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    public void showProgressBar(boolean visibility) {
        // A no-op when the layout has no start-up progress bar.
        if (appStartProgress == null) return;
        if (visibility) {
            appStartProgress.setVisibility(View.VISIBLE);
        } else {
            appStartProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCoinsDataLoadingStarted() {
        showProgressBar(true);
        fabWithRefreshLayout.showProgressBar(true);
    }

    @Override
    public void onFailureToRetrieveCoins() {
        showProgressBar(false);
        fabWithRefreshLayout.showProgressBar(false);
        // Without a container there is nowhere to anchor the snackbar, so only the spinners are
        // cleared.
        if (screenContainer == null) return;
        // The button is hidden while the failure snackbar is up; the retry action shows it again
        // with its spinner running.
        fabWithRefreshLayout.hide();
        getSnackBarForServerRequestFailed(screenContainer).show();
    }


    @Override
    public void onSuccessToRetrieveCoins(CoinsWrapper coinsWrapper) {
        showProgressBar(false);
        fabWithRefreshLayout.showProgressBar(false);
    }

    @NonNull
    private Snackbar getSnackBarForServerRequestFailed(View view) {
        snackbar = SnackBarUtil.makeSnackBar(view, R.string.failed_to_retrieve_data);
        snackbar.setAction(R.string.retry, v -> {
            // Retry reloads global data with the coins flag set, then asks the presenter for fresh
            // coins, matching the swipe-refresh path.
            retrieveTotalMarketCapValue(true);
            showProgressBar(true);
            getPresenter().retrieveCoins(true);
            fabWithRefreshLayout.show();
            fabWithRefreshLayout.showProgressBar(true);
        });
        return snackbar;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnSwipeRefreshEvent(OnSwipeRefreshEvent event) {
        // The sticky event is removed first so later registrations are not handed the same refresh
        // again.
        EventBus.getDefault().removeStickyEvent(event);
        showProgressBar(false);
        retrieveTotalMarketCapValue(true);
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    private void retrieveTotalMarketCapValue(final boolean refreshCoins) {
        // The flag is passed straight to the repository; swipe refresh and retry pass true, a
        // currency change passes false.
        dataRepository.getDataAndSendEvent(refreshCoins);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnCurrencyStateChangedEvent(OnCurrencyStateChangedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        retrieveTotalMarketCapValue(false);
        // After requesting new global data, the adapter is told about the change so its pages can
        // follow the new currency.
        pagerAdapter.onCurrencyStateChanged(getApplicationContext(), getSupportFragmentManager());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnCoinAlertToggledEvent(CoinAlertFragment.OnCoinAlertEnabledStateChangedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        pagerAdapter.OnCoinAlertToggled(getApplicationContext(), getSupportFragmentManager());
    }

    /**
     * CoinsBaseFragment reaches the shared refresh button through this.
     */
    public FabWithRefreshLayout getFab() {
        return fabWithRefreshLayout;
    }
}
