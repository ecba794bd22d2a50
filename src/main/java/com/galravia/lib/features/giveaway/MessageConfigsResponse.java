/*
 * Gson model of one message config, read from the JSON keys named in the annotations: the title
 * and information texts, a target URL, banner images, button text and colors, and expiry details.
 * Getters return fields as parsed, so a field is null when its key is absent. The two has-color
 * methods let callers apply a color only when Color.parseColor accepts it.
 */
package com.galravia.lib.features.giveaway;

import android.graphics.Color;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galravia.lib.configs.app.models.BaseFeatureConfigs;
import com.galravia.lib.configs.groups.models.ExpiryDetails;

/**
 * Configs of an application message, with its texts, images, button and {@link ExpiryDetails}.
 */
public class MessageConfigsResponse extends BaseFeatureConfigs {

    @SerializedName("information") @Expose private AppTextModel information;
    @SerializedName("title") @Expose private AppTextModel title;
    @SerializedName("url") @Expose private String url;
    @SerializedName("images") @Expose private Images images;
    @SerializedName("btn_text") @Expose private String btnText;
    @SerializedName("btn_text_color") @Expose private String btnTextColor;
    @SerializedName("btn_background_color") @Expose private String btnBackgroundColor;

    @SerializedName("expiry_details") @Expose private ExpiryDetails expiryDetails;

    public AppTextModel getTitle() {
        return title;
    }

    public AppTextModel getInformation() {
        return information;
    }

    public String getUrl() {
        return url;
    }

    public Images getImages() {
        return images;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getBtnTextColor() {
        return btnTextColor;
    }

    public boolean hasBtnTextColor() {

        // Validity is tested by parsing: a value parseColor rejects, such as "blue-ish", throws
        // and the catch returns false, while "#FF0000" returns true, so callers can safely parse
        // again after a true result.
        try {
            Color.parseColor(btnTextColor);
            return true;
        }
        catch (Exception any) {
            return false;
        }
    }

    public String getBtnBackgroundColor() {
        return btnBackgroundColor;
    }

    public boolean hasBtnBackgroundColor() {

        try {
            Color.parseColor(btnBackgroundColor);
            return true;
        }
        catch (Exception any) {
            return false;
        }
    }

    public ExpiryDetails getExpiryDetails() {
        return expiryDetails;
    }
}
