/*
 * Shows every coin in a searchable list and links it to the home screen through sticky EventBus
 * events. onActivityCreated builds the RecyclerView with a layout chosen from the stored view mode
 * and a new AllCoinsAdapter, then takes the shared speed-dial button from HomeActivity. New coin
 * data, search text, button configuration and show or hide requests all arrive as events on the
 * main thread, and each handler removes its event first. mQuery holds the last search so that
 * fresh data is filtered the same way. Sorting, currency, favourite and alert changes only make
 * the adapter resort or rebind.
 */
package com.belredor.coinmarketcap.all_coins;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.fab.FloatingActionButtonEvents;
import com.belredor.coinmarketcap.fab.FloatingActionButtonHelper;
import com.belredor.coinmarketcap.general.coins.CoinsBaseFragment;
import com.belredor.coinmarketcap.general.coins.OnAllCoinsNewCoinsRetrievedEvent;
import com.belredor.coinmarketcap.general.swiperefreshlayout.OnSwipeRefreshEvent;
import com.belredor.coinmarketcap.general.utilities.AppSettingUtils;
import com.belredor.coinmarketcap.general.utilities.UiUtil;
import com.belredor.coinmarketcap.homescreen.HomeActivity;
import com.belredor.coinmarketcap.layoutManagerWrappers.WrapContentGridLayoutManager;
import com.belredor.coinmarketcap.layoutManagerWrappers.WrapContentLinearLayoutManager;

import io.github.yavski.fabspeeddial.FabSpeedDial;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllCoinsFragment extends CoinsBaseFragment{

    @BindView(R.id.sub_header) protected TextView mSubHeader;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

    // our adapters
    private AllCoinsAdapter mAllCoinsListAdapter;

    //to keep a reference for the fabSpeedDial for all the fragments
    private FabSpeedDial mAllCoinsFab;

    /**
     * Empty means no filter, so a data refresh before any search shows every coin.
     */
    private String mQuery = "";

    private DividerItemDecoration dividerItemDecoration;

    public static AllCoinsFragment newInstance() {
        AllCoinsFragment fragment = new AllCoinsFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.coins_all_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // is_phone is a boolean resource, so whether the header shows depends on the device
        // configuration.
        if(getResources().getBoolean(R.bool.is_phone)){
            mSubHeader.setVisibility(View.GONE);
        }
        else{
            mSubHeader.setVisibility(View.VISIBLE);
        }

        setupSwipeRefresh();
    }

    private void setupSwipeRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The refresh is posted as a sticky event that names this screen; the
                        // fragment loads no data itself, and new coins come back through
                        // OnNewCoinsRetrievedEvent.
                        EventBus.getDefault().postSticky(new OnSwipeRefreshEvent(HomeActivity.ScreenState.All_COINS));

                    }
                }
        );
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The event handlers below use the adapter built here, so they rely on this step having
        // run.
        setupRecyclerView();

        if(getActivity() != null) {
            // The button belongs to HomeActivity and is shared, so this fragment only keeps a
            // reference to it.
            mAllCoinsFab = ((HomeActivity) getActivity()).getFab();
        }
    }

    private void setupFloatingActionButton() {
        // Uses the button and adapter set up in onActivityCreated; the helper then becomes the
        // button's attach-state and menu listener.
        FloatingActionButtonHelper fabHelper = new FloatingActionButtonHelper(
                getContext(),
                mRecyclerView,
                mAllCoinsFab,
                mAllCoinsListAdapter,
                dividerItemDecoration,
                "AllCoins"
        );

        fabHelper.updateFabIcon();

        mAllCoinsFab.addOnAttachStateChangeListener(fabHelper);
        mAllCoinsFab.setMenuListener(fabHelper);
    }

    private void setupRecyclerView() {
        RecyclerView.LayoutManager layoutManager;
        dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(), DividerItemDecoration.VERTICAL);

        ScreenStateType state = ViewTypeDAO.getState();
        // Grid mode uses 3 columns with no dividers. List, detailed list and any other mode use a
        // vertical list with dividers.
        switch ((ViewType) state){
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

            default:
                mRecyclerView.addItemDecoration(dividerItemDecoration);
                layoutManager = new WrapContentLinearLayoutManager(getContext());
                break;

        }

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down (dy > 0) hides the button and the keyboard. Scrolling up shows
                // the button only when the saved setting allows it. A dy of 0 changes nothing.
                if (dy > 0) {
                    mAllCoinsFab.hide();
                    UiUtil.hideKeyboard(getContext(), recyclerView);
                } else if (dy < 0){
                    if (AppSettingUtils.getHomeFabVisibilityFlagFromSharedPrefs()) {//respect user's initial choice of displaying it
                        mAllCoinsFab.show();
                    }
                }
            }
        });


        // The adapter reads the same stored view mode as the layout manager above, so the rows
        // match the chosen layout.
        mAllCoinsListAdapter = new AllCoinsAdapter(ViewTypeDAO.getState());
        mRecyclerView.setAdapter(mAllCoinsListAdapter);
    }

    private void removeDividers() {
        for (int i = 0; i < 20; i++) {
            mRecyclerView.removeItemDecoration(dividerItemDecoration);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnAllCoinsFragmentFabUpdateEvent(FloatingActionButtonEvents.OnAllCoinsFragmentFabUpdateEvent updateEvent){
        // Sticky events stay on the bus until removed; removing this one first stops the same
        // event from being delivered again on a later registration.
        EventBus.getDefault().removeStickyEvent(updateEvent);
        changeFabVisibility(updateEvent.getAction());

    }

    private void changeFabVisibility(FloatingActionButtonEvents.OnAllCoinsFragmentFabUpdateEvent.Action action) {
        // The button is null until onActivityCreated has found it, and a request that arrives
        // before then is dropped.
        if (mAllCoinsFab != null ) {
            switch (action) {
                case SHOW:
                    // SHOW still follows the saved setting: when the button is turned off, it is
                    // set to GONE instead of being shown.
                    if(AppSettingUtils.getHomeFabVisibilityFlagFromSharedPrefs()){
                        mAllCoinsFab.show();
                    } else {
                        mAllCoinsFab.setVisibility(View.GONE);
                    }
                    break;
                case HIDE:
                    mAllCoinsFab.hide();
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnAllCoinsFragmentFabConfEvent(FloatingActionButtonEvents.OnAllCoinsFragmentFabConfigureEvent updateEvent){
        EventBus.getDefault().removeStickyEvent(updateEvent);

        setupFloatingActionButton();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnQueryTextListenerEvent(OnQueryTextListenerEvent queryTextListenerEvent){
        EventBus.getDefault().removeStickyEvent(queryTextListenerEvent);

        // Saved so that later data refreshes reuse the same search.
        mQuery = queryTextListenerEvent.getQuery();
        mAllCoinsListAdapter.getFilter().filter(mQuery);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnNewCoinsRetrievedEvent(OnAllCoinsNewCoinsRetrievedEvent newCoinsRetrievedEvent){
        EventBus.getDefault().removeStickyEvent(newCoinsRetrievedEvent);
        Log.v("eventNewCoinsRetrieved", "all coins");
        // The new list is stored first and then filtered with the current query, which also sorts
        // it and updates the display.
        mAllCoinsListAdapter.setAllCoins(newCoinsRetrievedEvent.getCoinsWrapper().getCoins());
        mAllCoinsListAdapter.getFilter().filter(mQuery);
    }

    @Override
    public void onCurrencyStateChanged() {
        // Only a rebind is needed here; the displayed list is neither refiltered nor resorted.
        mAllCoinsListAdapter.onCurrencyStateChanged();
    }

    @Override
    public void onSortingStateChanged() {
        // A new sort field or percentage period changes the order, so only the displayed rows are
        // resorted.
        mAllCoinsListAdapter.refreshSortedCoins();
    }

    @Override
    public void onPeriodForPercentageStateChanged() {
        mAllCoinsListAdapter.refreshSortedCoins();
    }

    /**
     * Rows read favourite and alert state only when bound, so a full rebind makes the change
     * visible.
     */
    public void OnCoinFavouriteAction() {
        mAllCoinsListAdapter.notifyDataSetChanged();
    }

    public void OnCoinAlertToggled() {
        mAllCoinsListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAllCoinsListAdapter != null) {
            // Rebinding on return picks up alert changes made on other screens, because grid rows
            // read alert state only when bound.
            mAllCoinsListAdapter.notifyDataSetChanged();
        }
    }
}
