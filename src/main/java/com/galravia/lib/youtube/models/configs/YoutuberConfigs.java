/*
 * Gson-mapped configuration for one YouTuber, filled from the JSON keys order, name, channel_id,
 * color and domains. Youtuber reads its color, domains and order from here.
 */
package com.galravia.lib.youtube.models.configs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YoutuberConfigs implements Serializable
{
    @SerializedName( "order" ) private long order;

    @SerializedName( "name" ) private String youtuberName;

    @SerializedName( "channel_id" ) private String channelId;

    @SerializedName( "color" ) private String themeColor;

    @Expose
    @SerializedName( "domains" ) private List<YoutuberDomain> domains = new ArrayList<>();


    public String getYoutuberName()
    {
        return youtuberName;
    }


    public String getChannelId()
    {
        return channelId;
    }


    public String getThemeColor() { return themeColor; }


    public List<YoutuberDomain> getDomains()
    {
        // Gson stores null when the JSON has an explicit null, which replaces the initializer, so
        // a fresh empty list is returned in that case; that list is not kept in the field.
        return domains == null ? new ArrayList<>() : domains;
    }


    public long getOrder()
    {
        return order;
    }
}
