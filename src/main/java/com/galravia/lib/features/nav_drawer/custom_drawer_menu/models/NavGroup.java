/*
 * Models one top-level drawer group: a MainMenuGroupType supplies its id, label, view type,
 * background color and divider status, while a list of SubGroups holds its entries. Callers read
 * the entries through getItems, which never returns null.
 */
package com.galravia.lib.features.nav_drawer.custom_drawer_menu.models;

import androidx.annotation.ColorRes;

import com.google.android.gms.common.util.CollectionUtils;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.SubGroupType;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.MainMenuGroupType;

import java.util.ArrayList;
import java.util.List;

public class NavGroup {
    private MainMenuGroupType groupType;
    private List<SubGroup> items; // a group can contain one or multiple sub groups

    public NavGroup(MainMenuGroupType groupType, List<SubGroup> items) {
        this.groupType = groupType;
        this.items = items;
    }

    public String getId() {
        return groupType.getId();
    }

    public String getLabel() {
        return groupType.getLabel();
    }

    /**
     * A null or empty list yields a new empty ArrayList, so anything added to that result is not
     * kept by this group.
     */
    public List<SubGroup> getItems() {
        if (hasNoItems()) {
            return new ArrayList<>();
        }

        return this.items;
    }

    public SubGroupType getViewType() {
        return groupType.getViewType();
    }

    @ColorRes
    public int getBackgroundColor() {
        return groupType.getBackgroundColor();
    }

    public boolean isDivider() {
        // Divider status depends only on the group type, not on whether the group has items.
        return groupType == MainMenuGroupType.DIVIDER;
    }

    public boolean hasNoItems() {
        return CollectionUtils.isEmpty(this.items);
    }
}
