/*
 * Looks up the four views of YoutubePlaylistItemsActivity after the base binding has run, and
 * clears them again on unbind. Each lookup throws if the layout lacks the id or the view has
 * another type, and the quoted field name appears in the error message.
 */
package com.galravia.lib.youtube.playlistitem.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.galravia.app.R;
import com.galravia.lib.features.BaseLibActivity_ViewBinding;

public class YoutubePlaylistItemsActivity_ViewBinding
        extends BaseLibActivity_ViewBinding
{
    private YoutubePlaylistItemsActivity target;


    @UiThread
    public YoutubePlaylistItemsActivity_ViewBinding( YoutubePlaylistItemsActivity target )
    {
        // With no explicit root, the window's decor view is searched, which covers the whole
        // activity layout.
        this( target, target.getWindow().getDecorView() );
    }


    @UiThread
    public YoutubePlaylistItemsActivity_ViewBinding( YoutubePlaylistItemsActivity target, View source )
    {
        super( target, source );

        this.target = target;

        target.swipeToRefresh =
                Utils.findRequiredViewAsType( source, R.id.swipe_refresh, "field 'swipeToRefresh'",
                                              SwipeRefreshLayout.class );
        target.progress = Utils.findRequiredViewAsType( source, R.id.progress,
                                                        "field 'progress'", ProgressBar.class );
        target.recyclerView = Utils.findRequiredViewAsType( source, R.id.recycler_view,
                                                            "field 'recyclerView'",
                                                            RecyclerView.class );
        target.noDataFound = Utils.findRequiredViewAsType( source, R.id.no_data_found,
                                                           "field 'noDataFound'",
                                                           TextView.class );
    }


    @Override
    public void unbind()
    {
        YoutubePlaylistItemsActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if ( target == null )
            throw new IllegalStateException( "Bindings already cleared." );
        this.target = null;

        // This class's fields are cleared before super.unbind, the reverse of construction, where
        // the base binding ran first.
        target.swipeToRefresh = null;
        target.progress = null;
        target.recyclerView = null;
        target.noDataFound = null;

        super.unbind();
    }
}
