/*
 * Shows a list of Reddit posts in a RecyclerView and leaves out posts flagged as over 18. update
 * swaps in a filtered copy of the given posts and redraws the list. onCreateViewHolder inflates a
 * row and binds its views through ButterKnife. onBindViewHolder fills the title, thumbnail,
 * up-vote count and comment count, and wires two click actions: a share button and a tap on the
 * row that opens the post's page. Both actions use one absolute URL built from the post's link.
 */
package com.belredor.coinmarketcap.reddit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.utilities.IntentCommunicationUtils;
import com.belredor.coinmarketcap.general.utilities.UiUtil;
import com.belredor.coinmarketcap.reddit.models.RedditChild;
import com.belredor.coinmarketcap.reddit.models.RedditChildData;

import java.util.ArrayList;
import java.util.List;

public class RedditAdapter extends RecyclerView.Adapter<RedditAdapter.ViewHolder> {

    private List<RedditChild> redditChildren = new ArrayList<>();

    /**
     * Builds a new list and keeps the input's order, so [A, B(over 18), C] gives [A, C]. An empty
     * input gives an empty list. A null input or a post with null data throws.
     */
    private List<RedditChild> getFilteredPosts(List<RedditChild> redditChildrenToFilter) {
        List<RedditChild> postsFiltered = new ArrayList<>();
        for (int i = 0; i < redditChildrenToFilter.size(); i++) {
            RedditChild post = redditChildrenToFilter.get(i);
            if (post.getRedditChildData().isOver18()) continue;
            postsFiltered.add(post);
        }
        return postsFiltered;
    }

    @Override
    public int getItemCount() {
        return redditChildren.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Get the data of the current RedditChild.
        RedditChildData redditChildData = redditChildren.get(position).getRedditChildData();
        final String url = "https://www.reddit.com" + redditChildData.getRedditLink();

        // We need to use the context and create a final context so we can use it inside the listener.
        final Context context = holder.itemView.getContext();

        //  Load our image.
        UiUtil.loadIcon(holder.itemView.getContext(), redditChildData.getThumbnail(),
                holder.image, R.drawable.news_default_placeholder);

        holder.title.setText(redditChildData.getTitle());
        // Up-votes and comment counts go through the same x_double string resource, so both are
        // shown with one format.
        holder.postUpVotes.setText(context.getString(R.string.x_double, redditChildData.getUpVotes()));
        holder.postComments.setText(context.getString(R.string.x_double, redditChildData.getNumComments()));
        // Rows are reused, so both listeners are set again on every bind. Each listener captures
        // the url of the post currently bound, not an earlier one.
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = context.getString(R.string.default_new_share_title);
                String body = context.getString(R.string.connection_base_with_option_body, url);
                IntentCommunicationUtils.share(context, title, body);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiUtil.startSimpleWebViewActivity(
                        holder.itemView.getContext(),
                        url,
                        "Post",
                        context.getString(R.string.banner_ad_unit_id_reddit_official_site),
                        "reddit_post_official_site");
            }
        });
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // lets the row's layout parameters resolve.
        View view = inflater.inflate(R.layout.reddit_post_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Replaces the whole list instead of appending, and notifyDataSetChanged makes every visible
     * row rebind. The caller's list is only read.
     */
    public void update(List<RedditChild> redditChildren) {
        this.redditChildren = getFilteredPosts(redditChildren);
        notifyDataSetChanged();
    }


    /**
     * The bound fields are package-private so the generated binding class can assign them
     * directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.share) View share;
        @BindView(R.id.thumbnail) ImageView image;
        @BindView(R.id.title) TextView title;
        @BindView(R.id.post_comments) TextView postComments;
        @BindView(R.id.post_up_votes) TextView postUpVotes;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must run in the constructor, before any bind, or the fields read in onBindViewHolder
            // are still null.
            ButterKnife.bind(this, itemView);
        }
    }

}
