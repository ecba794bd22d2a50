/*
 * Hosts the global market duration graph inside a scroll view and loads it with the duration held
 * by GraphWithDurationLayoutDAO, always with the loader shown. It also listens for sticky chart
 * events so the scroll view stops intercepting touches while a chart value is being selected.
 */
package com.galravia.app.ui.main_features.graphs.ui.global;

import android.os.Bundle;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.galravia.app.R;
import com.galravia.app.ui.BaseFragment;
import com.galravia.app.ui.main_features.graphs.data.GraphWithDurationLayoutDAO;
import com.galravia.app.ui.main_features.graphs.ui.DurationGraphBaseLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GlobalGraphFragment extends BaseFragment.BaseWithSubscribersFragment {
	
	@BindView(R.id.nested_scroll_view) NestedScrollView mNestedScrollView;
	@BindView(R.id.app_full_graph_layout) DurationGraphGlobalLayout mAppGraph;
	private GraphWithDurationLayoutDAO mGraphWithDurationLayoutDAO;
	
	@Override
	public int getLayoutRes() {
		return R.layout.global_graph_fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		mGraphWithDurationLayoutDAO = new GraphWithDurationLayoutDAO();
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void loadCurrentGraph() {
		mAppGraph.load(mGraphWithDurationLayoutDAO.getDuration(), true);
	}
	
	@Override
	public void onUserFirstTimeVisible() {
		mAppGraph.load(mGraphWithDurationLayoutDAO.getDuration(), true);
	}
	
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void OnAppFullGraphLayoutEvent(final DurationGraphBaseLayout.OnAppFullGraphLayoutEvent onAppFullGraphLayoutEvent) {
		// The sticky event is removed as soon as it is handled, so it is not delivered again on
		// the next registration.
		EventBus.getDefault().removeStickyEvent(onAppFullGraphLayoutEvent);
		switch (onAppFullGraphLayoutEvent.getChartState()) {
			case ON_VALUE_SELECTED:
				// Keeps the scroll view from taking over a drag across the chart while a value is
				// being picked.
				mNestedScrollView.requestDisallowInterceptTouchEvent(true);
				break;
			default:
				break;
		}
	}
	
	public static GlobalGraphFragment newInstance() {
		return new GlobalGraphFragment();
	}
}
