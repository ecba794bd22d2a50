/*
 * Base for the selection lists. It binds a shared layout's list, progress bar, refresh layout and
 * no-data container, and once the view exists it calls the subclass's setupSwipeRefreshLayout and
 * then retrieveData. Subclasses call setupRecyclerView with the loaded strings, which shows them
 * sorted in a simple adapter. When the strings contain "N/A", it instead swaps in an adapter over
 * every stored coin so the user can pick one as a custom pair. Picks from that coin list are
 * posted as sticky selection events flagged as custom pairs.
 */
package com.galravia.app.ui.main_features.portfolio.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.galravia.app.AppApplication;
import com.galravia.app.R;
import com.galravia.app.data.coins.cryptocompare.models.CryptoCompareCoin;
import com.galravia.app.ui.BaseFragment;
import com.galravia.app.ui.main_features.portfolio.adapter.NoAvailableCoinSelectionAdapter;
import com.galravia.app.ui.main_features.portfolio.adapter.SimpleSelectionAdapter;
import com.galravia.app.ui.main_features.portfolio.events.TradingPairEvents;

import io.realm.Realm;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public abstract class RecyclerViewBaseSelectionFragment extends BaseFragment.BaseWithSubscribersFragment {
    public static final String EXTRA_COIN_SYMBOL = "coin_symbol";
    public static final String EXTRA_COIN_PAIR   = "coin_pair";

    @BindView( R.id.recycler_view )
    RecyclerView recyclerView;
    @BindView( R.id.progress )
    ProgressBar  progressBar;
    @BindView( R.id.swipe_refresh )
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView( R.id.no_data_found_container )
    View               noDataFoundContainer;
    private SimpleSelectionAdapter         adapter;
    private NoAvailableCoinSelectionAdapter customSelectionAdapter;

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );
        // The refresh listener is set before the first load, so a swipe during that load already
        // triggers a refetch.
        setupSwipeRefreshLayout();
        retrieveData();
    }

    public void setupRecyclerView( List<String> items ) {
        // setupRecyclerView runs again on each refresh, so the divider is added only when no
        // decoration exists yet. This keeps dividers from stacking.
        if( recyclerView.getItemDecorationCount() < 1 ) {
            recyclerView.addItemDecoration( new DividerItemDecoration( getContext(), DividerItemDecoration.VERTICAL ) );
        }
        recyclerView.setLayoutManager( new LinearLayoutManager( getContext() ) );


        // This is an exact element match, so a list holding "N/A" alongside real entries also
        // takes this branch.
        if( items.contains( "N/A" ) ) { // means there is no trading pair for the desired_coin selected and
            // we need to populate the recycler view with data from the database so that the user can
            // select that coin - desired coin - to be a custom trading pair
            populateCustomAdapterFromRealm();
            recyclerView.setAdapter( customSelectionAdapter );
            // Posted sticky so that a subscriber registering afterwards still receives it.
            EventBus.getDefault().postSticky( new OnCustomSearchMenuBarNeededEvent() );
        } else {
            // Sorts the caller's list in place and ignores case by comparing upper-cased copies,
            // so "eth/usd" sorts after "BTC/EUR".
            Collections.sort( items, ( currencyOne, currencyTwo ) -> currencyOne.toUpperCase( Locale.ENGLISH )
                                                                                .compareTo( currencyTwo.toUpperCase( Locale
                                                                                                                             .ENGLISH ) ) );
            adapter = new SimpleSelectionAdapter( items, this );
            recyclerView.setAdapter( adapter );
        }
    }

    private void populateCustomAdapterFromRealm() {
        // get all coins from DB and update the customSelectionAdapter
        try( Realm realm = AppApplication.getInstance().getRealmCryptoCompareCoins() ) {
            List<CryptoCompareCoin> freshData =
                    realm.copyFromRealm( realm.where( CryptoCompareCoin.class ).findAll() );
            customSelectionAdapter = new NoAvailableCoinSelectionAdapter( freshData,
                                                                          desiredCoin -> {
                                                                              EventBus.getDefault().postSticky(
                                                                                      new TradingPairEvents.OnTradingPairSelectionEvent(
                                                                                              desiredCoin.getSymbol(), true
                                                                                      ) );
                                                                          }
            );
        }
    }

    public abstract void retrieveData();

    public abstract void setupSwipeRefreshLayout();

    @Override
    public int getLayoutRes() {
        return R.layout.generic_list_selection_fragment;
    }

    /**
     * Returns the cached coin adapter if setupRecyclerView built one. Otherwise it builds a new
     * one from the database on each call and does not store it.
     */
    public NoAvailableCoinSelectionAdapter getAdapter() {
        if( customSelectionAdapter != null ) {
            return customSelectionAdapter;
        }
        // get all coins from DB and build a new adapter from them
        try( Realm realm = AppApplication.getInstance().getRealmCryptoCompareCoins() ) {
            List<CryptoCompareCoin> freshData =
                    realm.copyFromRealm( realm.where( CryptoCompareCoin.class ).findAll() );
            return new NoAvailableCoinSelectionAdapter( freshData,
                                                        desiredCoin -> {
                                                            EventBus.getDefault().postSticky(
                                                                    new TradingPairEvents.OnTradingPairSelectionEvent(
                                                                            desiredCoin.getSymbol(), true
                                                                    ) );
                                                        }
            );
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the sorted list adapter is refreshed on resume; the coin list adapter is left as it
        // is.
        if( adapter != null ) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Inner, non-static event with no fields, so subscribers can use only its type.
     */
    public class OnCustomSearchMenuBarNeededEvent {
    }
}
