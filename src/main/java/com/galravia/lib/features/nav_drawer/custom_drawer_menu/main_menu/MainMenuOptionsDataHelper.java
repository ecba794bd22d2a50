/*
 * Holds the menu's fixed structure and a pruning pass over it. The static group list is built
 * once, at class initialization: main, tools, general, other and debug groups from the item lists
 * in MAIN_MENU_ITEMS, followed by a divider group. getNavGroupItems removes the requested section
 * types from that same list and then drops sub-groups and groups left empty. The divider is the
 * only group kept even when empty.
 */
package com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu;

import com.galravia.lib.features.nav_drawer.custom_drawer_menu.models.NavGroup;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.models.NavItem;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.models.SubGroup;

import java.util.ArrayList;
import java.util.List;

public class MainMenuOptionsDataHelper {
	/**
	 * The adapter pads GRID sub-groups up to this count with GAP items, so each grid row holds 3
	 * equal cells.
	 */
	public final static int MAX_ITEMS_PER_ROW_FOR_GRID_ITEMS = 3;

	/**
	 * Groups are added in display order, and the divider group is added last with a null sub-group
	 * list.
	 */
	private static List<NavGroup> GROUPS = new ArrayList<NavGroup>() {
		{
			addMainGroup();
			addToolsGroup();
			addGeneralGroup();
			addOtherGroup();
			addDebugGroup();
			add(new NavGroup(MainMenuGroupType.DIVIDER, null));
		}

		private void addMainGroup() {
			List<SubGroup> subGroups = new ArrayList<SubGroup>() {{
				add(new SubGroup(MAIN_MENU_ITEMS.MAIN_GROUP_FIRST));
				add(new SubGroup(MAIN_MENU_ITEMS.MAIN_GROUP_SECOND));
			}};
			NavGroup mainGroup = new NavGroup(MainMenuGroupType.MAIN, subGroups);
			add(mainGroup);
		}

		private void addToolsGroup() {
			List<SubGroup> subGroups = new ArrayList<SubGroup>() {{
				add(new SubGroup(MAIN_MENU_ITEMS.TOOLS_SECTIONS));
			}};
			NavGroup toolsGroup = new NavGroup(MainMenuGroupType.TOOLS, subGroups);
			add(toolsGroup);
		}

		private void addGeneralGroup() {
			List<SubGroup> subGroups = new ArrayList<SubGroup>() {{
				add(new SubGroup(MAIN_MENU_ITEMS.ALL_ITEMS_SECTIONS));
			}};
			NavGroup generalGroup = new NavGroup(MainMenuGroupType.GENERAL, subGroups);
			add(generalGroup);
		}

		private void addOtherGroup() {
			List<SubGroup> subGroups = new ArrayList<SubGroup>() {{
				add(new SubGroup(MAIN_MENU_ITEMS.OTHER_FIRST_SECTION));
				add(new SubGroup(MAIN_MENU_ITEMS.OTHER_SECOND_SECTION));
			}};
			NavGroup otherGroup = new NavGroup(MainMenuGroupType.OTHER, subGroups);
			add(otherGroup);
		}

		private void addDebugGroup() {
			List<SubGroup> subGroups = new ArrayList<SubGroup>() {{
				add(new SubGroup(MAIN_MENU_ITEMS.DEBUG_SECTIONS));
			}};
			NavGroup debugGroup = new NavGroup(MainMenuGroupType.DEBUG, subGroups);
			add(debugGroup);
		}
	};

	/**
	 * Works directly on the static GROUPS list, so removals persist. A type removed once stays
	 * removed in later calls, even if it is left out of itemsToRemove. Matches are collected first
	 * and removed after each loop, which avoids changing a list while iterating it. For example,
	 * removing CONVERTER and ALERTS_LIST empties the tools sub-group, which is then dropped, and
	 * the TOOLS group goes with it.
	 */
	public static List<NavGroup> getNavGroupItems(List<AppScreenSectionType> itemsToRemove) {
		List<NavGroup> modifiedGroups = GROUPS;
		List<NavGroup> groupsToRemove = new ArrayList<>();
		for (NavGroup group : modifiedGroups) {
			List<SubGroup> subGroupList = group.getItems();
			List<SubGroup> subGroupsToRemove = new ArrayList<>();
			for (SubGroup subGroup : subGroupList) {
				List<NavItem> items = subGroup.getItems();
				List<NavItem> itemsForRemoval = new ArrayList<>();
				for (NavItem itemType : items) {
					if (itemsToRemove.contains(itemType.getItemType())) {
						itemsForRemoval.add(itemType);
					}
				}
				for (NavItem itemType : itemsForRemoval) {
					items.remove(itemType);
				}
				if (subGroup.hasNoItems()) {
					subGroupsToRemove.add(subGroup);
				}
			}
			for (SubGroup subGroup : subGroupsToRemove) {
				subGroupList.remove(subGroup);
			}
			// The divider group carries no items by design, so the isDivider check keeps it from
			// being pruned as empty.
			if (!group.isDivider() && group.hasNoItems()) {
				groupsToRemove.add(group);
			}
		}
		for (NavGroup group : groupsToRemove) {
			modifiedGroups.remove(group);
		}
		return modifiedGroups;
	}

	/**
	 * Each list fills one sub-group, that is one grid row, and holds at most 3 items, matching
	 * MAX_ITEMS_PER_ROW_FOR_GRID_ITEMS.
	 */
	private static class MAIN_MENU_ITEMS {

		public static final List<NavItem> MAIN_GROUP_FIRST = new ArrayList<NavItem>() {{
			add(new NavItem(AppScreenSectionType.HOME));
			add(new NavItem(AppScreenSectionType.PORTFOLIO));
			add(new NavItem(AppScreenSectionType.CRYPTO_NEWS));
		}};

		public static final List<NavItem> MAIN_GROUP_SECOND = new ArrayList<NavItem>() {{
			add(new NavItem(AppScreenSectionType.RECENTLY_ADDED));
			add(new NavItem(AppScreenSectionType.HEROES_ZEROES));
			add(new NavItem(AppScreenSectionType.GLOBAL));
		}};

		public static final List<NavItem> ALL_ITEMS_SECTIONS = new ArrayList<NavItem>() {{
			add(new NavItem(AppScreenSectionType.BEAM));
			add(new NavItem(AppScreenSectionType.EXCHANGES));
			add(new NavItem(AppScreenSectionType.AIRDROP));
		}};

		/**
		 * This list holds only 2 items, so the adapter pads the tools row with one GAP cell.
		 */
		public static final List<NavItem> TOOLS_SECTIONS = new ArrayList<NavItem>() {{
			add(new NavItem(AppScreenSectionType.CONVERTER));
			add(new NavItem(AppScreenSectionType.ALERTS_LIST));
		}};

		public static final List<NavItem> OTHER_FIRST_SECTION = new ArrayList<NavItem>() {{
			add(new NavItem(AppScreenSectionType.SETTINGS));
			add(new NavItem(AppScreenSectionType.SUPPORT));
			add(new NavItem(AppScreenSectionType.REMOVE_ADS));
		}};

		public static final List<NavItem> OTHER_SECOND_SECTION = new ArrayList<NavItem>() {{
			add(new NavItem(AppScreenSectionType.RATE_US));
			add(new NavItem(AppScreenSectionType.SHARE_APP));
			add(new NavItem(AppScreenSectionType.MIGRATION));
		}};

		/**
		 * The debug group uses the LIST style, so this single item is stacked as a list row rather
		 * than a grid cell.
		 */
		private static final List<NavItem> DEBUG_SECTIONS = new ArrayList<NavItem>() {{
			add(new NavItem(AppScreenSectionType.DOG_FOODING));
		}};
	}
}
