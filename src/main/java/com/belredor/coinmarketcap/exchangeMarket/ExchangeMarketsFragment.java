/*
 * Shows, for one coin, a list of exchange markets against a quote currency the user picks, loaded
 * in two network steps. retrieveData fetches the coin's top pairs, chooses a quote currency,
 * stores it in ExchangeMarketCurrencyStateDAO and then fetches markets for that currency. Every
 * result or failure is posted as a sticky EventBus event. The @Subscribe handlers, run on the main
 * thread, remove that event and update the spinner, list, refresh indicator and FAB. Picking a
 * spinner entry posts a currency-change event that stores the new currency and reloads the
 * markets. The FAB belongs to the hosting CoinDetailsActivity and is shared with this fragment
 * through fabHelper.
 */
package com.belredor.coinmarketcap.exchangeMarket;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.currency.CurrencyStateDAO;
import com.belredor.coinmarketcap.details.CoinDetailsActivity;
import com.belredor.coinmarketcap.exchangeMarket.currencySelection.ExchangeMarketCurrencyStateDAO;
import com.belredor.coinmarketcap.exchangeMarket.events.exchange_market.OnExchangeMarketCurrencyChangedEvent;
import com.belredor.coinmarketcap.exchangeMarket.events.exchange_market.OnExchangeMarketSortingStateChangedEvent;
import com.belredor.coinmarketcap.exchangeMarket.events.top_pairs.OnTopCurrencyPairsRetrieved;
import com.belredor.coinmarketcap.exchangeMarket.fab.ExchangeMarketRecyclerViewStateDAO;
import com.belredor.coinmarketcap.exchangeMarket.model.exchange_market.ExchangeMarketResponse;
import com.belredor.coinmarketcap.exchangeMarket.model.top_pairs.TopPairsResponse;
import com.belredor.coinmarketcap.exchangeMarket.service.exchange_market.ExchangeMarketsRequests;
import com.belredor.coinmarketcap.exchangeMarket.service.top_pairs.TopPairsRequests;
import com.belredor.coinmarketcap.fab.FloatingActionButtonTwoStatesHelper;
import com.belredor.coinmarketcap.general.coins.Coin;
import com.belredor.coinmarketcap.general.coins.CoinsUtil;
import com.belredor.coinmarketcap.general.ui.fragments.BaseFragment;
import com.belredor.coinmarketcap.general.utilities.UiUtil;
import com.belredor.coinmarketcap.layoutManagerWrappers.WrapContentLinearLayoutManager;

import io.github.yavski.fabspeeddial.FabSpeedDial;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class ExchangeMarketsFragment extends BaseFragment.BaseWithSubscribersFragment {

    @BindView(R.id.exchange_market_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.no_data_found_container)
    View noDataFoundContainer;

    @BindView(R.id.exchange_markets_recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.exchange_market_source)
    TextView marketsSource;

    @BindView(R.id.to_pair_currency_spinner)
    Spinner spinner;

    private ExchangeMarketAdapter mExchangeMarketAdapter;

    private String mCoinSymbol;

    private FabSpeedDial mExchangeMarketFab;
    private FloatingActionButtonTwoStatesHelper fabHelper;

    private List<String> mTopCurrencyPairs;

    /**
     * Only the coin's symbol is kept, under the "coin_extra" key that onCreate reads back; a null
     * coin throws here.
     */
    public static ExchangeMarketsFragment newInstance(Coin coin) {
        ExchangeMarketsFragment fragment = new ExchangeMarketsFragment();
        Bundle args = new Bundle();
        args.putString("coin_extra", coin.getSymbol());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is non-null only for instances built by newInstance. The symbol is
        // converted by CoinsUtil before any request or the source URL uses it.
        mCoinSymbol = getArguments().getString("coin_extra");
        mCoinSymbol = CoinsUtil.convertSymbolFromCmcToCryptoCompare(mCoinSymbol);
    }

    private void retrieveData(boolean isConfigurationChange) {
        // With a null or empty symbol no request is made and the refresh indicator is never
        // started.
        if (mCoinSymbol != null && mCoinSymbol.length() != 0) {
            // Only the retrieved or failure handlers turn the indicator off again.
            mSwipeRefreshLayout.setRefreshing(true);

            TopPairsRequests.retrieveTopPairs(mCoinSymbol, 20, new TopPairsRequests.RequestCallback() {
                @Override
                public void onFailure(Call<TopPairsResponse> call, Throwable t) {
                    EventBus.getDefault().postSticky(new OnTopPairsDataRetrievalFailure());
                }

                @Override
                public void onResponse(Call<TopPairsResponse> call, Response<TopPairsResponse> response) {
                    TopPairsResponse topPairsResponse = response.body();

                    // A null body or an empty top-pairs list posts a failure, which hides the
                    // spinner; no market request follows.
                    if (isResponseEmpty(topPairsResponse)) {
                        EventBus.getDefault().postSticky(new OnTopPairsDataRetrievalFailure());
                    } else {
                        //Top pairs are ready, get the ExchangeMarket data
                        String currencyCodeSelected = getCurrencyCode(topPairsResponse.getAllCurrencyPairs(), isConfigurationChange);
                        // The code is stored before the pairs event is posted because that event's
                        // handler reads it back to choose the spinner entry.
                        ExchangeMarketCurrencyStateDAO.storeState(currencyCodeSelected);

                        EventBus.getDefault().postSticky(new OnTopCurrencyPairsRetrieved(topPairsResponse.getAllCurrencyPairs()));
                        retrieveExchangeMarketData(currencyCodeSelected);
                    }
                }
            });
        }
    }


    /**
     * Removing the sticky event first keeps it from being delivered again when the fragment
     * re-registers. Labels are built in the same order as mTopCurrencyPairs: symbol "ETH" with
     * pairs ["USD", "BTC"] gives "ETH/USD" and "ETH/BTC", so a spinner position also indexes the
     * pair list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnTopCurrencyPairsRetrieved(OnTopCurrencyPairsRetrieved event) {

        EventBus.getDefault().removeStickyEvent(event);

        mTopCurrencyPairs = event.getAllCurrencyPairs();

        List<String> pairCurrencySymbols = new ArrayList<>();
        for (int i = 0; i < mTopCurrencyPairs.size(); i++) {
            String toSymbol = mTopCurrencyPairs.get(i);
            pairCurrencySymbols.add(mCoinSymbol + "/" + toSymbol);
        }

        ArrayAdapter<String> dataAdapter =
                new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, pairCurrencySymbols);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // The listener is set before the adapter and setSelection, so a programmatic selection
        // reaches it as well. Each selection posts a currency-change event, which stores the
        // currency and fetches the markets.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> spinner, View selectedItemView, int position, long id) {
                mSwipeRefreshLayout.setRefreshing(true);

                // change textview color of spinner
                TextView tv = (TextView) spinner.getChildAt(0);
                // getChildAt(0) is the item view shown in the closed spinner; it is null before
                // the spinner has laid out.
                if (tv != null) {
                    tv.setTextColor(ContextCompat.getColor(getContext(), R.color.coin_exchanges_tab_color));
                }

                EventBus.getDefault().postSticky(new OnExchangeMarketCurrencyChangedEvent(mTopCurrencyPairs.get(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinner.setAdapter(dataAdapter);

        // When retrieveData ran without a configuration change, this code is the app currency if
        // it is among the pairs, otherwise the first pair, so indexOf finds it.
        String currencyCode = ExchangeMarketCurrencyStateDAO.retrieveExchangeMarketCurrencyState();

        int indexToSelect = mTopCurrencyPairs.indexOf(currencyCode);

        spinner.setSelection(indexToSelect, true);
        spinner.setVisibility(View.VISIBLE);
    }

    /**
     * After a configuration change the stored choice is reused. Otherwise the app-wide currency is
     * used if it is among the pairs, or else the first pair: pairs ["BTC", "USD", "EUR"] with app
     * currency "EUR" give "EUR", and with "GBP" give "BTC". get(0) needs at least one pair.
     */
    private String getCurrencyCode(List<String> allCurrencyPairs, boolean isConfigurationChange) {
        String currencyCodeSelected;

        if (isConfigurationChange) {
            currencyCodeSelected = ExchangeMarketCurrencyStateDAO.retrieveExchangeMarketCurrencyState();
        } else {
            if (allCurrencyPairs.contains(CurrencyStateDAO.getState().getCode())) {
                currencyCodeSelected = CurrencyStateDAO.getState().getCode();
            } else {
                currencyCodeSelected = allCurrencyPairs.get(0);
            }
        }
        return currencyCodeSelected;
    }

    @Override
    protected void onUserFirstTimeVisible() {
        super.onUserFirstTimeVisible();
        // The FAB starts hidden when the page is first shown; the data and scroll handlers show it
        // later.
        toggleFabVisibility(new OnDisplayFab(false));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        setupSwipeRefreshLayout();

        UiUtil.applyUnderline(marketsSource);
        marketsSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link uses the converted symbol, the same one the requests use.
                String url = "https://www.cryptocompare.com/coins/" + mCoinSymbol + "/overview/usd";
                UiUtil.startSimpleWebViewActivity(
                        getContext(),
                        url,
                        "CryptoCompare - " + mCoinSymbol,
                        getString(R.string.banner_ad_unit_id_coin_markets_cryptocompare_exchanges_source_web_view),
                        "Cryptocompare_exchanges_source_web_view"
                );
            }
        });

        // A non-null savedInstanceState means the fragment is being recreated, so the stored
        // currency is kept instead of being chosen again.
        boolean isConfigurationChange = savedInstanceState != null;
        retrieveData(isConfigurationChange);
    }

    private void setupSwipeRefreshLayout() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // without top pairs, start over; otherwise reload markets for the stored currency
                if (mTopCurrencyPairs == null || mTopCurrencyPairs.isEmpty()) {
                    // Passing false chooses the currency again from the app-wide setting.
                    retrieveData(false);
                } else {
                    retrieveExchangeMarketData(ExchangeMarketCurrencyStateDAO.retrieveExchangeMarketCurrencyState());
                }
            }
        });
    }

    private void setupRecyclerView() {
        // Both the adapter and the FAB helper later work with this recycler view.
        RecyclerView.LayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mRecyclerView.getContext(),
                DividerItemDecoration.VERTICAL));

        // The adapter starts from the state held by ExchangeMarketRecyclerViewStateDAO.
        mExchangeMarketAdapter = new ExchangeMarketAdapter(getContext(), ExchangeMarketRecyclerViewStateDAO.getState());
        mRecyclerView.setAdapter(mExchangeMarketAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down hides the FAB and the keyboard, and scrolling up shows the FAB;
                // dy of 0 changes nothing. The change goes through the OnDisplayFab handler.
                if (dy > 0) {
                    EventBus.getDefault().postSticky(new OnDisplayFab(false));
                    UiUtil.hideKeyboard(getContext(), recyclerView);
                } else if (dy < 0) {
                    EventBus.getDefault().postSticky(new OnDisplayFab(true));
                }
            }
        });
    }

    // retrieve exchange market info with the to side being the currency selected from the spinner
    private void retrieveExchangeMarketData(String currencyCode) {
        if (mCoinSymbol != null && mCoinSymbol.length() != 0) {
            // The coin is the base side of the market and currencyCode is the quote side.
            ExchangeMarketsRequests.retrieveExchangeMarkets(mCoinSymbol, currencyCode, new ExchangeMarketsRequests.RequestCallback() {
                @Override
                public void onFailure(Call<ExchangeMarketResponse> call, Throwable t) {
                    EventBus.getDefault().postSticky(new OnExchangeMarketsDataRetrievalFailure());
                }

                @Override
                public void onResponse(Call<ExchangeMarketResponse> call, Response<ExchangeMarketResponse> response) {
                    ExchangeMarketResponse exchangeMarketResponse = response.body();

                    // A null body, or missing or empty market data, posts a failure that swaps the
                    // list for the no-data view.
                    if (isResponseEmpty(exchangeMarketResponse)) {
                        EventBus.getDefault().postSticky(new OnExchangeMarketsDataRetrievalFailure());
                    } else {
                        EventBus.getDefault().postSticky(new OnExchangeMarketsDataRetrieved(exchangeMarketResponse));
                        // The same response is posted a second time as a separate event type; no
                        // handler in this class subscribes to it.
                        EventBus.getDefault().postSticky(new OnExchangeMarketsDataRetrievedMiningDetailFields(exchangeMarketResponse));
                    }
                }
            });
        }
    }

    private boolean isResponseEmpty(ExchangeMarketResponse response) {
        // The checks run in order, so each getter is called only after the level above it is known
        // to be non-null.
        return response == null || response.getData() == null || response.getData().getListOfExchangeMarkets() == null || response.getData().getListOfExchangeMarkets().size() == 0;
    }

    private boolean isResponseEmpty(TopPairsResponse response) {
        // A null body counts as empty.
        return response == null || response.getTopPairs().isEmpty();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnExchangeMarketsDataRetrieved(OnExchangeMarketsDataRetrieved event) {

        EventBus.getDefault().removeStickyEvent(event);

        // The FAB is shown only if this page is the one the user currently sees.
        mSwipeRefreshLayout.setRefreshing(false);

        // set the fab visibility based on the visible to the user flag.
        if (getUserVisibleHint()) {
            mExchangeMarketFab.show();
        }

        noDataFoundContainer.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);

        // updateMarkets replaces the rows and resort orders them again before display.
        mExchangeMarketAdapter.updateMarkets(event.getExchangeMarketResponse());
        mExchangeMarketAdapter.resort();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnExchangeMarketsDataRetrievalFailure(OnExchangeMarketsDataRetrievalFailure event) {

        EventBus.getDefault().removeStickyEvent(event);

        // The FAB is hidden because there is nothing to sort or act on.
        mSwipeRefreshLayout.setRefreshing(false);
        mExchangeMarketFab.hide();

        mRecyclerView.setVisibility(View.GONE);
        noDataFoundContainer.setVisibility(View.VISIBLE);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnTopPairsDataRetrievalFailure(OnTopPairsDataRetrievalFailure event) {
        EventBus.getDefault().removeStickyEvent(event);
        mSwipeRefreshLayout.setRefreshing(false);
        // Only the spinner is hidden; the list area is left as it was.
        spinner.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created here, after onViewCreated has sent the requests; the handlers
        // call it once results arrive.
        setupRecyclerView();

        if (getActivity() != null) {
            // The cast requires the fragment to be hosted by CoinDetailsActivity; any other host
            // throws ClassCastException.
            mExchangeMarketFab = ((CoinDetailsActivity) getActivity()).getFab();
            setupFloatingActionButton(mExchangeMarketFab);
        }
    }

    private void setupFloatingActionButton(FabSpeedDial exchangeMarketFab) {
        // The helper gets the recycler view, FAB and adapter, and uses "exchangeMarkets" as its
        // key.
        fabHelper = new FloatingActionButtonTwoStatesHelper(getContext(), mRecyclerView, exchangeMarketFab,
                mExchangeMarketAdapter, "exchangeMarkets");
        fabHelper.updateFabIcon();
        // The helper is registered both for attach and detach changes and for FAB menu actions.
        exchangeMarketFab.addOnAttachStateChangeListener(fabHelper);
        exchangeMarketFab.setMenuListener(fabHelper);
    }

    @Override
    public void onDestroyView() {
        if (mExchangeMarketFab != null && fabHelper != null) {
            // The FAB belongs to the activity and outlives this view, so the attach listener is
            // removed here.
            mExchangeMarketFab.removeOnAttachStateChangeListener(fabHelper);
        }
        fabHelper = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mExchangeMarketAdapter != null) {
            // Rows are rebound when the fragment comes back to the foreground; the adapter is null
            // before onActivityCreated.
            mExchangeMarketAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnDisplayFab(OnDisplayFab event) {
        // The sticky event is removed so a later registration does not replay an old show or hide.
        EventBus.getDefault().removeStickyEvent(event);
        toggleFabVisibility(event);
    }

    private void toggleFabVisibility(OnDisplayFab event) {
        // Nothing happens until onActivityCreated has obtained the FAB.
        if (mExchangeMarketFab != null) {
            if (event.toggle) {
                mExchangeMarketFab.show();
            } else {
                mExchangeMarketFab.hide();
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnExchangeMarketSortingStateChangedEvent(OnExchangeMarketSortingStateChangedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // Only reorders the rows already in the adapter; nothing is fetched.
        mExchangeMarketAdapter.sortMarkets();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnExchangeMarketCurrencyChangedEvent(OnExchangeMarketCurrencyChangedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);

        String pairCurrencyCode = event.getPairCurrencyCode();

        // Storing first means a later swipe refresh reloads the markets for this currency.
        ExchangeMarketCurrencyStateDAO.storeState(pairCurrencyCode);

        retrieveExchangeMarketData(pairCurrencyCode);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // The "view more" menu item is shown only when the list has rows.
        if (mExchangeMarketAdapter.getItemCount() <= 0) {
            menu.findItem(R.id.action_view_more).setVisible(false);
        } else {
            menu.findItem(R.id.action_view_more).setVisible(true);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.coin_exchange_markets_fragment;
    }

    /**
     * ************************************** Event classes ********************************************************
     */

    private class OnDisplayFab {
        /**
         * true shows the FAB and false hides it.
         */
        private boolean toggle;

        public OnDisplayFab(boolean toggle) {
            this.toggle = toggle;
        }
    }

    /**
     * The event has no fields; its type alone picks the handler.
     */
    private class OnTopPairsDataRetrievalFailure {
    }

    /**
     * Like the top-pairs failure, only the type carries meaning.
     */
    private class OnExchangeMarketsDataRetrievalFailure {
    }

    /**
     * Carries the market response to OnExchangeMarketsDataRetrieved.
     */
    public class OnExchangeMarketsDataRetrieved {

        ExchangeMarketResponse exchangeMarketResponse;

        OnExchangeMarketsDataRetrieved(ExchangeMarketResponse response) {
            this.exchangeMarketResponse = response;
        }

        public ExchangeMarketResponse getExchangeMarketResponse() {
            return exchangeMarketResponse;
        }
    }

    /**
     * Carries the same response as OnExchangeMarketsDataRetrieved, for subscribers of this type.
     */
    public class OnExchangeMarketsDataRetrievedMiningDetailFields {
        private ExchangeMarketResponse mExchangeMarketResponse;

        public OnExchangeMarketsDataRetrievedMiningDetailFields(ExchangeMarketResponse exchangeMarketResponse) {
            mExchangeMarketResponse = exchangeMarketResponse;
        }

        public ExchangeMarketResponse getExchangeMarketResponse() {
            return mExchangeMarketResponse;
        }
    }
}
