/*
 * Shows a searchable list of coins the user picks from to start a portfolio transaction. On create
 * it reads the cached coin list from Realm on an IO thread. If that list is non-empty and not
 * stale, it is sorted by rank and shown. Otherwise the list is fetched from the server, written to
 * Realm on a new thread and delivered back as a sticky EventBus success event, which fills the
 * list or swaps the adapter's data. Every failure path posts a sticky failure event that stops the
 * loading indicators and offers a retry, and the search menu is only wired up once data has
 * arrived.
 */
package com.galravia.app.ui.main_features.portfolio.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.galravia.app.R;
import com.galravia.app.data.coins.cryptocompare.helper.CryptoCompareCoinsUtil;
import com.galravia.app.data.coins.cryptocompare.models.CryptoCompareCoin;
import com.galravia.app.data.coins.cryptocompare.models.CryptoCompareCoinListResponse;
import com.galravia.app.data.coins.cryptocompare.services.CryptoCompareCoinListRequests;
import com.galravia.app.ui.base_activity.BaseActivity;
import com.galravia.app.ui.common.layoutManagerWrappers.WrapContentLinearLayoutManager;
import com.galravia.app.ui.main_features.portfolio.DAO.PortfolioCoinsDAO;
import com.galravia.app.ui.main_features.portfolio.adapter.NoAvailableCoinSelectionAdapter;
import com.galravia.app.ui.main_features.portfolio.events.CoinRetrievalEvent;
import com.galravia.app.ui.main_features.portfolio.helper.GroupedTransactionsHelper;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.core_components.utils.SnackBarUtil;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class CoinSearchPortfolioActivity extends BaseActivity
{
    public static final String SELECTED_COIN = "selected_coin"; // the key for putting the selected coin into the Intent
    public static final String TRANSACTION_ID = "transactionId"; // the key for putting the transaction id into the Intent
    /**
     * Opened in onCreate and closed in onDestroy; the background read and write each open and
     * close their own instance instead, because Realm instances are bound to the thread that
     * opened them.
     */
    private Realm cryptoCompareCoinsRealm;
    /**
     * Starts false and becomes true once coins are on screen; onPrepareOptionsMenu reads it to
     * decide whether to show and wire the search view.
     */
    private boolean isSearchMenuItemNeeded; // used to prevent the search icon from appearing when it's not really needed
    private NoAvailableCoinSelectionAdapter adapter;
    /**
     * Holds the Rx subscriptions of the Realm read and write so onDestroy can dispose them
     * together; the server request uses a callback and is not held here.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();


    /* VIEWS */
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.portfolio_coin_search_rv)
    RecyclerView recyclerView;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /* END VIEWS */


    @Override
    public @LayoutRes
    int getLayoutRes()
    {
        return R.layout.portfolio_search_activity;
    }

    @Override
    public AppScreenSectionType getCurrentSection()
    {
        return AppScreenSectionType.PORTFOLIO;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppTrackings.logScreenState(this, "Portfolio");
        // hide the tabLayout
        tabLayout.setVisibility(View.GONE);
        // get our Realm DB instance
        cryptoCompareCoinsRealm = app.getRealmCryptoCompareCoins();

        // The refresh listener is set before the first load, so a swipe always goes straight to
        // the server whatever the cache state.
        setUpSwipeRefresh();
        retrieveCoins();
    }

    private void retrieveCoins()
    {
        progressBar.setVisibility(View.VISIBLE);

        // copyFromRealm detaches the results into plain objects, so the list stays usable on the
        // main thread after the IO-thread instance is closed in the finally block.
        Disposable disposable = Observable.fromCallable(() ->
        {
            final Realm realm = app.getRealmCryptoCompareCoins();

            try {
                return realm.copyFromRealm(realm.where(CryptoCompareCoin.class).findAll());
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((coins) ->
                {
                    // if there is data and its not stale
                    if (!coins.isEmpty() && !hasStaleData()) {
                        // Cache hit path; an empty table or data that PortfolioCoinsDAO judges
                        // stale falls through to the else branch instead.
                        progressBar.setVisibility(View.GONE);
                        isSearchMenuItemNeeded = true;
                        invalidateOptionsMenu();
                        CryptoCompareCoinsUtil.sortCoinsByRank(coins);
                        populateRecyclerView(coins);
                    }
                    else
                    {
                        // The progress bar stays visible here and is hidden later by the success
                        // or failure event handler.
                        retrieveCoinsFromServer();
                    }
                })
                .ignoreElements()
                .subscribe(
                        this::handleOnComplete,
                        this::handleOnError
                );

        // Added so onDestroy disposes it if the activity goes away before the read finishes.
        compositeDisposable.add(disposable);
    }


    /**
     * a simple wrapper for {@link PortfolioCoinsDAO#hasStaleData()}
     * @return boolean
     */
    private boolean hasStaleData()
    {
        return PortfolioCoinsDAO.hasStaleData();
    }

    /**
     * Turns any Rx error into the same sticky failure event a failed request posts, so every
     * failure ends in OnCryptoCompareCoinListRetrievalFailure.
     */
    private void handleOnError(Throwable error)
    {
        EventBus.getDefault().postSticky(new CoinRetrievalEvent.OnCryptoCompareCoinListRetrievalFailure());
    }

    private void handleOnComplete()
    {

    }

    private void setUpSwipeRefresh()
    {
        // A swipe skips the Realm cache; the spinner is stopped by the success or failure handler.
        swipeRefresh.setOnRefreshListener(this::retrieveCoinsFromServer);
    }

    /**
     * The success handler only calls this while adapter is null, so later lists go through
     * swapData instead of building another adapter and stacking another divider decoration.
     */
    private void populateRecyclerView(List<CryptoCompareCoin> coins)
    {
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        adapter = new NoAvailableCoinSelectionAdapter(
                coins,
                coin ->
                {
                    // Tapping a coin opens the transaction builder with that coin under
                    // SELECTED_COIN; no result is expected back.
                    Intent intent = new Intent(this, TransactionBuilderActivity.class);
                    intent.putExtra("caller_activity", MainPortfolioActivity.class.getName());
                    intent.putExtra(SELECTED_COIN, coin);
                    startActivity(intent);
                });
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Retrieves coins from server
     */
    private void retrieveCoinsFromServer()
    {
        CryptoCompareCoinListRequests.retrieveCoins(new CryptoCompareCoinListRequests.RequestCallback()
        {

            @Override
            public void onResponse(Call<CryptoCompareCoinListResponse> call, Response<CryptoCompareCoinListResponse> response)
            {
                // An invalid response posts the failure event, so the loading indicators are
                // cleared and a retry is offered.
                if (isDataFromResponseValid(response))
                {
                    // store the current date & time, used later to determine whether the stored data is stale
                    PortfolioCoinsDAO.storeTimestamp(PortfolioCoinsDAO.getDateTimeNowInMillis());

                    // isDataFromResponseValid has already checked that the body and its coin list
                    // are non-null and non-empty.
                    ArrayList<CryptoCompareCoin> coins = response.body().getCryptoCompareCoins();
                    // The list is not shown yet; it reaches the UI through the success event once
                    // the Realm write is done.
                    storeCoinsAsync(coins);
                }
                else
                {
                    EventBus.getDefault().postSticky(new CoinRetrievalEvent.OnCryptoCompareCoinListRetrievalFailure());
                }
            }

            @Override
            public void onFailure(Call<CryptoCompareCoinListResponse> call, Throwable t)
            {
                // A network or parsing failure ends in the same event as an invalid response.
                EventBus.getDefault().postSticky(new CoinRetrievalEvent.OnCryptoCompareCoinListRetrievalFailure());
            }
        });
    }

    /**
     * Stores a specified list in Realm DB using a new thread
     * @param coins {@link List} of {@link CryptoCompareCoin}
     * */
    private void storeCoinsAsync(List<CryptoCompareCoin> coins)
    {
        // insertOrUpdate replaces rows whose primary key already exists, so a refetch updates
        // coins in place; coins missing from the new list are not removed.
        Disposable disposable = Observable.fromCallable(() ->
        {

            final Realm realm = app.getRealmCryptoCompareCoins();

            try {
                realm.executeTransaction(realm1 -> realm1.insertOrUpdate(coins));
            } finally {
                if (realm != null)
                {
                    realm.close();
                }
            }

            // Returns the list that was passed in, not a fresh read from Realm.
            return coins;
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        updatedCoins ->
                        {
                            // Posted sticky so the event is still delivered if no subscriber is
                            // registered at the moment it is posted; both handlers remove it once
                            // consumed.
                            EventBus.getDefault().postSticky(new CoinRetrievalEvent.OnCryptoCompareCoinListRetrievalSuccess(updatedCoins));
                        },
                        this::handleOnError
                );

        compositeDisposable.add(disposable);
    }

    /**
     * Removing the event first keeps it from being delivered again on a later registration; both
     * spinners are then stopped before the retry snackbar appears.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnCryptoCompareCoinListRetrievalFailure(CoinRetrievalEvent.OnCryptoCompareCoinListRetrievalFailure event)
    {
        // remove the sticky events
        EventBus.getDefault().removeStickyEvent(event);

        if (swipeRefresh.isRefreshing())
        {
            swipeRefresh.setRefreshing(false);
        }

        showErrorSnackbar();
    }

    @NonNull
    private void showErrorSnackbar()
    {
        // Retry shows the progress bar again and goes straight to the server, skipping the cache.
        progressBar.setVisibility(View.GONE);
        Snackbar snackbar = SnackBarUtil.makeSnackBar(recyclerView, R.string.failed_to_retrieve_data);
        snackbar.setAction(R.string.retry, v ->
        {
            progressBar.setVisibility(View.VISIBLE);
            retrieveCoinsFromServer();
        })
        .show();
    }

    /**
     * Example: an HTTP 200 response whose coin list is empty counts as invalid and is reported as
     * a failure.
     */
    private boolean isDataFromResponseValid(Response<CryptoCompareCoinListResponse> response)
    {
        return response.isSuccessful() &&
                response.body() != null &&
                response.body().getCryptoCompareCoins() != null &&
                !response.body().getCryptoCompareCoins().isEmpty();
    }

    @Override
    public void onSetToolbar()
    {
        setToolbarTitle();
        // Shows the up arrow in the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setToolbarTitle()
    {
        toolbarTitle.setText(R.string.portfolio_coin_search);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnCryptoCompareCoinListRetrievalSuccess(CoinRetrievalEvent.OnCryptoCompareCoinListRetrievalSuccess event)
    {
        // remove the sticky events
        EventBus.getDefault().removeStickyEvent(event);
        progressBar.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
        // An adapter already exists when the cache was shown first and this result comes from a
        // swipe refresh or retry.
        if (adapter != null)
        {
            adapter.swapData(event.getCoins());
        }
        else
        {
            populateRecyclerView(event.getCoins());
        }
        // Search is enabled only now that data exists; invalidateOptionsMenu makes the framework
        // call onPrepareOptionsMenu again.
        isSearchMenuItemNeeded = true;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.portfolio_search_coins, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Before the flag is set nothing here runs, so the search item keeps whatever visibility
        // it has in the inflated menu.
        if (isSearchMenuItemNeeded)
        {
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            MenuItem searchMenuItem = menu.findItem(R.id.portfolio_menu_search);
            searchMenuItem.setVisible(true);
            SearchView searchViewAndroidActionBar = ((SearchView) searchMenuItem.getActionView());
            searchViewAndroidActionBar.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            // Integer.MAX_VALUE lets the expanded search view take the full toolbar width.
            searchViewAndroidActionBar.setMaxWidth(Integer.MAX_VALUE);
            searchViewAndroidActionBar.setOnQueryTextListener(new SearchView.OnQueryTextListener()
            {
                @Override
                public boolean onQueryTextSubmit(String query)
                {
                    // adapter is null until the first list is shown, so queries typed before then
                    // are dropped.
                    if (adapter != null)
                    {
                        adapter.getFilter().filter(query);
                    }
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText)
                {
                    if (adapter != null)
                    {
                        // Filtering on every text change gives live results as the user types;
                        // submit only repeats the same filter.
                        adapter.getFilter().filter(newText);
                    }
                    return true;
                }
            });
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Returning true consumes the click; the SearchView action view handles expanding itself.
        if (item.getItemId() == R.id.portfolio_menu_search)
        {
            // NOTE: we do nothing here because the search actionBar will handle everything
            return true;
        }
        else
        {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // close the cryptoCompareCoinsRealm instance
        GroupedTransactionsHelper.safelyCloseRealm(cryptoCompareCoinsRealm);
        // Disposing cancels pending Realm read or write callbacks so they do not touch the views
        // of a destroyed activity.
        if (!compositeDisposable.isDisposed())
        {
            compositeDisposable.dispose();
        }
    }
}
