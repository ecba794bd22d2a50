/*
 * Shows the exchange markets for a coin symbol and pair, taken from the fragment arguments.
 * retrieveData issues the request, and its callback posts sticky events that this fragment's own
 * subscribers consume on the main thread. The subscribers then update the progress bar, the
 * empty-state view and the list. A response that fails validation is posted as a "success" with a
 * false flag, so the list falls back to one Global Aggregate entry. Only a network failure shows
 * the no-data view.
 */
package com.belredor.coinmarketcap.portfolio.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.belredor.coinmarketcap.exchangeMarket.model.exchange_market.ExchangeMarketResponse;
import com.belredor.coinmarketcap.exchangeMarket.service.exchange_market.ExchangeMarketsRequests;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class ExchangeMarketSelectionFragment extends RecyclerViewBaseSelectionFragment {

    public static final String TAG = ExchangeMarketSelectionFragment.class.getName();
    /**
     * This label is the text that ExchangeMarketsEvents.OnExchangeMarketSelectionEvent maps to
     * "CCCAGG" when it is selected.
     */
    public static final String GLOBAL_AGGREGATE = "Global Aggregate";

    private String coinPair;
    private String coinSymbol;

    private List<String> exchangeMarkets = new ArrayList<>();

    public static RecyclerViewBaseSelectionFragment newInstance(String coinSymbol, String coinPair) {
        RecyclerViewBaseSelectionFragment fragment = new ExchangeMarketSelectionFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_COIN_PAIR, coinPair);
        bundle.putString(EXTRA_COIN_SYMBOL, coinSymbol);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is dereferenced directly, so the fragment must be created through
        // newInstance or any other path that sets arguments.
        coinPair = getArguments().getString(EXTRA_COIN_PAIR);
        coinSymbol = getArguments().getString(EXTRA_COIN_SYMBOL);
    }

    @Override
    public void retrieveData() {
        // If either value is blank, no request is made and no event is posted, so neither
        // subscriber runs.
        if(StringUtils.isNotBlank(coinSymbol) && StringUtils.isNotBlank(coinPair)){
            ExchangeMarketsRequests.retrieveExchangeMarkets(coinSymbol, coinPair, new ExchangeMarketsRequests.RequestCallback() {
                @Override
                public void onFailure(Call<ExchangeMarketResponse> call, Throwable t) {
                    EventBus.getDefault().postSticky(new OnExchangeMarketsDataRetrievalFailure());
                }

                @Override
                public void onResponse(Call<ExchangeMarketResponse> call, Response<ExchangeMarketResponse> response) {
                    // An invalid response still goes through the success path, but with the flag
                    // set to false.
                    if(isResponseValid(response)) {
                        EventBus.getDefault().postSticky(new OnExchangeMarketsDataRetrievalSuccess(response.body(), true));
                    } else {
                        EventBus.getDefault().postSticky(new OnExchangeMarketsDataRetrievalSuccess(null, false));
                    }
                }
            });
        }
    }

    /**
     * Sticky delivery hands over an event posted before this fragment registered, for example
     * while its view was being recreated.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnExchangeMarketsDataRetrievalSuccess(OnExchangeMarketsDataRetrievalSuccess event) {
        // Removing the sticky event first keeps it from being delivered again when the fragment
        // re-registers.
        EventBus.getDefault().removeStickyEvent(event);

        if(event.isResponseValid()) {
            exchangeMarkets = event.getMarketResponse().getData().getListOfExchangeMarketsNames();
        } else {
            // Replaces the current list with the single fallback entry.
            exchangeMarkets = new ArrayList<>();
            exchangeMarkets.add(GLOBAL_AGGREGATE);
        }

        // Stops the pull-to-refresh spinner only when a refresh started this load; the initial
        // load comes from onViewCreated.
        if(swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        progressBar.setVisibility(View.GONE);
        noDataFoundContainer.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // The fallback list has no "N/A" entry, so the base class sorts it and shows the plain
        // selection adapter.
        setupRecyclerView(exchangeMarkets);

    }

    @Override
    public void setupSwipeRefreshLayout() {
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // A refresh always re-requests, so a failed or empty load can be retried.
            retrieveData();
        });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnExchangeMarketsDataRetrievalFailure(OnExchangeMarketsDataRetrievalFailure event) {
        EventBus.getDefault().removeStickyEvent(event);

        progressBar.setVisibility(View.GONE);

        if(swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if(recyclerView.getVisibility() != View.GONE) {
            recyclerView.setVisibility(View.GONE);
        }

        if(noDataFoundContainer.getVisibility() != View.VISIBLE) {
            noDataFoundContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The && chain short-circuits, so each getter runs only after the object it is called on has
     * been checked as non-null.
     */
    public boolean isResponseValid(Response<ExchangeMarketResponse> response) {
        return response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().getListOfExchangeMarkets() != null;
    }

    /**
     * Private event types, so only this fragment posts and receives them.
     */
    private class OnExchangeMarketsDataRetrievalSuccess {

        private ExchangeMarketResponse marketResponse;
        private boolean isResponseValid;

        public OnExchangeMarketsDataRetrievalSuccess(ExchangeMarketResponse marketResponse, boolean isResponseValid) {
            this.marketResponse = marketResponse;
            this.isResponseValid = isResponseValid;
        }

        public ExchangeMarketResponse getMarketResponse() {
            return marketResponse;
        }

        public boolean isResponseValid() {
            return isResponseValid;
        }
    }

    private class OnExchangeMarketsDataRetrievalFailure {
    }

}
