/*
 * Shows one coin in a RecyclerView row and handles taps on it. A row tap opens CoinDetailsActivity
 * with the coin as an extra, a star tap toggles the coin in FavouritesDAO and posts a sticky
 * OnCoinFavouriteActionEvent, and a long press opens a favourite or unfavourite dialog through
 * CoinsUtil. bindData first loads the coin into a per-holder CoinFormatter, then reads every
 * displayed string and colour from it. The adapter passed in, the views the layout actually has,
 * and ViewTypeDAO's state decide whether the row shows volume and all three percentage periods or
 * one change value for the selected period.
 */
package com.belredor.coinmarketcap.general.coins;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.alerts.AlertDAO;
import com.belredor.coinmarketcap.all_coins.AllCoinsAdapter;
import com.belredor.coinmarketcap.all_coins.ViewType;
import com.belredor.coinmarketcap.all_coins.ViewTypeDAO;
import com.belredor.coinmarketcap.details.CoinDetailsActivity;
import com.belredor.coinmarketcap.favourites.FavouritesDAO;
import com.belredor.coinmarketcap.favourites.OnCoinFavouriteActionEvent;
import com.belredor.coinmarketcap.general.sorting.PeriodState;
import com.belredor.coinmarketcap.general.utilities.PeriodUtil;
import com.belredor.coinmarketcap.general.utilities.UiUtil;
import com.belredor.coinmarketcap.heroes_zeroes.HeroesZeroesAdapter;
import com.belredor.coinmarketcap.recently_added.ui.RecentlyAddedAdapter;

import org.greenrobot.eventbus.EventBus;

    /**
     * A shared view holder for all coin view types across the app. Provides the ability to bind
     * to different types of layouts.
     *
     * NOTE: Non mandatory fields in constructor. Please use proper checks when applying values.
     */
public class CoinsListViewHolder extends RecyclerView.ViewHolder {
    //region bindings
    @Nullable
    @BindView(R.id.change)
    TextView mChange;
    @Nullable
    @BindView(R.id.percentage_periods_value_1h)
    TextView mPercentageChangeOneHour;
    /**
     * Public, unlike the other bindings; on the detailed path it is made visible only for
     * RecentlyAddedAdapter rows.
     */
    @Nullable
    @BindView(R.id.days_ago_added)
    public TextView daysAgoAdded;
    @BindView(R.id.rank)
    TextView mRankValue;
    @BindView(R.id.ic_alert)
    ImageView mAlertImg;
    @Nullable
    @BindView(R.id.percentage_periods_value_24h)
    TextView mPercentageChangeOneDay;
    @BindView(R.id.name_label)
    TextView mName;
    @Nullable
    @BindView(R.id.volume_24h_value)
    TextView mVolume24h;
    @Nullable
    @BindView(R.id.percentage_periods_value_7d)
    TextView mPercentageChangeOneWeek;
    @BindView(R.id.market_cap_value)
    TextView mMarketCap;
    @BindView(R.id.price_value)
    TextView mPrice;
    @BindView(R.id.bottom_right_action)
    ImageView mFavourite;
    @BindView(R.id.left_image)
    ImageView mCoinLogo;
    //endregion

    private CoinFormatter coinFormatter = new CoinFormatter();
    /**
     * Taken from the item view in the constructor and used for colours, drawables, strings and
     * starting the details screen.
     */
    private final Context mContext;
    private final AlertDAO mAlertDao;

    //region views for re-usability
    private boolean areFieldsForDetailedListNull() {
        // True only when the layout has none of the four detailed-list views, which marks a
        // compact row layout.
        return mVolume24h == null
                && mPercentageChangeOneDay == null
                && mPercentageChangeOneHour == null
                && mPercentageChangeOneWeek == null;
    }

    private boolean isDetailedListViewType(Object adapter) {
        // A compact layout never takes the detailed path, whatever the adapter or stored view
        // type; for example a RecentlyAddedAdapter row without these views returns false here.
        if (areFieldsForDetailedListNull()) return false;

        if(adapter instanceof RecentlyAddedAdapter) return true;
        if(adapter instanceof HeroesZeroesAdapter) return true;
        if(adapter instanceof RecentlyAddedAdapter) return true;

        // For any other adapter the stored view type decides: DETAILED_LIST gives true, anything
        // else false.
        if (ViewTypeDAO.getState().equals(ViewType.DETAILED_LIST)) return true;

        return false;
    }

    /**
     * Called only on the detailed path, after createCoinData has filled the formatter for the
     * current coin.
     */
    private void populatePercentageChangeForAllPeriods() {
        mPercentageChangeOneHour.setText(coinFormatter.getChange1h());
        mPercentageChangeOneHour.setTextColor(ContextCompat.getColor(mContext,coinFormatter.getChange1hColorRes()));

        mPercentageChangeOneDay.setText(coinFormatter.getChange24h());
        mPercentageChangeOneDay.setTextColor(ContextCompat.getColor(mContext,coinFormatter.getChange24hColorRes()));

        mPercentageChangeOneWeek.setText(coinFormatter.getChange7d());
        mPercentageChangeOneWeek.setTextColor(ContextCompat.getColor(mContext,coinFormatter.getChange7dColorRes()));
    }

    private void setUpPeriodForPercentageChanges(Object adapter) {
        // A state outside the three cases leaves mChange with whatever text and colour it had from
        // a previous bind.
        PeriodState periodState = PeriodUtil.getPeriodState(adapter);
        switch (periodState) {
            case ONE_HOUR:
                mChange.setText(coinFormatter.getChange1h());
                mChange.setTextColor(ContextCompat.getColor(mContext,coinFormatter.getChange1hColorRes()));
                break;
            case ONE_DAY:
                mChange.setText(coinFormatter.getChange24h());
                mChange.setTextColor(ContextCompat.getColor(mContext,coinFormatter.getChange24hColorRes()));
                break;
            case ONE_WEEK:
                mChange.setText(coinFormatter.getChange7d());
                mChange.setTextColor(ContextCompat.getColor(mContext,coinFormatter.getChange7dColorRes()));
                break;
        }
    }
    //endregion

    public CoinsListViewHolder(View view){
        super(view);
        // Binding must come first, because mFavourite is null until it runs.
        ButterKnife.bind(this, view);
        this.mAlertDao = new AlertDAO();
        this.mContext = view.getContext();
        // Starting icon only; bindData replaces it from the favourites store on every bind.
        mFavourite.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_star_outline));
    }

    public void bindData(final Coin coin, final Object adapter){
        // Listeners are set again on every bind so they capture the coin now shown; a recycled
        // holder would otherwise act on the coin it showed before.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CoinDetailsActivity.class);
                intent.putExtra("coin_id_extra", coin);
                mContext.startActivity(intent);
            }
        });

        // Must run before any getter below, since they all read this coin's formatted data.
        coinFormatter.createCoinData(coin);

        UiUtil.loadIcon(mContext,
                coinFormatter.getImageUrl(),
                mCoinLogo,
                R.drawable.coins_default_placeholder);
        mRankValue.setText(coinFormatter.getRank());
        mName.setText(coinFormatter.getNameForView());
        mPrice.setText(coinFormatter.getPrice());
        mMarketCap.setText(coinFormatter.getMarketCap());

        // Both branches are needed because a recycled row may still show the previous coin's star;
        // the alert icon below is reset the same way.
        if (FavouritesDAO.isInFavourites(coin)) {
            mFavourite.setImageResource(R.drawable.ic_star_fill);
        } else {
            mFavourite.setImageResource(R.drawable.ic_star_outline);
        }

        // GONE, rather than INVISIBLE, removes the icon's space from the row when no alert is
        // enabled for this coin.
        if (mAlertDao.getAlert(coin.getId()).getIsAlertEnabled()) {
            mAlertImg.setVisibility(View.VISIBLE);
        } else {
            mAlertImg.setVisibility(View.GONE);
        }

        mFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the store at click time, not at bind time, so repeated taps alternate
                // between remove and add.
                if (FavouritesDAO.isInFavourites(coin)) {
                    FavouritesDAO.removeCoin(coin);
                    mFavourite.setImageResource(R.drawable.ic_star_outline);
                    // Posted sticky, so a subscriber that registers after the tap still receives
                    // the change.
                    EventBus.getDefault().postSticky(new OnCoinFavouriteActionEvent(AllCoinsAdapter.ClickState.REMOVE, coin));
                } else {
                    FavouritesDAO.storeCoin(coin);
                    mFavourite.setImageResource(R.drawable.ic_star_fill);
                    EventBus.getDefault().postSticky(new OnCoinFavouriteActionEvent(AllCoinsAdapter.ClickState.ADD, coin));
                }
            }
        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The prompt is the localized word, a space, the coin name and a question mark.
                if (FavouritesDAO.isInFavourites(coin)) { // unFavourite
                    CoinsUtil.removeCoinDialog(mContext,
                            mContext.getString(R.string.unfavourite) + " " + coin.getName() + "?",
                            coin);
                } else { // favourite
                    CoinsUtil.favouriteCoinDialog(mContext,
                            mContext.getString(R.string.favourite) + " " + coin.getName() + "?",
                            coin);
                }

                // Returning true consumes the long press, so releasing the press does not also
                // fire the item click listener.
                return true;
            }
        });

        // Detailed rows fill volume and all three periods; other rows fill only mChange for the
        // selected period.
        if (isDetailedListViewType(adapter)) {
            mVolume24h.setText(coinFormatter.getVolume24h());
            populatePercentageChangeForAllPeriods();

            if (adapter instanceof RecentlyAddedAdapter) {
                // INVISIBLE still reserves the label's space in the row when it is hidden.
                daysAgoAdded.setVisibility(View.VISIBLE);
            } else {
                daysAgoAdded.setVisibility(View.INVISIBLE);
            }

        } else {
            setUpPeriodForPercentageChanges(adapter);
        }
    }
}
