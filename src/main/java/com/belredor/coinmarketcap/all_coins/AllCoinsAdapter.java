/*
 * Supplies coin rows to a RecyclerView in grid, list or detailed-list form and filters them by
 * search text. setAllCoins keeps the full list. A filter pass copies it or picks matches, then
 * sorts the result and replaces the displayed list, which alone drives the item count and binding.
 * The layout mode in mCurrentViewType gives every row one view type, and that type picks the
 * holder and layout. Grid rows open the detail screen on tap, offer to favourite or unfavourite on
 * long press and show an alert icon when the coin's alert is on.
 */
package com.belredor.coinmarketcap.all_coins;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.alerts.AlertDAO;
import com.belredor.coinmarketcap.details.CoinDetailsActivity;
import com.belredor.coinmarketcap.favourites.FavouritesDAO;
import com.belredor.coinmarketcap.general.coins.Coin;
import com.belredor.coinmarketcap.general.coins.CoinFormatter;
import com.belredor.coinmarketcap.general.coins.CoinsListViewHolder;
import com.belredor.coinmarketcap.general.coins.CoinsUtil;
import com.belredor.coinmarketcap.general.utilities.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class AllCoinsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable, FabViewTypeAdapter {

    private ScreenStateType mCurrentViewType;
    /**
     * Source list for every filter pass. It is volatile because performFiltering reads it off the
     * main thread while setAllCoins replaces it on the main thread.
     */
    private volatile ArrayList<Coin> mAllCoins = new ArrayList<>();
    /**
     * The list actually shown. It is only changed in place, on the main thread, by publishResults
     * and refreshSortedCoins.
     */
    private ArrayList<Coin> mCoinsToDisplay = new ArrayList<>();
    private FavouritesDAO mFavouritesDAO = new FavouritesDAO();

    public AllCoinsAdapter(ScreenStateType viewType) {
        mCurrentViewType = viewType;
    }

    private void sortCoins(ArrayList<Coin> coins) {
        CoinsUtil.sortCoins(coins);
    }

    /**
     * Sorts only the displayed subset. mAllCoins is never sorted; the next filter pass sorts its
     * own copy again.
     */
    void refreshSortedCoins() {
        sortCoins(mCoinsToDisplay);
        notifyDataSetChanged();
    }

    void setAllCoins(List<Coin> coins) {
        // A null or empty list is ignored, so the previous coins stay. Nothing new is shown until
        // a filter pass runs on the stored list.
        if (coins != null && coins.size() > 0) {
            mAllCoins = new ArrayList<>(coins);
        }
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(@Nullable CharSequence constraint) {
                FilterResults filteredResults = new FilterResults();
                List<Coin> filteredCoins;
                // send all coins when no filter is applied
                if (constraint == null || constraint.length() == 0) {
                    // Hands over a copy of mAllCoins, so publishResults sorts the copy and the
                    // source list keeps its order.
                    filteredResults.values = new ArrayList<>(mAllCoins);
                }
                else {
                    filteredCoins = new ArrayList<>();

                    // keep coins whose name or symbol starts with the query
                    for(Coin coin : mAllCoins){
                        // Matching is a case-blind prefix test on name or symbol. For example, the
                        // query "bit" becomes "BIT", which "BITCOIN" starts with, so that coin is
                        // kept even if its symbol does not match.
                        if(coin.getName().toUpperCase().startsWith(constraint.toString().toUpperCase())
                                || coin.getSymbol().toUpperCase().startsWith(constraint.toString().toUpperCase()) ){
                            filteredCoins.add(coin);
                        }
                    }
                    filteredResults.values = filteredCoins;
                }
                return filteredResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Both branches of performFiltering store an ArrayList, so this cast holds.
                ArrayList<Coin> filteredCoins = (ArrayList<Coin>) results.values;
                if(filteredCoins!= null) {
                    // Sorting here, on the main thread, means every filter result is shown in the
                    // current sort order.
                    sortCoins(filteredCoins);

                    // Clearing and refilling in place keeps the same list object that getItemCount
                    // and onBindViewHolder read.
                    mCoinsToDisplay.clear();
                    mCoinsToDisplay.addAll(filteredCoins);

                    notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        return mCoinsToDisplay.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the same type from the current layout mode, so a mode change needs all
        // holders to be built again.
        switch ((ViewType) mCurrentViewType) {
            case GRID:
                return 0;
            case LIST:
                return 1;
            case DETAILED_LIST:
                return 2;
            default:
                return super.getItemViewType(position);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // List and detailed list share CoinsListViewHolder and differ only in the layout inflated
        // in onCreateViewHolder.
        switch (holder.getItemViewType()) {
            case 0: //Grid
                GridViewHolder gridViewHolder = (GridViewHolder) holder;
                gridViewHolder.bindData(mCoinsToDisplay.get(position));
                break;
            case 1: //List
                CoinsListViewHolder listViewHolder = (CoinsListViewHolder) holder;
                listViewHolder.bindData(mCoinsToDisplay.get(position), this);
                break;
            case 2: //Detailed List
                CoinsListViewHolder detailedListViewHolder = (CoinsListViewHolder) holder;
                detailedListViewHolder.bindData(mCoinsToDisplay.get(position), this);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0, 1 and 2 map to the grid, list and detailed-list layouts; any other value falls
        // through to the plain list layout below.
        switch (viewType) {
            case 0: { //Grid
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coin_grid, parent, false);
                // Only grid holders receive the shared favourites DAO.
                return new GridViewHolder(view, mFavouritesDAO);
            }
            case 1: { //List
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coin_list, parent, false);
                return new CoinsListViewHolder(view);
            }
            case 2: { //Detailed List
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coin_detailed_list, parent, false);
                return new CoinsListViewHolder(view);
            }
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coin_list, parent, false);
        return new CoinsListViewHolder(view);
    }

    public void onCurrencyStateChanged() {
        notifyDataSetChanged();
    }

    @Override
    public void toggleViewAs(ScreenStateType viewType) {
        // Only stores the mode and sends no notification, so rows keep their current holders until
        // the adapter is told to rebind.
        mCurrentViewType = viewType;
    }


    public enum ClickState {
        ADD,
        REMOVE
    }

    static class GridViewHolder extends RecyclerView.ViewHolder {
        private final FavouritesDAO mFavouritesDAO;
        private final AlertDAO mAlertDao;

        private final Context mContext;

        @BindView(R.id.left_image) ImageView mCoinLogo;
        @BindView(R.id.symbol_label) TextView mSymbol;
        @BindView(R.id.ic_alert) ImageView mAlertImg;
        @BindView(R.id.name_label) TextView mName;
        @BindView(R.id.current_price) TextView currentPrice;

        private CoinFormatter coinFormatter = new CoinFormatter();

        public GridViewHolder(View itemView, FavouritesDAO favouritesDAO) {
            super(itemView);
            mFavouritesDAO = favouritesDAO;
            mAlertDao = new AlertDAO();
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
        }

        public void bindData(final Coin coin) {

            // Holders are reused for other coins, so the listeners are set again on each bind to
            // capture the current coin.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent goToDetailIntent = new Intent(mContext, CoinDetailsActivity.class);
                    goToDetailIntent.putExtra("coin_id_extra", coin);
                    mContext.startActivity(goToDetailIntent);
                }
            });

            // Alert state is read from AlertDAO at bind time, so a change appears only after the
            // row is bound again.
            boolean isAlertEnabled = mAlertDao.getAlert(coin.getId()).getIsAlertEnabled();

            // Both branches set the visibility, because a recycled view may still show the icon
            // from an earlier coin.
            if (isAlertEnabled) {
                mAlertImg.setVisibility(View.VISIBLE);
            }
            else {
                mAlertImg.setVisibility(View.GONE);
            }

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(FavouritesDAO.isInFavourites(coin)) {
                        String title = mContext.getString(R.string.unfavourite) + " " + coin.getName() + "?";
                        CoinsUtil.removeCoinDialog(mContext, title, coin);

                    } else {
                        String title = mContext.getString(R.string.favourite) + " " + coin.getName() + "?";
                        CoinsUtil.favouriteCoinDialog(mContext, title, coin);
                    }

                    // Returning true consumes the long press, so no normal click follows on
                    // release.
                    return true;
                }
            });

            // The formatter is filled from the coin first; the getters below read the values it
            // prepared.
            coinFormatter.createCoinData(coin);
            mName.setText(coinFormatter.getName());
            mSymbol.setText(mContext.getString(R.string.bracket_x_bracket, coinFormatter.getSymbol()));
            currentPrice.setText(coinFormatter.getPrice());
            UiUtil.loadIcon(mContext, coinFormatter.getImageUrl(), mCoinLogo, R.drawable.coins_default_placeholder);

        }

    }
}
