/*
 * Shows a list of Reddit posts in a RecyclerView, leaving out any post flagged as over 18. The
 * section fragment passes each fetched list to update, which filters it, stores it and redraws
 * every row. When a row is bound it shows the thumbnail, title, vote count and comment count. Its
 * share button shares the post's full address, and tapping the row opens that address in a Chrome
 * custom tab.
 */
package com.galravia.app.ui.main_features.reddit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galravia.app.R;
import com.galravia.app.data.news.reddit.models.RedditChild;
import com.galravia.app.data.news.reddit.models.RedditChildData;
import com.galravia.app.utils.IntentCommunicationUtils;
import com.galravia.lib.core_components.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class RedditAdapter extends RecyclerView.Adapter<RedditAdapter.ViewHolder> {

    /**
     * Starts empty, so the list shows no rows until update is called.
     */
    private List<RedditChild> redditChildren = new ArrayList<>();

    // Drops posts marked as NSFW
    private List<RedditChild> getFilteredPosts(List<RedditChild> children) {
        List<RedditChild> filteredChildren = new ArrayList<>();
        for (int i = 0; i < children.size(); i++) {
            RedditChild child = children.get(i);
            // Each child must carry non-null post data, because isOver18 is called on it directly.
            if (! child.getRedditChildData().isOver18()) {
                filteredChildren.add(child);
            }
        }

        return filteredChildren;
    }

    /**
     * The stored list is replaced with a filtered copy. For example, 10 posts with 3 flagged as
     * over 18 give 7 rows, and the whole list is redrawn, not just the changed rows.
     */
    public void update(List<RedditChild> children) {
        this.redditChildren = getFilteredPosts(children);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reddit_post_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RedditChildData redditChildData = redditChildren.get(position).getRedditChildData();
        // The post's relative link is appended to the site root, which gives the absolute address
        // used by both click handlers below.
        String redditUrl = "https://www.reddit.com" + redditChildData.getRedditLink();
        Context context = holder.itemView.getContext();

        UiUtil.loadIcon(holder.itemView.getContext(),
                redditChildData.getThumbnail(),
                holder.image,
                R.drawable.news_default_placeholder);

        holder.title.setText(redditChildData.getTitle());
        // Votes and comments are formatted with the same string resource, each number filling that
        // resource's single argument.
        holder.postUpVotes.setText(context.getString(R.string.x_double, redditChildData.getUpVotes()));
        holder.postComments.setText(context.getString(R.string.x_double, redditChildData.getNumComments()));
        // Holders are recycled, so both listeners are set again on every bind. This makes each
        // click use the address of the post now shown, not a stale one.
        holder.share.setOnClickListener(view -> {
            IntentCommunicationUtils.share(context,
                    context.getString(R.string.default_new_share_title),
                    context.getString(R.string.connection_base_with_option_body, redditUrl),
                    true);
        });

        holder.itemView.setOnClickListener(view -> UiUtil.goToUrlThroughChromeTabs(holder.itemView.getContext(), redditUrl));
    }

    @Override
    public int getItemCount() {
        return redditChildren.size();
    }

    /**
     * The fields are package-private so the generated binding class can assign them directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.thumbnail)
        ImageView image;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.post_up_votes)
        TextView postUpVotes;
        @BindView(R.id.post_comments)
        TextView postComments;
        @BindView(R.id.share)
        View share;

        public ViewHolder(View view) {
            super(view);
            // Fills the annotated fields from the inflated row through the matching ViewHolder
            // binding class.
            ButterKnife.bind(this, view);
        }
    }
}
