/*
 * Keeps a two-option speed-dial button and a RecyclerView in step with a per-screen choice between
 * a list and a detailed list, stored in one of two static state holders chosen by the fragment
 * identifier. When a menu item is picked, the choice is stored first. The main button's icon and
 * tint are then redrawn from the stored value, the event is logged, the list gets a fresh layout
 * manager and the adapter is told which view to show. When a view it listens to attaches to a
 * window, it redraws the button from the stored state, so earlier choices show again.
 */
package com.belredor.coinmarketcap.fab;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.internal.NavigationMenu;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.all_coins.FabViewTypeAdapter;
import com.belredor.coinmarketcap.all_coins.ScreenStateType;
import com.belredor.coinmarketcap.all_coins.ViewType;
import com.belredor.coinmarketcap.exchangeMarket.fab.ExchangeMarketRecyclerViewStateDAO;
import com.belredor.coinmarketcap.general.tracking.AppTracking;
import com.belredor.coinmarketcap.layoutManagerWrappers.WrapContentLinearLayoutManager;
import com.belredor.coinmarketcap.mining.equipment.fab.MiningEquipmentRecyclerViewStateDAO;

import io.github.yavski.fabspeeddial.FabSpeedDial;

import static com.belredor.coinmarketcap.fab.TwoStateFloatingActionButtonFragments.EXCHANGE_MARKETS;
import static com.belredor.coinmarketcap.fab.TwoStateFloatingActionButtonFragments.MINING_EQUIPMENT;

public class FloatingActionButtonTwoStatesHelper implements View.OnAttachStateChangeListener,
        FabSpeedDial.MenuListener {

    protected final AppTracking appTracking = new AppTracking();

    private final RecyclerView recyclerView;
    private final FabSpeedDial fab;
    private final Context context;
    private FabViewTypeAdapter adapter;
    /**
     * Chooses which state holder is read and written, so it must be one of the two constants:
     * anything else makes lookups return null and stores do nothing.
     */
    @TwoStateFloatingActionButtonFragments.Fragment
    private String fragmentIdentifier;

    public FloatingActionButtonTwoStatesHelper(Context context, RecyclerView recyclerView,
                                               FabSpeedDial fab, FabViewTypeAdapter adapter,
                                               @TwoStateFloatingActionButtonFragments.Fragment
                                                       String fragmentIdentifier) {

        this.context = context;
        this.recyclerView = recyclerView;
        this.fab = fab;
        this.adapter = adapter;
        this.fragmentIdentifier = fragmentIdentifier;
    }

    /**
     * Maps the stored view type to a color resource id; any value other than LIST or DETAILED_LIST
     * falls back to the list color.
     */
    private int getFabButtonColor() {
        ViewType currentViewTypeState = (ViewType) getViewTypeState();
        switch (currentViewTypeState) {
            case LIST:
                return R.color.list_view_color;
            case DETAILED_LIST:
                return R.color.detailed_list_view_color;
            default:
                return R.color.list_view_color;
        }
    }


    /**
     * Returns null when the identifier matches neither constant; callers cast and switch on the
     * result, and switching on null throws NullPointerException.
     */
    private ScreenStateType getViewTypeState() {
        switch (fragmentIdentifier) {
            case EXCHANGE_MARKETS:
                return ExchangeMarketRecyclerViewStateDAO.getState();

            case MINING_EQUIPMENT:
                return MiningEquipmentRecyclerViewStateDAO.getState();
        }

        return null;
    }

    /**
     * Stores the chosen view type and returns a layout manager; both choices build the same linear
     * manager, and an unrecognised item id stores nothing but still returns one.
     */
    @NonNull
    private RecyclerView.LayoutManager handleFabSelection(MenuItem item) {
        RecyclerView.LayoutManager newLayoutManager = new WrapContentLinearLayoutManager(context);

        switch (item.getItemId()) {
            case R.id.list_fab:
                storeViewTypeState(ViewType.LIST);
                newLayoutManager = new WrapContentLinearLayoutManager(context);
                break;
            case R.id.detailed_list_fab:
                storeViewTypeState(ViewType.DETAILED_LIST);
                newLayoutManager = new WrapContentLinearLayoutManager(context);
                break;
        }

        return newLayoutManager;
    }

    private void storeViewTypeState(ScreenStateType viewType) {
        switch (fragmentIdentifier) {
            case EXCHANGE_MARKETS:
                ExchangeMarketRecyclerViewStateDAO.storeState((ViewType) viewType);
                break;

            case MINING_EQUIPMENT:
                MiningEquipmentRecyclerViewStateDAO.storeState((ViewType) viewType);
                break;
        }
    }

    @Override
    public boolean onPrepareMenu(NavigationMenu navigationMenu) {
        return true;
    }

    /**
     * Reads the stored view type for the tint, so the state has to be stored before this runs; the
     * button is looked up inside the speed dial by its id.
     */
    private void updateMainFabIcon(int viewResource) {
        FloatingActionButton fabButton = ((FloatingActionButton) fab.findViewById(R.id.fab));
        fabButton.setBackgroundTintList(context.getResources().getColorStateList(getFabButtonColor()));
        fabButton.setImageResource(viewResource);
    }

    /**
     * Order matters: the state is stored first because the icon update, the tracking event and the
     * adapter toggle all read it back from the state holder rather than from the menu item.
     */
    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {

        RecyclerView.LayoutManager newLayoutManager = handleFabSelection(menuItem);
        updateFabIcon();
        appTracking.logAllCoinsViewTypeEvent(getViewTypeState());
        recyclerView.setLayoutManager(newLayoutManager);
        adapter.toggleViewAs(getViewTypeState());

        return true;
    }

    @Override
    public void onMenuClosed() {

    }

    @Override
    public void onViewAttachedToWindow(View v) {
        updateFabIcon();
    }


    @Override
    public void onViewDetachedFromWindow(View v) {

    }

    /**
     * For example, a stored DETAILED_LIST shows the detailed-list icon with the detailed-list
     * tint; any other value gets the list icon.
     */
    public void updateFabIcon() {
        ViewType viewType = (ViewType) getViewTypeState();
        switch (viewType) {
            case LIST:
                updateMainFabIcon(R.drawable.ic_list);
                break;
            case DETAILED_LIST:
                updateMainFabIcon(R.drawable.ic_detailed_list);
                break;
            default:
                updateMainFabIcon(R.drawable.ic_list);
        }
    }
}
