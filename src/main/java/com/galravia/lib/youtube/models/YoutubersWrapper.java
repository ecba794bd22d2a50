/*
 * Holds a growable list of Youtuber entries in insertion order. get returns the field's own list,
 * so changes made through it show up here.
 */
package com.galravia.lib.youtube.models;

import java.util.ArrayList;
import java.util.List;

public class YoutubersWrapper
{
    private List<Youtuber> youtubers = new ArrayList<>();

    public List<Youtuber> get()
    {
        return youtubers;
    }


    public void add( Youtuber yt )
    {
        this.youtubers.add( yt );
    }
}
