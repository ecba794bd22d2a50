package com.belredor.coinmarketcap.general.coins;

import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.swiperefreshlayout.OnSwipeRefreshListenerCompleteEvent;
import com.belredor.coinmarketcap.general.ui.fragments.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base for coin fragments. The swipe_refresh binding is not optional, so every subclass layout
 * must contain that id.
 */
public abstract class CoinsBaseFragment extends BaseFragment.BaseWithSubscribersFragment {
    @BindView(R.id.swipe_refresh)
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Used by the fragment to respond to a different currency being selected
     */
    public abstract void onCurrencyStateChanged();

    /**
     * Used by the fragment to respond to a different sorting being selected
     */
    public void onSortingStateChanged() {

    }

    /**
     * Used by the fragment to respond to a different percentage period being selected
     */
    public void onPeriodForPercentageStateChanged() {

    }

    /**
     * Runs on the main thread because it changes the refresh view.
     */
    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnSwipeRefreshListenerCompleteEvent(OnSwipeRefreshListenerCompleteEvent event) {
        // The event is sticky, so it is removed once handled. Otherwise every later registration
        // would receive it again and stop a refresh that is still running.
        EventBus.getDefault().removeStickyEvent(event);
        mSwipeRefreshLayout.setRefreshing(false);
    }

}
