/*
 * RecyclerView adapter that renders one row per detailed YouTube video. The row shows the publish
 * date, medium thumbnail, title and description from the snippet, and the duration from
 * contentDetails. updateData swaps in a whole new list. Tapping a row forwards the Video to the
 * activity's Listener, and the share button shares the video's watch URL; both log a tracking
 * event first. Binding dereferences the snippet, content details, publish time and medium
 * thumbnail of every video, which matches what the repository requests with
 * "snippet,contentDetails".
 */
package com.belredor.coinmarketcap.youtube.videos.ui;

import android.content.Context;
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

import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoContentDetails;
import com.google.api.services.youtube.model.VideoSnippet;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.tracking.AppTracking;
import com.belredor.coinmarketcap.general.utilities.DateUtil;
import com.belredor.coinmarketcap.general.utilities.IntentCommunicationUtils;
import com.belredor.coinmarketcap.general.utilities.UiUtil;
import com.belredor.coinmarketcap.youtube.YoutubeUtils;

import java.util.ArrayList;
import java.util.List;

public class YoutubeVideosAdapter extends RecyclerView.Adapter<YoutubeVideosAdapter.ViewHolder> {


    /**
     * The list starts empty, so getItemCount is 0 until the first updateData call.
     */
    private List<Video> items = new ArrayList<>();
    private Listener listener;

    private AppTracking appTracking;


    public YoutubeVideosAdapter(Listener listener) {
        this.listener = listener;
        appTracking = new AppTracking();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(@NonNull YoutubeVideosAdapter.ViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        Video data = items.get(position);
        final VideoSnippet item = data.getSnippet();
        final VideoContentDetails contentDetails = data.getContentDetails();


        // The publish time is converted to epoch form and then formatted with the pattern
        // dd-MMM-yyyy.
        String date = DateUtil.convertEpochToReadableDate(DateUtil.convertToEpoch(item.getPublishedAt().toString()), "dd-MMM-yyyy");
        holder.date.setText(date);

        UiUtil.loadIcon(context, item.getThumbnails().getMedium().getUrl(), holder.postImage, R.drawable.news_default_placeholder);

        holder.title.setText(item.getTitle());
        // The title colour comes from YoutubeUtils, keyed by the video's channel id.
        holder.title.setTextColor(YoutubeUtils.getChannelThemeColor(context, item.getChannelId()));
        holder.briefContent.setText(item.getDescription());
        // The duration comes from contentDetails and is formatted by YoutubeUtils before display.
        holder.duration.setText(YoutubeUtils.getFormattedDuration(contentDetails.getDuration()));

        // The share icon is tinted with the channel colour only on Lollipop and later. Older
        // devices keep the icon's own colour.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.share.setColorFilter(YoutubeUtils.getChannelThemeColor(context, data.getSnippet().getChannelId()));
        }


        // The click listeners are set again on every bind, so a recycled row captures the current
        // video rather than the one it showed before.
        holder.share.setOnClickListener(view -> {
            appTracking.logEvent("youtube_video_share", item.getTitle());
            IntentCommunicationUtils.share(context, item.getTitle(), view.getResources().getString(R.string.connection_base_with_option_body, "https://www.youtube.com/watch?v=" + data.getId()));
        });

        holder.itemView.setOnClickListener(v -> {
            appTracking.logEvent("youtube_video_selected", item.getTitle());
            listener.onItemClick(v, data);
        });

    }


    @Override
    @NonNull
    public YoutubeVideosAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent supplies layout params, and false leaves attaching the view to
        // RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.youtube_video_item, parent, false);
        return new ViewHolder(v);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.post_image)
        ImageView postImage;

        @BindView(R.id.video_duration)
        TextView duration;

        @BindView(R.id.date)
        TextView date;

        @BindView(R.id.share)
        ImageView share;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.brief_content)
        TextView briefContent;


        public ViewHolder(View view) {
            super(view);
            // ButterKnife fills the @BindView fields through the ViewHolder's binding class.
            ButterKnife.bind(this, view);
        }

    }

    public void updateData(List<Video> data) {
        // The list is kept by reference, not copied. notifyDataSetChanged then rebinds every
        // visible row.
        this.items = data;
        notifyDataSetChanged();
    }


    public interface Listener {
        void onItemClick(View v, Video video);
    }

}
