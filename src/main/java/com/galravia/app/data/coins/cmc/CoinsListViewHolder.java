/*
 * Binds one coin to a RecyclerView row whose layout may be a compact or a detailed variant.
 * bindData runs the coin through a formatter owned by the holder, fills the always-present views,
 * sets the favourite star and alert icon from stored state, and attaches click, favourite and
 * long-click listeners that capture the bound coin. It then decides by section and stored view
 * type whether to fill volume and all three percentage views or a single change view for the
 * section's chosen period. Because holders are recycled, each bind rewrites texts, icons,
 * visibility and listeners for the new coin.
 */
package com.galravia.app.data.coins.cmc;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galravia.app.R;
import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.ui.common.currency.CurrencyStateDAO;
import com.galravia.app.ui.common.filtering.CoinsConfigsLayout;
import com.galravia.app.ui.common.sorting.PercentageChangePeriodState;
import com.galravia.app.ui.main_features.alerts.AlertDAO;
import com.galravia.app.ui.main_features.all_coins.AllCoinsAdapter;
import com.galravia.app.ui.main_features.all_coins.ViewTypeDAO;
import com.galravia.app.ui.main_features.all_coins.ViewTypeState;
import com.galravia.app.ui.main_features.favourites.FavouritesDAO;
import com.galravia.app.ui.main_features.favourites.OnCoinFavouriteActionEvent;
import com.galravia.app.utils.PeriodUtil;
import com.galravia.lib.core_components.utils.UiUtil;

import org.greenrobot.eventbus.EventBus;

public class CoinsListViewHolder extends RecyclerView.ViewHolder {

    /**
     * Views every row layout must contain; their lookups are required, so these are never null
     * after binding.
     */
    @BindView(R.id.rank) TextView mRankValue;
    @BindView(R.id.name_label) TextView mName;
    @BindView(R.id.left_image) ImageView mCoinLogo;
    @BindView(R.id.bottom_right_action) ImageView mFavourite;
    @BindView(R.id.ic_alert) ImageView mAlertImg;

    // nullable because not every layout contains these TextViews
    @Nullable @BindView(R.id.change) TextView mChange; // shows the change for the chosen period
    @BindView(R.id.price_value) TextView mPrice;
    @BindView(R.id.market_cap_value) TextView mMarketCap;
    @Nullable @BindView(R.id.volume_24h_value) TextView mVolume24h;
    @Nullable @BindView(R.id.percentage_periods_value_1h) TextView mPercentageChangeOneHour;
    @Nullable @BindView(R.id.percentage_periods_value_24h) TextView mPercentageChangeOneDay;
    @Nullable @BindView(R.id.percentage_periods_value_7d) TextView mPercentageChangeOneWeek;
    @Nullable @BindView(R.id.days_ago_added) public TextView daysAgoAdded;

    private final Context mContext;
    private final AlertDAO mAlertDao = new AlertDAO();
    /**
     * Created once per holder and reused for every bound coin; createCoinData overwrites its
     * display fields on each bind, while its exchange rates stay as loaded when the holder was
     * created.
     */
    private CoinFormatter coinFormatter = new CoinFormatter();

    public CoinsListViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);

        mContext = view.getContext();

        // Initial outline star; bindData replaces it with the stored favourite state.
        mFavourite.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_star_outline));
    }

    public void bindData(final Coin coin, CoinsConfigsLayout.Section section) {

        // Listeners are set on every bind so the anonymous classes capture the coin bound now, not
        // one from an earlier use of this recycled holder.
        itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        Intent intentForCoinDetailsActivity = CoinsUtil.getIntentForCoinDetailsActivity(mContext, coin);
                        mContext.startActivity(intentForCoinDetailsActivity);
                }
            }
        );

        // creates the Coin View Data
        CurrencyState state = CurrencyStateDAO.getState();

        // Must run before any coinFormatter getter below, since those only return values stored by
        // this call.
        coinFormatter.createCoinData(coin, state);

        UiUtil.loadIcon(mContext, coinFormatter.getImageUrl(), mCoinLogo, R.drawable.coins_default_placeholder);

        mRankValue.setText(coinFormatter.getRank());
        mName.setText(coinFormatter.getNameForView());
        mPrice.setText(coinFormatter.getPrice());
        mMarketCap.setText(coinFormatter.getMarketCap());

        // The star reflects the persisted favourites at bind time.
        if (FavouritesDAO.isInFavourites(coin)){
            mFavourite.setImageResource(R.drawable.ic_star_fill);
        }else {
            mFavourite.setImageResource(R.drawable.ic_star_outline);
        }

        // Shows the alert icon only when the alert stored under this coin's id is enabled; GONE
        // removes its space otherwise.
        if (mAlertDao.getAlert(coin.getId()).getIsAlertEnabled()){
            mAlertImg.setVisibility(View.VISIBLE);
        }else {
            mAlertImg.setVisibility(View.GONE);
        }

        mFavourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Membership is checked again at click time, so the toggle follows stored
                    // state rather than the icon; each branch updates storage, then the icon, then
                    // posts a sticky event that a subscriber registering later still receives.
                    if (FavouritesDAO.isInFavourites(coin)) {
                        FavouritesDAO.removeCoin(coin);
                        mFavourite.setImageResource(R.drawable.ic_star_outline);
                        EventBus.getDefault().postSticky(new OnCoinFavouriteActionEvent(AllCoinsAdapter.ClickState.REMOVE, coin));
                    } else {
                        FavouritesDAO.storeCoin(coin);
                        mFavourite.setImageResource(R.drawable.ic_star_fill);
                        EventBus.getDefault().postSticky(new OnCoinFavouriteActionEvent(AllCoinsAdapter.ClickState.ADD, coin));
                    }
                }
            }
        );

        /*
            Long Click displays a Dialog for adding/removing the Coin to/from the Favourites.
         */

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The dialog chosen matches current membership, titled with the resource text,
                    // a space, the coin name and a question mark.
                    if (FavouritesDAO.isInFavourites(coin)) {
                        CoinsUtil.removeCoinDialog(mContext,
                                mContext.getString(R.string.unfavourite)
                                        + " " + coin.getName() + "?", coin);
                    } else {
                        CoinsUtil.favouriteCoinDialog(mContext,
                                mContext.getString(R.string.favourite)
                                        + " " + coin.getName() + "?", coin);
                    }
                    // The long press is consumed, so the view's normal click handling on
                    // release does not run.
                    return true; // the event is consumed
                }
            }
        );



        // Detailed rows fill volume and all three periods; compact rows fill only the single
        // change view.
        if (isDetailedListViewType(section)) {

            /*
                In case that the detailed ListView Type is used and Volume_24h textView is null (doesn't exist in XML-layout),
                Exit the creation process.
             */

            if (mVolume24h == null) return;

            // First we setup all periods in the dedicated ListView type
            mVolume24h.setText(coinFormatter.getVolume24h());
            // Assumes all three period views exist in the detailed layout; only mVolume24h was
            // checked above.
            populatePercentageChangeForAllPeriods();

            /*
                for showing how many days ago Coin was added
             */
            switch (section) {
                // daysAgoAdded is used without a null check here, so detailed layouts must contain
                // it; this method sets only its visibility, not its text.
                case RECENTLY_ADDED:
                    daysAgoAdded.setVisibility(View.VISIBLE);
                    break;
                // INVISIBLE hides the view but keeps its space in the layout, unlike GONE.
                default:
                    // hidden for every other section
                    daysAgoAdded.setVisibility(View.INVISIBLE);
                    break;
            }
        } else {

            /*
                Sets up the Percentage Change Period for the default ListView.
             */

            setUpPeriodForPercentageChanges(section);
        }
    }

    /**
     * True only when all four detailed-only views are absent, marking the compact layout; a layout
     * with any one of them may be treated as detailed.
     */
    private boolean areFieldsForDetailedListNull(){
        return mVolume24h == null && mPercentageChangeOneDay == null && mPercentageChangeOneHour == null &&
                mPercentageChangeOneWeek == null;
    }

    private void populatePercentageChangeForAllPeriods(){
        mPercentageChangeOneHour.setText(coinFormatter.getChange1h());
        mPercentageChangeOneHour.setTextColor(ContextCompat.getColor(mContext, coinFormatter.getChange1hColorRes()));
        mPercentageChangeOneDay.setText(coinFormatter.getChange24h());
        mPercentageChangeOneDay.setTextColor(ContextCompat.getColor(mContext, coinFormatter.getChange24hColorRes()));
        mPercentageChangeOneWeek.setText(coinFormatter.getChange7d());
        mPercentageChangeOneWeek.setTextColor(ContextCompat.getColor(mContext, coinFormatter.getChange7dColorRes()));
    }


    /**
        For determining what ViewType layout:
             -> default to show the price, market cap and percentage change for the chosen period
             -> detailed ListView for displaying all necessary data.
     */
    private boolean isDetailedListViewType(CoinsConfigsLayout.Section section){

        /*
            If all fields for the detailed list view are null, the layout is not the detailed ListView Type.
         */

        if (areFieldsForDetailedListNull())
            return false;

        // RECENTLY_ADDED and HEROES_ZEROES are always detailed once the layout has detailed views;
        // other sections use the view type stored for that section.
        switch (section){

            case RECENTLY_ADDED:
                return true;
            case HEROES_ZEROES:
                return true;
            default: {

                if (ViewTypeDAO.getState(section).equals(ViewTypeState.DETAILED_LIST))
                    return true;
                else

                    return false;
            }
        }
    }

    /*
        Determines what Percentage Change Period has been chosen for the given section.
     */

    private void setUpPeriodForPercentageChanges(CoinsConfigsLayout.Section section){

        // The period is read before the null check on mChange, so it is fetched even for layouts
        // without that view.
        PercentageChangePeriodState periodState = PeriodUtil.getPeriodState(section);

        // in case the layout has no change view
        if (mChange == null)
            return;

        // A period state other than these three leaves the view with whatever text and color it
        // had from a previous bind.
        switch (periodState) {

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
