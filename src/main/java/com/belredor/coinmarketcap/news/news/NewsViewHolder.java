/*
 * Renders one news post in a RecyclerView row. The constructor binds the annotated views through
 * ButterKnife, and bind then fills them for a post. It first classifies the source site into
 * newsDomainState, because the icon and setBriefContent both read that field. It then wires the
 * click and share listeners, loads the image with Picasso and formats the date. Holders are
 * reused, so each bind call sets the listeners and the row's content again.
 */
package com.belredor.coinmarketcap.news.news;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.tracking.AppTracking;
import com.belredor.coinmarketcap.general.utilities.DateUtil;
import com.belredor.coinmarketcap.general.utilities.IntentCommunicationUtils;
import com.belredor.coinmarketcap.general.utilities.UiUtil;
import com.belredor.coinmarketcap.news.NewsDomainState;
import com.belredor.coinmarketcap.news.models.Post;
import com.squareup.picasso.Picasso;

class NewsViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.source_icon)
    ImageView sourceIcon;
    @BindView(R.id.brief_content)
    TextView briefContent;
    @BindView(R.id.source_text)
    TextView sourceText;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.share)
    View share;
    @BindView(R.id.post_image)
    ImageView postImage;
    private final Context context;
    /**
     * Assigned by setNewsDomainState at the start of each bind. It must be non-null before
     * setBriefContent, because a switch on a null enum throws NullPointerException.
     */
    private NewsDomainState newsDomainState;
    private AppTracking appTracking;

    NewsViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
        context = itemView.getContext();

        appTracking = new AppTracking();
    }

    /**
     * Falls back to a localized default when the post has no title, so the share helper never
     * receives a null title.
     */
    @NonNull
    private String getShareTitle(Post post) {

        String title = post.getTitle();

        if (title == null) {

            title = context.getString(R.string.default_new_share_title);

        }
        return title;
    }

    private void loadPostImage(Post post) {
        // A null or empty image loads the placeholder instead of a URL.
        String mainImage = post.getImageUrl();
        if (mainImage == null || mainImage.isEmpty()) {
            // fit() waits until the ImageView is measured, and centerCrop fills it by cropping
            // whatever overflows.
            Picasso.with(context).load(R.drawable.news_default_placeholder).fit().centerCrop().into(postImage);
        } else {
            Picasso.with(context).load(mainImage).placeholder(R.drawable.news_default_placeholder).fit().centerCrop().into(postImage);
        }
    }

    /**
     * Sets the row's click listener again on each bind, so a recycled row opens the current post's
     * URL. It passes the article title string, the news-section ad unit id and the "News_article"
     * label to the web view screen.
     */
    private void onPostClick(final Post post) {

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UiUtil.startSimpleWebViewActivity(itemView.getContext(), post.getUrl(), context.getString(R.string.article_title), context.getString(R.string.banner_ad_unit_id_news_section), "News_article");
            }
        });
    }

    /**
     * Logs the share event, then passes the title and a body that inserts the post URL into the
     * connection_base_with_option_body format.
     */
    private void onShareClick(final Post post) {

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                appTracking.logShareArticle();

                IntentCommunicationUtils.share(context, getShareTitle(post), v.getResources().getString(R.string.connection_base_with_option_body, post.getUrl()));

            }
        });
    }

    /**
     * A null or empty body makes the summary INVISIBLE, which keeps its layout space. Otherwise
     * leading lines are trimmed according to the source.
     */
    private void setBriefContent(Post post) {
        String text = post.getBody();
        if (text == null || text.isEmpty()) {
            briefContent.setVisibility(View.INVISIBLE);
        } else {

            briefContent.setVisibility(View.VISIBLE);
            String digest = "";

            // Each domain sets how many leading lines to drop. The four cases that only break
            // leave digest as "", so the view is visible but blank.
            switch (newsDomainState) {
                case COIN_DESK:

                    // indexOf returns -1 when there is no newline, so adding 1 gives 0 and the
                    // whole body is kept; "Title\nText" becomes "Text".
                    digest = text.substring(text.indexOf("\n") + 1);
                    briefContent.setText(digest);
                    break;

                case COIN_TELEGRAPH:
                    // skip the first two lines
                    digest = text.substring(text.indexOf("\n", text.indexOf("\n") + 1) + 1);

                    briefContent.setText(digest);
                    break;
                case CRYPTO_COIN_NEWS:
                    digest = text.substring(text.indexOf("\n") + 1);

                    briefContent.setText(digest);
                    break;

                case UNDEFINED:

                    digest = text.substring(text.indexOf("\n") + 1);
                    briefContent.setText(digest);
                    break;
                case NEWS_BTC:
                    break;
                case BITCOIN_MAGAZINE:
                    break;
                case NEWS_BITCOIN_DOT_COM:
                    break;
                case BITCOIN_DOT_COM:
                    break;
            }
            // Runs for every domain after the switch, so the empty digest of the cases that only
            // break is what they display.
            briefContent.setText(digest);
        }
    }

    /**
     * Formats publishedOn through DateUtil with a day, short month and four-digit year pattern.
     */
    private void setDate(Post post) {
        long epoch = post.getPublishedOn();
        String time = DateUtil.convertEpochToReadableDate(epoch, "dd-MMM-yyyy");
        date.setText(time);
    }

    /**
     * Lowercases the site name and tests each id as a substring, checking the longer ids that
     * contain "bitcoin" first. "News.Bitcoin" lowercases to "news.bitcoin" and matches
     * NEWS_BITCOIN_DOT_COM before the bare "bitcoin" test; a null name or no match gives
     * UNDEFINED.
     */
    private void setNewsDomainState(Post post) {

        String site = post.getInfos().getName();

        if (site != null) {
            site = site.toLowerCase();

            if (site.contains(NewsDomainState.COIN_DESK.getId())) {
                newsDomainState = NewsDomainState.COIN_DESK;
            } else if (site.contains(NewsDomainState.CRYPTO_COIN_NEWS.getId())) {
                newsDomainState = NewsDomainState.CRYPTO_COIN_NEWS;

            } else if (site.contains(NewsDomainState.COIN_TELEGRAPH.getId())) {
                newsDomainState = NewsDomainState.COIN_TELEGRAPH;

            } else if (site.contains(NewsDomainState.NEWS_BITCOIN_DOT_COM.getId())) {
                newsDomainState = NewsDomainState.NEWS_BITCOIN_DOT_COM;

            } else if (site.contains(NewsDomainState.BITCOIN_MAGAZINE.getId())) {
                newsDomainState = NewsDomainState.BITCOIN_MAGAZINE;

            } else if (site.contains(NewsDomainState.NEWS_BTC.getId())) {
                newsDomainState = NewsDomainState.NEWS_BTC;

            } else if (site.contains(NewsDomainState.BITCOIN_DOT_COM.getId())) {
                // checked after the more specific "bitcoin" domains
                newsDomainState = NewsDomainState.BITCOIN_DOT_COM;

            } else {
                newsDomainState = NewsDomainState.UNDEFINED;

            }
        } else {
            newsDomainState = NewsDomainState.UNDEFINED;
        }
    }

    void bind(Post post) {
        setNewsDomainState(post);
        onPostClick(post);
        onShareClick(post);
        loadPostImage(post);
        title.setText(post.getTitle());
        setDate(post);
        sourceIcon.setImageResource(newsDomainState.getIcon());
        // Shows the raw site name from the post, not the enum's label.
        sourceText.setText(post.getInfos().getName());
        setBriefContent(post);
    }

}
