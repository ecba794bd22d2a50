/*
 * Shows the mining pool list tab. The first time the user sees it, it shows a spinner, asks the
 * pools repository for data and hides the activity's floating button. The repository callback does
 * not touch views. It posts a sticky success or failure event, and the two main-thread subscribers
 * consume that event, hide the spinner, and show either the list or the failure message. Sticky
 * posting lets a result that arrives while no subscriber is registered be delivered later.
 */
package com.belredor.coinmarketcap.mining.pool.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.ui.fragments.BaseFragment;
import com.belredor.coinmarketcap.general.utilities.UiUtil;
import com.belredor.coinmarketcap.mining.MiningActivity;
import com.belredor.coinmarketcap.mining.pool.PoolsDataRepository;
import com.belredor.coinmarketcap.mining.pool.events.OnMiningPoolResponseFailureEvent;
import com.belredor.coinmarketcap.mining.pool.events.OnMiningPoolResponseSuccessEvent;
import com.belredor.coinmarketcap.mining.pool.models.MiningPoolsResponse;

import io.github.yavski.fabspeeddial.FabSpeedDial;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PoolsFragment extends BaseFragment.BaseWithSubscribersFragment {

  @BindView(R.id.pool_failure_msg)
  TextView failureMessage;
  @BindView(R.id.mining_pool_recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.progress)
  View progress;
  private PoolAdapter poolAdapter;

  @Override
  protected void onUserFirstTimeVisible() {
    super.onUserFirstTimeVisible();
    retrieveData();
    hideEquipmentFab();
  }

  private void hideEquipmentFab() {
    if (getActivity() == null) {
      return;
    }
    // The cast assumes the host is MiningActivity; any other host would throw ClassCastException.
    FabSpeedDial fab = ((MiningActivity) getActivity()).getFab();
    if (fab == null) {
      return;
    }
    fab.setVisibility(View.GONE);
  }

  private void retrieveData() {
    // The spinner stays visible until one of the two event handlers hides it.
    progress.setVisibility(View.VISIBLE);
    AppApplication.getInstance().getDataRepositoryFactory().getPoolsDataRepository().getPools(new PoolsDataRepository.PoolsListener() {
      @Override
      public void onPoolsResponseFailure() {
        // Posting sticky keeps the event after delivery, so a subscriber that registers later
        // still receives it.
        EventBus.getDefault().postSticky(new OnMiningPoolResponseFailureEvent());
      }

      @Override
      public void onPoolsResponseLoaded(MiningPoolsResponse response) {
        EventBus.getDefault().postSticky(new OnMiningPoolResponseSuccessEvent(response));
      }
    });
  }

  public static PoolsFragment newInstance() {
    return new PoolsFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The adapter is created here but attached only when a success event arrives, so the list has
    // no adapter until then.
    poolAdapter = new PoolAdapter();
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(mLayoutManager);
    recyclerView.addItemDecoration(new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL));
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Hides sorting, search and filter and shows view-more; findItem returns null for an id that
    // is not in the menu, so each id must already be present.
    menu.findItem(R.id.mining_equipment_sorting).setVisible(false);
    menu.findItem(R.id.action_view_more).setVisible(true);
    menu.findItem(R.id.mining_Pool_search).setVisible(false);
    menu.findItem(R.id.mining_Pool_filter).setVisible(false);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_view_more:
        // Opens the full pools listing page in a web view with a fixed title, the source-page ad
        // unit and a fixed name string.
        UiUtil.startSimpleWebViewActivity(getContext(), "https://www.cryptocompare.com/mining/#/pools", "CryptoCompare - Mining Pools",
                getString(R.string.banner_ad_unit_id_mining_pool_CC_source_page), "Cryptocompare_mining_pools_source_web_view");
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void OnMiningPoolResponseSuccessEvent(OnMiningPoolResponseSuccessEvent event) {
    // Removing the sticky event first stops it from being delivered again the next time the
    // fragment registers.
    EventBus.getDefault().removeStickyEvent(event);

    progress.setVisibility(View.GONE);
    failureMessage.setVisibility(View.GONE);
    recyclerView.setVisibility(View.VISIBLE);
    MiningPoolsResponse miningPoolsResponse = event.getMiningPoolsResponse();
    poolAdapter.update(miningPoolsResponse);
    // Each success attaches the same adapter instance again, so a repeated success only replaces
    // its data.
    recyclerView.setAdapter(poolAdapter);
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void OnMiningPoolResponseFailureEvent(OnMiningPoolResponseFailureEvent event) {
    // Removed here too, so the failure is not shown again on the next registration.
    EventBus.getDefault().removeStickyEvent(event);
    progress.setVisibility(View.GONE);
    failureMessage.setVisibility(View.VISIBLE);
    recyclerView.setVisibility(View.GONE);
  }

  @Override
  public int getLayoutRes() {
    return R.layout.mining_pool_fragment;
  }
}
