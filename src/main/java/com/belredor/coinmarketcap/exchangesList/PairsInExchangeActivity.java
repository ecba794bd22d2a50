/*
 * Shows the trading pairs of one exchange, passed in as the intent extra "marketData". A
 * searchable spinner lists the market's base coins by full name, and the list below shows the
 * coins paired with the selected one. onCreate sets up the toolbar, then asks the repository for
 * all coin details. The spinner, the list adapter and the selection listener are created only in
 * that callback, so rvAdapter stays null until it runs. The options menu opens the exchange's own
 * page in a web view.
 */
package com.belredor.coinmarketcap.exchangesList;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.all_coins.CryptoCompareCoinsDataRepository;
import com.belredor.coinmarketcap.exchangesList.model.MarketData;
import com.belredor.coinmarketcap.exchangesList.util.CoinSymbolMapper;
import com.belredor.coinmarketcap.exchangesList.util.CryptoCompareCoinDataExtractor;
import com.belredor.coinmarketcap.exchangesList.util.CryptoCompareCoinMapper;
import com.belredor.coinmarketcap.general.NoOpEvent;
import com.belredor.coinmarketcap.general.ui.activities.BaseActivity;
import com.belredor.coinmarketcap.general.utilities.UiUtil;
import com.belredor.coinmarketcap.portfolio.model.CryptoCompareCoin;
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

public final class PairsInExchangeActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.base_coins_spinner)
    SearchableSpinner searchableSpinner;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.failure_msg)
    TextView failureMsg;
    private PairAdapter rvAdapter;
    private MarketData marketData;
    /**
     * Holds only the coin details whose symbols trade on this market, and the per-base lists are
     * mapped from this subset rather than from the full repository data.
     */
    private List<CryptoCompareCoin> coins = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout's tab bar has no use on this screen.
        tabLayout.setVisibility(View.GONE);

        // The caller must supply a MarketData under this key, because the next line reads it
        // without a null check.
        marketData = getIntent().getParcelableExtra("marketData");
        setToolbar(marketData.getName());
        setUpRecyclerView(marketData);
    }

    private void setToolbar(String name) {
        setToolBarTitle(name);
        setToolbarBackButton();
    }

    private void setToolbarBackButton() {
        ImageView backButton = findViewById(R.id.logo);
        backButton.setImageResource(R.drawable.ic_left_arrow);
        backButton.setVisibility(View.VISIBLE);
        // The logo view is reused as a back arrow that simply finishes the activity.
        backButton.setOnClickListener(v -> finish());
    }

    private void setToolBarTitle(String name) {
        TextView title = findViewById(R.id.title);
        title.setText(name);
    }

    private void setUpRecyclerView(final MarketData marketData) {
        // These symbols act as the filter that turns the full repository list into coins.
        Set<String> coinsInMarket = CryptoCompareCoinDataExtractor.extractCoinSymbols(marketData);
        CryptoCompareCoinsDataRepository cryptoCompareCoinsDataRepository = new CryptoCompareCoinsDataRepository();
        cryptoCompareCoinsDataRepository.getData(data -> {
            coins = CryptoCompareCoinMapper.mapSymbolsToCryptoCompareCoins(this, new ArrayList<>(coinsInMarket), data);
            // The spinner gets the full repository list so every base symbol can be turned into a
            // full name.
            setUpSpinner(marketData, data);
            // This must run before rvAdapter.setData below, because it is what creates rvAdapter.
            configureRecycleView();
            // The listener gets the market-filtered coins, so selection lists and the first list
            // draw from the same subset.
            setUpSpinnerListener(marketData.getPairs(), coins);
            // Shows the first entry in the map's iteration order, which need not match the
            // spinner's first sorted name. With no pairs the list starts empty.
            List<CryptoCompareCoin> initialCoins = marketData.getPairs().isEmpty() ? new ArrayList<CryptoCompareCoin>() : CryptoCompareCoinMapper.mapSymbolsToCryptoCompareCoins(this, marketData.getPairs().entrySet().iterator().next().getValue(), coins);
            rvAdapter.setData(marketData.getName(), initialCoins);
            // The progress bar is hidden only once the repository callback has filled the screen.
            progress.setVisibility(View.GONE);
        });
    }


    private void setUpSpinner(final MarketData marketData, List<CryptoCompareCoin> coins) {
        Set<String> fromCoins = marketData.getPairs().keySet();
        List<String> fromCoinsList = CoinSymbolMapper.mapSymbolsToFullNames(this, new ArrayList<>(fromCoins), coins);
        // Sorting the mapped text makes the spinner follow full-name order, not the key order of
        // the pairs map.
        Collections.sort(fromCoinsList);
        ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, new ArrayList<>(fromCoinsList));
        searchableSpinner.setAdapter(adapter);
        searchableSpinner.setTitle(getString(R.string.select_item));
    }

    private void configureRecycleView() {
        rvAdapter = new PairAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplication());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(rvAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.pairs_in_exchanges_activity;
    }

    @Override
    public void onSetToolbar() {
        mToolbarTitle.setText(R.string.pairs_in_exchanges);
    }

    /**
     * Removing the sticky event keeps it from being delivered again to later subscribers. This
     * runs on a background thread.
     */
    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void NoOpEvent(NoOpEvent noOpEvent) {
        EventBus.getDefault().removeStickyEvent(noOpEvent);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pairs_exchanges, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.official_page) {
            // The affiliate URL is the page loaded, titled with the market name.
            launchWebSource(marketData.getAffiliateUrl(), marketData.getName());
        }
        // Every item is reported as handled, even one other than official_page, so the superclass
        // never sees a selection.
        return true;
    }


    private void launchWebSource(String affiliateUrl, String name) {
        UiUtil.startSimpleWebViewActivity(this, affiliateUrl, name, getString(R.string.banner_ad_unit_id_exchanges_list), "exchanges_list_CC_page");
    }

    public void setUpSpinnerListener(final Map<String, List<String>> pairs, final List<CryptoCompareCoin> coinList) {
        searchableSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Entries are the mapped full-name strings, so the map key has to be
                        // recovered from the text. For example, "ABC - Name" splits to "ABC " and
                        // trims to "ABC".
                        String selected = (String) adapterView.getItemAtPosition(i);
                        // the symbol is the part of the entry before the first dash
                        updateRecyclerViewAdapter(pairs, selected.split("-")[0].trim(), coinList);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
    }

    private void updateRecyclerViewAdapter(final Map<String, List<String>> pairs, final String fromCoin, final List<CryptoCompareCoin> coinList) {

        // A blank key leaves the current list unchanged. For example, an entry "-X" splits to ""
        // and returns here.
        if (StringUtils.isBlank(fromCoin)) return;

        // The extracted text must match a key of pairs exactly to find that base coin's list.
        List<CryptoCompareCoin> subItems = CryptoCompareCoinMapper.mapSymbolsToCryptoCompareCoins(this, pairs.get(fromCoin), coinList);
        rvAdapter.setData(marketData.getName(), subItems);
    }
}
