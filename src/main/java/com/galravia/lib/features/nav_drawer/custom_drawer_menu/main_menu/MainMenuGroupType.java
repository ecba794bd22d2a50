/*
 * Fixes the menu's group kinds. Each constant carries a string id, a header label (empty for
 * unlabelled groups), the layout style for its sub-groups, and an optional background color. A
 * background of -1 means none.
 */
package com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu;

import androidx.annotation.ColorRes;

import com.galravia.app.R;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.SubGroupType;

public enum MainMenuGroupType {
	MAIN("group_1", "Main", SubGroupType.GRID, -1),
	/**
	 * ONE_ITEM makes the adapter size the item to fill the row, and sub-groups are stacked
	 * vertically.
	 */
	WEAPONS("group_2", "", SubGroupType.ONE_ITEM, -1),
	TOOLS("group_3", "Tools", SubGroupType.GRID, R.color.main_menu_group_background_color),
	GENERAL("group_4", "General", SubGroupType.GRID, -1),
	GENERAL_2("group_5", "", SubGroupType.GRID, -1),
	OTHER("group_6", "Other", SubGroupType.GRID, R.color.main_menu_group_background_color),
	GROUP_7("group_7", "", SubGroupType.GRID, R.color.main_menu_group_background_color),
	DIVIDER("divider", "", SubGroupType.GRID, -1), //WARNING should not have any items
	/**
	 * LIST is the only style here with no cell weights, and its sub-groups are laid out
	 * vertically.
	 */
	DEBUG("debug", "DEBUG", SubGroupType.LIST, -1);

	private String id;
	private final String label;
	private SubGroupType viewType;
	private int backgroundColor;

	MainMenuGroupType(String identifier, String label, SubGroupType viewType, @ColorRes int backgroundColor) {
		this.id = identifier;
		this.label = label;
		this.viewType = viewType;
		this.backgroundColor = backgroundColor;
	}

	public String getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public SubGroupType getViewType() {
		return viewType;
	}

	@ColorRes
	public int getBackgroundColor() {
		// Maps the -1 sentinel to a transparent color, so callers always get a usable color
		// resource. MAIN yields android.R.color.transparent, and TOOLS yields its own color.
		if (backgroundColor == -1) {
			return android.R.color.transparent;
		}
		return backgroundColor;
	}

}
