/*
 * Holds a remotely configured message that Gson fills from JSON keys such as "toolbar_title" and
 * "btn_text": a link URL, three text models, two image URLs, and button text and colors. The
 * getters return the raw values. The two has-color checks tell callers whether a color string can
 * go to Color.parseColor without throwing.
 */
package com.belredor.coinmarketcap.generic_message;

import android.graphics.Color;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belredor.coinmarketcap.giveaway.models.AppTextModel;

public class GenericMessage {
    /**
     * Target opened in a Chrome custom tab when the banner image or the button is tapped.
     */
    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("toolbar_title")
    @Expose
    private AppTextModel toolbarTitle;

    @SerializedName("information_title")
    @Expose
    private AppTextModel title;

    @SerializedName("information")
    @Expose
    private AppTextModel information;

    @SerializedName("primary_image_url")
    @Expose
    private String primaryImageUrl;

    @SerializedName("secondary_image_url")
    @Expose
    private String secondaryImageUrl;

    @SerializedName("btn_text")
    @Expose
    private String btnText;

    @SerializedName("btn_background_color")
    @Expose
    private String btnBackgroundColor;

    @SerializedName("btn_text_color")
    @Expose
    private String btnTextColor;

    public String getUrl() {
        return url;
    }

    public AppTextModel getToolbarTitle() {
        return toolbarTitle;
    }

    public AppTextModel getTitle() {
        return title;
    }

    public AppTextModel getInformation() {
        return information;
    }

    public String getPrimaryImageUrl() {
        return primaryImageUrl;
    }

    public String getSecondaryImageUrl() {
        return secondaryImageUrl;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getBtnBackgroundColor() {
        return btnBackgroundColor;
    }

    public String getBtnTextColor() {
        return btnTextColor;
    }

    /**
     * Tries to parse btnBackgroundColor and catches any exception it throws: "#FF0000" gives true
     * and "not-a-color" gives false. Callers parse the value again after a true result.
     */
    public boolean hasBtnBackgroundColor() {
        try {
            Color.parseColor(btnBackgroundColor);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same check for btnTextColor. The activity calls setTextColor only after this returns true,
     * so a bad value leaves the button's existing text color in place.
     */
    public boolean hasBtnTextColor() {
        try {
            Color.parseColor(btnTextColor);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
