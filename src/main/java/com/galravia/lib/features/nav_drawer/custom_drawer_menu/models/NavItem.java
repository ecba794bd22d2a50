/*
 * Wraps one AppScreenSectionType as a drawer entry, passing its id, label string resource and icon
 * straight through; the item holds no other state, so two items built from the same type report
 * identical values.
 */
package com.galravia.lib.features.nav_drawer.custom_drawer_menu.models;

import androidx.annotation.StringRes;

import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;

public class NavItem {
    private AppScreenSectionType itemType;

    public NavItem(AppScreenSectionType itemType) {
        this.itemType = itemType;
    }

    public AppScreenSectionType getItemType() {
        return itemType;
    }

    public String getId() {
        return itemType.getId();
    }

    @StringRes
    public int getLabelResId() {
        return itemType.getLabelResId();
    }

    public int getIcon() {
        return itemType.getIcon();
    }
}
