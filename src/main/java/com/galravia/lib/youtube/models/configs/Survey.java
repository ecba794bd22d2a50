/*
 * Gson-mapped survey holder whose only field is read from the JSON key "url".
 */
package com.galravia.lib.youtube.models.configs;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Survey implements Serializable
{
    @SerializedName( "url" )
    private String url;


    public String getUrl()
    {
        return url;
    }
}
