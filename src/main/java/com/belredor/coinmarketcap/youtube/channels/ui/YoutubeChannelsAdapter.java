/*
 * Shows one RecyclerView row per channel. Each row shows the thumbnail, title, description and a
 * share button. Rows are inflated in onCreateViewHolder, and the ViewHolder constructor binds
 * their views and records the Context. onBindViewHolder then fills the views and wires two click
 * actions: tapping the row opens the videos screen with the channel id, title and logo URL as
 * extras, and tapping share sends the channel URL. Both actions log a tracking event first. The
 * fragment replaces the whole list through updateData.
 */
package com.belredor.coinmarketcap.youtube.channels.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.ChannelSnippet;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.tracking.AppTracking;
import com.belredor.coinmarketcap.general.utilities.IntentCommunicationUtils;
import com.belredor.coinmarketcap.general.utilities.UiUtil;
import com.belredor.coinmarketcap.youtube.YoutubeUtils;
import com.belredor.coinmarketcap.youtube.videos.ui.YoutubeVideosActivity;

import java.util.ArrayList;
import java.util.List;

import static com.galravia.lib.youtube.YoutubeConnector.YOUTUBE_NAVIGATE_TO_CHANNEL_BASE_URL;
import static com.belredor.coinmarketcap.youtube.channels.YoutubeChannelsDataRepository.CHANNEL_ID_KEY;
import static com.belredor.coinmarketcap.youtube.channels.YoutubeChannelsDataRepository.CHANNEL_LOGO_URL_KEY;
import static com.belredor.coinmarketcap.youtube.channels.YoutubeChannelsDataRepository.CHANNEL_TITLE_KEY;

public class YoutubeChannelsAdapter extends RecyclerView.Adapter<YoutubeChannelsAdapter.ViewHolder> {


    /**
     * Starts empty so getItemCount is 0 before the first update. updateData stores the caller's
     * list reference instead of copying it.
     */
    private List<Channel> items = new ArrayList<>();
    /**
     * Set by each ViewHolder constructor. Because onCreateViewHolder always runs before any bind
     * of that holder, it is set by the time onBindViewHolder uses it.
     */
    private Context context;
    private AppTracking appTracking = new AppTracking();

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.youtube_channel_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final Channel item = items.get(position);

        final ChannelSnippet channelSnippet = item.getSnippet();
        // The medium thumbnail is loaded into the row, while the default-size thumbnail URL is the
        // one handed to the videos screen.
        final ThumbnailDetails itemThumbnails = item.getSnippet().getThumbnails();
        final String channelId = item.getId();
        UiUtil.loadCircularIcon(context, itemThumbnails.getMedium()
                .getUrl(), holder.postImage, R.drawable.coins_default_placeholder);
        holder.briefContent.setText(channelSnippet.getDescription());
        holder.title.setText(channelSnippet.getTitle());
        // An id that is not in YouTubersDetails falls back to the main text color.
        holder.title.setTextColor(YoutubeUtils.getChannelThemeColor(context, channelId));

        setupShareButton(holder, channelSnippet, channelId);

        // The Intent is rebuilt on every bind, so a recycled row always opens the channel it
        // currently shows.
        Intent intent = new Intent(context, YoutubeVideosActivity.class);
        intent.putExtra(CHANNEL_ID_KEY, channelId);
        intent.putExtra(CHANNEL_TITLE_KEY, channelSnippet.getTitle());
        intent.putExtra(CHANNEL_LOGO_URL_KEY, itemThumbnails.getDefault()
                .getUrl());

        holder.itemView.setOnClickListener(view -> {
            appTracking.logEvent("youtube_channel_selected", channelSnippet.getTitle());
            context.startActivity(intent);
        });
    }

    private void setupShareButton(@NonNull ViewHolder holder, ChannelSnippet channelSnippet, String channelId) {

        // The tint is applied only on Lollipop and later. Below that the share icon keeps its
        // drawable color.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.share.setColorFilter(YoutubeUtils.getChannelThemeColor(context, channelId));
        }

        holder.share.setOnClickListener(view -> {
            appTracking.logEvent("youtube_channel_share", channelSnippet.getTitle());

            // The share body is the string resource formatted with the channel URL, for example
            // the base channel URL followed by the id from the enum entry.
            IntentCommunicationUtils.share(context, channelSnippet.getTitle(),
                    view.getResources().getString(R.string.connection_base_with_option_body, YOUTUBE_NAVIGATE_TO_CHANNEL_BASE_URL + channelId));
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void updateData(List<Channel> data) {
        // notifyDataSetChanged redraws every row, because no per-item diff is computed.
        this.items = data;

        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.share)
        ImageView share;
        @BindView(R.id.brief_content)
        TextView briefContent;
        @BindView(R.id.post_image)
        ImageView postImage;

        public ViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
            context = view.getContext();
        }
    }
}
