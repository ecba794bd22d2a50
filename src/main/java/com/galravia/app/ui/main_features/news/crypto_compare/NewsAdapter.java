/*
 * Shows crypto news posts as list rows with the source icon and name, publish date, tags,
 * categories, an optional thumbnail, the title and an HTML-rendered summary. The owning screen
 * hands over a complete list through updateData, which redraws every row. Binding reads the post
 * at the row's position and attaches share and open-article handlers built from that post.
 */
package com.galravia.app.ui.main_features.news.crypto_compare;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galravia.app.R;
import com.galravia.app.data.news.cryptocompare.models.Post;
import com.galravia.app.utils.DateUtil;
import com.galravia.app.utils.IntentCommunicationUtils;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.core_components.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 until the first updateData call.
     */
    private List<Post> posts = new ArrayList<>();

    public NewsAdapter() {
    }

    /**
     * Keeps the given list itself and redraws all rows. The list must not be null, because
     * getItemCount calls size on it.
     */
    public void updateData(List<Post> posts) {
        this.posts = posts;
        notifyDataSetChanged();
    }

    @NonNull @Override public NewsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View postViewHolder = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_posts_item, parent, false);
        return new NewsAdapter.ViewHolder(postViewHolder);
    }

    @Override public void onBindViewHolder(@NonNull NewsAdapter.ViewHolder holder, int position) {
        Post post = posts.get(position);

        Context context = holder.itemView.getContext();
        UiUtil.loadIcon(context, post.getInfos().getImg(), holder.sourceIcon, R.drawable.news_default_placeholder);

        String formattedDate = DateUtil.convertEpochToReadableDate(post.getPublishedOn(), "dd-MMM-yyyy");
        holder.date.setText(formattedDate);

        holder.coinsRelated.setText(post.getTags());
        holder.primaryCategory.setText(post.getCategories());

        holder.source.setText(post.getInfos().getName());
        String imageUrl = post.getImageUrl();
        // Rows are recycled, so visibility is set in both branches. A null, empty or
        // whitespace-only URL hides the whole thumbnail area instead of leaving a previous post's
        // image showing.
        if (StringUtils.isNotBlank(imageUrl)) {
            holder.thumbnailContainer.setVisibility(View.VISIBLE);

            UiUtil.loadIcon(context, imageUrl, holder.postBackgroundImage, R.drawable.news_default_placeholder);
            UiUtil.loadIcon(context, imageUrl, holder.postImage, R.drawable.news_default_placeholder);
        } else {
            holder.thumbnailContainer.setVisibility(View.GONE);
        }

        holder.title.setText(post.getTitle());
        // The body is parsed as HTML, so its tags render as styled text instead of showing raw.
        holder.briefContent.setText(Html.fromHtml(post.getBody()));

        // Listeners are replaced on every bind so each one captures the post bound now, not the
        // one a recycled row showed before.
        holder.share.setOnClickListener(v -> {
            AppTrackings.logEvent("shared", "article_shared");
            // The share body puts the article URL into a string resource; the title falls back
            // through getShareTitle.
            IntentCommunicationUtils.share(
                    context,
                    getShareTitle(context, post),
                    v.getResources().getString(R.string.connection_base_with_option_body, post.getUrl()),
                    true
            );
        });

        // The web view screen gets the article URL, a fixed title, the news banner ad unit and the
        // label News_article.
        holder.itemView.setOnClickListener(
                view -> UiUtil.startSimpleWebViewActivity(
                        view.getContext(),
                        post.getUrl(),
                        context.getString(R.string.article_title),
                        context.getString(R.string.banner_ad_unit_id_news_section),
                        "News_article"
                )
        );
    }

    @Override public int getItemCount() {
        return posts.size();
    }

    @NonNull private String getShareTitle(Context context, Post post) {
        String shareTitle = post.getTitle();
        // Only a null title is replaced; an empty string is shared as it is.
        if (shareTitle == null) {
            // fallback title in case the post comes without one
            shareTitle = context.getString(R.string.default_new_share_title);
        }
        return shareTitle;
    }

    /**
     * Holds one row's views; ButterKnife.bind fills the package-visible fields through
     * NewsAdapter$ViewHolder_ViewBinding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        // region binding views
        @BindView(R.id.source_icon) ImageView sourceIcon;
        @BindView(R.id.coins_related) TextView coinsRelated;
        @BindView(R.id.categories) TextView primaryCategory;
        @BindView(R.id.source_text) TextView source;
        @BindView(R.id.date) TextView date;
        @BindView(R.id.thumbnail_container) View thumbnailContainer;
        @BindView(R.id.post_background_image) ImageView postBackgroundImage;
        @BindView(R.id.post_image) ImageView postImage;
        @BindView(R.id.title) TextView title;
        @BindView(R.id.brief_content) TextView briefContent;
        @BindView(R.id.share) View share;
        // endregion

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
