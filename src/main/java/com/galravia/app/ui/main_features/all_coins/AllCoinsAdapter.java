/*
 * Shows coins in a RecyclerView using one of three layouts (grid, simple list or detailed list)
 * chosen by a ViewTypeState. Every row shares that single view type. The adapter keeps a full
 * list, returned by getData, and a separate display list, and only the display list is bound to
 * rows. The row count is the display list's size, capped by a count read from
 * HomeTotalCoinsCountStateDAO. toggleViewAs, refreshTotalCoinsToShow and setCoinsToDisplay each
 * call notifyDataSetChanged, so all rows are rebound.
 */
package com.galravia.app.ui.main_features.all_coins;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galravia.app.R;
import com.galravia.app.data.coins.cmc.CoinFormatter;
import com.galravia.app.data.coins.cmc.CoinsListViewHolder;
import com.galravia.app.data.coins.cmc.CoinsUtil;
import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.ui.common.currency.CurrencyStateDAO;
import com.galravia.app.ui.common.fab.FabViewTypeAdapter;
import com.galravia.app.ui.common.filtering.CoinsConfigsLayout;
import com.galravia.app.ui.common.filtering.total_coins_to_show.HomeTotalCoinsCountStateDAO;
import com.galravia.app.ui.main_features.alerts.AlertDAO;
import com.galravia.app.ui.main_features.favourites.FavouritesDAO;
import com.galravia.lib.core_components.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to display all coins, in any of the view types.
 */
public class AllCoinsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FabViewTypeAdapter {
    private ViewTypeState mCurrentViewType;
    /**
     * This cap on visible rows is read once in the constructor. It changes afterwards only through
     * refreshTotalCoinsToShow.
     */
    private int totalNumberOfCoinsToShow;
    /**
     * Reference to ALL coins.
     */
    private ArrayList<Coin> mAllCoins = new ArrayList<>();
    /**
     * Coins to be shown on the screen.
     */
    private ArrayList<Coin> mCoinsToDisplay = new ArrayList<>();

    public AllCoinsAdapter(ViewTypeState viewTypeState) {
        mCurrentViewType = viewTypeState;
        totalNumberOfCoinsToShow = HomeTotalCoinsCountStateDAO.getState().getCountNumber();
    }

    @Override
    public void toggleViewAs(ViewTypeState viewState) {
        mCurrentViewType = viewState;
        notifyDataSetChanged();
    }

    public List<? extends Coin> getData() {
        return mAllCoins;
    }

    void refreshTotalCoinsToShow() {
        totalNumberOfCoinsToShow = HomeTotalCoinsCountStateDAO.getState().getCountNumber();
        notifyDataSetChanged();
    }

    // View types: 0 = grid, 1 = simple list, 2 = detailed list.
    @Override
    public int getItemViewType(int position) {
        // The position is ignored, so all rows get the same type. Changing mCurrentViewType
        // through toggleViewAs makes RecyclerView create holders of the new kind for every row.
        switch (mCurrentViewType) {
            case GRID:
                return 0;
            case SIMPLE_LIST:
                return 1;
            case DETAILED_LIST:
                return 2;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1 and 2 both use CoinsListViewHolder and differ only in the layout inflated. Any
        // other type falls back to the simple list layout.
        switch (viewType) {
            case 0:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coin_grid, parent, false);
                return new GridViewHolder(itemView);
            case 1:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coin_list, parent, false);
                return new CoinsListViewHolder(itemView);
            case 2:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_coin_detailed_list, parent, false);
                return new CoinsListViewHolder(itemView);
            default:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coin_list, parent, false);
                return new CoinsListViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's own view type matches the one it was created with in onCreateViewHolder, so
        // each cast fits that holder's class.
        switch (holder.getItemViewType()) {
            case 0:
                GridViewHolder gridViewHolder = (GridViewHolder) holder;
                gridViewHolder.bindData(mCoinsToDisplay.get(position));
                break;
            case 1:
                CoinsListViewHolder coinsListViewHolder = (CoinsListViewHolder) holder;
                coinsListViewHolder.bindData(mCoinsToDisplay.get(position), CoinsConfigsLayout.Section.ALL_COINS);
                break;

            case 2:
                CoinsListViewHolder detailedListViewHolder = (CoinsListViewHolder) holder;
                detailedListViewHolder.bindData(mCoinsToDisplay.get(position), CoinsConfigsLayout.Section.ALL_COINS);
                break;

        }
    }

    @Override
    public int getItemCount() {
        // The count is the smaller of the display size and the cap. For example, 250 display coins
        // with a cap of 100 gives 100 rows, and 40 coins with a cap of 100 gives 40. Only
        // positions below this count are ever bound.
        if (mCoinsToDisplay.size() >= totalNumberOfCoinsToShow) {
            return totalNumberOfCoinsToShow;
        }
        return mCoinsToDisplay.size();
    }

    /**
     * Set data for the rv.
     */
    void setAllCoins(List<? extends Coin> coins) {
        // A null or empty list is ignored, and the previous list is kept. The cast stores the
        // caller's list by reference and throws ClassCastException if it is not an ArrayList.
        // There is no notify call, because mAllCoins is never bound to rows.
        if (coins != null && coins.size() > 0) {
            mAllCoins = (ArrayList<Coin>) coins;
        }
    }

    /**
     * Set the coins to be displayed by each viewType.
     */
    void setCoinsToDisplay(List<? extends Coin> coins) {
        // Unlike setAllCoins, an empty list is accepted here and clears the screen. Only null is
        // ignored. The same ArrayList cast and by-reference storage apply.
        if (coins != null) {
            mCoinsToDisplay = (ArrayList<Coin>) coins;
            notifyDataSetChanged();
        }
    }

    /**
     * ViewHolder to be used inside this Adapter.
     **/
    static class GridViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_label)
        TextView mName;
        @BindView(R.id.symbol_label)
        TextView mSymbol;
        @BindView(R.id.left_image)
        ImageView mCoinLogo;
        @BindView(R.id.ic_alert)
        ImageView mAlertImg;
        @BindView(R.id.current_price)
        TextView currentPrice;
        /**
         * The DAO and the formatter are created once per holder and reused on every bind as
         * RecyclerView recycles the holder.
         */
        private final AlertDAO mAlertDao = new AlertDAO();
        private CoinFormatter coinFormatter = new CoinFormatter();
        private final Context mContext;


        public GridViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
        }

        public void bindData(Coin coin) {
            // The listeners are set again on each bind so they capture the coin now shown. A
            // recycled holder would otherwise open or favourite the coin it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = CoinsUtil.getIntentForCoinDetailsActivity(mContext, coin);
                    mContext.startActivity(i);
                }
            });

            // The icon shows when either alert side is enabled. Both branches set the visibility
            // because a recycled holder may carry the previous coin's state.
            if (mAlertDao.getAlert(coin.getId()).getIsAlertEnabled()) {
                mAlertImg.setVisibility(View.VISIBLE);
            } else {
                mAlertImg.setVisibility(View.GONE);
            }

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press offers to remove the coin from favourites if it is already
                    // there, and to add it otherwise. The dialog text is the matching string
                    // resource followed by the coin name and a question mark.
                    if (FavouritesDAO.isInFavourites(coin)) {
                        CoinsUtil.removeCoinDialog(mContext,
                                mContext.getString(R.string.unfavourite) + " " + coin.getName() + "?", coin);
                    } else {
                        CoinsUtil.favouriteCoinDialog(mContext,
                                mContext.getString(R.string.favourite) + " " + coin.getName() + "?", coin);
                    }
                    return true;
                }
            });

            // The currency state is read on every bind, so rows bound after a currency change use
            // the new state.
            final CurrencyState currencyState = CurrencyStateDAO.getState();
            coinFormatter.createCoinData(coin, currencyState);
            mName.setText(coinFormatter.getName());
            mSymbol.setText(mContext.getString(R.string.bracket_x_bracket, coinFormatter.getSymbol()));
            currentPrice.setText(coinFormatter.getPrice());
            // The placeholder drawable is passed as the fallback image for the logo.
            UiUtil.loadIcon(mContext, coinFormatter.getImageUrl(), mCoinLogo, R.drawable.coins_default_placeholder);

        }
    }

    public enum ClickState {
        ADD, REMOVE
    }
}
