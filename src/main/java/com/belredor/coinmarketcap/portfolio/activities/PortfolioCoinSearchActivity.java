/*
 * Shows a searchable list of CryptoCompare coins and opens the portfolio selection screen for the
 * coin the user picks. On creation it loads all coins from the local Realm on a background thread.
 * An empty store triggers a network fetch, as do pull-to-refresh and the snackbar retry. Fetched
 * coins are saved to Realm and announced as a sticky success event, and any failure posts a sticky
 * failure event. The two @Subscribe handlers consume these on the main thread to update the list,
 * the spinner and the search menu, and onDestroy disposes all background work and closes the
 * Realm.
 */
package com.belredor.coinmarketcap.portfolio.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.ui.activities.BaseActivity;
import com.belredor.coinmarketcap.general.utilities.SnackBarUtil;
import com.belredor.coinmarketcap.layoutManagerWrappers.WrapContentLinearLayoutManager;
import com.belredor.coinmarketcap.portfolio.adapter.NoAvailableCoinSelectionAdapter;
import com.belredor.coinmarketcap.portfolio.events.CoinRetrievalEvent;
import com.belredor.coinmarketcap.portfolio.helper.CryptoCompareCoinsUtil;
import com.belredor.coinmarketcap.portfolio.helper.TransactionGroupHelper;
import com.belredor.coinmarketcap.portfolio.model.CryptoCompareCoin;
import com.belredor.coinmarketcap.portfolio.model.CryptoCompareCoinListResponse;
import com.belredor.coinmarketcap.portfolio.service.CryptoCompareCoinListRequests;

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

public class PortfolioCoinSearchActivity extends BaseActivity {

    public static final String TRANSACTION_ID = "transactionId";
    public static final String SELECTED_COIN = "selected_coin";
    @BindView(R.id.portfolio_coin_search_rv) RecyclerView recyclerView;
    @BindView(R.id.progress_bar) ProgressBar progressBar;
    @BindView(R.id.tab_layout) TabLayout tabLayout;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipeRefresh;
    private NoAvailableCoinSelectionAdapter adapter;
    /**
     * Set once coins are on screen; onPrepareOptionsMenu shows and wires the search item only when
     * this is true.
     */
    private boolean isSearchMenuItemNeeded;
    /**
     * Holds the local-load and save subscriptions so that onDestroy can cancel them together.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Opened in onCreate and held for the activity's lifetime, then closed in onDestroy.
     */
    private Realm cryptoCompareCoinsRealm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appTracking.logScreenStateEvent(this, "Portfolio");

        // The tab strip in the layout is not used on this screen, so it is hidden.
        tabLayout.setVisibility(View.GONE);

        cryptoCompareCoinsRealm = appApplication.getRealmCryptoCompareCoins();

        setUpSwipeRefresh();

        retrieveCoins();
    }

    private void retrieveCoins() {

        progressBar.setVisibility(View.VISIBLE);

        // The query runs on an io thread with its own Realm instance, which try-with-resources
        // closes. copyFromRealm detaches the results, so the list stays usable on the main thread
        // after that Realm is closed.
        Disposable disposable = Observable.fromCallable(() -> {
            try (Realm realm = appApplication.getRealmCryptoCompareCoins()) {
                return realm.copyFromRealm(realm.where(CryptoCompareCoin.class).findAll());
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(coins -> {
                    // An empty table means no coins are cached, so they are requested from the
                    // server and the spinner stays up until a success or failure event arrives.
                    if (coins.isEmpty()) {
                        retrieveCoinsFromServer();
                    } else {
                        progressBar.setVisibility(View.GONE);
                        isSearchMenuItemNeeded = true;
                        invalidateOptionsMenu();
                        // Ordered by rank before display, so the list does not depend on the order
                        // Realm returns.
                        CryptoCompareCoinsUtil.sortCoinsByRank(coins);
                        populateRecyclerView(coins);
                    }
                })
                /* this prevents emitting the item in this observable */
                .ignoreElements()
                .subscribe(() -> handleOnComplete(), e -> handleOnError(e));

        // Registered so that onDestroy can dispose the query if the activity ends before it
        // finishes.
        compositeDisposable.add(disposable);
    }

    private void handleOnComplete() {
        // leave it
    }

    /**
     * Local read and save errors reuse the same sticky failure event as network errors, so every
     * failure ends in the error snackbar with a retry.
     */
    private void handleOnError(Throwable throwable) {
        EventBus.getDefault().postSticky(new CoinRetrievalEvent.OnCryptoCompareCoinListRetrievalFailure());
    }

    /**
     * Listens to pull to refresh and triggers network request for coins
     */
    private void setUpSwipeRefresh() {
        // A pull always goes to the server and bypasses the local cache; either event handler then
        // stops the refresh indicator.
        swipeRefresh.setOnRefreshListener(() -> retrieveCoinsFromServer());
    }

    /**
     * Builds the list. The click callback opens PortfolioSelectionsActivity with the chosen coin
     * under SELECTED_COIN and PortfolioMainActivity's class name under caller_activity.
     */
    private void populateRecyclerView(List<CryptoCompareCoin> coins) {
        RecyclerView.LayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        adapter = new NoAvailableCoinSelectionAdapter(coins, cryptoCompareCoin -> {
            Intent intent = new Intent(this, PortfolioSelectionsActivity.class);
            intent.putExtra("caller_activity", PortfolioMainActivity.class.getName());
            intent.putExtra(SELECTED_COIN, cryptoCompareCoin);
            startActivity(intent);
        });
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void retrieveCoinsFromServer() {
        // A usable response is saved first and reported only after the save finishes. An invalid
        // body or a transport failure posts the failure event straight away.
        CryptoCompareCoinListRequests.retrieveCoins(new CryptoCompareCoinListRequests.RequestCallback() {
            @Override
            public void onResponse(Call<CryptoCompareCoinListResponse> call, Response<CryptoCompareCoinListResponse> response) {
                if (isDataFromResponseValid(response)) {
                    ArrayList<CryptoCompareCoin> coins = response.body().getCryptoCompareCoins();
                    storeCoinsAsync(coins);
                } else {
                    EventBus.getDefault().postSticky(new CoinRetrievalEvent.OnCryptoCompareCoinListRetrievalFailure());
                }
            }

            @Override
            public void onFailure(Call<CryptoCompareCoinListResponse> call, Throwable t) {
                EventBus.getDefault().postSticky(new CoinRetrievalEvent.OnCryptoCompareCoinListRetrievalFailure());
            }
        });
    }

    /**
     * Inserts or updates the fetched coins in one Realm transaction on a new thread. It then posts
     * the same in-memory list, not a Realm copy, as a sticky success event on the main thread.
     */
    private void storeCoinsAsync(List<CryptoCompareCoin> coins) {
        Disposable disposable = Observable.fromCallable(() -> {
            try (Realm realm = appApplication.getRealmCryptoCompareCoins()) {
                realm.executeTransaction(txnRealm -> {
                    txnRealm.insertOrUpdate(coins);
                });
                return coins;
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(coinList -> {
                    EventBus.getDefault().postSticky(new CoinRetrievalEvent.OnCryptoCompareCoinListRetrievalSuccess(coinList));
                }, e -> handleOnError(e));

        compositeDisposable.add(disposable);
    }

    /**
     * An empty coin list counts as invalid. For example, a successful reply with zero coins
     * returns false and is reported as a failure instead of clearing the list.
     */
    private boolean isDataFromResponseValid(Response<CryptoCompareCoinListResponse> response) {
        return response.isSuccessful() &&
                response.body() != null &&
                response.body().getCryptoCompareCoins() != null &&
                !response.body().getCryptoCompareCoins().isEmpty();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnCryptoCompareCoinListRetrievalFailure(CoinRetrievalEvent.OnCryptoCompareCoinListRetrievalFailure event){
        // Removing the sticky event first means it is handled once and not delivered again when a
        // subscriber registers later.
        EventBus.getDefault().removeStickyEvent(event);
        if(swipeRefresh.isRefreshing()){
            swipeRefresh.setRefreshing(false);
        }
        showErrorSnackbar();
    }

    @NonNull
    private void showErrorSnackbar() {
        // Hides the initial-load spinner as well, since a failure can arrive before any list is
        // shown. Retry shows the spinner again and goes straight to the server.
        progressBar.setVisibility(View.GONE);
        Snackbar snackbar = SnackBarUtil.makeSnackBar(recyclerView, R.string.failed_to_retrieve_data);
        snackbar.setAction(R.string.retry, view -> {
            progressBar.setVisibility(View.VISIBLE);
            retrieveCoinsFromServer();
        });
         snackbar.show();
    }

    @Override
    public @LayoutRes
    int getLayoutRes() {
        return R.layout.portfolio_search_activity;
    }

    @Override
    public void onSetToolbar() {
        setToolbarTitle();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setToolbarTitle() {
        mToolbarTitle.setText(R.string.portfolio_coin_search);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnCryptoCompareCoinListRetrievalSuccess(CoinRetrievalEvent.OnCryptoCompareCoinListRetrievalSuccess event){
        // Consumed here so that a later registration does not replay it.
        EventBus.getDefault().removeStickyEvent(event);

        progressBar.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
        // A refresh after the list exists swaps the data inside the existing adapter. A first load
        // from the server, where no adapter was built yet, creates the list.
        if(adapter != null){
            adapter.swapData(event.getCoins());
        }
        else {
            populateRecyclerView(event.getCoins());
        }

        // Enables the search item for the next menu preparation.
        isSearchMenuItemNeeded = true;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.portfolio_search_coins, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Until coins are shown, the search item stays as it was inflated. Once enabled, it is
        // made visible and wired again on each menu preparation.
        if(isSearchMenuItemNeeded) {
            // Get the SearchView and set the searchable configuration
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            MenuItem searchItem = menu.findItem(R.id.portfolio_menu_search);
            searchItem.setVisible(true);
            android.support.v7.widget.SearchView searchView = (android.support.v7.widget.SearchView) searchItem.getActionView();
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            // Lets the expanded search field take the full toolbar width.
            searchView.setMaxWidth(Integer.MAX_VALUE);

            // Both submit and each text change filter the adapter, so results update while typing.
            // The null check covers a menu prepared before the list exists.
            searchView.setOnQueryTextListener(new android.support.v7.widget.SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    if (adapter != null) {
                        adapter.getFilter().filter(query);
                    }
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    if (adapter != null) {
                        adapter.getFilter().filter(newText);
                    }
                    return true;
                }
            });
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Selecting the search item is consumed here by returning true, and the action view
        // handles the expansion. Every other item goes to the base class.
        return item.getItemId() != R.id.portfolio_menu_search ? super.onOptionsItemSelected(item) : true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes the Realm opened in onCreate.
        TransactionGroupHelper.safelyCloseRealm(cryptoCompareCoinsRealm);

        // Disposing cancels any pending load or save, so their main-thread callbacks never touch
        // the views of a destroyed activity.
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }
}
