/*
 * Shows a searchable three-column grid of cached coins. onCreate hides the tab strip, takes the
 * coins repository and builds the adapter. onCreateOptionsMenu wires the search field so each text
 * change calls the adapter's filter, and onResume reloads the cached coins into the adapter every
 * time the screen comes back. Tapping a coin closes this screen through the adapter listener, and
 * the adapter opens that coin's details. The adapter must exist before the menu or onResume use
 * it, which holds because onCreate runs first.
 */
package com.belredor.coinmarketcap.general.cmc_coins_search;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.all_coins.CoinsDataRepository;
import com.belredor.coinmarketcap.general.coins.Coin;
import com.belredor.coinmarketcap.general.coins.CoinsWrapper;
import com.belredor.coinmarketcap.general.ui.activities.BaseActivity;
import com.belredor.coinmarketcap.general.utilities.UiUtil;

public class CoinsSearchActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    /**
     * Created in setupRecyclerView; the search listener and onResume both feed it.
     */
    private CoinsSearchAdapter adapter;
    private CoinsDataRepository repository;

    /**
     * Both menu fields stay null until onCreateOptionsMenu runs.
     */
    private MenuItem searchMenu;
    private SearchView searchView;

    @Override
    public int getLayoutRes() {
        return R.layout.coins_search_list_activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The layout's tab strip is not used on this screen; GONE also frees the space it would
        // take.
        mTabLayout.setVisibility(View.GONE);

        // Fetched before setupRecyclerView so that onResume always has a repository to read cached
        // coins from.
        repository = AppApplication.getInstance()
                .getDataRepositoryFactory()
                .getCoinsDataRepository();

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // Three columns, so seven coins fill rows of 3, 3 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        adapter = new CoinsSearchAdapter(this, new CoinsSearchAdapter.CoinsSearchAdapterListener() {
            @Override
            public void onCoinSelected(Coin coin) {
                // Only closes this screen; the adapter calls this first and then starts the
                // details screen itself.
                finish();
            }
        });
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //hides keyboard when user starts scrolling the list
                if (dy > 0) {
                    UiUtil.hideKeyboard(CoinsSearchActivity.this.getApplicationContext(), recyclerView);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_coins_search_list, menu);

        searchMenu = menu.findItem(R.id.menu_search);
        // Must run before the next two lines, because it assigns the searchView field they use;
        // calling them first would throw a NullPointerException.
        setupSearchView(searchMenu);
        searchView.setQueryHint(getString(R.string.search));
        // Keeps the query field expanded rather than collapsed to an icon.
        searchView.setIconifiedByDefault(false);
        return true;
    }

    private void setupSearchView(final MenuItem item) {
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) item.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Runs on every keystroke, including an empty string when the field is cleared.
                adapter.filter(newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true marks the submit as handled, so SearchView does not launch a
                // search intent; the grid already follows the text as it changes.
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // This is the up arrow enabled in onSetToolbar.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so coins cached while the screen was away
        // reach the grid; setData replaces the shown list and the filter's source list.
        repository.getCachedData(new CoinsDataRepository.CachedDataListener() {
            @Override public void onDataLoaded(CoinsWrapper coins) {
                adapter.setData(coins.getCoins());
            }
        });
    }

    @Override
    public void onSetToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Blank title: only the up arrow and the search field show in the toolbar.
        mToolbarTitle.setText("");
    }
}
