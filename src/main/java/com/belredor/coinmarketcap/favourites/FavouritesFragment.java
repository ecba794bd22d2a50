/*
 * Shows the favourite coins in a RecyclerView and switches between that list and an empty-list
 * image. The layout is a three-column grid or a divided linear list, picked from the view type
 * that FavouritesViewTypeDAO has stored. Data arrives through sticky EventBus events: new coins
 * fill the adapter, and a follow-up OnFavouritesListUpdatedEvent re-checks whether the list is
 * empty. Each handler removes its sticky event before acting. The floating action button belongs
 * to HomeActivity, is fetched after the recycler is set up, and is shown, hidden or configured by
 * scrolling and FAB events.
 */
package com.belredor.coinmarketcap.favourites;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.all_coins.AllCoinsAdapter;
import com.belredor.coinmarketcap.fab.FloatingActionButtonEvents;
import com.belredor.coinmarketcap.fab.FloatingActionButtonHelper;
import com.belredor.coinmarketcap.general.coins.Coin;
import com.belredor.coinmarketcap.general.coins.CoinsBaseFragment;
import com.belredor.coinmarketcap.general.coins.OnFavouritesNewCoinsRetrievedEvent;
import com.belredor.coinmarketcap.general.swiperefreshlayout.OnSwipeRefreshEvent;
import com.belredor.coinmarketcap.general.utilities.AppSettingUtils;
import com.belredor.coinmarketcap.homescreen.HomeActivity;
import com.belredor.coinmarketcap.layoutManagerWrappers.WrapContentGridLayoutManager;
import com.belredor.coinmarketcap.layoutManagerWrappers.WrapContentLinearLayoutManager;

import io.github.yavski.fabspeeddial.FabSpeedDial;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavouritesFragment extends CoinsBaseFragment {

    /**
     * Shared with HomeActivity and null until onActivityCreated runs with an activity attached,
     * which is why changeFabVisibility checks for null.
     */
    private FabSpeedDial mFavouriteFab;
    private FavouriteCoinsAdapter mFavouriteCoinsAdapter;
    /**
     * Replaced on every getLayoutManager call. The same instance is handed to
     * FloatingActionButtonHelper so it can add or remove dividers when the view type changes.
     */
    private DividerItemDecoration dividerItemDecoration;

    @BindView(R.id.sub_header)
    protected TextView mSubHeader;

    @BindView(R.id.recyclerview)
    protected RecyclerView mRecyclerView;

    @BindView(R.id.no_coins_found)
    ImageView mEmptyListBackground;

    @Override
    public int getLayoutRes() {
        return R.layout.coins_favourites_fragment;
    }

    public static FavouritesFragment newInstance() {
        FavouritesFragment fragment = new FavouritesFragment();
        // An empty Bundle means getArguments never returns null for instances built here.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created here, so every event handler and override that uses
        // mFavouriteCoinsAdapter depends on this having run.
        setupRecyclerView();
        // The cast requires the host activity to be a HomeActivity.
        if (getActivity() != null)
            mFavouriteFab = ((HomeActivity) getActivity()).getFab();
    }

    private void setupFloatingActionButton() {
        // Needs mFavouriteFab and the adapter to exist already; it runs only from the FAB
        // configure event.
        FloatingActionButtonHelper floatingActionButtonHelper = new FloatingActionButtonHelper(getContext(), mRecyclerView, mFavouriteFab, mFavouriteCoinsAdapter, dividerItemDecoration, "Favourites");

        floatingActionButtonHelper.updateFabIcon();

        mFavouriteFab.addOnAttachStateChangeListener(floatingActionButtonHelper);
        mFavouriteFab.setMenuListener(floatingActionButtonHelper);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The boolean resource can differ per device configuration, so the sub header is shown
        // only where is_phone is false.
        if (getResources().getBoolean(R.bool.is_phone)) {
            mSubHeader.setVisibility(View.GONE);
        } else {
            mSubHeader.setVisibility(View.VISIBLE);
        }

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Posted sticky, so a subscriber that registers after the swipe still receives the
                // refresh request for the FAVOURITES screen.
                EventBus.getDefault().postSticky(new OnSwipeRefreshEvent(HomeActivity.ScreenState.FAVOURITES));
            }
        });
    }

    private void setupRecyclerView() {

        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        mRecyclerView.setLayoutManager(layoutManager);

        setUpRecyclerViewListeners();

        // Built from the same stored view type as the layout manager, so the item views match the
        // grid or list layout.
        mFavouriteCoinsAdapter = new FavouriteCoinsAdapter(FavouritesViewTypeDAO.getState());
        mRecyclerView.setAdapter(mFavouriteCoinsAdapter);
    }

    @NonNull
    private RecyclerView.LayoutManager getLayoutManager() {
        dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(),
                DividerItemDecoration.VERTICAL);

        LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());

        // GRID gives three columns without dividers. LIST and DETAILED_LIST both give a linear
        // layout with vertical dividers, so the default DETAILED_LIST shows a divided list.
        switch (FavouritesViewTypeDAO.getState()) {
            case GRID:
                removeDividers();

                layoutManager = new WrapContentGridLayoutManager(getActivity(), 3);

                break;
            case LIST:
                mRecyclerView.addItemDecoration(dividerItemDecoration);

                layoutManager = new WrapContentLinearLayoutManager(getContext());

                break;
            case DETAILED_LIST:
                mRecyclerView.addItemDecoration(dividerItemDecoration);

                layoutManager = new WrapContentLinearLayoutManager(getContext());

                break;
        }
        return layoutManager;
    }

    private void setUpRecyclerViewListeners() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // A positive dy hides the button. A negative dy shows it only when the saved
                // visibility flag allows it. A dy of zero leaves it unchanged.
                if (dy > 0) {
                    mFavouriteFab.hide();
                } else if (dy < 0 && AppSettingUtils.getHomeFabVisibilityFlagFromSharedPrefs()) {
                    mFavouriteFab.show();
                }
            }
        });
    }

    // the divider decoration may have been added several times, so it is removed repeatedly
    private void removeDividers() {
        for (int i = 0; i < 20; i++) {
            mRecyclerView.removeItemDecoration(dividerItemDecoration);
        }
    }

    private void updateBackgroundVisibility() {
        // With one or more coins the list is shown; with zero coins only the empty-list image is
        // shown.
        if (mFavouriteCoinsAdapter.getItemCount() >= 1) {
            mEmptyListBackground.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mEmptyListBackground.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void OnFavouritesNewCoinsRetrievedEvent(OnFavouritesNewCoinsRetrievedEvent event) {
        // Removing the sticky event first means it is not delivered again when the subscriber
        // re-registers.
        EventBus.getDefault().removeStickyEvent(event);

        Log.v("eventNewCoinsRetrieved", "favourites fragment");

        mFavouriteCoinsAdapter.setCoins(event.getCoinsWrapper().getCoins());

        // Visibility is not updated directly; the posted event reaches
        // OnFavouritesListUpdatedEvent below, which calls updateBackgroundVisibility.
        EventBus.getDefault().postSticky(new OnFavouritesListUpdatedEvent());
    }

    @Override
    public void onCurrencyStateChanged() {
        mFavouriteCoinsAdapter.onCurrencyStateChanged();
    }

    @Override
    public void onSortingStateChanged() {
        mFavouriteCoinsAdapter.sortCoins();
    }

    @Override
    public void onPeriodForPercentageStateChanged() {
        // A period change triggers the same re-sort as a sorting change.
        mFavouriteCoinsAdapter.sortCoins();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnFavouritesListUpdatedEvent(OnFavouritesListUpdatedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        updateBackgroundVisibility();
    }

    public void OnCoinFavouriteAction(AllCoinsAdapter.ClickState state, Coin coin) {
        // Only forwards the change to the adapter; the empty-list view is not re-checked here.
        mFavouriteCoinsAdapter.OnCoinFavouriteAction(state, coin);
    }

    public void OnCoinAlertToggled() {
        // Rebinds every row so each one picks up the toggled state.
        mFavouriteCoinsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mFavouriteCoinsAdapter != null) {
            // Reloads the favourites on every resume, then posts the update event so the
            // empty-list image matches the reloaded data.
            mFavouriteCoinsAdapter.updateFavouriteCoins();
            EventBus.getDefault().postSticky(new OnFavouritesListUpdatedEvent());
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnFavouriteCoinsFragmentFabUpdateEvent(FloatingActionButtonEvents.OnFavouritesFragmentFabUpdateEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        changeFabVisibility(event.getAction());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnFavouriteCoinsFragmentFabConfEvent(FloatingActionButtonEvents.OnFavouritesFragmentFabConfigureEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        setupFloatingActionButton();
    }

    private void changeFabVisibility(FloatingActionButtonEvents.OnFavouritesFragmentFabUpdateEvent.Action action) {
        if (mFavouriteFab != null) {
            switch (action) {
                case SHOW:
                    // SHOW respects the saved flag: if it is off, the button is set to GONE
                    // instead of being animated in. HIDE always hides it.
                    if (AppSettingUtils.getHomeFabVisibilityFlagFromSharedPrefs()) {
                        mFavouriteFab.show();
                    } else {
                        mFavouriteFab.setVisibility(View.GONE);
                    }
                    break;
                case HIDE:
                    mFavouriteFab.hide();
                    break;
            }
        }
    }
}
