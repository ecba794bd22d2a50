/*
 * Drives a speed-dial FAB that toggles a RecyclerView between simple and detailed list views for
 * the screen named by fragmentIdentifier. A menu selection stores the chosen state through that
 * screen's DAO, then repaints the main FAB icon and tint, logs the choice, sets a fresh layout
 * manager and tells the adapter. Icon, colour and tracking each read the stored state again rather
 * than a cached field. Attaching the view repaints the icon. Only EXCHANGE_MARKETS has storage;
 * any other identifier reads back null.
 */
package com.galravia.app.ui.common.fab;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.internal.NavigationMenu;
import com.galravia.app.R;
import com.galravia.app.tracking.TrackingConstants;
import com.galravia.app.ui.common.layoutManagerWrappers.WrapContentLinearLayoutManager;
import com.galravia.app.ui.main_features.all_coins.ViewTypeState;
import com.galravia.app.ui.main_features.exchangeMarket.fab.ExchangeMarketRecyclerViewStateDAO;
import com.galravia.lib.core_components.tracking.AppTrackings;

import io.github.yavski.fabspeeddial.FabSpeedDial;

public class FloatingActionButtonTwoStatesHelper implements View.OnAttachStateChangeListener, FabSpeedDial.MenuListener {

    private final Context context;
    private final RecyclerView recyclerView;
    private final FabSpeedDial fab;
    private FabViewTypeAdapter adapter;

    /**
     * Restricted by lint to the identifiers in TwoStateFloatingActionButtonFragments; it selects
     * which DAO stores and reads the view-type state.
     */
    @TwoStateFloatingActionButtonFragments.Fragment
    private String fragmentIdentifier;

    public FloatingActionButtonTwoStatesHelper(final Context context,
                                               final RecyclerView recyclerView,
                                               final FabSpeedDial fab,
                                               final FabViewTypeAdapter adapter,
                                               @TwoStateFloatingActionButtonFragments.Fragment final String fragmentIdentifier) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.fab = fab;
        this.adapter = adapter;
        this.fragmentIdentifier = fragmentIdentifier;
    }

    @Override
    public boolean onPrepareMenu(NavigationMenu navigationMenu) {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        // Must run before updateFabIcon and the tracking call, since both read the state this step
        // stores.
        final RecyclerView.LayoutManager layoutManager = handleFabSelection(menuItem);

        updateFabIcon();

        AppTrackings.logEvent("all_coins_view_type", TrackingConstants.Data.MAPPED_All_COINS_VIEW_TYPE_LABEL.get(getViewTypeState()));

        // Both menu items produce a WrapContentLinearLayoutManager, so the change between views
        // comes from the adapter call that follows.
        recyclerView.setLayoutManager(layoutManager);
        adapter.toggleViewAs(getViewTypeState());

        return true;
    }

    @NonNull
    private RecyclerView.LayoutManager handleFabSelection(final MenuItem menuItem) {
        // Kept for unrecognised item ids: nothing is stored, and a linear layout manager is still
        // returned.
        RecyclerView.LayoutManager layoutManager = new WrapContentLinearLayoutManager(context);
        switch (menuItem.getItemId()) {
            case R.id.list_fab: {
                storeViewTypeState(ViewTypeState.SIMPLE_LIST);

                layoutManager = new WrapContentLinearLayoutManager(context);
                break;
            }
            case R.id.detailed_list_fab: {
                storeViewTypeState(ViewTypeState.DETAILED_LIST);

                layoutManager = new WrapContentLinearLayoutManager(context);
                break;
            }
        }
        return layoutManager;
    }

    private void updateMainFabIcon(@DrawableRes final int drawableId) {
        // Finds the inner FloatingActionButton by id inside the speed dial; this local shadows the
        // fab field.
        final FloatingActionButton fab = this.fab.findViewById(R.id.fab);
        fab.setBackgroundTintList(context.getResources().getColorStateList(getFabButtonColor()));
        fab.setImageResource(drawableId);
    }


    @Override
    public void onViewAttachedToWindow(View v) {
        // Repaints on attach so the icon reflects whatever state was stored while the view was
        // detached.
        updateFabIcon();
    }


    @Override
    public void onViewDetachedFromWindow(View v) {

    }

    @Override
    public void onMenuClosed() {

    }


    // ==========================================
    // View Type Methods
    // ==========================================
    public void updateFabIcon() {
        switch (getViewTypeState()) {
            case SIMPLE_LIST:
                updateMainFabIcon(R.drawable.ic_list);
                break;
            case DETAILED_LIST:
                updateMainFabIcon(R.drawable.ic_detailed_list);
                break;
            // Any state other than the two handled above shows the simple list icon.
            default:
                updateMainFabIcon(R.drawable.ic_list);
        }
    }

    @ColorRes
    private int getFabButtonColor() {
        // Uses the same state mapping as updateFabIcon, so icon and tint always pair the same way
        // for each state.
        @ColorRes int fabColor;
        switch (getViewTypeState()) {
            case SIMPLE_LIST:
                fabColor = R.color.list_view_color;
                break;
            case DETAILED_LIST:
                fabColor = R.color.detailed_list_view_color;
                break;
            default:
                fabColor = R.color.list_view_color;
        }
        return fabColor;
    }

    private ViewTypeState getViewTypeState() {
        final ViewTypeState viewTypeState;
        switch (fragmentIdentifier) {
            case TwoStateFloatingActionButtonFragments.EXCHANGE_MARKETS:
                // Only this identifier has stored state; every other identifier yields null.
                viewTypeState = ExchangeMarketRecyclerViewStateDAO.getState();
                break;
            default:
                viewTypeState = null;
        }
        return viewTypeState;
    }

    private void storeViewTypeState(final ViewTypeState viewTypeState) {
        // Other identifiers store nothing, so selections on such screens are not kept.
        switch (fragmentIdentifier) {
            case TwoStateFloatingActionButtonFragments.EXCHANGE_MARKETS:
                ExchangeMarketRecyclerViewStateDAO.storeState(viewTypeState);
                break;
        }
    }
}
