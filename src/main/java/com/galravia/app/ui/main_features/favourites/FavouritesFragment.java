/*
 * Shows the user's favourite coins in a RecyclerView and keeps that list in step with EventBus
 * events. Handlers remove the sticky events they act on, so the events are not delivered again to
 * a later subscriber. They then pass each change to FavouriteCoinsAdapter: new coin data, add or
 * remove actions, re-sorting, and switches between a three-column grid and a divided list.
 * setupRecyclerView, called from onViewCreated, creates the shared divider and the adapter, and
 * the handlers depend on these. When the adapter is empty, a placeholder image replaces the list.
 */
package com.galravia.app.ui.main_features.favourites;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galravia.app.R;
import com.galravia.app.data.coins.cmc.CoinsWrapper;
import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.ui.common.OnViewTypeChangeEvent;
import com.galravia.app.ui.common.filtering.CoinsConfigsLayout;
import com.galravia.app.ui.common.layoutManagerWrappers.WrapContentGridLayoutManager;
import com.galravia.app.ui.common.layoutManagerWrappers.WrapContentLinearLayoutManager;
import com.galravia.app.ui.common.sorting.PercentageChangePeriodListDialog;
import com.galravia.app.ui.common.sorting.SortingListDialog;
import com.galravia.app.ui.main_features.CoinsBaseFragment;
import com.galravia.app.ui.main_features.all_coins.ViewTypeDAO;
import com.galravia.app.ui.main_features.all_coins.ViewTypeState;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavouritesFragment extends CoinsBaseFragment {

    /**
     * Placeholder image shown instead of the list when the adapter has no items.
     */
    @BindView(R.id.no_coins_found) ImageView mEmptyListBackground;
    @BindView(R.id.recyclerview) protected RecyclerView recyclerView;
    @BindView(R.id.sub_header) protected TextView mSubHeader;

    /**
     * One divider instance is shared by every layout switch: it is added for each list layout and
     * removed before a grid.
     */
    private DividerItemDecoration dividerItemDecoration;
    private FavouriteCoinsAdapter adapter;


    /**
     * Creates the fragment with an empty argument Bundle.
     */
    public static FavouritesFragment newInstance() {
        FavouritesFragment fragment = new FavouritesFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.coins_favourites_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The is_phone boolean resource decides the sub-header: hidden on phones, shown on any
        // other configuration.
        boolean isPhone = getResources().getBoolean(R.bool.is_phone);
        if (isPhone) {
            mSubHeader.setVisibility(View.GONE);
        } else {
            mSubHeader.setVisibility(View.VISIBLE);
        }

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // The divider must exist before getLayoutManagerByViewType runs, because that method adds
        // it or removes it.
        dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        ViewTypeState type;

        // Starts from the view type saved for the favourites section, so the grid or list choice
        // persists. The adapter is built with the same type so its item layouts match the manager.
        ViewTypeState state = ViewTypeDAO.getState(CoinsConfigsLayout.Section.FAVOURITES);
        type = state;

        RecyclerView.LayoutManager layoutManager = getLayoutManagerByViewType(type);

        recyclerView.setLayoutManager(layoutManager);
        adapter = new FavouriteCoinsAdapter(type);
        recyclerView.setAdapter(adapter);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnViewTypeChangeEvent(OnViewTypeChangeEvent event) {
        // Events for other sections are ignored and left sticky, so the screen owning that section
        // can still receive them.
        if (event.getSection() == CoinsConfigsLayout.Section.FAVOURITES) {

            EventBus.getDefault().removeStickyEvent(event);

            ViewTypeState viewTypeState = event.getViewTypeState();
            RecyclerView.LayoutManager layoutManager = getLayoutManagerByViewType(viewTypeState);

            recyclerView.setLayoutManager(layoutManager);
            // The adapter learns the new type after the manager changes, so rows are re-laid out
            // for a grid or a list.
            adapter.toggleViewAs(viewTypeState);
        }
    }

    @NonNull
    private RecyclerView.LayoutManager getLayoutManagerByViewType(ViewTypeState viewTypeState) {
        LinearLayoutManager layoutManager;

        // GRID gets a 3-column grid without dividers; LIST or any other state gets a vertical list
        // with the divider added. The grid manager fits the LinearLayoutManager variable because
        // GridLayoutManager extends it.
        switch (viewTypeState) {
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
        // removeItemDecoration takes out one entry per call. Repeating it clears the divider even
        // when successive list switches added it more than once, up to 20 copies.
        for (int i = 0; i < 20; i++) {
            recyclerView.removeItemDecoration(dividerItemDecoration);
        }
    }

    private void updateBackgroundVisibility() {
        // With 1 or more items the list is shown; with 0 the placeholder replaces it.
        if (adapter.getItemCount() >= 1) {
            mEmptyListBackground.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            mEmptyListBackground.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        // Redraws every row after the visibility change, whatever changed in the list.
        adapter.notifyDataSetChanged();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnFavouritesNewCoinsRetrievedEvent(OnFavouritesNewCoinsRetrievedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);

        // Stops the pull-to-refresh spinner inherited from the base fragment, since fresh data has
        // arrived.
        mSwipeRefreshLayout.setRefreshing(false);

        Log.v("eventNewCoinsRetrieved", "favourites fragment");
        CoinsWrapper coinsWrapper = event.getCoinsWrapper();
        List<? extends Coin> coins = coinsWrapper.getCoins();

        // Gives the adapter its own ArrayList copy, so later changes to the wrapper's list do not
        // reach the displayed data.
        adapter.setCoins(new ArrayList<>(coins));
    }

    @Override
    public void onCurrencyStateChanged() {
        adapter.onCurrencyStateChanged();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnPercentagePeriodChangeEvent(PercentageChangePeriodListDialog.OnPercentagePeriodChangeEvent event) {
        // Only favourites-section period changes are handled and removed; others stay sticky for
        // their own screens.
        if (event.getSection() == CoinsConfigsLayout.Section.FAVOURITES) {
            // prevents multiple calls to the same method by removing this sticky event
            EventBus.getDefault().removeStickyEvent(event);

            adapter.sortCoins();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnFavouritesListUpdatedEvent(OnFavouritesListUpdatedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);

        // Runs after the favourites change and re-checks whether the list is empty.
        updateBackgroundVisibility();
    }

    // refreshes the list when a coin's alert is enabled/disabled
    public void OnCoinAlertToggled() {
        adapter.notifyDataSetChanged();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnCoinFavouriteActionEvent(OnCoinFavouriteActionEvent event) {
        EventBus.getDefault().removeStickyEvent(event);

        // Passes the added-or-removed state together with the coin, so the adapter can update its
        // list.
        adapter.OnCoinFavouriteAction(event.getAddState(), event.getCoin());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnCoinsSortingStateChangedEvent(SortingListDialog.OnCoinsSortingStateChangedEvent event) {
        if (event.getSection() == CoinsConfigsLayout.Section.FAVOURITES) {
            // prevents multiple calls to the same method by removing this sticky event
            EventBus.getDefault().removeStickyEvent(event);

            // Re-sorts through the adapter after the user picks a new order for the favourites
            // section.
            adapter.sortCoins();
        }
    }


}
