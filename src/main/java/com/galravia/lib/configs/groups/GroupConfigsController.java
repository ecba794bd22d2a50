/*
 * Selects, from remote config JSON, the group items that should show for the current screen
 * section and user. newInstance parses the remote value, falls back to bundled default JSON, and
 * pairs the result with the stored user stats. Callers must set the section type and the group
 * type before reading: every item filter reads the section, and every lookup uses the group type.
 * The item getters stamp each item with the group type, then drop items that are outside the
 * section, outside the user target, expired, or past their click limit.
 */
package com.galravia.lib.configs.groups;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.galravia.app.AppApplication;
import com.galravia.app.utils.AppMathUtil;
import com.galravia.lib.configs.AppConfigsControllerRepository;
import com.galravia.lib.configs.AppConfigsUtils;
import com.galravia.lib.configs.CurrentUserConfigsStats;
import com.galravia.lib.configs.CurrentUserConfigsStatsDAO;
import com.galravia.lib.configs.app.MessageConfigsController;
import com.galravia.lib.configs.groups.models.GroupConfig;
import com.galravia.lib.configs.groups.models.GroupConfigItem;
import com.galravia.lib.configs.groups.models.GroupConfigsResponse;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;

import java.util.ArrayList;
import java.util.List;

/**
 * Sometimes remote Configs should be grouped.
 * A section shall have Title and filtered {@link GroupConfigItem} items to show.
 *
 * @implNote Usage :
 * -> Create a new instance of this class
 * -> Call {@link #setAppScreenSectionType(AppScreenSectionType)} with a non-null data
 * -> Depending on which section you need, call {@link #setGroupConfigItemType(GroupConfigType)}
 * -> Retrieve either group title or list of group config items.
 */
public class GroupConfigsController {

    public static final long ITEM_CLICK_TO_LIVE_INFINITE = -1;

    private final GroupConfigsResponse groupConfigsResponse;
    /**
     * newInstance reads this once from the DAO, and the instance keeps that object for every later
     * target check.
     */
    private CurrentUserConfigsStats currentUserConfigsStats;
    private AppScreenSectionType currentAppScreenSectionType;
    private GroupConfigType groupConfigItemType;

    public GroupConfigsController(GroupConfigsResponse groupConfigsResponse, CurrentUserConfigsStats currentUserConfigsStats) {
        this.groupConfigsResponse = groupConfigsResponse;
        this.currentUserConfigsStats = currentUserConfigsStats;
    }

    public static GroupConfigsController newInstance(Context context) {
        // Gson returns null for an empty string, so a missing remote value falls into the check
        // below.
        String json = AppApplication.getInstance().getAppFirebaseRemoteConfig().getString("grouped_items_configs");
        GroupConfigsResponse groupConfigsResponse = new Gson().fromJson(json, GroupConfigsResponse.class);

        // Falls back to the bundled default JSON when the remote value is missing or empty, or
        // when it has no groups list.
        if (groupConfigsResponse == null || groupConfigsResponse.getGroupConfigs() == null) {
            String jsonAsString = MessageConfigsController.getDefaultJsonByKey(context,
                    AppConfigsControllerRepository.RemoteConfigType.GROUPED_ITEMS);
            groupConfigsResponse = new Gson().fromJson(jsonAsString, GroupConfigsResponse.class);
        }

        return new GroupConfigsController(groupConfigsResponse, CurrentUserConfigsStatsDAO.get());
    }

    /**
     * The click count matters only when AppConfigsUtils accepts the item's limit. In that case the
     * item is dropped once its stored clicks reach the limit; for example, a limit of 3 is reached
     * after 3 stored clicks.
     */
    private boolean hasItemMatchedClicksToLive(GroupConfigItem groupConfigItem) {
        return AppConfigsUtils.shouldTakeIntoAccountClicksToLive(groupConfigItem.getClicksToLive())
                && ClickToLiveDAO.hasItemMatchedClicksToLive(groupConfigItem);
    }

    
    public void setGroupConfigItemType(GroupConfigType groupConfigItemType) {
        this.groupConfigItemType = groupConfigItemType;
    }

    /**
     * Unlike the item getters, this dereferences the group without a null check, so the group type
     * must match a group in the response.
     */
    public String getSectionTitle() {
        GroupConfig groupConfig = groupConfigsResponse.getGroupConfig(groupConfigItemType);

        return groupConfig.getTitle();
    }

    /**
     * @return an empty list if it doesn't find or there are no items left after filter
     */
    public List<GroupConfigItem> getGroupConfigItemsToShow() {
        List<GroupConfigItem> groupConfigItems = new ArrayList<>();
        GroupConfig groupConfig = groupConfigsResponse.getGroupConfig(groupConfigItemType);

        if (groupConfig == null || CollectionUtils.isEmpty(groupConfig.getGroupConfigItems())) {
            return new ArrayList<>();
        }

        for (GroupConfigItem groupConfigItem : groupConfig.getGroupConfigItems()) {
            // Sets the group type on the item object held by the response, so the change stays on
            // the item even when it is filtered out.
            groupConfigItem.setGroupConfigType(groupConfigItemType);

            if (isItemNotValid(groupConfigItem)) {
                continue;
            }

            groupConfigItems.add(groupConfigItem);
        }

        return groupConfigItems;
    }

    /**
     * Runs the whole filter again, including the preference reads for click counts.
     */
    public boolean isEmpty() {
        return CollectionUtils.isEmpty(getGroupConfigItemsToShow());
    }

    /**
     * Get the first valid config item for the current {@link AppScreenSectionType}
     *
     * @return the item, or null if no valid item is found
     */
    @Nullable
    public GroupConfigItem getGroupConfigItemBySection() {

        GroupConfig groupConfig = groupConfigsResponse.getGroupConfig(groupConfigItemType);

        // As in getGroupConfigItemsToShow, a missing groupConfig or item list yields no item.
        if (groupConfig == null || CollectionUtils.isEmpty(groupConfig.getGroupConfigItems())) {
            return null;
        }

        // Returns the first item that passes, so the order of items in the JSON sets which one
        // wins.
        for (GroupConfigItem groupConfigItem : groupConfig.getGroupConfigItems()) {
            groupConfigItem.setGroupConfigType(groupConfigItemType);

            if (isItemNotValid(groupConfigItem)) {
                continue;
            }

            return groupConfigItem;
        }

        return null;
    }

    private boolean isItemNotValid(GroupConfigItem groupConfigItem) {
        // The section list is split with the regex "\\|", a literal pipe.
        // currentAppScreenSectionType must already be set, or this call fails on null.
        if (!AppConfigsUtils.isSectionInThisData(groupConfigItem.getShowInSections(), currentAppScreenSectionType.getId(), "\\|")) {
            return true;
        }

        if (!isUserTargetValid(groupConfigItem)) {
            return true;
        }

        if (AppConfigsUtils.hasItemExpired(groupConfigItem.getExpiryDetails())) {
            return true;
        }

        if (hasItemMatchedClicksToLive(groupConfigItem)) {
            return true;
        }

        return false;
    }

    /**
     * True only when the user's percentile lies in the item's from/to range and the user's country
     * passes the target-countries check. For example, percentile 40 against a range of 0 to 100
     * passes the range step whichever way the ends are treated.
     */
    private boolean isUserTargetValid(GroupConfigItem groupConfigItem) {
        if (AppMathUtil.isValueInRange(currentUserConfigsStats.getPercentile(),
                groupConfigItem.getTargetUser().getFromPercentile(), groupConfigItem.getTargetUser().getToPercentile())) {

            // Check if user is in countries to target
            if (AppConfigsUtils.isUserInTargetCountry(groupConfigItem.getTargetUser().getCountries(), currentUserConfigsStats.getCountry())) {
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }
    }


    public void setAppScreenSectionType(AppScreenSectionType currentAppScreenSectionType) {
        this.currentAppScreenSectionType = currentAppScreenSectionType;
    }
}
