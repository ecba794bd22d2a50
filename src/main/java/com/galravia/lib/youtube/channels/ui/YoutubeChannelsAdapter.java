/*
 * Shows configured YouTube channels as rows in a RecyclerView. The list is handed over whole
 * through updateData. Binding a row fills its logo, title and description from the channel
 * snippet, tints the controls with the channel's theme color, shows or hides the featured label
 * and the info button, and wires the share button. A tap on the row opens the playlist screen for
 * that channel's uploads. The context that binding uses comes from the first row view that was
 * created, so rows are only bound after one has been inflated.
 */
package com.galravia.lib.youtube.channels.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.api.services.youtube.model.ChannelContentDetails;
import com.google.api.services.youtube.model.ChannelSnippet;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.galravia.app.R;
import com.galravia.app.utils.IntentCommunicationUtils;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.core_components.utils.AppAnimationUtil;
import com.galravia.lib.core_components.utils.UiUtil;
import com.galravia.lib.features.ui.nexo.DialogUtils;
import com.galravia.lib.youtube.models.Youtuber;
import com.galravia.lib.youtube.playlistitem.ui.YoutubePlaylistItemsActivity;

import java.util.ArrayList;
import java.util.List;

public class YoutubeChannelsAdapter extends RecyclerView.Adapter<YoutubeChannelsAdapter.ViewHolder> {

    /**
     * Holds the reference passed to updateData, not a copy; it must not be null, because
     * getItemCount calls size on it.
     */
    private List<Youtuber> items = new ArrayList<>();

    /**
     * The whole list is redrawn on every update, which suits a list that is replaced in full after
     * each fetch or refresh.
     */
    public void updateData(List<Youtuber> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.youtube_channel_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Set in the ViewHolder constructor, so it stays null until onCreateViewHolder has run;
     * RecyclerView always creates a holder before binding one, which makes it available in
     * onBindViewHolder and the click handlers.
     */
    private Context context;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Youtuber youtuber = items.get(position);

        ChannelSnippet snippet = youtuber.getChannel().getSnippet();
        ThumbnailDetails thumbnails = youtuber.getChannel().getSnippet().getThumbnails();
        final String id = youtuber.getChannel().getId();
        ChannelContentDetails contentDetails = youtuber.getChannel()
                .getContentDetails();

        // The medium thumbnail URL is used both for this icon and for the logo extra passed to the
        // playlist screen.
        UiUtil.loadCircularIcon(context, thumbnails.getMedium().getUrl(), holder.postImage, R.drawable.coins_default_placeholder);
        holder.briefContent.setText(snippet.getDescription());
        handleTitle(holder, youtuber, snippet);

        setupShareButton(holder, snippet, youtuber);

        handleFeaturedItem(holder, youtuber);

        handleInfoButton(holder, youtuber);

        // A fresh intent is built on every bind and captured by the click lambda below, so a
        // recycled row always opens the channel it currently shows. The extras carry the uploads
        // playlist id from the channel's content details, plus its title, logo, domains and theme
        // color.
        Intent intent = new Intent(context, YoutubePlaylistItemsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("youtuber_domains", youtuber.getDomains());
        bundle.putInt("youtuber_theme_color_key", youtuber.getThemeColor(context));
        bundle.putString("channel_id_key", id);
        bundle.putString("playlist_item_id_key", contentDetails.getRelatedPlaylists().getUploads());
        bundle.putString("channel_title_key", snippet.getTitle());
        bundle.putString("channel_logo_url_key", thumbnails.getMedium().getUrl());
        intent.putExtras(bundle);

        // The click is logged with the channel id, for example "clicked UCabc" for id UCabc,
        // before the activity starts.
        holder.itemView.setOnClickListener(view -> {
            AppTrackings.logEvent("youtube", "channel", "clicked " + id);
            context.startActivity(intent);
        });
    }

    private void handleTitle(@NonNull ViewHolder holder, Youtuber youtuber, ChannelSnippet snippet) {
        holder.title.setText(snippet.getTitle());
        holder.title.setTextColor(youtuber.getThemeColor(context));
    }

    private void handleInfoButton(@NonNull ViewHolder holder, Youtuber youtuber) {
        // Both branches set visibility because holders are recycled; without the GONE branch, a
        // row for a channel with no domains could keep the info button from an earlier channel.
        if (CollectionUtils.isEmpty(youtuber.getDomains())) {

            holder.info.setVisibility(View.GONE);

        } else {

            holder.info.setVisibility(View.VISIBLE);

            // Tinting only runs on API 21 and above; on older devices the icon keeps its default
            // color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                holder.info.setColorFilter(youtuber.getThemeColor(context));

            holder.info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtils.showYoutubersDomainsDialog(context, youtuber.getChannel().getSnippet().getTitle(), youtuber.getDomains());
                }
            });
        }
    }

    private void handleFeaturedItem(@NonNull ViewHolder holder, Youtuber youtuber) {
        TextView featured = holder.featured;
        // Only a youtuber whose order is exactly 1 gets the pulsing featured label; every other
        // order hides it, which again resets recycled rows.
        if (youtuber.getOrder() == 1) {
            featured.setVisibility(View.VISIBLE);
            featured.setTextColor(youtuber.getThemeColor(context));

            AppAnimationUtil.pulse(context, featured);

        } else {
            featured.setVisibility(View.GONE);
        }
    }

    private void setupShareButton(@NonNull ViewHolder holder, ChannelSnippet snippet, Youtuber youtuber) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            holder.share.setColorFilter(youtuber.getThemeColor(context));

        holder.share.setOnClickListener(view -> {
            AppTrackings.logEvent("youtube",
                    "channel",
                    "share " + youtuber.getChannel().getId());

            IntentCommunicationUtils.share(context, snippet.getTitle(), view.getResources().
                    getString(R.string.youtube_channel_share, snippet.getTitle()) + "\n" +
                    view.getResources().getString(R.string.connection_base_with_option_body,
                            "https://www.youtube.com/channel/" + youtuber.getChannel().getId()),
                    true
            );
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.post_image)
        ImageView postImage;
        @BindView(R.id.share)
        ImageView share;
        @BindView(R.id.info)
        ImageView info;
        @BindView(R.id.featured)
        TextView featured;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.brief_content)
        TextView briefContent;

        /**
         * Inner, non-static class, so it can write the adapter's context field from the inflated
         * row view.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            YoutubeChannelsAdapter.this.context = view.getContext();
        }
    }

}
