/*
 * Shows the favourite coins in a RecyclerView as a grid, a list or a detailed list. setCoins keeps
 * the full coin list, and updateFavouriteCoins filters it to the coins FavouritesDAO has stored,
 * sorts them and refreshes the rows. OnCoinFavouriteAction adds or removes a single coin by name,
 * and posts a sticky OnFavouritesListUpdatedEvent when the list changes. The current
 * ScreenStateType maps to view type 0, 1 or 2, which chooses both the layout in onCreateViewHolder
 * and the holder cast in onBindViewHolder. Long presses and the bin button confirm, then delete
 * the stored flag and post an OnCoinFavouriteActionEvent.
 */
package com.belredor.coinmarketcap.favourites;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.alerts.AlertDAO;
import com.belredor.coinmarketcap.all_coins.AllCoinsAdapter;
import com.belredor.coinmarketcap.all_coins.FabViewTypeAdapter;
import com.belredor.coinmarketcap.all_coins.ScreenStateType;
import com.belredor.coinmarketcap.all_coins.ViewType;
import com.belredor.coinmarketcap.details.CoinDetailsActivity;
import com.belredor.coinmarketcap.general.coins.Coin;
import com.belredor.coinmarketcap.general.coins.CoinFormatter;
import com.belredor.coinmarketcap.general.coins.CoinsUtil;
import com.belredor.coinmarketcap.general.sorting.PeriodState;
import com.belredor.coinmarketcap.general.utilities.PeriodUtil;
import com.belredor.coinmarketcap.general.utilities.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FavouriteCoinsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FabViewTypeAdapter {

    /**
     * The favourites subset actually shown; updateFavouriteCoins rebuilds it, and addCoin and
     * removeCoin change it one coin at a time.
     */
    private List<Coin> mCoinsToDisplay = new ArrayList<>();
    private ScreenStateType mCurrentViewType;
    /**
     * Null until setCoins is called; updateFavouriteCoins filters it.
     */
    private List<Coin> mAllCoins;
    private FavouritesDAO favouritesDAO = new FavouritesDAO();

    public FavouriteCoinsAdapter(ScreenStateType viewType) {
        mCurrentViewType = viewType;
    }

    /**
     * Coins are matched on name only. If "Bitcoin" is already shown, adding another coin named
     * "Bitcoin" changes nothing and posts no event.
     */
    private void addCoin(Coin coin) {
        boolean isItemNotInFavourites = true;

        if (!mCoinsToDisplay.isEmpty()) {
            for (int i = 0; i < mCoinsToDisplay.size(); i++) {
                String currentCoinName = mCoinsToDisplay.get(i).getName();
                String coinToAddName = coin.getName();

                if (currentCoinName.equals(coinToAddName)) {
                    isItemNotInFavourites = false;
                    break;
                }
            }
        }

        if (isItemNotInFavourites) {
            mCoinsToDisplay.add(coin);
            // The list is re-sorted so the new coin lands in order rather than at the end.
            sortCoins();
            notifyDataSetChanged();
            EventBus.getDefault().postSticky(new OnFavouritesListUpdatedEvent());
        }
    }

    /**
     * Removes the first coin whose name matches. It notifies and posts the update event even when
     * no coin matched.
     */
    private void removeCoin(Coin coin) {
        for (int i = 0; i < mCoinsToDisplay.size(); i++) {
            String currentCoinName = mCoinsToDisplay.get(i).getName();
            String coinToRemoveName = coin.getName();

            if (currentCoinName.equals(coinToRemoveName)) {
                mCoinsToDisplay.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
        EventBus.getDefault().postSticky(new OnFavouritesListUpdatedEvent());
    }

    /**
     * Static so the static GridViewHolder can use it. Yes deletes the stored flag and posts a
     * REMOVE event but does not touch this adapter's list. The row stays until
     * OnCoinFavouriteAction or updateFavouriteCoins runs.
     */
    private static void removeCoinDialog(Context context, String title, final Coin coin) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // A null title leaves the dialog without a title.
        if (title != null) builder.setTitle(title);

        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                FavouritesDAO.removeCoin(coin);
                EventBus.getDefault().postSticky(new OnCoinFavouriteActionEvent(AllCoinsAdapter.ClickState.REMOVE, coin));
            }
        });

        // With no listener, No only dismisses the dialog.
        builder.setNegativeButton(R.string.no, null);
        builder.show();
    }

    public void OnCoinFavouriteAction(AllCoinsAdapter.ClickState state, Coin coin) {
        // Only ADD and REMOVE do anything; any other ClickState is ignored.
        switch (state) {
            case ADD:
                addCoin(coin);
                break;

            case REMOVE:
                removeCoin(coin);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mCoinsToDisplay.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type because it depends only on the screen state. A state
        // outside these three cases falls through to the base class, which returns 0, the grid
        // type.
        ViewType state = (ViewType)mCurrentViewType;

        switch (state) {
            case GRID:
                return 0;

            case LIST:
                return 1;

            case DETAILED_LIST:
                return 2;
        }

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the type the holder was created with, not the current screen state, so each cast
        // matches the holder's real class.
        int viewType = holder.getItemViewType();

        switch (viewType) {
            case 0:
                GridViewHolder gridViewHolder = (GridViewHolder) holder;
                gridViewHolder.bindData(mCoinsToDisplay.get(position));
                break;

            case 1:
                CoinViewHolder coinViewHolder = (CoinViewHolder) holder;
                coinViewHolder.bindData(mCoinsToDisplay.get(position));
                break;

            // The detailed list uses the same holder class as the plain list; the holder checks
            // the screen state to fill the extra fields.
            case 2:
                coinViewHolder = (CoinViewHolder) holder;
                coinViewHolder.bindData(mCoinsToDisplay.get(position));
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout;

        switch (viewType) {
            case 0:
                itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coin_grid, parent, false);
                return new GridViewHolder(itemLayout, favouritesDAO);

            case 1:
                itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coin_list, parent, false);
                return new CoinViewHolder(itemLayout);

            case 2:
                itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coin_detailed_list, parent, false);
                return new CoinViewHolder(itemLayout);

            // An unknown type falls back to the grid layout, matching the base class value of 0.
            default:
                itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coin_grid, parent, false);
                return new GridViewHolder(itemLayout, favouritesDAO);
        }
    }

    /**
     * Rebinds every row, which runs createCoinData again for each coin shown.
     */
    public void onCurrencyStateChanged() {
        notifyDataSetChanged();
    }

    public void setCoins(List<Coin> coins) {
        mAllCoins = coins;
        updateFavouriteCoins();
    }

    /**
     * Sorts in place, then posts the refresh to the main looper so it runs on the UI thread. On
     * the main thread the refresh runs after the current message, so callers that also notify
     * straight away refresh twice.
     */
    public void sortCoins() {
        CoinsUtil.sortCoins(mCoinsToDisplay);

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void toggleViewAs(ScreenStateType state) {
        // Only stores the new state. Rows already bound keep their old layout until the adapter is
        // notified.
        mCurrentViewType = state;
    }

    public void updateFavouriteCoins() {
        // With a null or empty full list, the shown coins are kept as they are, and are still
        // sorted and refreshed.
        if (mAllCoins != null && mAllCoins.size() > 0) {
            mCoinsToDisplay.clear();

            for (int i = 0; i < mAllCoins.size(); i++) {
                Coin coin = mAllCoins.get(i);

                // Membership is decided by the stored preference key, not by what is already
                // shown, so coins removed elsewhere drop out here.
                if (FavouritesDAO.isInFavourites(coin)) {
                    mCoinsToDisplay.add(coin);
                }
            }
        }
        sortCoins();
        notifyDataSetChanged();
    }

    /**
     * Static nested class, so it cannot reach the adapter's list; removal from a grid cell goes
     * through the static dialog and its event.
     */
    static class GridViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name_label)
        TextView mName;
        @BindView(R.id.symbol_label)
        TextView mSymbol;
        @BindView(R.id.current_price)
        TextView currentPrice;
        @BindView(R.id.left_image)
        ImageView mCoinLogo;
        @BindView(R.id.ic_alert)
        ImageView mAlertImg;

        private final AlertDAO mAlertDao;
        private final FavouritesDAO mFavouritesDAO;
        private final Context mContext;

        /**
         * Holds the formatted values of the coin last passed to createCoinData; getters are only
         * meaningful after that call.
         */
        private CoinFormatter coinFormatter = new CoinFormatter();

        public GridViewHolder(View itemView, FavouritesDAO favouritesDAO) {
            super(itemView);
            mFavouritesDAO = favouritesDAO;
            mAlertDao = new AlertDAO();

            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
        }

        public void bindData(final Coin coin) {
            // Listeners are set again on each bind because a recycled holder is reused for other
            // coins. The final coin parameter keeps each listener tied to the right coin.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CoinDetailsActivity.class);
                    intent.putExtra("coin_id_extra", coin);
                    mContext.startActivity(intent);
                }
            });

            // Both branches set the visibility because a recycled view keeps whatever visibility
            // it had for the previous coin.
            if (mAlertDao.getAlert(coin.getId()).getIsAlertEnabled()) {
                mAlertImg.setVisibility(View.VISIBLE);
            } else {
                mAlertImg.setVisibility(View.GONE);
            }
            /*
            Click Action
             */
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String title = mContext.getString(R.string.unfavourite) + " " + coin.getName() + "?";
                    removeCoinDialog(mContext, title, coin);
                    // Returning true consumes the press, so the click listener does not also run
                    // when the press is released.
                    return true;
                }
            });

            // Must run before the getters below, which read the coin loaded here.
            coinFormatter.createCoinData(coin);

            /*
            DATA
             */
            mName.setText(coinFormatter.getName());
            // The symbol is filled into the bracket_x_bracket format string.
            mSymbol.setText(mContext.getString(R.string.bracket_x_bracket, coinFormatter.getSymbol()));
            currentPrice.setText(coinFormatter.getPrice());

            /*
            ICON
             */
            UiUtil.loadIcon(mContext, coinFormatter.getImageUrl(), mCoinLogo, R.drawable.coins_default_placeholder);
        }
    }

    /**
     * Inner (non-static) class, so its confirmation dialog can call the adapter's removeCoin
     * directly.
     */
    class CoinViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.left_image)
        ImageView mCoinLogo;
        @BindView(R.id.name_label)
        TextView mName;
        @BindView(R.id.price_value)
        TextView mPrice;
        /**
         * Nullable fields are absent from one of the two list layouts; the optional lookups leave
         * them null there.
         */
        @Nullable
        @BindView(R.id.percentage_periods_value_1h)
        TextView mPercentageChangeOneHour;
        @Nullable
        @BindView(R.id.percentage_periods_value_24h)
        TextView mPercentageChangeOneDay;
        @Nullable
        @BindView(R.id.percentage_periods_value_7d)
        TextView mPercentageChangeOneWeek;
        @Nullable
        @BindView(R.id.change)
        TextView mChange;
        @BindView(R.id.rank)
        TextView mRankValue;
        @BindView(R.id.market_cap_value)
        TextView mMarketCap;
        @BindView(R.id.ic_alert)
        ImageView mAlertImg;
        @Nullable
        @BindView(R.id.volume_24h_value)
        TextView mVolume24h;
        @Nullable
        @BindView(R.id.bottom_right_action)
        ImageView mRemove;
        private final AlertDAO mAlertDao;
        private Context mContext;
        private CoinFormatter coinFormatter = new CoinFormatter();

        public CoinViewHolder(View itemView) {
            super(itemView);

            // Binding has to come first; mRemove is null until ButterKnife fills it.
            ButterKnife.bind(this, itemView);
            mAlertDao = new AlertDAO();
            mContext = itemView.getContext();

            /*
            Action
             */
            mRemove.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_bin));
        }

        /**
         * Guards populatePercentageChangeForAllPeriods and the volume text, which dereference
         * these optional fields.
         */
        private boolean fieldsAreNotNull() {
            return mVolume24h != null && mPercentageChangeOneDay != null && mPercentageChangeOneHour != null && mPercentageChangeOneWeek != null;
        }

        private boolean isDetailedListViewType() {
            // Reads the stored favourites view state from FavouritesViewTypeDAO rather than the
            // adapter's mCurrentViewType.
            ScreenStateType screenType = FavouritesViewTypeDAO.getState();
            return screenType.equals(ViewType.DETAILED_LIST);
        }

        /**
         * Each period gets both its text and its colour resource, so a recycled row shows no stale
         * colour.
         */
        private void populatePercentageChangeForAllPeriods() {
            mPercentageChangeOneHour.setText(coinFormatter.getChange1h());
            mPercentageChangeOneHour.setTextColor(ContextCompat.getColor(mContext, coinFormatter.getChange1hColorRes()));
            mPercentageChangeOneDay.setText(coinFormatter.getChange24h());
            mPercentageChangeOneDay.setTextColor(ContextCompat.getColor(mContext, coinFormatter.getChange24hColorRes()));
            mPercentageChangeOneWeek.setText(coinFormatter.getChange7d());
            mPercentageChangeOneWeek.setTextColor(ContextCompat.getColor(mContext, coinFormatter.getChange7dColorRes()));
        }

        /**
         * Fills the single mChange column with the period that PeriodUtil returns for this holder.
         * A state other than these three leaves the previous text in place.
         */
        private void setUpPeriodForPercentageChanges(Object viewHolder) {
            PeriodState state = PeriodUtil.getPeriodState(viewHolder);

            switch (state) {
                case ONE_HOUR:
                    mChange.setText(coinFormatter.getChange1h());
                    mChange.setTextColor(ContextCompat.getColor(mContext, coinFormatter.getChange1hColorRes()));
                    break;

                case ONE_DAY:
                    mChange.setText(coinFormatter.getChange24h());
                    mChange.setTextColor(ContextCompat.getColor(mContext, coinFormatter.getChange24hColorRes()));
                    break;

                case ONE_WEEK:
                    mChange.setText(coinFormatter.getChange7d());
                    mChange.setTextColor(ContextCompat.getColor(mContext, coinFormatter.getChange7dColorRes()));
                    break;
            }
        }

        /**
         * Yes clears the stored flag and also removes the row from this adapter at once, unlike
         * the long-press dialog, which only posts the event. The later setCancelable(true) is the
         * setting that takes effect.
         */
        private void showDeleteConfirmation(final Coin coin, Context context) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setTitle(mContext.getString(R.string.unfavourite) + " " + coin.getName() + "?");
            // Add the buttons
            builder.setCancelable(false)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            FavouritesDAO.removeCoin(coin);
                            removeCoin(coin);
                            EventBus.getDefault().postSticky(new OnCoinFavouriteActionEvent(AllCoinsAdapter.ClickState.REMOVE, coin));
                        }
                    })
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                        }
                    })
                    .setCancelable(true);

            // Create the AlertDialog
            AlertDialog dialog = builder.create();
            dialog.show();
        }

        void bindData(final Coin coin) {
            coinFormatter.createCoinData(coin);

            /*
            IMAGE
             */
            UiUtil.loadIcon(mContext, coinFormatter.getImageUrl(), mCoinLogo, R.drawable.coins_default_placeholder);

            /*
            DATA
             */
            mRankValue.setText(coinFormatter.getRank());
            mName.setText(coinFormatter.getName() + " (" + coinFormatter.getSymbol() + ")");
            mPrice.setText(coinFormatter.getPrice());
            mMarketCap.setText(coinFormatter.getMarketCap());

            // Non-detailed rows show one change column for the chosen period, while detailed rows
            // fill all three further down.
            if (!isDetailedListViewType()) {
                setUpPeriodForPercentageChanges(this);
            }

            if (mAlertDao.getAlert(coin.getId()).getIsAlertEnabled()) {
                mAlertImg.setVisibility(View.VISIBLE);
            } else {
                mAlertImg.setVisibility(View.GONE);
            }

            /*
            Click Actions
             */
           itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   Intent intent = new Intent(mContext, CoinDetailsActivity.class);
                   intent.putExtra("coin_id_extra", coin);
                   mContext.startActivity(intent);
               }
           });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // The dialog opens only while the coin is still stored. Returning false leaves
                    // the long press unconsumed, so no dialog appears.
                    if (FavouritesDAO.isInFavourites(coin)) {
                        String title = mContext.getString(R.string.unfavourite) + " " + coin.getName() + "?";
                        removeCoinDialog(mContext, title, coin);
                        return true;
                    }
                    return false;
                }
            });

            mRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteConfirmation(coin, v.getContext());
                }
            });

            // Volume and the three period changes are filled only in the detailed layout, and only
            // when those optional views exist.
            if (isDetailedListViewType() && fieldsAreNotNull()) {
                mVolume24h.setText(coinFormatter.getVolume24h());

                populatePercentageChangeForAllPeriods();
            }
        }
    }
}
