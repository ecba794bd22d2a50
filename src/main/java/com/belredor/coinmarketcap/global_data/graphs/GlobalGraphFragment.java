/*
 * Fragment hosting the global full graph inside a nested scroll view. It loads the saved duration
 * when the user first sees the page and again on each return. On the main thread it takes sticky
 * graph layout events, and a value selection stops the scroll view from intercepting touches.
 */
package com.belredor.coinmarketcap.global_data.graphs;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;

import butterknife.BindView;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.ui.fragments.BaseFragment;
import com.belredor.coinmarketcap.graphs.AppFullGraphBaseLayout;
import com.belredor.coinmarketcap.graphs.AppFullGraphLayoutDAO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GlobalGraphFragment extends BaseFragment.BaseWithSubscribersFragment {


    @BindView(R.id.app_full_graph_layout)
    AppFullGraphGlobalLayout mAppGraph;


    @BindView(R.id.nested_scroll_view)
    NestedScrollView mNestedScrollView;
    private AppFullGraphLayoutDAO mAppFullGraphLayoutDAO;

    public GlobalGraphFragment() {
    }

    public static GlobalGraphFragment newInstance() {
        return new GlobalGraphFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so it already exists when the base class runs its own
        // setup.
        mAppFullGraphLayoutDAO = new AppFullGraphLayoutDAO();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onUserFirstTimeVisible() {
        mAppGraph.load(mAppFullGraphLayoutDAO.getDuration(), true);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.global_graph_fragment;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnAppFullGraphLayoutEvent(AppFullGraphBaseLayout.OnAppFullGraphLayoutEvent event) {
        // Removed at once so the same sticky event is not delivered again on a later registration.
        EventBus.getDefault().removeStickyEvent(event);

        switch (event.getWhat()) {
            case ON_VALUE_SELECTED:
                // Keeps the scroll view from taking the current gesture, so dragging across the
                // chart moves the selection instead of scrolling.
                mNestedScrollView.requestDisallowInterceptTouchEvent(true);
                break;
            default:
        }

    }

    @Override
    protected void onUserVisibleAgain() {
        mAppGraph.load(mAppFullGraphLayoutDAO.getDuration(), true);
    }
}
