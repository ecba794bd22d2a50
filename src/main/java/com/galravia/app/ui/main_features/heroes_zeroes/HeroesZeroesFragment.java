/*
 * Shows one tab of the heroes and zeroes screen, the coins with the largest gains or the largest
 * losses, in a capped RecyclerView list. Once the view is created it builds the adapter and asks
 * the presenter for coins. Each successful result is filtered by volume and sorted on a background
 * thread, then passed to the adapter on the main thread. The pager adapter calls the public update
 * methods when the shown count, period, currency or alerts change, so the adapter must exist
 * before any of them runs.
 */
package com.galravia.app.ui.main_features.heroes_zeroes;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galravia.app.AppApplication;
import com.galravia.app.R;
import com.galravia.app.data.coins.cmc.CoinsUtil;
import com.galravia.app.data.coins.cmc.CoinsWrapper;
import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.ui.common.layoutManagerWrappers.WrapContentLinearLayoutManager;
import com.galravia.app.ui.main_features.CoinsBaseFragment;
import com.galravia.lib.core_components.AppThreads;

import java.util.ArrayList;
import java.util.List;

public class HeroesZeroesFragment extends CoinsBaseFragment {

    /**
     * Fragment tags that the pager adapter uses to find these fragments through the
     * FragmentManager when the device is not a phone.
     */
    public static final String TAG_HEROES = "gainers_tag";
    public static final String TAG_ZEROES = "losers_tag";
    private static final String TYPE_EXTRA = "type_extra";
    private HeroesZeroesAdapter adapter;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.sub_header) protected TextView mSubHeader;
    private Type mType;

    /**
     * The type travels in the arguments bundle, so it is restored along with the fragment;
     * onCreate reads it back and expects this factory to have set it.
     */
    public static HeroesZeroesFragment newInstance( Type type ) {
        HeroesZeroesFragment fragment = new HeroesZeroesFragment();
        Bundle args = new Bundle();
        args.putSerializable( TYPE_EXTRA, type );
        fragment.setArguments( args );
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        mType = ( Type ) getArguments().getSerializable( TYPE_EXTRA );
    }

    @Override
    public void onSuccessToRetrieveCoins( CoinsWrapper coinsWrapper ) {
        super.onSuccessToRetrieveCoins( coinsWrapper );
        // The adapter check covers a result that arrives before the adapter is built; such a
        // result is dropped.
        sortCoins( coinsWrapper.getCoins(), coins -> {
            if ( adapter != null ) {
                adapter.setCoinsToDisplay( coins );
            }
        } );
    }

    private void sortCoins( List<? extends Coin> coins, final CoinsModificationsListener listener ) {
        // filter and sort in the background, then call the listener on the main thread
        AppThreads appThreads = AppApplication.getInstance().getAppThreads();
        // Each call builds a new list, so the background thread never modifies the list the
        // adapter is showing; setCoinsToDisplay then copies it.
        final List<Coin> coinsModificationsList = new ArrayList<>();
        appThreads.postToBackgroundThread( () -> {
            // filter out the coins with little volume
            for ( int i = 0; i < coins.size(); i++ ) {
                Coin coin = coins.get( i );
                // Only coins that pass the volume check are kept, so the list can hold fewer coins
                // than were received.
                if ( CoinsUtil.hasVolumeGreaterThan( coin, "10000" ) ) {
                    coinsModificationsList.add( coin );
                }
            }

            adapter.sortCoinsByType( coinsModificationsList );
            // Results go back on the main thread because the listener updates the adapter, which
            // triggers a redraw.
            appThreads.postToMainThread( () -> listener.onCoinsModified( coinsModificationsList ) );
        } );
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated( view, savedInstanceState );

        // set the subheading only for tablet screens
        if ( getResources().getBoolean( R.bool.is_phone ) ) {
            mSubHeader.setVisibility( View.GONE );
        } else {
            switch ( mType ) {
                case HEROES:
                    mSubHeader.setText( getString( R.string.heroes ) );
                    break;
                case ZEROES:
                    mSubHeader.setText( getString( R.string.zeroes ) );
                    break;
            }

            mSubHeader.setVisibility( View.VISIBLE );
        }

        // The adapter is built before the coins are requested, so the response finds it in place.
        setupRecyclerView();

        getPresenter().retrieveCoins( false );
    }

    private void setupRecyclerView() {
        // The preference is stored as text and parsed here, so a value that is not a whole number
        // makes parseInt throw. When the preference is missing, the default from resources is
        // used.
        int shownItemsCount = Integer.parseInt( AppApplication.getInstance()
                .getDefaultSharedPreferences()
                .getString( "selected_heroes_zeroes_to_show_count_list",
                        getString( R.string.heroes_zeroes_default_coins_to_display_number ) ) );

        // add the item decoration
        mRecyclerView.addItemDecoration( new DividerItemDecoration( mRecyclerView.getContext(), DividerItemDecoration.VERTICAL ) );
        // add the layout manager
        mRecyclerView.setLayoutManager( new WrapContentLinearLayoutManager( getContext() ) );
        // create the adapter with no items. The list of items will be created once we receive the response
        adapter = new HeroesZeroesAdapter( mType, shownItemsCount );
        mRecyclerView.setAdapter( adapter );
    }

    public void updateItemShownLimitCount() {
        // The new cap comes from the stored top coins count, not from the preference parsed during
        // setup.
        adapter.refreshCoinsCount();
    }

    public void updatePeriodChange() {
        AppThreads appThreads = AppApplication.getInstance().getAppThreads();
        // The sort and the redraw both run on the main thread, where the adapter's list is read.
        appThreads.postToMainThread( () -> {
            adapter.resortCoins();
            adapter.notifyDataSetChanged();
        } );
    }

    @Override
    public void onCurrencyStateChanged() {
        // Only redraws the rows; the order of the coins is kept.
        adapter.onPriceStateChanged();
    }

    public void OnCoinFavouriteAction() {
        adapter.notifyDataSetChanged();
    }

    public void OnCoinAlertToggled() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.heroes_zeroes_fragment;
    }

    interface CoinsModificationsListener {
        void onCoinsModified( List<Coin> coins );
    }

    public enum Type {
        HEROES,
        ZEROES
    }
}
