/*
 * Fills one row of the ICO list for the state it was created with. The constructor binds the row's
 * views. bind then sets the name and description, chooses by state which date, progress and price
 * fields to show, and loads the logo with a placeholder. It also sets click handlers that open the
 * ICO's website from the logo and another page about the ICO from the whole row. The state is
 * fixed per holder, so every bind on a reused holder takes the same branch, and views hidden by
 * that branch stay hidden.
 */
package com.belredor.coinmarketcap.ico.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.utilities.UiUtil;
import com.belredor.coinmarketcap.ico.model.ICO;
import com.belredor.coinmarketcap.ico.service.ICOState;

class ICOListViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ico_logo_container)
    View logoContainer;

    @BindView(R.id.ico_image)
    AppCompatImageView image;

    @BindView(R.id.extra_fields)
    ViewGroup extraFieldViewGroup;

    @BindView(R.id.progress_container)
    ViewGroup progressContainer;

    @BindView(R.id.ico_name)
    TextView name;

    @BindView(R.id.ico_percentage)
    TextView percentage;

    @BindView(R.id.ico_title_date_value)
    TextView title_date;

    @BindView(R.id.ico_title_date_value_label)
    TextView title_date_label;

    @BindView(R.id.ico_display_date_value)
    TextView display_date;

    @BindView(R.id.ico_display_value_label)
    TextView display_date_label;

    @BindView(R.id.ico_progress)
    ProgressBar progressBar;

    @BindView(R.id.ico_description)
    TextView description;

    @BindView(R.id.ico_price_value)
    TextView price;

    @BindView(R.id.ico_roi_value)
    TextView roi;

    private Context context;
    private ICOState icoState;

    ICOListViewHolder(View itemView, Context context, ICOState icoState) {
        super(itemView);
        // Fills the @BindView fields through ICOListViewHolder_ViewBinding.
        ButterKnife.bind(this, itemView);
        this.icoState = icoState;
        this.context = context;
    }

    private void loadCoinImage(ICO ico) {
        UiUtil.loadIcon(context, ico.getImageUrl(), image, R.drawable.ic_ico_placeholder);
    }

    private void setItemClickListener(final ICO ico) {
        // Set again on every bind so a reused row opens the current ICO, not the one it showed
        // before.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a web view with the ICO's listing URL, a title built from its name, the
                // ICOs ad unit string and a fixed string.
                UiUtil.startSimpleWebViewActivity(context, ico.getIcoWatchlistUrl(),
                        "IcoWatchlist - " + ico.getName(),
                        context.getString(R.string.banner_ad_unit_id_ICOs),
                        "ICO_watchlist_url");
            }
        });
    }

    void bind(final ICO ico) {
        Resources res = context.getResources();

        name.setText(ico.getName());

        description.setText(ico.getDescription());

        // The extra price and ROI fields are shown only for finished ICOs, and the progress bar
        // only for live ones.
        switch (icoState) {
            case LIVE: {
                title_date_label.setText(res.getString(R.string.start_colon));
                title_date.setText(ico.getStartTime());

                String timeRemainingUntilLaunch = ico.getTimeRemainingUntilLaunch();
                // A missing remaining time shows the not-applicable text rather than an empty
                // field.
                if (timeRemainingUntilLaunch != null) {
                    display_date.setText(timeRemainingUntilLaunch);
                }
                else {
                    display_date.setText(context.getString(R.string.not_applicable));
                }

                // The same progress value feeds both the formatted percentage text and the bar.
                percentage.setText(res.getString(R.string.period_progress, ico.getProgress()));

                progressBar.setProgress(ico.getProgress());

                extraFieldViewGroup.setVisibility(View.GONE);
                break;
            }
            case UPCOMING: {
                title_date_label.setText(res.getString(R.string.ends_in_colon));
                title_date.setText(ico.getEndTime());
                display_date.setText(ico.getTimeRemainingUntilStart());
                display_date_label.setText(R.string.starts_in);

                // Both the bar and its container are hidden, since upcoming ICOs have no progress
                // to show.
                progressBar.setVisibility(View.GONE);
                progressContainer.setVisibility(View.GONE);
                extraFieldViewGroup.setVisibility(View.GONE);
                break;
            }
            case FINISHED : {
                title_date_label.setText(res.getString(R.string.started_colon));
                title_date.setText(ico.getStartTime());
                // The x_ago string wraps the time elapsed since the end.
                display_date.setText(res.getString(R.string.x_ago, ico.getElapsedTimeSinceEnd()));
                display_date_label.setText(R.string.released_colon);

                progressBar.setVisibility(View.GONE);
                progressContainer.setVisibility(View.GONE);

                String usdPrice = ico.getPriceUsd();
                // A missing USD price shows the not-applicable text; the ROI is set as given.
                if (usdPrice != null) {
                    price.setText(usdPrice);
                }
                else {
                    price.setText(context.getString(R.string.not_applicable));
                }
                roi.setText(ico.getAllTimeRoi());
                break;
            }
        }

        loadCoinImage(ico);

        final String url = ico.getWebsiteLink();
        // Only a non-empty link makes the logo clickable.
        if (url != null && !url.isEmpty()) {
            logoContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UiUtil.startSimpleWebViewActivity(context, url,
                            ico.getName(),
                            context.getString(R.string.banner_ad_unit_id_ICOs),
                            "ICO_website_url");
                }
            });
        }
        else {
            // Clears any listener a reused row still holds from an earlier ICO that had a link.
            logoContainer.setOnClickListener(null);
        }

        setItemClickListener(ico);
    }
}
