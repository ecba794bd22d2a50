/*
 * Displays the trading pairs of one exchange, passed in the intent as a MarketData parcel under
 * "marketData", with a searchable spinner to pick the base coin. onCreate titles the toolbar and
 * starts an asynchronous coin-data load. The load's callback then maps symbols to coins, fills the
 * spinner, builds the list adapter, attaches the spinner listener and shows the pairs of the first
 * entry in the pairs map. Each later spinner selection maps that base's symbol list and pushes it
 * into the same adapter. The options menu offers the exchange's official page only when an
 * affiliate URL is present.
 */
package com.galravia.app.ui.main_features.exchangesList;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.galravia.app.R;
import com.galravia.app.data.coins.cryptocompare.CryptoCompareCoinsDataRepository;
import com.galravia.app.data.coins.cryptocompare.models.CryptoCompareCoin;
import com.galravia.app.data.exchanges_list.model.MarketData;
import com.galravia.app.data.exchanges_list.util.CoinSymbolMapper;
import com.galravia.app.data.exchanges_list.util.CryptoCompareCoinDataExtractor;
import com.galravia.app.data.exchanges_list.util.CryptoCompareCoinMapper;
import com.galravia.app.ui.base_activity.BaseActivity;
import com.galravia.lib.ads.network_mediation.banner.BannerAdSection;
import com.galravia.lib.core_components.NoOpEvent;
import com.galravia.lib.core_components.utils.UiUtil;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the trading pairs of a single exchange, grouped by base coin.
 */

public final class PairsInExchangeActivity extends BaseActivity
{

    /**
     * Stays null when the intent has no "marketData" extra; the menu code checks for that case.
     */
    private MarketData marketData;

    @BindView (R.id.recycleView)
    RecyclerView recyclerView;

    @BindView (R.id.tab_layout)
    TabLayout tabLayout;

    @BindView (R.id.progress)
    ProgressBar progress;

    @BindView (R.id.failure_msg)
    TextView failureMsg;

    @BindView (R.id.base_coins_spinner)
    SearchableSpinner searchableSpinner;


    private PairAdapter rvAdapter;

    /**
     * Replaced in the data callback by the coins matching every symbol on this exchange; the same
     * list is then the lookup source for the spinner listener and the first displayed base.
     */
    private List<CryptoCompareCoin> coins = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getPresenter().loadAd(getString(R.string.banner_ad_unit_id_exchanges_list), BannerAdSection.EXCHANGES);
        // This screen never uses the tab layout, so it is hidden before any data arrives.
        tabLayout.setVisibility(View.GONE);
        marketData = this.getIntent().getParcelableExtra("marketData");
        // The list is only set up when a name exists. The progress bar is hidden only inside the
        // data callback, so when this check fails nothing here hides it.
        if (marketData != null && marketData.getName() != null)
        {
            setToolBarTitle(marketData.getName());
            setUpRecyclerView(marketData);
        }
    }


    /**
     * Method to set the title in the custom action bar
     */
    private void setToolBarTitle(String title)
    {
        TextView toolbarTitle = findViewById(R.id.title);
        toolbarTitle.setText(title);
    }


    /**
     * Loads the coin data, then sets up the spinner and the RecyclerView with the pairs of the first base coin.
     */
    private void setUpRecyclerView(MarketData marketData)
    {
        //Symbols of all coins traded on this exchange
        Set<String> keys = CryptoCompareCoinDataExtractor.extractCoinSymbols(marketData);
        // The repository returns the coin filters through a callback, so all list and spinner
        // setup below runs only after the data arrives.
        CryptoCompareCoinsDataRepository coinRepository = new CryptoCompareCoinsDataRepository();
        coinRepository.getData(filters -> {

            // Symbols are converted to a list because the mapper takes a list, not the set the
            // extractor returns.
            this.coins = CryptoCompareCoinMapper.mapSymbolsToCryptoCompareCoins(this, new ArrayList<>(keys), filters);

            setUpSpinner(marketData, filters);

            // Must run before setData below and before any spinner selection, because this is
            // where rvAdapter is created; calling setData earlier would dereference a null
            // adapter.
            configureRecycleView();

            setUpSpinnerListener(marketData.getPairs(), coins);

            // Takes the first map entry in the map's own iteration order. Its value, the symbols
            // paired with that base, is matched against the coins loaded above. An empty pairs map
            // makes next() throw.
            List<CryptoCompareCoin> matchBaseCoin =
                    CryptoCompareCoinMapper.mapSymbolsToCryptoCompareCoins(this, marketData.getPairs().entrySet().iterator().next().getValue(), coins);

            rvAdapter.setData(marketData.getName(), matchBaseCoin);

            progress.setVisibility(View.GONE);
        });
    }


    private void setUpSpinner(MarketData marketData, List<CryptoCompareCoin> filters)
    {
        // The pairs map keys are the base coin symbols; they are turned into display names using
        // the loaded filters.
        Set<String> keys = marketData.getPairs().keySet();
        List<String> values = CoinSymbolMapper.mapSymbolsToFullNames(this, new ArrayList<>(keys), filters);

        // Sorting gives the spinner an alphabetical order, independent of the pairs map's order.
        Collections.sort(values);
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, new ArrayList<>(values));
        searchableSpinner.setAdapter(spinnerAdapter);
        searchableSpinner.setTitle(getString(R.string.select_item));
    }

    private void configureRecycleView()
    {
        // A new adapter is created on every call; this runs once per data callback.
        rvAdapter = new PairAdapter();

        /** LayoutManager is the mediator of the list and its dataset */
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplication());

        /** Setting the layout manager */
        recyclerView.setLayoutManager(layoutManager);

        /** Setting the adapter */
        recyclerView.setAdapter(rvAdapter);

        /** Adding the divider to list items */
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    public void onSetToolbar()
    {
        toolbarTitle.setText(R.string.pairs_in_exchanges);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Adds the back arrow
    }


    /**
     * Sticky events stay queued until removed, so this subscriber clears each NoOpEvent it
     * receives on a background thread.
     */
    @Override
    @Subscribe (sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void NoOpEvent(NoOpEvent noOpEvent)
    {
        EventBus.getDefault().removeStickyEvent(noOpEvent);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_pairs_exchanges, menu);
        // Removing the item when there is no market data or the affiliate URL is blank means the
        // official_page branch below is only reachable with a non-null marketData.
        if (marketData == null || StringUtils.isBlank(marketData.getAffiliateUrl()))
        {
            menu.removeItem(R.id.official_page);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Any item, handled or not, is reported as consumed because true is returned after the
        // switch.
        switch (item.getItemId())
        {
            case R.id.official_page:
                launchWebSource(marketData.getAffiliateUrl());
                break;

            case android.R.id.home:
                onBackPressed();
                break;
        }

        return true;
    }


    private void launchWebSource(String url)
    {
        UiUtil.goToUrlThroughChromeTabs(this, url);
    }


    public void setUpSpinnerListener(Map<String, List<String>> tickers, List<CryptoCompareCoin> cryptoCompareCoins)
    {
        searchableSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                // The item is a display string from the spinner adapter built in setUpSpinner.
                String selectedItem = (String) adapterView.getItemAtPosition(i);
                // Entries look like "SYMBOL - Full name"; keep the symbol
                String selectedBase = selectedItem.split("-")[0].trim();

                // The extracted symbol is used as a key into the pairs map.
                updateRecyclerViewAdapter(tickers, selectedBase, cryptoCompareCoins);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {
            }
        });

    }


    private void updateRecyclerViewAdapter(Map<String, List<String>> tickers, String selectedBase, List<CryptoCompareCoin> cryptoCompareCoins)
    {
        // Catches selections that yield no symbol, e.g. an entry beginning with "-" leaves an
        // empty string, so the list is left unchanged.
        if (StringUtils.isBlank(selectedBase))
        {
            return;
        }

        // The selected base's symbol list is matched against the coins captured when the listener
        // was attached.
        List<CryptoCompareCoin> selectedList = CryptoCompareCoinMapper.mapSymbolsToCryptoCompareCoins(
                this, tickers.get(selectedBase), cryptoCompareCoins);

        rvAdapter.setData(marketData.getName(), selectedList);
    }

    @Override
    public AppScreenSectionType getCurrentSection()
    {
        // This screen reports the PORTFOLIO section to the navigation drawer.
        return AppScreenSectionType.PORTFOLIO;
    }

    @Override
    public int getLayoutRes()
    {
        return R.layout.pairs_in_exchanges_activity;
    }
}
