package com.galravia.lib.youtube.models.configs;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One link of a youtuber (site, twitter, telegram...) read by Gson from the "domains" list of the
 * youtuber configs. The id names the kind of link and picks its icon. Keys that are absent leave
 * null.
 */
public class YoutuberDomain implements Serializable
{
    @SerializedName( "id" ) private String id;

    @SerializedName( "label" ) private String label;

    @SerializedName( "url" ) private String url;


    public String getId()
    {
        return id;
    }


    public String getLabel()
    {
        return label;
    }


    public String getUrl()
    {
        return url;
    }
}
