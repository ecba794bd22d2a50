/*
 * Displays a list of articles as rows of the news_posts_item layout and wires each row to share or
 * open its article. updateData swaps in the whole list and redraws; onBindViewHolder then fills
 * one recycled row from its article, setting every view on each bind so nothing from the row's
 * earlier article stays visible. Row clicks open the article URL in a web view activity, and the
 * share button passes the title and a text holding the URL to IntentCommunicationUtils.share.
 */
package com.galravia.app.ui.main_features.news.cryptocontrol;

import android.content.Context;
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
import com.galravia.app.utils.DateUtil;
import com.galravia.app.utils.IntentCommunicationUtils;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.core_components.utils.UiUtil;
import com.galravia.lib.features.ui.webviews.WebViewHyperLinkOpenIn;

import io.cryptocontrol.cryptonewsapi.models.Article;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class cryptoControlArticlesAdapter extends RecyclerView.Adapter<cryptoControlArticlesAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount returns zero before the first updateData.
     */
    private List<Article> posts = new ArrayList<>();

    /**
     * Keeps the given list rather than copying it; a null list would make getItemCount throw.
     */
    public void updateData(List<Article> posts) {
        this.posts = posts;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_posts_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Article article = posts.get(position);
        Context context = holder.itemView.getContext();
        // The source icon is hidden on every row.
        holder.sourceIcon.setVisibility(View.GONE);

        holder.date.setText(DateUtil.getFormattedDateTimeInString(article.getPublishedAt()));
        if (article.getSource() != null) {
            holder.source.setVisibility(View.VISIBLE);
            holder.source.setText(article.getSource().getName());
        } else {
            // INVISIBLE rather than GONE keeps the space of the source text, so the row layout
            // does not shift.
            holder.source.setVisibility(View.INVISIBLE);
        }

        String thumbnailUrl = article.getThumbnail();
        if (StringUtils.isNotBlank(thumbnailUrl)) {
            holder.thumbnailContainer.setVisibility(View.VISIBLE);
            // The same thumbnail URL fills both the background and the foreground image, each with
            // the default placeholder.
            UiUtil.loadIcon(context, thumbnailUrl, holder.postBackgroundImage, R.drawable.news_default_placeholder);
            UiUtil.loadIcon(context, thumbnailUrl, holder.postImage, R.drawable.news_default_placeholder);
        } else {
            holder.thumbnailContainer.setVisibility(View.GONE);
        }

        holder.title.setText(article.getTitle());
        holder.coinsRelated.setText(getRelatedCoins(article));
        holder.primaryCategory.setText(article.getPrimaryCategory());
        holder.briefContent.setText(article.getDescription());

        // Listeners are set again on every bind, replacing those from the row's earlier article.
        holder.share.setOnClickListener(view -> {
            AppTrackings.logEvent("shared", "article_shared");
            IntentCommunicationUtils.share(context, getShareTitle(context, article),
                    view.getResources().getString(R.string.connection_base_with_option_body, article.getUrl()), true);
        });

        holder.itemView.setOnClickListener(view ->
                UiUtil.startSimpleWebViewActivity(
                        view.getContext(), article.getUrl(), context.getString(R.string.article_title),
                        context.getString(R.string.banner_ad_unit_id_news_section),
                        "News_article", WebViewHyperLinkOpenIn.ITSELF
                ));
    }

    /**
     * Joins the trading symbols of the article's coins with ", " and no separator after the last:
     * for BTC, ETH and XRP the loop appends "BTC, ", "ETH, " and then "XRP", giving "BTC, ETH,
     * XRP". An empty coin list yields an empty builder.
     */
    @NonNull
    private StringBuilder getRelatedCoins(Article article) {
        StringBuilder coins = new StringBuilder();
        List<Article.Coin> articleCoins = article.getCoins();
        for (int i = 0; i < articleCoins.size(); i++) {
            Article.Coin coin = articleCoins.get(i);
            if (i < (articleCoins.size() - 1)) {
                coins.append(coin.getTradingSymbol()).append(", ");
            } else {
                coins.append(coin.getTradingSymbol());
            }
        }
        return coins;
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    @NonNull
    private String getShareTitle(Context context, Article article) {
        String title = article.getTitle();
        // Only null is replaced by the default title; an empty title is kept as is.
        if (title == null) {
            title = context.getString(R.string.default_new_share_title);
        }
        return title;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.source_icon)
        ImageView sourceIcon;

        @BindView(R.id.coins_related)
        TextView coinsRelated;

        @BindView(R.id.categories)
        TextView primaryCategory;

        @BindView(R.id.source_text)
        TextView source;

        @BindView(R.id.date)
        TextView date;

        @BindView(R.id.thumbnail_container)
        View thumbnailContainer;

        @BindView(R.id.post_image)
        ImageView postImage;

        @BindView(R.id.post_background_image)
        ImageView postBackgroundImage;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.brief_content)
        TextView briefContent;

        @BindView(R.id.share)
        View share;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
