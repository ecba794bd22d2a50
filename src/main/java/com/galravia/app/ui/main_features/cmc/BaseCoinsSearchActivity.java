/*
 * Provides an abstract coin search screen: a three-column grid of coins in a RecyclerView plus a
 * search view in the toolbar menu. Subclasses supply loadData, which runs on every onResume and
 * can reach the protected adapter and dataRepository. Text typed in the search view goes straight
 * to the adapter's filter, and scrolling down hides the keyboard. The activity itself is passed to
 * the adapter as its listener, so taps and currency-state queries from rows come back here.
 */
package com.galravia.app.ui.main_features.cmc;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.galravia.app.AppApplication;
import com.galravia.app.R;
import com.galravia.app.data.coins.cmc.data.CoinsDataRepository;
import com.galravia.app.ui.base_activity.BaseActivity;
import com.galravia.lib.core_components.utils.UiUtil;

/**
 * Coins search activity displaying the coins inside a {@link RecyclerView}
 * <p>
 * The CoinsSearchAdapterListener listener is in this activity
 * </p>
 * <p>Search view is taken from the options menu and set up in code
 */

public abstract class BaseCoinsSearchActivity extends BaseActivity implements CoinsSearchAdapter.CoinsSearchAdapterListener {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    protected CoinsSearchAdapter adapter;
    protected CoinsDataRepository dataRepository;
    private MenuItem searchMenu;
    private SearchView searchView;

    @Override
    public int getLayoutRes() {
        // The layout given to the base activity must contain the tab_layout and recycler_view ids
        // that the binding requires.
        return R.layout.coins_search_list_activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mTabLayout is used right after super.onCreate, so the views must be bound by then; the
        // tabs are hidden on this screen.
        mTabLayout.setVisibility(View.GONE);
        dataRepository = AppApplication.getInstance().getDataRepositoryFactory().getCoinsDataRepository();
        setupRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data is reloaded on every resume, not only once in onCreate, so returning to the screen
        // refreshes the list.
        loadData();
    }

    @Override
    public void onSetToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle.setText("");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_coins_search_list, menu);
        searchMenu = menu.findItem(R.id.menu_search);
        // setupSearchView assigns searchView, so it must run before the query hint and iconified
        // state are set below.
        setupSearchView(searchMenu);
        searchView.setQueryHint(getString(R.string.search));
        searchView.setIconifiedByDefault(false); // open the searchview immediately
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes this activity directly rather than going through onBackPressed.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected abstract void loadData();

    private void setupRecyclerView() {
        // Three columns per row; the VERTICAL divider decoration draws a line below each item.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // This activity acts as both context and listener, so bound rows ask it for the currency
        // state and report taps to it.
        adapter = new CoinsSearchAdapter(this, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a downward scroll (positive dy) hides the keyboard, so scrolling up leaves
                // it open.
                if (dy > 0) { // scrolling down
                    UiUtil.hideKeyboard(getApplicationContext(), recyclerView);
                }
            }
        });
    }

    private void setupSearchView(MenuItem searchMenuItem) {
        final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true marks the submit as handled; nothing else is needed because
                // filtering already runs on every text change.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every change, including clearing the text, re-filters the adapter.
                adapter.filter(newText);
                return true;
            }
        });
    }
}
