/*
 * Screen that lists recently added coins. onCreate wires the views and asks the repository for
 * data, and the repository callbacks are turned into sticky EventBus events. The subscriber
 * methods handle those events on the main thread, sorting the rows by the stored state and
 * switching between the list, progress and empty views. The sorting menu item opens the sorting
 * dialog, whose change event makes the adapter re-sort the rows it already holds, and a favourite
 * change event redraws them.
 */
package com.galravia.app.ui.main_features.recently_added.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.galravia.app.AppApplication;
import com.galravia.app.R;
import com.galravia.app.data.recently_added.RecentlyAddedDataRepository;
import com.galravia.app.data.recently_added.events.RecentlyAddedOnFailure;
import com.galravia.app.data.recently_added.events.RecentlyAddedOnSuccess;
import com.galravia.app.data.recently_added.models.RecentlyAddedWithAllDetails;
import com.galravia.app.ui.main_features.favourites.OnCoinFavouriteActionEvent;
import com.galravia.app.ui.main_features.recently_added.RecentlyAddedHelper;
import com.galravia.app.ui.main_features.recently_added.events.OnRecentlyAddedSortingStateChangedEvent;
import com.galravia.app.ui.main_features.recently_added.sorting.RecentlyAddedSortingDAO;
import com.galravia.app.ui.main_features.recently_added.sorting.RecentlyAddedSortingListDialog;
import com.galravia.lib.ads.network_mediation.banner.BannerAdSection;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.core_components.utils.UiUtil;
import com.galravia.lib.features.nav_drawer.NavigationDrawerActivity;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecentlyAddedActivity extends NavigationDrawerActivity {

  @BindView(R.id.tab_layout)
  TabLayout mTabLayout;

  @BindView(R.id.progress)
  View progress;

  @BindView(R.id.swipe_refresh)
  protected SwipeRefreshLayout swipeRefreshLayout;

  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  @BindView(R.id.no_data_found_container)
  View noDataFoundContainer;

  @BindView(R.id.action_text_view)
  TextView actionTextView;

  private RecentlyAddedDataRepository recentlyAddedDataRepository;

  private RecentlyAddedAdapter adapter;

  private RecentlyAddedSortingListDialog recentlyAddedSortingListDialog;

  @Override
  public int getLayoutRes() {
    return R.layout.recently_added_activity;
  }

  @Override
  public AppScreenSectionType getCurrentSection() {
    return AppScreenSectionType.RECENTLY_ADDED;
  }


  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);

    // The tab bar bound from the layout is not used on this screen.
    mTabLayout.setVisibility(View.GONE);

    // screen analytics
    AppTrackings.logScreenState(this, "Recently_added");

    // load banner ad
    getPresenter().loadAd(getString(R.string.banner_ad_unit_id_recently_added), BannerAdSection.RECENTLY_ADDED);

    recentlyAddedSortingListDialog = new RecentlyAddedSortingListDialog();

    recentlyAddedDataRepository = AppApplication.getInstance().getDataRepositoryFactory().getRecentlyAddedDataRepository();

    // Pulling to refresh always bypasses the cache.
    swipeRefreshLayout.setOnRefreshListener(() -> retrieveData(true));

    setupRecyclerView();

    // A recreated activity (saved state present) may reuse cached data, while a fresh launch
    // forces a reload.
    if (savedInstanceState != null) {
      retrieveData(false);
    } else {
      retrieveData(true);
    }

  }

  /**
   * Shows the progress view and lets the repository choose between cache and network according to
   * forceUpdate. Results come back as sticky events, so they are still delivered if this activity
   * is not registered when the callback fires. The event handlers hide the progress view again.
   */
  private void retrieveData(boolean forceUpdate) {
    progress.setVisibility(View.VISIBLE);
    recentlyAddedDataRepository.retrieveDataFromCacheIfExists(forceUpdate, new RecentlyAddedDataRepository.Listener() {
      @Override
      public void onRecentlyAddedResponseLoaded(List<RecentlyAddedWithAllDetails> data) {
        EventBus.getDefault().postSticky(new RecentlyAddedOnSuccess(data));
      }

      @Override
      public void onRecentlyAddedResponseFailure() {
        EventBus.getDefault().postSticky(new RecentlyAddedOnFailure());
      }
    });
  }

  private void setupRecyclerView() {
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

    // No listener is passed, so tapping a row only opens the coin details screen.
    adapter = new RecentlyAddedAdapter(this, null);
    recyclerView.setAdapter(adapter);

    // dismiss keyboard when user scrolls down
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A positive dy means the content scrolled down.
        if (dy > 0) {
          UiUtil.hideKeyboard(RecentlyAddedActivity.this.getApplicationContext(), recyclerView);
        }
      }
    });
  }

  @Override
  public void onSetToolbar() {
    toolbarTitle.setText(R.string.new_coins);
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void RecentlyAddedOnSuccess(RecentlyAddedOnSuccess event) {
    // Removing the sticky event stops it from being delivered again when a subscriber registers
    // later, such as after recreation.
    EventBus.getDefault().removeStickyEvent(event);

    // sort
    List<RecentlyAddedWithAllDetails> recentlyAddedCoins = event.getRecentlyAddedCoins();
    // Sorts the event's list in place before the adapter copies it.
    RecentlyAddedHelper.sortByDaysAgo(recentlyAddedCoins, RecentlyAddedSortingDAO.retrieveState());

    // set data
    adapter.setData(recentlyAddedCoins);

    recyclerView.setVisibility(View.VISIBLE);
    noDataFoundContainer.setVisibility(View.GONE);
    progress.setVisibility(View.GONE);
    // Stops the pull-to-refresh spinner started by a swipe.
    swipeRefreshLayout.setRefreshing(false);
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void RecentlyAddedOnFailure(RecentlyAddedOnFailure event) {
    EventBus.getDefault().removeStickyEvent(event);
    progress.setVisibility(View.GONE);
    swipeRefreshLayout.setRefreshing(false);

    recyclerView.setVisibility(View.GONE);
    noDataFoundContainer.setVisibility(View.VISIBLE);
    // Retry uses the cache if one exists instead of forcing a reload.
    actionTextView.setOnClickListener(v -> retrieveData(false));
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void OnCoinFavouriteActionEvent(OnCoinFavouriteActionEvent event) {
    EventBus.getDefault().removeStickyEvent(event);

    // Rebinds every row so the favourite change is reflected.
    adapter.notifyDataSetChanged();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    getMenuInflater().inflate(R.menu.recently_added_menu, menu);
    // Returning true makes the inflated menu appear.
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    switch (item.getItemId()) {
      case R.id.sorting:
        // The dialog is created in onCreate; this guard ignores the tap if that has not happened.
        if (recentlyAddedSortingListDialog == null) {
          return true;
        }
        recentlyAddedSortingListDialog.show(getSupportFragmentManager());
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void OnRecentlyAddedSortingStateChangedEvent(OnRecentlyAddedSortingStateChangedEvent event) {
    // Re-sorts the rows the adapter already holds using the newly stored state, without a new
    // request.
    EventBus.getDefault().removeStickyEvent(event);

    // data is ready to be sorted and reused because it's already retrieved
    adapter.sort();
  }


}
