/*
 * Fragment that shows one coin's full graph. newInstance stores the Coin in the arguments and
 * onCreate reads it back. Each time the fragment becomes visible, the graph is loaded with force
 * set and the duration kept by AppFullGraphLayoutDAO.
 */
package com.belredor.coinmarketcap.graphs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;

import butterknife.BindView;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.coins.Coin;
import com.belredor.coinmarketcap.general.ui.fragments.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoinGraphFragment extends BaseFragment.BaseWithSubscribersFragment {

    @BindView(R.id.app_full_graph_layout)
    AppFullGraphCoinLayout mAppGraph;

    @BindView(R.id.nested_scroll_view)
    NestedScrollView mNestedScrollView;

    private AppFullGraphLayoutDAO mAppFullGraphLayoutDAO;
    private Coin mCoin;

    public static CoinGraphFragment newInstance(Coin coin) {

        CoinGraphFragment fragment = new CoinGraphFragment();
        Bundle args = new Bundle();
        args.putSerializable("coin_id_extra", coin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Needs the arguments set by newInstance, and the key must match the one used there.
        mCoin = (Coin) getArguments().getSerializable("coin_id_extra");

        mAppFullGraphLayoutDAO = new AppFullGraphLayoutDAO();
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onUserVisibleAgain() {
        mAppGraph.load(mCoin.getId(), mAppFullGraphLayoutDAO.getDuration(), true);
    }

    @Override
    public void onUserFirstTimeVisible() {
        mAppGraph.load(mCoin.getId(), mAppFullGraphLayoutDAO.getDuration(), true);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnAppFullGraphLayoutEvent(AppFullGraphBaseLayout.OnAppFullGraphLayoutEvent event) {

        // The sticky event is removed once handled, so it is not delivered again to a later
        // subscriber.
        EventBus.getDefault().removeStickyEvent(event);

        switch (event.getWhat()) {
            case ON_VALUE_SELECTED:
                // While a chart value is selected, the scroll view and its parents stop
                // intercepting touches, so dragging across the chart moves the highlight instead
                // of scrolling.
                mNestedScrollView.requestDisallowInterceptTouchEvent(true);
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.coin_graph_fragment;
    }
}
