/*
 * Gson model of the remote giveaway config JSON, mapping snake_case keys to fields. The activity
 * reads it only after the enabled flag has been checked. The has-color methods let the activity
 * apply colors only when they parse.
 */
package com.belredor.coinmarketcap.giveaway.models;

import android.graphics.Color;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiveawayConfigs {

    @SerializedName("is_giveaway_enabled")
    @Expose
    private boolean isGiveawayEnabled;

    @SerializedName("primary_image_url")
    @Expose
    private String primaryImageUrl;

    @SerializedName("secondary_image_url")
    @Expose
    private String secondaryImageUrl;

    @SerializedName("title")
    @Expose
    private AppTextModel title;

    @SerializedName("information")
    @Expose
    private AppTextModel information;

    /**
     * Both the banner tap and the button tap open this URL.
     */
    @SerializedName("giveaway_url")
    @Expose
    private String giveawayUrl;

    @SerializedName("btn_text")
    @Expose
    private String btnText;

    @SerializedName("btn_text_color")
    @Expose
    private String btnTextColor;

    @SerializedName("btn_background_color")
    @Expose
    private String btnBackgroundColor;


    public String getBtnBackgroundColor() {
        return btnBackgroundColor;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getBtnTextColor() {
        return btnTextColor;
    }

    public String getGiveawayUrl() {
        return giveawayUrl;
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

    public AppTextModel getTitle() {
        return title;
    }

    /**
     * Tries Color.parseColor and returns false on any exception, so the activity can call
     * parseColor on the value without it throwing.
     */
    public boolean hasBtnBackgroundColor() {
        try {
            Color.parseColor(this.btnBackgroundColor);
        } catch (Exception e){
            return false;
        }

        return true;
    }

    /**
     * Applies the same check as hasBtnBackgroundColor to the button text color.
     */
    public boolean hasBtnTextColor() {
        try {
            Color.parseColor(this.btnTextColor);
        } catch (Exception e){
            return false;
        }

        return true;
    }

    public boolean isGiveawayEnabled() {
        return isGiveawayEnabled;
    }

}
