/*
 * Shows the exchange markets that trade one coin against a chosen quote currency. The data is
 * fetched in two network steps and handed back to the UI through sticky EventBus events. After the
 * view is created, the top trading pairs for the coin are fetched. On success the chosen currency
 * is stored in ExchangeMarketCurrencyStateDAO, the spinner is filled from the pairs, and the
 * market list is fetched for that currency. Each response or failure is posted as a sticky event,
 * and a main-thread subscriber removes it and updates the list, the empty view, the spinner, the
 * refresh indicator and the activity's shared FAB.
 */
package com.galravia.app.ui.main_features.exchangeMarket;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.galravia.app.R;
import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.data.exchange_markets.model.exchange_market.ExchangeMarketResponse;
import com.galravia.app.data.exchange_markets.model.top_pairs.TopPairsResponse;
import com.galravia.app.data.exchange_markets.services.exchange_market.ExchangeMarketsRequests;
import com.galravia.app.data.exchange_markets.services.top_pairs.TopPairsRequests;
import com.galravia.app.data.symbolsFromCMCToCC.SymbolsMapper;
import com.galravia.app.exchangeMarket.events.exchange_market.OnExchangeMarketSortingStateChangedEvent;
import com.galravia.app.ui.BaseFragment;
import com.galravia.app.ui.common.currency.CurrencyStateDAO;
import com.galravia.app.ui.common.fab.FloatingActionButtonTwoStatesHelper;
import com.galravia.app.ui.common.layoutManagerWrappers.WrapContentLinearLayoutManager;
import com.galravia.app.ui.main_features.details.CoinDetailsActivity;
import com.galravia.app.ui.main_features.exchangeMarket.currencySelection.ExchangeMarketCurrencyStateDAO;
import com.galravia.app.ui.main_features.exchangeMarket.events.exchange_market.OnExchangeMarketCurrencyChangedEvent;
import com.galravia.app.ui.main_features.exchangeMarket.events.top_pairs.OnTopCurrencyPairsRetrieved;
import com.galravia.app.ui.main_features.exchangeMarket.fab.ExchangeMarketRecyclerViewStateDAO;
import com.galravia.lib.core_components.utils.UiUtil;

import io.github.yavski.fabspeeddial.FabSpeedDial;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Sticky events stay on the bus until they are removed, so each subscriber here removes its event
 * first; otherwise a later registration would receive the same event again.
 */
public class ExchangeMarketsFragment extends BaseFragment.BaseWithSubscribersFragment {

    /**
     * Coin symbol from the arguments, which onCreate replaces with its SymbolsMapper conversion;
     * when it is blank, both request methods do nothing.
     */
    private String mCoinSymbol;
    /**
     * Slug read from the arguments and passed to the symbol conversion together with the symbol.
     */
    private String coinSlug;

    @BindView(R.id.exchange_markets_recycler_view)
    RecyclerView mRecyclerView;

    /**
     * The FAB belongs to the host activity and is fetched in onActivityCreated; it stays null
     * until then, which toggleFabVisibility checks for.
     */
    private FabSpeedDial mExchangeMarketFab;
    private FloatingActionButtonTwoStatesHelper floatingActionButtonTwoStatesHelper;

    @BindView(R.id.no_data_found_container)
    View noDataFoundContainer;

    @BindView(R.id.to_pair_currency_spinner)
    Spinner spinner;

    @BindView(R.id.exchange_market_source)
    TextView marketsSource;

    @BindView(R.id.exchange_market_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private ExchangeMarketAdapter mExchangeMarketAdapter;

    /**
     * Quote currency codes from the last top pairs response, at the same indexes as the spinner
     * entries; it stays null until the first response, and onRefresh uses that to choose between a
     * full reload and a markets-only reload.
     */
    private List<String> mTopCurrencyPairs;

    /**
     * Stores only the symbol and slug, under the keys onCreate reads; a fragment created without
     * these arguments fails in onCreate because getArguments returns null.
     */
    public static ExchangeMarketsFragment newInstance(Coin coin) {
        ExchangeMarketsFragment fragment = new ExchangeMarketsFragment();
        Bundle args = new Bundle();
        args.putString("coin_extra", coin.getSymbol());
        args.putString("coin_slug_extra", coin.getSlug());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCoinSymbol = getArguments().getString("coin_extra");
        coinSlug = getArguments().getString("coin_slug_extra");
        // Replaces the symbol read above, so every later request, spinner label and source page
        // uses the converted symbol.
        mCoinSymbol = SymbolsMapper.convertSymbolFromCmcToCryptoCompare(getContext(), mCoinSymbol, coinSlug, false);
    }

    /**
     * onConfigurationChanged is true when the view is rebuilt from saved state, and the stored
     * currency is then reused instead of choosing a default. The refresh indicator started here is
     * turned off by each result or failure subscriber.
     */
    private void retrieveData(boolean onConfigurationChanged) {
        if (StringUtils.isNotBlank(mCoinSymbol)) {
            mSwipeRefreshLayout.setRefreshing(true);
            // Only this request gets the upper-cased symbol; the markets request receives the
            // symbol as it is stored.
            TopPairsRequests.retrieveTopPairs(mCoinSymbol.toUpperCase(), 20, new TopPairsRequests.RequestCallback() {
                @Override
                public void onResponse(Call<TopPairsResponse> call,
                                       Response<TopPairsResponse> response) {
                    TopPairsResponse topCurrencyPairsResponse = response.body();
                    if (isResponseEmpty(topCurrencyPairsResponse)) {
                        // A null body or an empty pair list is treated as failure, which hides the
                        // spinner.
                        EventBus.getDefault().postSticky(new OnTopPairsDataRetrievalFailure());
                    } else {
                        List<String> allCurrencyPairs = topCurrencyPairsResponse.getAllCurrencyPairs();
                        String defaultCurrencyCode = getCurrencyCode(allCurrencyPairs, onConfigurationChanged);
                        // The currency is stored before the pairs event is posted, because the
                        // spinner subscriber reads it back to choose the first selection.
                        ExchangeMarketCurrencyStateDAO.storeState(defaultCurrencyCode);
                        EventBus.getDefault().postSticky(new OnTopCurrencyPairsRetrieved(topCurrencyPairsResponse.getAllCurrencyPairs()));
                        // Markets are fetched right away for the chosen currency, without waiting
                        // for a spinner selection.
                        retrieveExchangeMarketData(defaultCurrencyCode);
                    }
                }

                @Override
                public void onFailure(Call<TopPairsResponse> call, Throwable t) {
                    EventBus.getDefault().postSticky(new OnTopPairsDataRetrievalFailure());
                }
            });
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnTopCurrencyPairsRetrieved(OnTopCurrencyPairsRetrieved event) {
        EventBus.getDefault().removeStickyEvent(event);
        this.mTopCurrencyPairs = event.getAllCurrencyPairs();
        final List<String> allCurrencyPairs = new ArrayList<>();
        for (int i = 0; i < mTopCurrencyPairs.size(); i++) {
            String currencyPair = mTopCurrencyPairs.get(i);
            String newCurrencyPair = mCoinSymbol + "/" + currencyPair;
            allCurrencyPairs.add(newCurrencyPair);
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, allCurrencyPairs);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int itemPosition, long id) {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
                // Recolors the label shown in the closed spinner, which is its first child; that
                // child can be null, so it is checked first.
                TextView selectedText = (TextView) parent.getChildAt(0);
                if (selectedText != null) {
                    selectedText.setTextColor(ContextCompat.getColor(getContext(), R.color.coin_exchanges_tab_color));
                }
                // Labels and mTopCurrencyPairs share indexes, so the plain code is posted, not the
                // label.
                EventBus.getDefault().postSticky(new OnExchangeMarketCurrencyChangedEvent(mTopCurrencyPairs.get(itemPosition)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner.setAdapter(dataAdapter);
        // Selects the entry that matches the currency stored by retrieveData just before this
        // event was posted.
        String exchangeMarketCurrencyState = ExchangeMarketCurrencyStateDAO.retrieveExchangeMarketCurrencyState();
        int exchangeMarketCurrencyIndex = mTopCurrencyPairs.indexOf(exchangeMarketCurrencyState);
        spinner.setSelection(exchangeMarketCurrencyIndex, true);
        spinner.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses the quote currency. After a rebuild it returns the stored one; otherwise it returns
     * the app-wide currency from CurrencyStateDAO if the coin trades against it, and otherwise the
     * first pair. For example, pairs [USD, EUR] with app currency EUR give EUR, and with JPY give
     * USD.
     */
    private String getCurrencyCode(List<String> allCurrencies, boolean onConfigurationChanged) {
        if (onConfigurationChanged) {
            return ExchangeMarketCurrencyStateDAO.retrieveExchangeMarketCurrencyState();
        }
        else{
            if (allCurrencies.contains(CurrencyStateDAO.getState().getCode())) {
                return CurrencyStateDAO.getState().getCode();  // next time when the user selects a coin and he has already a default fiat currency selected, then initialize the fragment with that fiat currency
            } else {
                return allCurrencies.get(0);
            }
        }
    }

    @Override
    protected void onUserFirstTimeVisible() {
        super.onUserFirstTimeVisible();
        // Keeps the shared FAB hidden the first time this page becomes visible; it is shown later
        // when market data arrives.
        toggleFabVisibility(new OnDisplayFab(false));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupSwipeRefreshLayout();
        UiUtil.applyUnderline(marketsSource);
        // Opens the source page for the converted symbol in an in-app web view whose title
        // includes that symbol.
        marketsSource.setOnClickListener(v -> {
            String error = "https://www.cryptocompare.com/coins/" + mCoinSymbol + "/overview/usd";
            UiUtil.startSimpleWebViewActivity(getContext(),
                    error, "CryptoCompare - " + mCoinSymbol,
                    getString(R.string.banner_ad_unit_id_coin_markets_cryptocompare_exchanges_source_web_view),
                    "Cryptocompare_exchanges_source_web_view");
        });
        // A non-null saved state means the view is being rebuilt, so the stored currency is kept.
        retrieveData(savedInstanceState != null);
    }

    private void setupSwipeRefreshLayout() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // If pairs are already loaded, only the markets are fetched again for the stored
                // currency; otherwise the whole chain restarts from the pairs request.
                if (mTopCurrencyPairs != null && !mTopCurrencyPairs.isEmpty()) {
                    String currentCurrencyCode = ExchangeMarketCurrencyStateDAO.retrieveExchangeMarketCurrencyState();
                    retrieveExchangeMarketData(currentCurrencyCode);
                } else {
                    retrieveData(false);
                }
            }
        });
    }


    /**
     * This must run before any data event is handled, because the subscribers call the adapter
     * directly. The adapter is built with the state from ExchangeMarketRecyclerViewStateDAO.
     */
    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mExchangeMarketAdapter = new ExchangeMarketAdapter(getContext(), ExchangeMarketRecyclerViewStateDAO.getState());

        mRecyclerView.setAdapter(mExchangeMarketAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // FAB show and hide requests are sent as sticky OnDisplayFab events, which this
                // fragment handles on the main thread.
                if (dy > 0) {
                    // RecyclerView scrolls down (just as if you were reading a text)
                    EventBus.getDefault().postSticky(new OnDisplayFab(false));
                    // Scrolling down also closes the soft keyboard.
                    UiUtil.hideKeyboard(getContext(), recyclerView);
                } else if (dy < 0) {
                    // RecyclerView scrolls up
                    EventBus.getDefault().postSticky(new OnDisplayFab(true));
                }
            }
        });
    }

    /**
     * On a non-empty response it posts two sticky events carrying the same response. A null body,
     * missing data, an empty market list or a network failure posts the failure event instead.
     */
    private void retrieveExchangeMarketData(String currencyCode) {
        if (StringUtils.isNotBlank(mCoinSymbol)) {
            ExchangeMarketsRequests.retrieveExchangeMarkets(mCoinSymbol, currencyCode, new ExchangeMarketsRequests.RequestCallback() {
                @Override
                public void onResponse(Call<ExchangeMarketResponse> call, Response<ExchangeMarketResponse> response) {
                    ExchangeMarketResponse exchangeMarketResponse = response.body();
                    if (!isResponseEmpty(exchangeMarketResponse)) {
                        EventBus.getDefault().postSticky(new OnExchangeMarketsDataRetrieved(exchangeMarketResponse));
                        EventBus.getDefault().postSticky(new OnExchangeMarketsDataRetrievedMiningDetailFields(exchangeMarketResponse));
                    } else {
                        EventBus.getDefault().postSticky(new OnExchangeMarketsDataRetrievalFailure());
                    }
                }

                @Override
                public void onFailure(Call<ExchangeMarketResponse> call, Throwable t) {
                    EventBus.getDefault().postSticky(new OnExchangeMarketsDataRetrievalFailure());
                }
            });
        }
    }

    /**
     * The response counts as empty if it is null, has null data, has a null market list, or has
     * zero markets.
     */
    private boolean isResponseEmpty(ExchangeMarketResponse response) {
        return (response == null || response.getData() == null || response.getData().getListOfExchangeMarkets() == null || response.getData().getListOfExchangeMarkets().size() == 0);
    }

    private boolean isResponseEmpty(TopPairsResponse topCurrencyPairsResponse) {
        // A null body or an empty top pairs list both count as empty.
        return topCurrencyPairsResponse == null || topCurrencyPairsResponse.getTopPairs().isEmpty();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnExchangeMarketsDataRetrieved(OnExchangeMarketsDataRetrieved event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setRefreshing(false);
        if (getUserVisibleHint()) {
            mExchangeMarketFab.show();
        }
        noDataFoundContainer.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mExchangeMarketAdapter.updateMarkets(event.getExchangeMarketResponse());
        mExchangeMarketAdapter.sortMarkets();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnExchangeMarketsDataRetrievalFailure(OnExchangeMarketsDataRetrievalFailure event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setRefreshing(false);
        mExchangeMarketFab.hide();
        mRecyclerView.setVisibility(View.GONE);
        noDataFoundContainer.setVisibility(View.VISIBLE);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnTopPairsDataRetrievalFailure(OnTopPairsDataRetrievalFailure event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setRefreshing(false);
        spinner.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before the FAB helper is built, because the helper is given both
        // the recycler view and the adapter.
        setupRecyclerView();
        if(getActivity() != null) {
            // The cast requires the host to be CoinDetailsActivity; any other host fails here.
            mExchangeMarketFab = ((CoinDetailsActivity) getActivity()).getFab();
            setupFloatingActionButton(mExchangeMarketFab);
        }
    }

    /**
     * The helper receives the FAB's attach-state changes and menu selections, and is built with
     * the string exchangeMarkets.
     */
    private void setupFloatingActionButton(FabSpeedDial fab) {
        floatingActionButtonTwoStatesHelper = new FloatingActionButtonTwoStatesHelper(getContext(), mRecyclerView,
                fab, mExchangeMarketAdapter, "exchangeMarkets");
        floatingActionButtonTwoStatesHelper.updateFabIcon();
        fab.addOnAttachStateChangeListener(floatingActionButtonTwoStatesHelper);
        fab.setMenuListener(floatingActionButtonTwoStatesHelper);
    }

    @Override
    public void onDestroyView() {
        // The FAB belongs to the activity and can outlive this view, so the attach listener is
        // removed before the helper reference is dropped.
        if (mExchangeMarketFab != null && floatingActionButtonTwoStatesHelper != null) {
            mExchangeMarketFab.removeOnAttachStateChangeListener(floatingActionButtonTwoStatesHelper);
        }
        floatingActionButtonTwoStatesHelper = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mExchangeMarketAdapter != null) {
            // Rebinds every row each time the fragment resumes.
            mExchangeMarketAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnDisplayFab(OnDisplayFab event) {
        EventBus.getDefault().removeStickyEvent(event);
        toggleFabVisibility(event);
    }

    private void toggleFabVisibility(OnDisplayFab event) {
        if (mExchangeMarketFab != null) {
            if (event.toggle) {
                mExchangeMarketFab.show();
            } else {
                mExchangeMarketFab.hide();
            }
        }
    }

    /**
     * Event whose flag is true to show the FAB and false to hide it.
     */
    private class OnDisplayFab {
        private boolean toggle;

        public OnDisplayFab(boolean toggle) {
            this.toggle = toggle;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnExchangeMarketSortingStateChangedEvent(OnExchangeMarketSortingStateChangedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        mExchangeMarketAdapter.refreshMarkets();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnExchangeMarketCurrencyChangedEvent(OnExchangeMarketCurrencyChangedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        String pairCurrencyCode = event.getPairCurrencyCode();
        ExchangeMarketCurrencyStateDAO.storeState(pairCurrencyCode);
        retrieveExchangeMarketData(pairCurrencyCode);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hides the view more action while the list has no rows.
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
     * Carries the same response as OnExchangeMarketsDataRetrieved; both events are posted together
     * for every non-empty markets response.
     */
    public class OnExchangeMarketsDataRetrievedMiningDetailFields {

        private ExchangeMarketResponse mExchangeMarketResponse;

        public ExchangeMarketResponse getExchangeMarketResponse() {
            return mExchangeMarketResponse;
        }

        public OnExchangeMarketsDataRetrievedMiningDetailFields(ExchangeMarketResponse mExchangeMarketResponse) {
            this.mExchangeMarketResponse = mExchangeMarketResponse;
        }

    }

    /**
     * Marker event for an empty or failed markets request.
     */
    private class OnExchangeMarketsDataRetrievalFailure {
    }

    public class OnExchangeMarketsDataRetrieved {
        ExchangeMarketResponse exchangeMarketResponse;

        public ExchangeMarketResponse getExchangeMarketResponse() {
            return exchangeMarketResponse;
        }

        OnExchangeMarketsDataRetrieved(ExchangeMarketResponse exchangeMarketResponse) {
            this.exchangeMarketResponse = exchangeMarketResponse;
        }
    }

    /**
     * Marker event for an empty or failed top pairs request.
     */
    private class OnTopPairsDataRetrievalFailure {

    }
}
