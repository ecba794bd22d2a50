/*
 * Shows the all-coins section as a recycler list or grid and keeps it in step with EventBus
 * events. Coins arriving in OnAllCoinsNewCoinsRetrievedEvent go to the adapter, and the adapter's
 * data then feeds filterCoins. filterCoins filters by the current query, sorts through its
 * listener and hands the result back to the adapter for display. Query, sorting, percentage-period
 * and filter-config events rerun that filter, while view-type events swap the layout manager and
 * the adapter's view mode. The adapter and divider are built in onViewCreated, so the event
 * handlers and filter callbacks rely on the view existing first.
 */
package com.galravia.app.ui.main_features.all_coins;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galravia.app.R;
import com.galravia.app.data.coins.cmc.CoinsUtil;
import com.galravia.app.data.coins.cmc.FilterCoins;
import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.ui.common.OnViewTypeChangeEvent;
import com.galravia.app.ui.common.filtering.CoinsConfigsFilterDialog;
import com.galravia.app.ui.common.filtering.CoinsConfigsLayout;
import com.galravia.app.ui.common.filtering.total_coins_to_show.OnHomeTotalCoinsCountChangeEvent;
import com.galravia.app.ui.common.layoutManagerWrappers.WrapContentGridLayoutManager;
import com.galravia.app.ui.common.layoutManagerWrappers.WrapContentLinearLayoutManager;
import com.galravia.app.ui.common.sorting.PercentageChangePeriodListDialog;
import com.galravia.app.ui.common.sorting.SortingListDialog;
import com.galravia.app.ui.main_features.CoinsBaseFragment;
import com.galravia.app.ui.main_features.favourites.OnCoinFavouriteActionEvent;
import com.galravia.lib.core_components.utils.UiUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllCoinsFragment extends CoinsBaseFragment {
    
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    
    @BindView(R.id.no_data_found_container)
    ViewGroup noDataFoundContainer;
    
    @BindView(R.id.sub_header)
    protected TextView mSubHeader;
    
    private AllCoinsAdapter adapter;
    private DividerItemDecoration dividerItemDecoration;
    /**
     * Latest search text; every refilter reuses it, so a sort or config change keeps the active
     * search.
     */
    private String mQuery = OnQueryTextListenerEvent.NO_CONSTRAINT;
    
    /**
     * The callbacks run in order: the list is sorted for the all-coins section, then the sorted
     * list becomes the adapter's visible data. onFilteringCompleted dereferences adapter, so
     * filtering must not finish before setupRecyclerView has run.
     */
    private final FilterCoins filterCoins = new FilterCoins(new FilterCoins.FilterCoinsListener() {
        @Override
        public void onPerformFilteringBeforeFinishing(List<? extends Coin> coins) {
            CoinsUtil.sortCoins(coins, CoinsConfigsLayout.Section.ALL_COINS);
        }
    
        @Override
        public void onFilteringCompleted(List<? extends Coin> coins) {
            adapter.setCoinsToDisplay(coins);
        }
    });
    
    /**
     * The arguments bundle is empty, and nothing is read back from it here.
     */
    public static AllCoinsFragment newInstance() {
        AllCoinsFragment allCoinsFragment = new AllCoinsFragment();
        Bundle args = new Bundle();
        allCoinsFragment.setArguments(args);
        return allCoinsFragment;
    }
    
    @Override
    public int getLayoutRes() {
        return R.layout.coins_all_fragment;
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The sub-header shows only when the is_phone boolean resource is false.
        if (getResources().getBoolean(R.bool.is_phone)) {
            mSubHeader.setVisibility(View.GONE);
        } else {
            mSubHeader.setVisibility(View.VISIBLE);
        }
        setupRecyclerView();
    }
    
    private void setupRecyclerView() {
        // Created before the layout manager is chosen, because getLayoutManagerByViewType adds
        // this divider for list modes.
        dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        recyclerView.setLayoutManager(getLayoutManagerByViewType(ViewTypeDAO.getState(CoinsConfigsLayout.Section.ALL_COINS)));
        
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means a downward scroll; only then is the soft keyboard hidden, so
                // scrolling up leaves search input open.
                if (0 < dy) {
                    UiUtil.hideKeyboard(getContext(), recyclerView);
                }
            }
        });
        
        // The adapter starts in the same stored view type as the layout manager, read from
        // ViewTypeDAO for this section.
        adapter = new AllCoinsAdapter(ViewTypeDAO.getState(CoinsConfigsLayout.Section.ALL_COINS));
        recyclerView.setAdapter(adapter);
    }
    
    @NonNull
    private RecyclerView.LayoutManager getLayoutManagerByViewType(ViewTypeState selectedViewTypeState) {
        RecyclerView.LayoutManager layoutManager = null;
        switch (selectedViewTypeState) {
            case GRID:
                removeDividers();
                layoutManager = new WrapContentGridLayoutManager(getActivity(), 3);
                break;
            
            default:
                recyclerView.addItemDecoration(dividerItemDecoration);
                layoutManager = new WrapContentLinearLayoutManager(getContext());
                break;
        }
        
        return layoutManager;
    }
    
    private void removeDividers() {
        // Each removeItemDecoration call drops one copy of the divider, so up to 20 copies stacked
        // by repeated list switches are cleared.
        for (int i = 0; i < 20; i++) {
            recyclerView.removeItemDecoration(dividerItemDecoration);
        }
    }
    
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnViewTypeChangeEvent(OnViewTypeChangeEvent viewTypeChangeEvent) {
        // Events for other sections are left sticky so that their own screen can still receive
        // them.
        if (viewTypeChangeEvent.getSection() == CoinsConfigsLayout.Section.ALL_COINS) {
            // Removing the sticky event stops EventBus from delivering it again on a later
            // registration.
            EventBus.getDefault().removeStickyEvent(viewTypeChangeEvent);
            
            ViewTypeState viewTypeState = viewTypeChangeEvent.getViewTypeState();
            recyclerView.setLayoutManager(getLayoutManagerByViewType(viewTypeState));
            
            // The layout manager is swapped before the adapter changes its item view mode.
            adapter.toggleViewAs(viewTypeState);
        }
    }
    
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnHomeTotalCoinsCountChangeEvent(OnHomeTotalCoinsCountChangeEvent event) {
        // There is no section check here: any such event makes the adapter refresh how many coins
        // to show.
        EventBus.getDefault().removeStickyEvent(event);
        adapter.refreshTotalCoinsToShow();
    }
    
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnQueryTextListenerEvent(OnQueryTextListenerEvent onQueryTextListenerEvent) {
        EventBus.getDefault().removeStickyEvent(onQueryTextListenerEvent);
        // The query is stored before filtering so that later refilters triggered by other events
        // reuse it.
        mQuery = onQueryTextListenerEvent.getQuery();
        filterCoins.filter(mQuery, CoinsConfigsLayout.Section.ALL_COINS);
    }
    
    @Override
    public void onFailureToRetrieveCoins() {
        super.onFailureToRetrieveCoins();
        
        // The empty state appears only when nothing is listed; with coins on screen, a failed
        // refresh leaves them visible. The retry action asks the presenter to retrieve coins
        // again, passing true.
        if (adapter.getItemCount() <= 0 && noDataFoundContainer != null) {
            noDataFoundContainer.setVisibility(View.VISIBLE);
            
            noDataFoundContainer.findViewById(R.id.action_text_view)
                    .setOnClickListener(v -> getPresenter().retrieveCoins(true));
        }
    }
    
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnAllCoinsNewCoinsRetrievedEvent(OnAllCoinsNewCoinsRetrievedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        Log.v("eventNewCoinsRetrieved", "all coins");
        // Hides any earlier failure placeholder and stops the pull-to-refresh spinner.
        noDataFoundContainer.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
        adapter.setAllCoins(event.getCoinsWrapper().getCoins());
        
        // The adapter's data is read back after setAllCoins, so the filter works from the
        // adapter's stored list. The current query is then reapplied, so a search typed before the
        // data arrived still takes effect.
        filterCoins.setCoins(adapter.getData());
        filterCoins.filter(mQuery, CoinsConfigsLayout.Section.ALL_COINS);
    }
    
    @Override
    public void onCurrencyStateChanged() {
        // Refilters with the same query so that sorting and display reflect the new currency.
        filterCoins.filter(mQuery, CoinsConfigsLayout.Section.ALL_COINS);
    }
    
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnCoinsSortingStateChangedEvent(SortingListDialog.OnCoinsSortingStateChangedEvent event) {
        if (event.getSection() == CoinsConfigsLayout.Section.ALL_COINS) {
            EventBus.getDefault().removeStickyEvent(event);
            filterCoins.filter(mQuery, CoinsConfigsLayout.Section.ALL_COINS);
        }
    }
    
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnPercentagePeriodChangeEvent(PercentageChangePeriodListDialog.OnPercentagePeriodChangeEvent event) {
        if (event.getSection() == CoinsConfigsLayout.Section.ALL_COINS) {
            EventBus.getDefault().removeStickyEvent(event);
            filterCoins.filter(mQuery, CoinsConfigsLayout.Section.ALL_COINS);
        }
    }
    
    /**
     * Not an EventBus subscriber; callers invoke it directly, and the whole list is rebound.
     */
    public void OnCoinAlertToggled() {
        adapter.notifyDataSetChanged();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until setupRecyclerView runs.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnCoinFavouriteActionEvent(OnCoinFavouriteActionEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        adapter.notifyDataSetChanged();
    }
    
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnCoinsConfigsFilterStateChangedEvent(CoinsConfigsFilterDialog.OnCoinsConfigsFilterStateChangedEvent event) {
        CoinsConfigsLayout.Section section = event.getSection();
        if (section == CoinsConfigsLayout.Section.ALL_COINS) {
            EventBus.getDefault().removeStickyEvent(event);
    
            // The filter's source list is refreshed from the adapter before filtering with the new
            // configuration.
            filterCoins.setCoins(adapter.getData());
            
            filterCoins.filter(mQuery, section);
        }
    }
}
