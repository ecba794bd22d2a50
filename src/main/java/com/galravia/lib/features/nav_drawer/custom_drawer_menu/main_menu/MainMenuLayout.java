/*
 * Wraps the navigation menu in a FrameLayout that inflates main_menu_layout into itself and binds
 * its RecyclerView. loadData installs a single-column layout manager and a fresh MainMenuAdapter
 * over the given groups. The adapter's listener is wrapped so each click is first logged through
 * AppTrackings and then passed on to the caller's Listener. setCheckedItem forwards to that
 * adapter, so it needs loadData to have run first.
 */
package com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galravia.app.R;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.MainMenuAdapter;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.models.NavGroup;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.models.NavItem;

import java.util.List;

public class MainMenuLayout extends FrameLayout {
	@BindView(R.id.recycler_view) RecyclerView recyclerView;
	private MainMenuAdapter adapter;

	/**
	 * onFinishInflate is called by the framework only after XML inflation, so the code-only
	 * constructor calls it itself to bind recyclerView.
	 */
	public MainMenuLayout(@NonNull Context context) {
		this(context, null);
		onFinishInflate();
	}

	public MainMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MainMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		// Attaches the inflated layout as a child of this view. This must happen before
		// ButterKnife binding can find the recycler view.
		inflate(getContext(), R.layout.main_menu_layout, this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ButterKnife.bind(this);
	}

	public void loadData(List<NavGroup> navGroups, ConfigurationData configurationData, Listener listener) {
		// A null configuration falls back to the defaults, which are black for all three colors.
		if (configurationData == null) {
			configurationData = ConfigurationData.getDefault();
		}

		setBackgroundResource(configurationData.getMenuBackgroundColor());
		// Turns off nested scrolling for the list, so it does not dispatch nested scroll events to
		// a scrolling parent.
		recyclerView.setNestedScrollingEnabled(false);
		// A span count of 1 lays the group rows out as a single column.
		recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
		// A new adapter is made on each call and replaces the previous one, so any earlier
		// selection is lost.
		adapter = new MainMenuAdapter(navGroups, new MainMenuAdapter.Listener() {
			@Override
			public void performAction(NavItem itemType) {
				AppTrackings.logEvent("main_menu", "clicked", itemType.getId());
				listener.onNavigationItemSelected(itemType);
			}
		});
		recyclerView.setAdapter(adapter);
	}

	public void setCheckedItem(AppScreenSectionType itemType) {
			// The adapter exists only after loadData, so calling this first fails on a null
			// adapter.
			adapter.setCheckedItem(itemType);
	}

	public static class ConfigurationData {

		@ColorRes private int menuBackgroundColor;
		@ColorRes private int groupBackgroundColor;
		@ColorRes private int groupItemBackgroundColor;

		/**
		 * All three colors start as black until a setter changes them.
		 */
		public ConfigurationData() {
			menuBackgroundColor = R.color.black;
			groupBackgroundColor = R.color.black;
			groupItemBackgroundColor = R.color.black;
		}

		public static ConfigurationData getDefault() {
			return new ConfigurationData();
		}

		@ColorRes
		public int getMenuBackgroundColor() {
			return menuBackgroundColor;
		}

		@ColorRes
		public int getGroupBackgroundColor() {
			return groupBackgroundColor;
		}

		@ColorRes
		public int getGroupItemBackgroundColor() {
			return groupItemBackgroundColor;
		}

		public void setMenuBackgroundColor(@ColorRes int menuBackgroundColor) {
			this.menuBackgroundColor = menuBackgroundColor;
		}

		public void setGroupBackgroundColor(@ColorRes int groupBackgroundColor) {
			this.groupBackgroundColor = groupBackgroundColor;
		}

		public void setGroupItemBackgroundColor(@ColorRes int groupItemBackgroundColor) {
			this.groupItemBackgroundColor = groupItemBackgroundColor;
		}

	}

	public interface Listener {
		void onNavigationItemSelected(NavItem itemType);
	}
}
