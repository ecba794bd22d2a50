/*
 * Supplies one heroes or zeroes coin list to a RecyclerView. Incoming coins are filtered by a
 * volume check and sorted by percentage change for the period held in PeriodStateDAO, in the
 * direction set by the list type. Only the first rows up to a count limit are shown. Later period
 * or count changes act on the list already held, without new data.
 */
package com.belredor.coinmarketcap.heroes_zeroes;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.coins.Coin;
import com.belredor.coinmarketcap.general.coins.CoinsListViewHolder;
import com.belredor.coinmarketcap.general.coins.CoinsUtil;
import com.belredor.coinmarketcap.general.sorting.PeriodStateDAO;
import com.belredor.coinmarketcap.general.utilities.PeriodUtil;
import com.belredor.coinmarketcap.heroes_zeroes.coins_count_state.TopCoinsCountStateDAO;

import java.util.ArrayList;
import java.util.List;

public class HeroesZeroesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Fixed at construction; it decides the sort direction in handlePeriodSorting.
     */
    private HeroesZeroesFragment.Type mType;

    /**
     * Every coin kept after filtering, in sorted order; only the first mCount of them are shown.
     */
    private ArrayList<Coin> mCoinsToDisplay = new ArrayList<>();

    /**
     * Upper bound on visible rows; the constructor always replaces the initial 10.
     */
    private int mCount = 10;

    public HeroesZeroesAdapter(HeroesZeroesFragment.Type type, int shownItemsCount) {
        this.mType = type;
        this.mCount = shownItemsCount;
    }


    private void handlePeriodSorting(List<Coin> coins) {
        // HEROES uses the HL sort of PeriodUtil and ZEROES its LH sort, both for the stored
        // period, applied to the given list itself.
        switch (mType) {
            case HEROES:
                PeriodUtil.sortCoinsByPercentageForPeriodHL(coins, PeriodStateDAO.getState());
                break;
            case ZEROES:
                PeriodUtil.sortCoinsByPercentageForPeriodLH(coins, PeriodStateDAO.getState());
                break;
        }
    }

    private void sortCoins(List<Coin> currentCoins) {


        // Filtering into a new list leaves the caller's list neither reordered nor shortened.
        final List<Coin> volumeCoins = new ArrayList<>();


        for (int i = 0; i < currentCoins.size(); i++) {
            Coin coin = currentCoins.get(i);

            // Only coins that CoinsUtil.hasVolumeGreaterThan accepts for the threshold "10000" are
            // kept.
            if (CoinsUtil.hasVolumeGreaterThan(coin, "10000")) {
                volumeCoins.add(coin);
            }
        }


        handlePeriodSorting(volumeCoins);


        // Filtering and sorting run on the calling thread. Only the swap of mCoinsToDisplay and
        // the notify are posted to the main thread, where RecyclerView expects adapter changes.
        // The swap therefore happens after this method returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mCoinsToDisplay.clear();
                mCoinsToDisplay.addAll(volumeCoins);
                notifyDataSetChanged();
            }
        });
    }


    private void sortCoinsPeriod(final List<Coin> currentCoins) {

        // Unlike sortCoins, this sorts and notifies directly on the calling thread, and the list
        // passed in is the displayed list itself.
        handlePeriodSorting(currentCoins);

        notifyDataSetChanged();
    }


    void updateItemShownLimitCount() {
        // Update Count
        mCount = TopCoinsCountStateDAO.getState().getCountNumber();


        notifyDataSetChanged();
    }


    void updateCoins(List<Coin> coins) {


        // A null or empty list leaves the current rows unchanged.
        if (coins != null && coins.size() > 0)
            sortCoins(coins);


    }

    void updatePeriodChange() {
        // Resort the items
        sortCoinsPeriod(mCoinsToDisplay);
    }


    @Override
    public int getItemCount() {
        // Returns the smaller of the limit and the list size. With 25 coins and mCount 10 it
        // returns 10; with 4 coins it returns 4.
        if (mCoinsToDisplay.size() >= mCount)
            return mCount;
        else
            return mCoinsToDisplay.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates CoinsListViewHolder.
        CoinsListViewHolder coinsListViewHolder = (CoinsListViewHolder) holder;
        coinsListViewHolder.bindData(mCoinsToDisplay.get(position), this);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coin_list, parent, false);
        return new CoinsListViewHolder(view);

    }

    /**
     * Rebinds every row without filtering or sorting again; the fragment calls this after a
     * currency change.
     */
    public void onPriceStateChanged() {
        notifyDataSetChanged();
    }
}
