/*
 * Fragment that shows the duration graph for one coin, which it receives in its arguments.
 * newInstance stores the Coin, onCreate reads it back and creates the DAO that supplies the
 * current Duration, and both loadGraph and onUserFirstTimeVisible pass the coin's slug, symbol and
 * that duration to the graph layout. It also listens for sticky chart events so that selecting a
 * chart value stops the scroll view from taking over the touch gesture.
 */
package com.galravia.app.ui.main_features.graphs.ui.coin;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.galravia.app.R;
import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.ui.BaseFragment;
import com.galravia.app.ui.main_features.graphs.data.GraphWithDurationLayoutDAO;
import com.galravia.app.ui.main_features.graphs.ui.DurationGraphBaseLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoinGraphFragment extends BaseFragment.BaseWithSubscribersFragment {

	@BindView(R.id.nested_scroll_view)
	NestedScrollView mNestedScrollView;

	@BindView(R.id.app_full_graph_layout)
	DurationGraphCoinLayout mAppGraph;

	private Coin mCoin;
	private GraphWithDurationLayoutDAO mGraphWithDurationLayoutDAO;

	public static CoinGraphFragment newInstance(Coin coin) {
		CoinGraphFragment coinGraphFragment = new CoinGraphFragment();
		Bundle bundle = new Bundle();
		// The Coin must be Serializable, and this key must match the one read in onCreate.
		bundle.putSerializable("coin_id_extra", coin);
		coinGraphFragment.setArguments(bundle);
		return coinGraphFragment;
	}


	@Override
	public int getLayoutRes() {
		return R.layout.coin_graph_fragment;
	}


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// The arguments are read before super.onCreate, so mCoin and the DAO already exist when
		// the base class runs its own onCreate.
		mCoin = (Coin) getArguments().getSerializable("coin_id_extra");
		mGraphWithDurationLayoutDAO = new GraphWithDurationLayoutDAO();
		super.onCreate(savedInstanceState);
	}


	@Override
	protected void loadGraph() {
		mAppGraph.load(mCoin.getSlug(), mCoin.getSymbol(), mGraphWithDurationLayoutDAO.getDuration(), true);
	}


	@Override
	public void onUserFirstTimeVisible() {
		mAppGraph.load(mCoin.getSlug(), mCoin.getSymbol(), mGraphWithDurationLayoutDAO.getDuration(), true);
	}

	/**
	 * Stops the {@link NestedScrollView} from intercepting touch events while a chart value is selected.
	 *
	 * @param event the chart event posted by the {@link DurationGraphBaseLayout}
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void OnAppFullGraphLayoutEvent(DurationGraphBaseLayout.OnAppFullGraphLayoutEvent event) {
		// The sticky event is removed so that it is not delivered again to a subscriber that
		// registers later.
		EventBus.getDefault().removeStickyEvent(event);

		// Only ON_VALUE_SELECTED has an effect; every other chart state is ignored.
		switch (event.getChartState()) {
			case ON_VALUE_SELECTED:
				mNestedScrollView.requestDisallowInterceptTouchEvent(true);
				break;
		}
	}

}
