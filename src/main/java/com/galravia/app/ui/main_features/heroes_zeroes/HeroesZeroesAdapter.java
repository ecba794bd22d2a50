/*
 * Backs one heroes or zeroes list: the adapter holds a copy of the latest coins, sorts them by
 * percentage change for the period chosen for this section, and shows at most a set number of
 * rows. The fragment sorts a new list through sortCoinsByType before passing it to
 * setCoinsToDisplay. resortCoins instead sorts the held list in place and leaves the redraw to the
 * caller.
 */
package com.galravia.app.ui.main_features.heroes_zeroes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galravia.app.R;
import com.galravia.app.data.coins.cmc.CoinsListViewHolder;
import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.ui.common.filtering.CoinsConfigsLayout;
import com.galravia.app.ui.common.sorting.PercentagePeriodChangeDAO;
import com.galravia.app.ui.main_features.heroes_zeroes.coins_count_state.TopCoinsCountStateDAO;
import com.galravia.app.utils.PeriodUtil;

import java.util.ArrayList;
import java.util.List;

public class HeroesZeroesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Coin> mCoinsToDisplay = new ArrayList<>();
    /**
     * Upper bound on the rows shown. It starts from the constructor value and is later replaced by
     * the stored top coins count in refreshCoinsCount.
     */
    private int mCount;
    private HeroesZeroesFragment.Type mType;

    public HeroesZeroesAdapter( HeroesZeroesFragment.Type type, int shownItemsCount ) {
        mType = type;
        mCount = shownItemsCount;
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressWarnings( "UnnecessaryLocalVariable" ) View v = LayoutInflater.from( parent.getContext() ).inflate( R.layout.item_coin_list, parent, false );
        return new CoinsListViewHolder( v );
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ( ( CoinsListViewHolder ) holder ).bindData( mCoinsToDisplay.get( position ), CoinsConfigsLayout.Section.HEROES_ZEROES );
    }

    void refreshCoinsCount() {
        mCount = TopCoinsCountStateDAO.getState().getCountNumber();
        notifyDataSetChanged();
    }

    void resortCoins() {
        // Sorts in place without notifying, so the caller must call notifyDataSetChanged to
        // redraw.
        sortCoinsByType( mCoinsToDisplay );
    }

    @Override
    public int getItemCount() {
        // Returns the smaller of the list size and the cap: with 50 coins and a cap of 20 the list
        // shows 20 rows, and with 12 coins it shows 12.
        return mCoinsToDisplay.size() >= mCount ?  // sanity check
                mCount :
                mCoinsToDisplay.size();

    }

    void setCoinsToDisplay( List<? extends Coin> coins ) {
        // A null or empty list is ignored, so the previous coins stay on screen instead of the
        // list going blank.
        if ( coins != null && coins.size() > 0 ) {
            mCoinsToDisplay.clear();
            mCoinsToDisplay.addAll( coins );  // add all will copy the order from the first array to the second!
            notifyDataSetChanged();
        }
    }

    /**
     * sorts the coins by percentage change for the selected period, descending for heroes and ascending for zeroes
     *
     * @param coins list of coins to sort
     */
    protected void sortCoinsByType( List<? extends Coin> coins ) {
        // Order depends only on the tab type and on the period stored for the HEROES_ZEROES
        // section; a null type throws here.
        switch ( mType ) {
            case HEROES:
                PeriodUtil.sortCoinsByPercentageForPeriodDesc( coins, PercentagePeriodChangeDAO.getState( CoinsConfigsLayout.Section.HEROES_ZEROES ) );
                break;
            case ZEROES:
                PeriodUtil.sortCoinsByPercentageForPeriodAsc( coins, PercentagePeriodChangeDAO.getState( CoinsConfigsLayout.Section.HEROES_ZEROES ) );
                break;
        }
    }

    public void onPriceStateChanged() {
        notifyDataSetChanged();
    }
}
