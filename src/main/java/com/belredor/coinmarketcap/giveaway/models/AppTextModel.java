/*
 * Gson model for a text block with an optional color and HTML content.
 */
package com.belredor.coinmarketcap.giveaway.models;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import static org.apache.commons.lang3.BooleanUtils.isFalse;
import static org.apache.commons.lang3.StringUtils.isNotBlank;

public class AppTextModel {

    @SerializedName("color")
    @Expose
    private String color;
    @SerializedName("content")
    @Expose
    private String content;


    public String getColor() {
        return color;
    }

    public String getContent() {
        return content;
    }

    /**
     * Blank content yields an empty spannable instead of being passed to Html.fromHtml.
     */
    public Spanned getSpannableContent() {
        if(isFalse(hasContent())){
            return new SpannableString("");
        }


        return Html.fromHtml(content);
    }

    /**
     * The color counts only when Color.parseColor accepts it. Any exception thrown while parsing
     * gives false, so callers can parse the color afterwards without guarding.
     */
    public boolean hasColor() {

        try{
            Color.parseColor(this.color);
        } catch (Exception e){
            return false;
        }

        return true;
    }

    public boolean hasContent() {
        return isNotBlank(content);
    }


}
