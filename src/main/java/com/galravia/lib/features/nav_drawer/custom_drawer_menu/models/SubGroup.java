/*
 * Holds an ordered list of drawer entries inside a group.
 */
package com.galravia.lib.features.nav_drawer.custom_drawer_menu.models;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.List;

public class SubGroup {
    private List<NavItem> items;

    public SubGroup(List<NavItem> items) {
        this.items = items;
    }

    public List<NavItem> getItems() {
        return items;
    }

    /**
     * Appends to the list given to the constructor, so the caller's list changes too.
     */
    public void addItem(NavItem navItem) {
        this.items.add(navItem);
    }

    public boolean hasNoItems() {
        return CollectionUtils.isEmpty(this.items);
    }
}
