/*
 * Screen that lists recently added coins. It asks RecentlyAddedDataRepository for data, either
 * fresh from the server or from its cache, and turns each listener callback into a sticky EventBus
 * event. The activity's own main-thread subscribers consume those events, sort the result by the
 * stored order and hand it to RecentlyAddedAdapter. Sorting changes from
 * RecentlyAddedSortingListDialog and favourite changes also arrive as sticky events, and they only
 * re-sort or redraw the adapter. Each subscriber removes its event before acting on it, so the
 * event is not delivered again.
 */
package com.belredor.coinmarketcap.recently_added.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.favourites.OnCoinFavouriteActionEvent;
import com.belredor.coinmarketcap.general.utilities.UiUtil;
import com.belredor.coinmarketcap.navDrawer.NavigationDrawerActivity;
import com.belredor.coinmarketcap.recently_added.RecentlyAddedDataRepository;
import com.belredor.coinmarketcap.recently_added.RecentlyAddedHelper;
import com.belredor.coinmarketcap.recently_added.events.OnRecentlyAddedSortingStateChangedEvent;
import com.belredor.coinmarketcap.recently_added.events.RecentlyAddedOnFailure;
import com.belredor.coinmarketcap.recently_added.events.RecentlyAddedOnSuccess;
import com.belredor.coinmarketcap.recently_added.models.RecentlyAddedWithAllDetails;
import com.belredor.coinmarketcap.recently_added.sorting.RecentlyAddedSortingDAO;
import com.belredor.coinmarketcap.recently_added.sorting.RecentlyAddedSortingListDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecentlyAddedActivity extends NavigationDrawerActivity {

    @BindView(R.id.progress)
    View progress;
    @BindView(R.id.swipe_refresh)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.no_data_found_container)
    View noDataFoundContainer;
    @BindView(R.id.action_text_view)
    TextView actionTextView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created in setupRecyclerView with a null listener, so a tap on a row only opens the details
     * screen.
     */
    private RecentlyAddedAdapter adapter;
    private RecentlyAddedDataRepository recentlyAddedDataRepository;
    /**
     * One instance is reused for every menu tap; its show method prevents a second copy from
     * appearing.
     */
    private RecentlyAddedSortingListDialog recentlyAddedSortingListDialog;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @Override
    public int getLayoutRes() {
        return R.layout.recently_added_activity;
    }

    @Override
    public int getNavSelectedItem() {
        return R.id.nav_recently_added;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any bound view is used; until it does, progress, recyclerView and the
        // other bound fields are null.
        ButterKnife.bind(this);

        // Hides the bound tab bar, which nothing on this screen fills.
        mTabLayout.setVisibility(View.GONE);

        appTracking.logScreenStateEvent(this, "Recently_added");

        recentlyAddedSortingListDialog = new RecentlyAddedSortingListDialog();

        recentlyAddedDataRepository = AppApplication.getInstance().getDataRepositoryFactory().getRecentlyAddedDataRepository();

        // Pull-to-refresh always goes to the server. The spinner is stopped by whichever result
        // subscriber runs.
        swipeRefreshLayout.setOnRefreshListener(() -> retrieveData(true));

        // Builds the adapter before any data request, so a result subscriber never finds it null.
        setupRecyclerView();

        // A restored instance reuses cached data instead of reloading from the server
        if (savedInstanceState != null) {
            retrieveData(false);
        } else {
            retrieveData(true);
        }
    }

    /**
     * Shows the progress view, then asks the repository for data: forceFromServer picks
     * retrieveDataFromServer, otherwise retrieveDataFromCacheIfExists is used. Both listeners
     * react the same way. They post the outcome as a sticky event instead of touching views, so
     * the result is held until a subscriber takes it and is delivered on the main thread.
     */
    private void retrieveData(boolean forceFromServer) {
        progress.setVisibility(View.VISIBLE);

        if (forceFromServer) {
            recentlyAddedDataRepository.retrieveDataFromServer(new RecentlyAddedDataRepository.Listener() {
                @Override
                public void onRecentlyAddedResponseLoaded(List<RecentlyAddedWithAllDetails> recentlyAddedWithAllDetails) {
                    EventBus.getDefault().postSticky(new RecentlyAddedOnSuccess(recentlyAddedWithAllDetails));
                }

                @Override
                public void onRecentlyAddedResponseFailure() {
                    EventBus.getDefault().postSticky(new RecentlyAddedOnFailure());
                }
            });
        } else {
            recentlyAddedDataRepository.retrieveDataFromCacheIfExists(new RecentlyAddedDataRepository.Listener() {
                @Override
                public void onRecentlyAddedResponseLoaded(List<RecentlyAddedWithAllDetails> recentlyAddedWithAllDetails) {
                    EventBus.getDefault().postSticky(new RecentlyAddedOnSuccess(recentlyAddedWithAllDetails));
                }

                @Override
                public void onRecentlyAddedResponseFailure() {
                    EventBus.getDefault().postSticky(new RecentlyAddedOnFailure());
                }
            });
        }
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // No listener is passed; the adapter checks for null before calling one.
        adapter = new RecentlyAddedAdapter(this, null);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only a downward scroll (positive dy) calls UiUtil.hideKeyboard; upward or zero
                // movement does nothing.
                if (dy > 0) {
                    UiUtil.hideKeyboard(getApplicationContext(), recyclerView);
                }
            }
        });
    }


    @Override
    public void onSetToolbar() {
        mToolbarTitle.setText(R.string.recently_added);
    }

    /**
     * The stored sorting state orders the list before the adapter copies it, so the first display
     * already follows the user's choice. The list then replaces the empty view, and both the
     * progress view and the refresh spinner are cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void RecentlyAddedOnSuccess(RecentlyAddedOnSuccess event) {
        EventBus.getDefault().removeStickyEvent(event);

        List<RecentlyAddedWithAllDetails> recentlyAddedCoins = event.getRecentlyAddedCoins();

        RecentlyAddedHelper.sortByDaysAgo(recentlyAddedCoins, RecentlyAddedSortingDAO.retrieveState());

        adapter.setData(recentlyAddedCoins);

        recyclerView.setVisibility(View.VISIBLE);
        noDataFoundContainer.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void RecentlyAddedOnFailure(RecentlyAddedOnFailure event) {
        EventBus.getDefault().removeStickyEvent(event);
        progress.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        recyclerView.setVisibility(View.GONE);
        noDataFoundContainer.setVisibility(View.VISIBLE);
        actionTextView.setOnClickListener(view -> retrieveData(false));
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void OnCoinFavouriteActionEvent(OnCoinFavouriteActionEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.recently_added_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.sorting:
                // With no dialog, the menu item is still consumed, so the selection goes no
                // further.
                if (recentlyAddedSortingListDialog == null) {
                    return true;
                }

                recentlyAddedSortingListDialog.show(getSupportFragmentManager());

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void OnRecentlyAddedSortingStateChangedEvent(OnRecentlyAddedSortingStateChangedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        adapter.sort();
    }
}
