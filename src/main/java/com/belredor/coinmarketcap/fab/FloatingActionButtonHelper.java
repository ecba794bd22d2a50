/*
 * Lets a speed-dial button switch a RecyclerView between list, detailed list and grid layouts, and
 * remembers the choice per screen. Depending on mScreenState, the chosen type is stored and read
 * through ViewTypeDAO or FavouritesViewTypeDAO. The icon, button tint, tracking event and adapter
 * mode are all derived from that stored value. Attaching the view restores the divider and icon
 * from the saved state, and selecting a menu item stores the new type before anything reads it
 * back.
 */
package com.belredor.coinmarketcap.fab;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.internal.NavigationMenu;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.all_coins.FabViewTypeAdapter;
import com.belredor.coinmarketcap.all_coins.ScreenStateType;
import com.belredor.coinmarketcap.all_coins.ViewType;
import com.belredor.coinmarketcap.all_coins.ViewTypeDAO;
import com.belredor.coinmarketcap.favourites.FavouritesViewTypeDAO;
import com.belredor.coinmarketcap.general.tracking.AppTracking;
import com.belredor.coinmarketcap.homescreen.HomeActivityScreenStates;
import com.belredor.coinmarketcap.layoutManagerWrappers.WrapContentGridLayoutManager;
import com.belredor.coinmarketcap.layoutManagerWrappers.WrapContentLinearLayoutManager;

import io.github.yavski.fabspeeddial.FabSpeedDial;

public class FloatingActionButtonHelper implements FabSpeedDial.MenuListener, View.OnAttachStateChangeListener {

	protected final AppTracking appTracking = new AppTracking();
	/**
	 * Tracks whether mDividerItemDecoration is currently registered, so addDivider adds it only
	 * once.
	 */
	private boolean isItemDividerAdded = false;

	private final RecyclerView mRecyclerView;
	private final FabSpeedDial mFabSpeedDial;
	private final Context mContext;
	private @HomeActivityScreenStates.State
	String mScreenState;
	private FabViewTypeAdapter mFabViewTypeAdapter;
	private DividerItemDecoration mDividerItemDecoration;

	public FloatingActionButtonHelper(Context context, RecyclerView recyclerView, FabSpeedDial fabSpeedDial, FabViewTypeAdapter fabViewTypeAdapter, DividerItemDecoration dividerItemDecoration, @HomeActivityScreenStates.State String screenState) {
		mContext = context;
		mRecyclerView = recyclerView;
		mFabSpeedDial = fabSpeedDial;
		mFabViewTypeAdapter = fabViewTypeAdapter;
		mDividerItemDecoration = dividerItemDecoration;
		mScreenState = screenState;
	}

	private void addDivider() {
		if (!isItemDividerAdded) {
			mRecyclerView.addItemDecoration(mDividerItemDecoration);
			isItemDividerAdded = true;
		}
	}

	private int getFabButtonColor() {
		switch ((ViewType) getViewTypeState()) {
			case LIST:
				return R.color.list_view_color;
			case GRID:
				return R.color.grid_view_color;
			case DETAILED_LIST:
				return R.color.detailed_list_view_color;
			default:
				return R.color.list_view_color;
		}
	}

	/**
	 * Returns null for any screen state other than "AllCoins" or "Favourites", so callers that
	 * switch on the result expect one of those two values.
	 */
	private ScreenStateType getViewTypeState() {
		ScreenStateType state = null;
		switch (mScreenState) {
			case "AllCoins":
				state = ViewTypeDAO.getState();
				break;
			case "Favourites":
				state = FavouritesViewTypeDAO.getState();
				break;
		}

		return state;
	}

	@NonNull
	private RecyclerView.LayoutManager handleFabSelection(MenuItem mi) {
		// An item id outside the three cases keeps this linear manager and leaves the stored view
		// type unchanged.
		RecyclerView.LayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext);

		switch (mi.getItemId()) {
			case R.id.list_fab:
				addDivider();
				storeViewTypeState(ViewType.LIST);
				layoutManager = new WrapContentLinearLayoutManager(mContext);
				break;
			case R.id.detailed_list_fab:
				addDivider();
				storeViewTypeState(ViewType.DETAILED_LIST);
				layoutManager = new WrapContentLinearLayoutManager(mContext);
				break;
			case R.id.grid_fab:
				removeDividers();
				storeViewTypeState(ViewType.GRID);
				layoutManager = new WrapContentGridLayoutManager(mContext, 3);
				break;
		}

		return layoutManager;
	}

	private void removeDividers() {
		// Calls removeItemDecoration twenty times with the same decoration, then clears the flag
		// so a later addDivider registers the divider again.
		for (int i = 0; i < 20; i++) {
			mRecyclerView.removeItemDecoration(mDividerItemDecoration);
		}
		isItemDividerAdded = false;
	}

	private void storeViewTypeState(ScreenStateType screenStateType) {
		switch (mScreenState) {
			case "AllCoins":
				ViewTypeDAO.storeState((ViewType) screenStateType);
				break;
			case "Favourites":
				FavouritesViewTypeDAO.storeState((ViewType) screenStateType);
				break;
		}
	}

	private void updateMainFabIcon(int iconRes) {
		FloatingActionButton actionButton = ((FloatingActionButton) mFabSpeedDial.findViewById(R.id.fab));
		// The tint is derived from the stored view type, so the new colour appears only if
		// storeViewTypeState has already run.
		actionButton.setBackgroundTintList(mContext.getResources().getColorStateList(getFabButtonColor()));
		actionButton.setImageResource(iconRes);
	}

	@Override
	public void onMenuClosed() {
	}

	@Override
	public boolean onMenuItemSelected(MenuItem mi) {
		// Order matters here: handleFabSelection stores the new view type first, and
		// updateFabIcon, the tracking call and toggleViewAs all read that stored value back.
		RecyclerView.LayoutManager layoutManager = handleFabSelection(mi);
		updateFabIcon();
		appTracking.logAllCoinsViewTypeEvent(getViewTypeState());

		mRecyclerView.setLayoutManager(layoutManager);
		mFabViewTypeAdapter.toggleViewAs(getViewTypeState());
		return true;
	}

	@Override
	public boolean onPrepareMenu(NavigationMenu menu) {
		updateFabIcon();
		return true;
	}

	@Override
	public void onViewAttachedToWindow(View v) {
		// Grid layout goes without the divider, while list and detailed list get it, with
		// isItemDividerAdded preventing a duplicate.
		if (getViewTypeState() != ViewType.GRID) {
			addDivider();
		}
		updateFabIcon();
	}

	@Override
	public void onViewDetachedFromWindow(View v) {
	}

	public void updateFabIcon() {
		// The default branch uses the grid icon, while the default branch in getFabButtonColor
		// uses the list colour.
		switch ((ViewType) getViewTypeState()) {
			case LIST:
				updateMainFabIcon(R.drawable.ic_list);
				break;
			case GRID:
				updateMainFabIcon(R.drawable.ic_grid);
				break;
			case DETAILED_LIST:
				updateMainFabIcon(R.drawable.ic_detailed_list);
				break;
			default:
				updateMainFabIcon(R.drawable.ic_grid);
				break;
		}
	}
}
