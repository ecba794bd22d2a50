package com.galravia.lib.features.giveaway;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * A text from the configs: its content and an optional text color.
 */
public class AppTextModel {

    /**
     * Filled by Gson from the config JSON; a missing field stays null.
     */
    @SerializedName("content") @Expose private String content;
    @SerializedName("color") @Expose private String color;

    public String getContent() {
        return content;
    }

    public String getColor() {
        return color;
    }

    /**
     * When can a String be considered as having content? When it is not blank.
     */
    public boolean hasContent() {
        // Null, empty and whitespace-only content all count as none, e.g. "  " gives false.
        return StringUtils.isNotBlank(content);
    }

    /**
     * The text has a custom color when the "color" field can be parsed by {@link Color#parseColor(String)}.
     */
    public boolean hasColor() {

        try {
            // A null or unparseable color throws here and yields false, e.g. "#FF0000" gives true,
            // "#12" gives false.
            Color.parseColor(color);
            return true;
        }
        catch (Exception any) {
            return false;
        }
    }

    /**
     * @return the content parsed as HTML, or an empty {@link SpannableString} when there is no content.
     */
    public Spanned getSpannableContent() {

        if (BooleanUtils.isFalse(hasContent())) return new SpannableString("");
        // Tags become spans; links need a LinkMovementMethod on the view to be clickable.
        return Html.fromHtml(content);
    }
}
