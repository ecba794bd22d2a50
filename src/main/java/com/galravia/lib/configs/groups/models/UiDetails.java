/*
 * Gson model for how an item is shown: icon URL, short and long titles, message and button label.
 * It also has two checks for whether the short title and the icon URL hold visible text.
 */
package com.galravia.lib.configs.groups.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.StringUtils;

public class UiDetails {
    /**
     * URL of the icon to be loaded in the UI
     */
    @SerializedName("icon_url")
    @Expose
    private String iconUrl;
    @SerializedName("short_title")
    @Expose
    private String shortTitle;
    @SerializedName("long_title")
    @Expose
    private String longTitle;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("button_label")
    @Expose
    private String buttonLabel;

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * True only for a non-null string with at least one non-whitespace character; null, "" and "
     * " all give false.
     */
    public boolean hasShortTitle() {
        return StringUtils.isNotBlank(shortTitle);
    }

    /**
     * Uses the same blank rule as hasShortTitle, so an icon URL of "  " counts as no icon.
     */
    public boolean hasIcon() {
        return StringUtils.isNotBlank(iconUrl);
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getLongTitle() {
        return longTitle;
    }

    public String getMessage() {
        return message;
    }

    public String getButtonLabel() {
        return buttonLabel;
    }
}
