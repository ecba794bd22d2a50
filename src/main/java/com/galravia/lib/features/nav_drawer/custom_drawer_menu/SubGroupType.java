package com.galravia.lib.features.nav_drawer.custom_drawer_menu;

/**
 * Set for each MainMenuGroupType. The adapter picks row orientation, cell layout and weights from
 * it.
 */
public enum SubGroupType {
	/**
	 * a group that visually is render as 3 options at a time before wrapping on the second row etc
	 */
	GRID,

	/**
	 * a group that visually is expanded as a flexible list of items that will occupy as much space as possible
	 */
	LIST,

	/**
	 * a group that visually will render only one item
	 */
	ONE_ITEM,
}
