/*
 * Pairs a YouTuber's configuration record with its YouTube Channel object and offers read helpers
 * over both. The channel id comes from the Channel, while theme color, domains and order come from
 * the configs. The Channel can be swapped after construction through setChannel.
 */
package com.galravia.lib.youtube.models;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.google.api.services.youtube.model.Channel;
import com.galravia.app.R;
import com.galravia.lib.youtube.models.configs.YoutuberConfigs;
import com.galravia.lib.youtube.models.configs.YoutuberDomain;

import java.io.Serializable;
import java.util.ArrayList;

public class Youtuber implements Serializable
{
    private YoutuberConfigs youtuberConfigs;
    private Channel         channel;

    public Youtuber( YoutuberConfigs youtuberConfigs, Channel ytChannel )
    {
        this.youtuberConfigs = youtuberConfigs;
        this.channel = ytChannel;
    }


    public String getChannelId()
    {
        return channel.getId();
    }


    /**
     * Color.parseColor takes strings such as "#FF0000". A null, missing or malformed value throws,
     * and any exception falls back to the text_main_color resource, so callers get a usable color
     * either way.
     */
    public int getThemeColor( Context context ) {
        try { return Color.parseColor( youtuberConfigs.getThemeColor() );
        } catch ( Exception e ) { return ContextCompat.getColor( context, R.color.text_main_color );  }
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public Channel getChannel() {
        return channel;
    }

    public ArrayList<YoutuberDomain> getDomains() {
        return (ArrayList<YoutuberDomain>) youtuberConfigs.getDomains();
    }


    public long getOrder() { return youtuberConfigs.getOrder(); }
}
