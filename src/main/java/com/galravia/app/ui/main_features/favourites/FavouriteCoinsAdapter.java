/*
 * Shows the user's favourite coins in a RecyclerView as a grid, a simple list or a detailed list.
 * setCoins takes the full coin list and keeps only the coins flagged in FavouritesDAO, doing that
 * work on a background thread. It then replaces, sorts and refreshes the displayed list on the
 * main thread. Later add and remove actions edit only the displayed list. Removals confirmed in
 * either dialog also clear the stored flag and post a sticky EventBus event. Each holder formats
 * its coin through its own CoinFormatter, using the currency state current at bind time.
 */
package com.galravia.app.ui.main_features.favourites;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galravia.app.AppApplication;
import com.galravia.app.R;
import com.galravia.app.data.coins.cmc.CoinFormatter;
import com.galravia.app.data.coins.cmc.CoinsUtil;
import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.ui.common.currency.CurrencyStateDAO;
import com.galravia.app.ui.common.fab.FabViewTypeAdapter;
import com.galravia.app.ui.common.filtering.CoinsConfigsLayout;
import com.galravia.app.ui.common.sorting.PercentageChangePeriodState;
import com.galravia.app.ui.main_features.alerts.AlertDAO;
import com.galravia.app.ui.main_features.all_coins.AllCoinsAdapter;
import com.galravia.app.ui.main_features.all_coins.ViewTypeDAO;
import com.galravia.app.ui.main_features.all_coins.ViewTypeState;
import com.galravia.app.utils.PeriodUtil;
import com.galravia.lib.core_components.AppThreads;
import com.galravia.lib.core_components.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FavouriteCoinsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FabViewTypeAdapter {
    /**
     * Favourite coins actually shown, in sorted order; its size is the item count. The field is
     * never reassigned, only changed in place by setCoins, addCoin, removeCoin and sortCoins.
     */
    private List<Coin> mCoinsToDisplay = new ArrayList<>();
    /**
     * Unfiltered list last passed to setCoins, favourites and non-favourites alike; it is what
     * getData returns.
     */
    private List<Coin> mAllCoins = new ArrayList<>();
    private ViewTypeState mCurrentViewType;
    private final AppThreads appThreads;

    public FavouriteCoinsAdapter(ViewTypeState currentViewType) {
        mCurrentViewType = currentViewType;
        appThreads = AppApplication.getInstance().getAppThreads();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type codes come from getItemViewType: 0 is the grid cell, 1 the simple list row and
        // 2 the detailed list row. Codes 1 and 2 share CoinViewHolder, whose nullable fields
        // absorb the difference between the two layouts. Any other code falls back to the grid.
        switch (viewType) {
            case 0: {
                View gridView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_coin_grid, parent, false);
                return new GridViewHolder(gridView);
            }
            case 1: {
                View listView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_coin_list, parent, false);
                return new CoinViewHolder(listView);
            }
            case 2: {
                View detailedListView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_coin_detailed_list, parent, false);
                return new CoinViewHolder(detailedListView);
            }
            default: {
                View gridView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_coin_grid, parent, false);
                return new GridViewHolder(gridView);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so the whole list switches layout at once. A value
        // not matched below falls through to the base adapter's default of 0, which is the grid.
        switch (mCurrentViewType) {
            case GRID: {
                return 0;
            }
            case SIMPLE_LIST: {
                return 1;
            }
            case DETAILED_LIST: {
                return 2;
            }
        }

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Switches on the holder's own type, fixed when it was created, so each holder is bound by
        // the method matching its class. Types outside 0 to 2 are left unbound.
        switch (holder.getItemViewType()) {
            case 0:
                ((GridViewHolder) holder).bindData(mCoinsToDisplay.get(position));
                break;
            case 1:
                ((CoinViewHolder) holder).bindCoinData(mCoinsToDisplay.get(position));
                break;
            case 2:
                ((CoinViewHolder) holder).bindCoinData(mCoinsToDisplay.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mCoinsToDisplay.size();
    }

    public void setCoins(List<? extends Coin> coins) {
        if (coins == null) {
            return;
        }
        // The list must be an ArrayList at runtime or this cast throws ClassCastException. The
        // caller's list object itself is kept, not a copy. A null argument returns early and
        // leaves the display as it was.
        mAllCoins = (ArrayList<Coin>) coins;

        final FavouriteCoinsAdapter adapter = this;
        // isInFavourites reads SharedPreferences once per coin, so filtering runs on the
        // background thread. The displayed list is then replaced and refreshed on the main thread.
        appThreads.postToBackgroundThread(() -> {
            List<Coin> matchingCoins = new ArrayList<>();
            // The task reads mAllCoins when it runs, not the list passed in. If setCoins is called
            // again before then, the newer list is the one filtered.
            for (int i = 0; i < adapter.mAllCoins.size(); i++) {
                Coin nextCoin = adapter.mAllCoins.get(i);

                if (FavouritesDAO.isInFavourites(nextCoin)) {
                    matchingCoins.add(nextCoin);
                }
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                // The displayed list is changed and notified only on the main thread, as
                // RecyclerView requires for adapter data.
                adapter.mCoinsToDisplay.clear();
                adapter.mCoinsToDisplay.addAll(matchingCoins);

                // sortCoins also posts its own notifyDataSetChanged, so the list is refreshed here
                // and again on the next main-loop turn.
                adapter.sortCoins();
                adapter.notifyDataSetChanged();

                // Posted after every filtering pass, even when no favourites matched. Because it
                // is sticky, subscribers that register later also receive it.
                EventBus.getDefault().postSticky(new OnFavouritesListUpdatedEvent());
            });
        });
    }

    private void addCoin(Coin coin) {
        // a coin that is already in the list must not be added again
        boolean found = false;
        // Duplicates are matched by name only, so two coins that share a name but differ in symbol
        // count as the same. When the list is empty, the sticky update event is posted before the
        // coin is added.
        if (!mCoinsToDisplay.isEmpty()) {
            for (int i = 0; i < mCoinsToDisplay.size(); i++) {
                if (mCoinsToDisplay.get(i).getName().equals(coin.getName())) {
                    found = true;
                    break;
                }
            }
        } else {
            EventBus.getDefault().postSticky(new OnFavouritesListUpdatedEvent());
        }
        // Nothing is refreshed directly here; the notifyDataSetChanged that sortCoins posts
        // redraws the list. A duplicate leaves both the list and the display unchanged.
        if (!found) {
            mCoinsToDisplay.add(coin);
            sortCoins();
        }
    }

    private void removeCoin(Coin coin) {
        // Removes only the first entry whose name matches. mAllCoins is left as it is, so getData
        // still includes the coin.
        for (int i = 0; i < mCoinsToDisplay.size(); i++) {
            if (mCoinsToDisplay.get(i).getName().equals(coin.getName())) {
                mCoinsToDisplay.remove(i);
                break;
            }
        }

        // Fires when this removal leaves the list empty, and also when the list was already empty.
        if(mCoinsToDisplay.isEmpty()){
            EventBus.getDefault().postSticky(new OnFavouritesListUpdatedEvent());
        }

        // Unlike addCoin, this refreshes directly and does not re-sort, since removing one entry
        // keeps the remaining order.
        notifyDataSetChanged();
    }

    public void onCurrencyStateChanged() {
        // Rebinding every row makes each holder read the current currency state again through
        // CurrencyStateDAO.
        notifyDataSetChanged();
    }

    public void OnCoinFavouriteAction(AllCoinsAdapter.ClickState clickState, Coin coin) {
        // Updates only the displayed list, not the flags in FavouritesDAO. Any click state other
        // than ADD or REMOVE is ignored.
        switch (clickState) {
            case ADD:
                addCoin(coin);
                break;
            case REMOVE:
                removeCoin(coin);
                break;
        }
    }

    /**
     * notifyDataSetChanged is posted to the main looper rather than called directly.
     */
    public void sortCoins() {
        // The sort runs on the calling thread and reorders mCoinsToDisplay in place, using the
        // order CoinsUtil applies for the favourites section.
        CoinsUtil.sortCoins(mCoinsToDisplay, CoinsConfigsLayout.Section.FAVOURITES);
        new Handler(Looper.getMainLooper()).post(FavouriteCoinsAdapter.this::notifyDataSetChanged);
    }

    @Override
    public void toggleViewAs(ViewTypeState viewType) {
        // Setting the type before notifying makes getItemViewType return the new code, so rows are
        // rebound with holders of the new kind.
        mCurrentViewType = viewType;
        notifyDataSetChanged();
    }

    public List<? extends Coin> getData() {
        // Returns the full list given to setCoins, not only the favourites being shown.
        return mAllCoins;
    }

    /**
     * Being static, it has no adapter to update. Confirming clears the stored flag and posts a
     * sticky REMOVE event, but this adapter's list is not touched. A null title leaves the dialog
     * untitled, and No just dismisses it.
     */
    private static void removeCoinDialog(Context context, String title, Coin coin) {

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);

        if (title != null) {
            alertBuilder.setTitle(title);
        }

        alertBuilder.setPositiveButton(R.string.yes, (dialog, which) -> {
            FavouritesDAO.removeCoin(coin);

            EventBus.getDefault().postSticky(new OnCoinFavouriteActionEvent(AllCoinsAdapter.ClickState.REMOVE, coin));
        });

        alertBuilder.setNegativeButton(R.string.no, null);

        alertBuilder.show();
    }

    /**
     * Static nested holder for the grid cell, so it holds no reference to the adapter; removal
     * goes through removeCoinDialog.
     */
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
         * One formatter per holder, refilled by createCoinData on every bind so it reflects the
         * coin just bound.
         */
        private CoinFormatter coinFormatter = new CoinFormatter();

        private final AlertDAO mAlertDao;
        private final Context mContext;

        GridViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mAlertDao = new AlertDAO();
            mContext = itemView.getContext();
        }

        public void bindData(final Coin coin) {
            final GridViewHolder holder = this;
            // Listeners are set on every bind and replace those of the coin bound before, since
            // holders are recycled.
            itemView.setOnClickListener(v -> {
                Intent intent = CoinsUtil.getIntentForCoinDetailsActivity(holder.mContext, coin);
                holder.mContext.startActivity(intent);
            });

            // Both branches set visibility, so a recycled cell does not keep the previous coin's
            // alert icon.
            if (mAlertDao.getAlert(coin.getId()).getIsAlertEnabled()) {
                mAlertImg.setVisibility(View.VISIBLE);
            } else {
                mAlertImg.setVisibility(View.GONE);
            }

            // Returns false, so the long press is not reported as consumed. Unlike the list row,
            // this shows the dialog without first checking FavouritesDAO.
            itemView.setOnLongClickListener(v -> {
                removeCoinDialog(holder.mContext, holder.mContext.getString(R.string.unfavourite) + " " + coin.getName() + "?", coin);
                return false;
            });

            CurrencyState currentState = CurrencyStateDAO.getState();
            coinFormatter.createCoinData(coin, currentState);

            mName.setText(coinFormatter.getName());
            // The symbol is inserted into the bracket_x_bracket string resource, while the list
            // row builds its brackets by concatenation.
            mSymbol.setText(mContext.getString(R.string.bracket_x_bracket, coinFormatter.getSymbol()));

            currentPrice.setText(coinFormatter.getPrice());

            UiUtil.loadIcon(mContext, coinFormatter.getImageUrl(), mCoinLogo, R.drawable.coins_default_placeholder);
        }

    }

    class CoinViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rank)
        TextView mRankValue;
        @BindView(R.id.name_label)
        TextView mName;
        @BindView(R.id.left_image)
        ImageView mCoinLogo;
        @BindView(R.id.price_value)
        TextView mPrice;
        @BindView(R.id.market_cap_value)
        TextView mMarketCap;
        @BindView(R.id.ic_alert)
        ImageView mAlertImg;

        @Nullable
        @BindView(R.id.bottom_right_action)
        ImageView mRemove;

        @Nullable
        @BindView(R.id.change)
        TextView mChange;

        @Nullable
        @BindView(R.id.volume_24h_value)
        TextView mVolume24h;

        @Nullable
        @BindView(R.id.percentage_periods_value_1h)
        TextView mPercentageChangeOneHour;

        @Nullable
        @BindView(R.id.percentage_periods_value_24h)
        TextView mPercentageChangeOneDay;

        @Nullable
        @BindView(R.id.percentage_periods_value_7d)
        TextView mPercentageChangeOneWeek;

        private CoinFormatter coinFormatter = new CoinFormatter();

        private final AlertDAO mAlertDao;
        private Context mContext;


        public CoinViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mAlertDao = new AlertDAO();

            mContext = itemView.getContext();

            mRemove.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_bin));
        }

        void bindCoinData(final Coin coin) {
            CurrencyState state = CurrencyStateDAO.getState();
            coinFormatter.createCoinData(coin, state);

            UiUtil.loadIcon(mContext, coinFormatter.getImageUrl(), mCoinLogo, R.drawable.coins_default_placeholder);

            mRankValue.setText(coinFormatter.getRank());
            mName.setText(coinFormatter.getName() + " (" + coinFormatter.getSymbol() + ")");

            mPrice.setText(coinFormatter.getPrice());
            mMarketCap.setText(coinFormatter.getMarketCap());

            // The single change value belongs to the simple row; the detailed row fills all three
            // periods further down.
            if (!isDetailedListViewType()) {
                setUpPeriodForPercentageChanges();
            }

            if (mAlertDao.getAlert(coin.getId()).getIsAlertEnabled()) {
                mAlertImg.setVisibility(View.VISIBLE);
            } else {
                mAlertImg.setVisibility(View.GONE);
            }

            final CoinViewHolder holder = this;
            itemView.setOnClickListener(v -> {
                Intent intent = CoinsUtil.getIntentForCoinDetailsActivity(holder.mContext, coin);
                holder.mContext.startActivity(intent);
            });

            itemView.setOnLongClickListener(v -> {
                // The dialog appears only while the coin is still flagged in FavouritesDAO, so a
                // long press on an already-removed coin does nothing.
                if (FavouritesDAO.isInFavourites(coin)) {
                    removeCoinDialog(holder.mContext, holder.mContext.getString(R.string.unfavourite) + " " + coin.getName() + "?", coin);
                }

                return false;
            });

            // The remove icon leads to showDeleteConfirmation, which, unlike the long-press
            // dialog, also takes the coin out of this adapter's list.
            mRemove.setOnClickListener(view -> {
                holder.showDeleteConfirmation(coin, view.getContext());
            });

            if (isDetailedListViewType()) {
                // All four detailed-only views must be present; if any one is missing, the volume
                // and period values are skipped.
                if (fieldsAreNotNull()) {
                    mVolume24h.setText(coinFormatter.getVolume24h());
                    populatePercentageChangeForAllPeriods();
                }
            }
        }


        private boolean fieldsAreNotNull() {
            return mVolume24h != null && mPercentageChangeOneDay != null && mPercentageChangeOneHour != null && mPercentageChangeOneWeek != null;
        }

        private boolean isDetailedListViewType() {
            // Reads the stored view type for the favourites section, not the adapter's
            // mCurrentViewType.
            return ViewTypeDAO.getState(CoinsConfigsLayout.Section.FAVOURITES).equals(ViewTypeState.DETAILED_LIST);
        }

        private void populatePercentageChangeForAllPeriods() {
            mPercentageChangeOneHour.setText(coinFormatter.getChange1h());
            mPercentageChangeOneHour.setTextColor(ContextCompat.getColor(mContext, coinFormatter.getChange1hColorRes()));

            mPercentageChangeOneDay.setText(coinFormatter.getChange24h());
            mPercentageChangeOneDay.setTextColor(ContextCompat.getColor(mContext, coinFormatter.getChange24hColorRes()));

            mPercentageChangeOneWeek.setText(coinFormatter.getChange7d());
            mPercentageChangeOneWeek.setTextColor(ContextCompat.getColor(mContext, coinFormatter.getChange7dColorRes()));
        }

        private void showDeleteConfirmation(Coin coin, Context context) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            // The title is built from the holder's context, while the dialog itself uses the
            // clicked view's context.
            alertDialogBuilder.setTitle(mContext.getString(R.string.unfavourite) + " " + coin.getName() + "?");

            final CoinViewHolder holder = this;
            // The later setCancelable(true) in this chain overrides this false, so the dialog ends
            // up cancellable.
            alertDialogBuilder.setCancelable(false)
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        FavouritesDAO.removeCoin(coin);
                        // Removing the coin from the adapter here updates the list at once; the
                        // sticky event then informs other subscribers.
                        holder.getOuterAdapter().removeCoin(coin);

                        EventBus.getDefault().postSticky(new OnCoinFavouriteActionEvent(AllCoinsAdapter.ClickState.REMOVE ,coin));
                    })
                    .setNegativeButton(R.string.no, (dialog, which) -> dialog.cancel()).setCancelable(true);

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }

        private FavouriteCoinsAdapter getOuterAdapter() {
            return FavouriteCoinsAdapter.this;
        }

        private void setUpPeriodForPercentageChanges() {
            // Layouts without the change view skip this step.
            if (mChange == null) return;


            PercentageChangePeriodState state = PeriodUtil.getPeriodState(CoinsConfigsLayout.Section.FAVOURITES);

            // Picks one period from the stored setting for the favourites section; for example,
            // ONE_DAY shows the 24h change in its colour. Any other state leaves the previous text
            // and colour in place.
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


    }

}
