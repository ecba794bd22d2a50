/*
 * Looks up the six views of one YoutubePlaylistItemsAdapter.ViewHolder row from the given root
 * view and clears them on unbind. Each lookup throws if the row layout lacks the id or the view
 * has another type, and the quoted field name appears in the error message.
 */
package com.galravia.lib.youtube.playlistitem.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class YoutubePlaylistItemsAdapter$ViewHolder_ViewBinding implements Unbinder
{
    private YoutubePlaylistItemsAdapter.ViewHolder target;


    @UiThread
    public YoutubePlaylistItemsAdapter$ViewHolder_ViewBinding( YoutubePlaylistItemsAdapter.ViewHolder target,
                                                               View source )
    {
        this.target = target;

        target.date = Utils.findRequiredViewAsType( source, R.id.date, "field 'date'", TextView.class );
        target.postImage = Utils.findRequiredViewAsType( source, R.id.post_image, "field 'postImage'",
                                                         ImageView.class );
        target.duration =
                Utils.findRequiredViewAsType( source, R.id.video_duration, "field 'duration'", TextView.class );
        target.title = Utils.findRequiredViewAsType( source, R.id.title, "field 'title'", TextView.class );
        target.briefContent =
                Utils.findRequiredViewAsType( source, R.id.brief_content, "field 'briefContent'",
                                              TextView.class );
        target.share = Utils.findRequiredViewAsType( source, R.id.share, "field 'share'", ImageView.class );
    }


    /**
     * CallSuper obliges any overriding subclass to call this. A second call throws because target
     * is already null after the first.
     */
    @Override
    @CallSuper
    public void unbind()
    {
        YoutubePlaylistItemsAdapter.ViewHolder target = this.target;
        if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );
        this.target = null;

        // Nulling each field drops the holder's references to the row views.
        target.date = null;
        target.postImage = null;
        target.duration = null;
        target.title = null;
        target.briefContent = null;
        target.share = null;
    }
}
