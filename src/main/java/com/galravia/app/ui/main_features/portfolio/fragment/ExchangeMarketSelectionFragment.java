/*
 * Lists the exchange markets available for a coin and pair so that one can be picked. retrieveData
 * starts an asynchronous request, and its callbacks post sticky events of two private classes
 * instead of touching views. The subscriber methods below receive those events on the main thread,
 * remove them, and update the progress bar, refresh indicator, list and no-data container. A
 * response that arrives but fails validation still counts as success and shows a single Global
 * Aggregate entry, while a network failure shows the no-data container.
 */
package com.galravia.app.ui.main_features.portfolio.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galravia.app.data.exchange_markets.model.exchange_market.ExchangeMarketResponse;
import com.galravia.app.data.exchange_markets.services.exchange_market.ExchangeMarketsRequests;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class ExchangeMarketSelectionFragment extends RecyclerViewBaseSelectionFragment {
    public static final String TAG            = "com.galravia.app.ui.main_features.portfolio.fragment.ExchangeMarketSelectionFragment";
    public static final String GLOBAL_AGGREGATE = "Global Aggregate";
    private             String coinSymbol;
    private             List<String> exchangeMarkets = new ArrayList<>();
    private String coinPair;

    /**
     * Passes both values through the fragment arguments, which onCreate reads back, so they
     * survive the fragment being recreated.
     */
    public static RecyclerViewBaseSelectionFragment newInstance( String coinSymbol, String coinPair ) {
        RecyclerViewBaseSelectionFragment fragment = new ExchangeMarketSelectionFragment();

        Bundle args = new Bundle();
        args.putString( RecyclerViewBaseSelectionFragment.EXTRA_COIN_PAIR, coinPair );
        args.putString( RecyclerViewBaseSelectionFragment.EXTRA_COIN_SYMBOL, coinSymbol );
        fragment.setArguments( args );

        return fragment;
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        coinPair = getArguments().getString( EXTRA_COIN_PAIR );
        coinSymbol = getArguments().getString( EXTRA_COIN_SYMBOL );
    }

    @Override
    public void retrieveData() {
        // Nothing is requested when either value is null, empty or whitespace, so neither
        // subscriber runs and the views keep their current state.
        if( StringUtils.isNotBlank( coinSymbol ) && StringUtils.isNotBlank( coinPair ) ) {
            ExchangeMarketsRequests.retrieveExchangeMarkets( coinSymbol, coinPair,
                    new ExchangeMarketsRequests.RequestCallback() {
                        @Override
                        public void onResponse( Call<ExchangeMarketResponse> call, Response<ExchangeMarketResponse> response ) {
                            // An invalid response is posted as a success flagged false, so the
                            // list falls back to Global Aggregate instead of showing the no-data
                            // container.
                            if( isResponseValid( response ) ) {
                                EventBus.getDefault()
                                        .postSticky( new OnExchangeMarketsDataRetrievalSuccess( response.body(),
                                                true ) );
                            } else {
                                EventBus.getDefault()
                                        .postSticky( new OnExchangeMarketsDataRetrievalSuccess( null,
                                                false ) );
                            }
                        }

                        @Override
                        public void onFailure( Call<ExchangeMarketResponse> call, Throwable t ) {
                            EventBus.getDefault().postSticky( new OnExchangeMarketsDataRetrievalFailure() );
                        }
                    } );
        }
    }

    /**
     * Because delivery is sticky, an event posted while no subscriber is registered still reaches
     * this method once one registers. Removing the event first keeps it from being delivered again
     * on a later registration.
     */
    @Subscribe( sticky = true, threadMode = ThreadMode.MAIN )
    public void OnExchangeMarketsDataRetrievalSuccess( OnExchangeMarketsDataRetrievalSuccess event ) {
        EventBus.getDefault().removeStickyEvent( event );
        if( event.isResponseValid() ) {
            // A valid response replaces the whole list. setupRecyclerView then sorts the list it
            // receives in place.
            exchangeMarkets = event.getMarketResponse().getData().getListOfExchangeMarketsNames();
        } else {
            // Replaces the list with the Global Aggregate fallback.
            exchangeMarkets = new ArrayList<>();
            exchangeMarkets.add( GLOBAL_AGGREGATE );
        }

        // Stops the pull-to-refresh spinner when this load came from a swipe.
        if( swipeRefreshLayout.isRefreshing() ) {
            swipeRefreshLayout.setRefreshing( false );
        }
        progressBar.setVisibility( View.GONE );
        noDataFoundContainer.setVisibility( View.GONE );
        recyclerView.setVisibility( View.VISIBLE );
        setupRecyclerView( exchangeMarkets );
    }

    @Override
    public void setupSwipeRefreshLayout() {
        final ExchangeMarketSelectionFragment ref = this;
        swipeRefreshLayout.setOnRefreshListener(
                () -> {
                    // A refresh always refetches the list, including after a failed load.
                    ref.retrieveData();
                }
        );
    }

    /**
     * Hides the list and the progress bar and shows the no-data container. The visibility checks
     * only skip setting a value that is already in place.
     */
    @Subscribe( sticky = true, threadMode = ThreadMode.MAIN )
    public void OnExchangeMarketsDataRetrievalFailure( OnExchangeMarketsDataRetrievalFailure event ) {
        EventBus.getDefault().removeStickyEvent( event );
        progressBar.setVisibility( View.GONE );
        if( swipeRefreshLayout.isRefreshing() ) {
            swipeRefreshLayout.setRefreshing( false );
        }
        if( recyclerView.getVisibility() != View.GONE ) {
            recyclerView.setVisibility( View.GONE );
        }
        if( noDataFoundContainer.getVisibility() != View.VISIBLE ) {
            noDataFoundContainer.setVisibility( View.VISIBLE );
        }
    }

    /**
     * All four checks must pass. They run in order, so a null body or null data returns false
     * before anything is dereferenced.
     */
    public boolean isResponseValid( Response<ExchangeMarketResponse> response ) {
        return response.isSuccessful()
                && response.body() != null
                && response.body().getData() != null
                && ( response.body().getData().getListOfExchangeMarkets() != null );
    }

    /**
     * These private events are matched by class, so only subscribers in this class can receive
     * them. The flag records whether the response passed isResponseValid.
     */
    private class OnExchangeMarketsDataRetrievalSuccess {
        private ExchangeMarketResponse marketResponse;
        private boolean                isResponseValid;

        public OnExchangeMarketsDataRetrievalSuccess( ExchangeMarketResponse marketResponse,
                                                      boolean isResponseValid ) {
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
