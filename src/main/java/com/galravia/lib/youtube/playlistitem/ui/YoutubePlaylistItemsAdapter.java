/*
 * RecyclerView adapter that shows playlist items as rows with publish date, thumbnail, title,
 * description and a share button. updateData swaps in the whole item list together with the theme
 * color used to tint titles and share icons, then refreshes every row. Row taps are logged and
 * handed to the Listener given at construction, while the share button builds its share text from
 * the row's item.
 */
package com.galravia.lib.youtube.playlistitem.ui;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemContentDetails;
import com.google.api.services.youtube.model.PlaylistItemSnippet;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.galravia.app.R;
import com.galravia.app.utils.DateUtil;
import com.galravia.app.utils.IntentCommunicationUtils;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.core_components.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class YoutubePlaylistItemsAdapter extends RecyclerView.Adapter<YoutubePlaylistItemsAdapter.ViewHolder>
{

    /**
     * Starts empty, so getItemCount returns 0 before the first updateData call.
     */
    private List<PlaylistItem> items = new ArrayList<>();
    private Listener           listener;
    private int                youtuberThemeColor;


    public YoutubePlaylistItemsAdapter( Listener listener )
    {
        this.listener = listener;
    }


    public void updateData( List<PlaylistItem> items, int youtuberThemeColor )
    {
        // The given list is stored, not copied, so it must not change elsewhere while shown.
        // notifyDataSetChanged then rebinds every visible row.
        this.items = items;
        this.youtuberThemeColor = youtuberThemeColor;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType )
    {
        View itemView =
                LayoutInflater.from( parent.getContext() ).inflate( R.layout.youtube_video_item,
                                                                    parent, false );
        return new ViewHolder( itemView );
    }


    @Override
    public void onBindViewHolder( @NonNull YoutubePlaylistItemsAdapter.ViewHolder holder, int position )
    {
        final Context context = holder.itemView.getContext();

        final PlaylistItem playlistItem = items.get( position );
        final PlaylistItemSnippet snippet = playlistItem.getSnippet();
        final PlaylistItemContentDetails contentDetails = playlistItem.getContentDetails();


        // The API publish time is turned into its string form, converted to an epoch value, and
        // formatted with a day, short month name and year pattern.
        String publishedDate =
                DateUtil.convertEpochToReadableDate( DateUtil.convertToEpoch( snippet.getPublishedAt().toString() ),
                                                     "dd-MMM-yyyy" );
        holder.date.setText( publishedDate );


        handleThumbnail( holder, context, snippet );


        holder.title.setText( snippet.getTitle() );
        holder.title.setTextColor( this.youtuberThemeColor );

        holder.briefContent.setText( snippet.getDescription() );

        // The share icon is tinted with the theme color only on Lollipop and newer.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
            holder.share.setColorFilter( this.youtuberThemeColor );

        // The video title serves as the share subject. The share text is the video share string
        // filled with the channel title and the video title, a newline, and a body string holding
        // the watch URL built from the video id.
        holder.share.setOnClickListener( view -> {

            AppTrackings.logEvent( "youtube", "video",
                                   "share " + contentDetails.getVideoId() );

            IntentCommunicationUtils.share(
                    context,
                    snippet.getTitle(),
                    view.getResources().getString(
                            R.string.youtube_video_share,
                            playlistItem.getSnippet().getChannelTitle(), snippet.getTitle()
                    ) + "\n" +
                            view.getResources()
                                    .getString( R.string.connection_base_with_option_body,
                                                "https://www.youtube.com/watch?v=" +
                                                        contentDetails.getVideoId() ),
                    true
            );

        } );


        // Each tap is logged with the video id before the Listener gets the row's view and item.
        holder.itemView.setOnClickListener( view -> {
            AppTrackings.logEvent( "youtube",
                                   "video", "clicked " + contentDetails.getVideoId() );
            this.listener.onItemClick( view, playlistItem );
        } );
    }


    private void handleThumbnail( @NonNull ViewHolder holder, Context context, PlaylistItemSnippet snippet )
    {
        final ThumbnailDetails thumbnails = snippet.getThumbnails();

        // Shows the placeholder when there are no thumbnails, no medium size, or a medium URL that
        // is null, empty or whitespace only, since StringUtils.isBlank treats all three alike.
        if ( thumbnails == null || thumbnails.getMedium() == null || StringUtils.isBlank(
                thumbnails
                        .getMedium().getUrl() ) )
            holder.postImage.setImageResource( R.drawable.news_default_placeholder );
        else
            UiUtil.loadIcon( context, thumbnails.getMedium().getUrl(), holder.postImage,
                             R.drawable.news_default_placeholder );
    }


    @Override
    public int getItemCount()
    {
        return this.items.size();
    }


    /**
     * Holds one row's views, looked up once by ButterKnife.bind when the row is created, so
     * binding a position only sets their content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView( R.id.date )
        TextView date;

        @BindView( R.id.post_image )
        ImageView postImage;


        @BindView( R.id.video_duration )
        TextView duration;

        @BindView( R.id.title )
        TextView title;

        @BindView( R.id.brief_content )
        TextView briefContent;

        @BindView( R.id.share )
        ImageView share;


        public ViewHolder( View itemView )
        {
            super( itemView );
            ButterKnife.bind( this, itemView );
        }
    }


    /**
     * Implemented by the activity to open the tapped video.
     */
    public interface Listener
    {
        void onItemClick( View view, PlaylistItem item );
    }


}
