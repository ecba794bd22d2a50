/*
 * Base class for the app's tab pager adapters. It sends UI state changes into one refresh path and
 * sends fresh coin data outward over EventBus. Alert toggles, favourite actions, currency changes,
 * sorting changes and period changes each call updateFragments. That method reads the is_phone
 * boolean resource and passes it to the subclass's updateFragmentsFromTag, which decides what to
 * refresh. New coin data and refresh completion are not handed to fragments directly. They are
 * posted as sticky events, so a subscriber that registers later still receives the latest one.
 */
package com.belredor.coinmarketcap.general.coins;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.all_coins.AllCoinsAdapter;
import com.belredor.coinmarketcap.general.swiperefreshlayout.OnSwipeRefreshListenerCompleteEvent;

import org.greenrobot.eventbus.EventBus;

public abstract class BasePagerAdapter extends FragmentPagerAdapter{

    public BasePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The state of the alert has changed so the fragments are refreshed.
     */
    public void OnCoinAlertToggled(Context context, FragmentManager fragmentManager) {
        updateFragments(fragmentManager, context);
    }

    /**
     * addState and coin are not used here; unless a subclass overrides this, a favourite action
     * triggers the same refresh as any other state change.
     */
    public void OnCoinFavouriteAction(Context context, AllCoinsAdapter.ClickState addState, Coin coin,
                                      FragmentManager supportFragmentManager) {
        updateFragments(supportFragmentManager, context);
    }

    /**
     * Final, so every state-change callback shares one lookup of the layout variant before
     * delegating.
     */
    protected final void updateFragments(FragmentManager fragmentManager, Context context) {
        boolean isPhone = context.getResources().getBoolean(R.bool.is_phone);
        updateFragmentsFromTag(context, fragmentManager, isPhone);
    }

    /**
     * Implementations get the phone/tablet flag so they can refresh whichever fragments that
     * layout holds.
     */
    public abstract void updateFragmentsFromTag(Context context, FragmentManager fragmentManager, boolean isPhone);

    public void onCurrencyStateChanged(Context context, FragmentManager fragmentManager) {
        updateFragments(fragmentManager, context);
    }

    /**
     * Refresh coin data for the fragments.
     *
     * @param wrapper coins
     */
    public void onNewDataRetrieved(CoinsWrapper wrapper) {
        // The same wrapper goes out as two sticky events, one per listing event type; being
        // sticky, each stays available to subscribers that register after this call until a newer
        // one replaces it.
        EventBus.getDefault().postSticky(new OnAllCoinsNewCoinsRetrievedEvent(wrapper));
        EventBus.getDefault().postSticky(new OnFavouritesNewCoinsRetrievedEvent(wrapper));
    }

    public void onSortingPercentageByPeriodStateChanged(Context applicationContext,
                                                           FragmentManager supportFragmentManager) {
        updateFragments(supportFragmentManager, applicationContext);
    }

    public void onSortingStateChanged(Context context, FragmentManager fragmentManager) {
        updateFragments(fragmentManager, context);
    }

    public void onSwipeRefreshCompletedEvent() {
        // Sticky, so a listener that subscribes after loading finished still learns the refresh is
        // complete.
        EventBus.getDefault().postSticky(new OnSwipeRefreshListenerCompleteEvent());
    }
}
