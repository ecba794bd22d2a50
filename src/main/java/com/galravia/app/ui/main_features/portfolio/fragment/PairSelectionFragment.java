/*
 * Lists the top trading pairs for one coin so that one can be picked. retrieveData requests up to
 * 200 pairs, and the callbacks post sticky TradingPairEvents that the two subscriber methods
 * handle on the main thread. An empty pair list is replaced by a single "N/A" entry, which makes
 * the base class show the full stored coin list for picking a custom pair, optionally after an
 * awareness dialog. An invalid response or a network failure shows the no-data container.
 */
package com.galravia.app.ui.main_features.portfolio.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.galravia.app.R;
import com.galravia.app.data.exchange_markets.model.top_pairs.TopPairsResponse;
import com.galravia.app.data.exchange_markets.services.top_pairs.TopPairsRequests;
import com.galravia.app.ui.main_features.portfolio.DAO.DisplayAwarenessDialogPrefs;
import com.galravia.app.ui.main_features.portfolio.events.TradingPairEvents;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class PairSelectionFragment extends RecyclerViewBaseSelectionFragment {
    public static final String TAG = "PairSelectionFragment";

    private String       coinSymbol;
    private List<String> topPairs;

    /**
     * The symbol travels in the fragment arguments and onCreate reads it back. A blank symbol
     * means retrieveData sends no request.
     */
    public static PairSelectionFragment newInstance( String coinSymbol ) {
        PairSelectionFragment fragment = new PairSelectionFragment();

        Bundle args = new Bundle();
        args.putString( EXTRA_COIN_SYMBOL, coinSymbol );
        fragment.setArguments( args );

        return fragment;
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        coinSymbol = getArguments().getString( RecyclerViewBaseSelectionFragment.EXTRA_COIN_SYMBOL );

    }

    @Override
    public void retrieveData() {
        if( StringUtils.isNotBlank( coinSymbol ) ) {
            TopPairsRequests.retrieveTopPairs( coinSymbol, 200, new TopPairsRequests.RequestCallback() {
                // requesting top 200 pairs for the selected coin
                @Override
                public void onResponse( Call<TopPairsResponse> call, Response<TopPairsResponse> response ) {
                    // Here an invalid response is reported as a failure, so it leads to the
                    // no-data container and not to a fallback list.
                    if( isResponseValid( response ) ) {
                        EventBus.getDefault().postSticky( new TradingPairEvents.OnTopPairsDataRetrievalSuccess( response.body() ) );
                    } else {
                        EventBus.getDefault().postSticky( new TradingPairEvents.OnTopPairsDataRetrievalFailure() );
                    }
                }

                @Override
                public void onFailure( Call<TopPairsResponse> call, Throwable t ) {
                    EventBus.getDefault().postSticky( new TradingPairEvents.OnTopPairsDataRetrievalFailure() );
                }
            } );
        }
    }

    @Subscribe( sticky = true, threadMode = ThreadMode.MAIN )
    public void OnTopPairsDataRetrievalSuccess( TradingPairEvents.OnTopPairsDataRetrievalSuccess event ) {
        if( swipeRefreshLayout.isRefreshing() ) {
            swipeRefreshLayout.setRefreshing( false );
        }
        if( progressBar.getVisibility() != View.GONE ) {
            progressBar.setVisibility( View.GONE );
        }
        if( noDataFoundContainer.getVisibility() != View.GONE ) {
            noDataFoundContainer.setVisibility( View.GONE );
        }
        TopPairsResponse topPairsResponse = event.getTopPairsResponse();
        // isResponseValid has already rejected a null pair list, so the list here is non-null and
        // only emptiness needs checking.
        if( topPairsResponse.getTopPairs().isEmpty() ) { // data response returns no trading pairs
            if( shouldDisplayAwarenessDialog() ) {
                showAwarenessDialog();
            }
            // The sentinel value makes setupRecyclerView choose the stored coin list.
            // singletonList cannot be sorted, but that branch never sorts it.
            topPairs = Collections.singletonList( "N/A" );
        } else {
            topPairs = topPairsResponse.getAllCurrencyPairs();
        }

        super.setupRecyclerView( topPairs );

        if( recyclerView.getVisibility() != View.VISIBLE ) {
            recyclerView.setVisibility( View.VISIBLE );
        }
        // The sticky event is removed only after the views are updated, so it is not delivered
        // again when this fragment registers later.
        EventBus.getDefault().removeStickyEvent( event );
    }

    /**
     * Reads the stored preference that the "don't show again" button sets to false. Once it is
     * false, empty results go straight to the coin list.
     */
    private boolean shouldDisplayAwarenessDialog() {
        return DisplayAwarenessDialogPrefs.retrieve();
    }

    public boolean isResponseValid( Response<TopPairsResponse> response ) {
        return response.isSuccessful() && response.body() != null && response.body().getTopPairs() != null;
    }

    /**
     * The dialog cannot be closed by tapping outside it or pressing back, so the user must choose
     * one of the two buttons.
     */
    private void showAwarenessDialog() {
        new AlertDialog
                .Builder( getContext() )
                .setTitle( R.string.unable_to_locate_a_trading_pair )
                .setMessage( R.string.unable_to_locate_a_trading_pair_message )
                .setCancelable( false )
                .setPositiveButton( R.string.ok, ( dialogInterface, i ) -> dialogInterface.dismiss() )
                .setNegativeButton( R.string.dont_show_again, ( dialogInterface, i ) -> {
                    DisplayAwarenessDialogPrefs.store( false );
                } )
                .create()
                .show();
    }

    @Override
    public void setupSwipeRefreshLayout() {
        final PairSelectionFragment ref = this;
        swipeRefreshLayout.setOnRefreshListener( () -> {
            // A refresh always refetches, including after a failed load.
            ref.retrieveData();
        } );
    }

    /**
     * Sets every view state directly, without first checking the current visibility.
     */
    @Subscribe( sticky = true, threadMode = ThreadMode.MAIN )
    public void OnTopPairsDataRetrievalFailure( TradingPairEvents.OnTopPairsDataRetrievalFailure event ) {
        swipeRefreshLayout.setRefreshing( false );
        recyclerView.setVisibility( View.GONE );
        progressBar.setVisibility( View.GONE );
        noDataFoundContainer.setVisibility( View.VISIBLE );
        EventBus.getDefault().removeStickyEvent( event );
    }

    @Override
    public int getLayoutRes() {
        return R.layout.generic_list_selection_fragment;
    }
}
