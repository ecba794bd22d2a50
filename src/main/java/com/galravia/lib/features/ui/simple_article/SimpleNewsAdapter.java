/*
 * Shows a list of SimpleNews items in a RecyclerView and routes taps back to a listener supplied
 * by the caller. setData swaps the whole list and refreshes every row. Each row view is inflated
 * once per holder, with its fields filled through the ButterKnife binding. It is then bound to the
 * item at its position, with one click handler for the row and another for its share view.
 */
package com.galravia.lib.features.ui.simple_article;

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
import com.galravia.lib.core_components.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SimpleNewsAdapter extends RecyclerView.Adapter<SimpleNewsAdapter.ViewHolder> {

    /**
     * Starts empty, so the list shows no rows until setData is called.
     */
    private List<? extends SimpleNews> data = new ArrayList<>();
    private Listener listener;

    public interface Listener {

        void onItemClickListener(View view, SimpleNews clickedNews);

        void onShareClickListener(View view, SimpleNews clickedNews);
    }

    public SimpleNewsAdapter(SimpleNewsAdapter.Listener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list appear
     * only after another notify call; null makes getItemCount throw.
     */
    public void setData(List<? extends SimpleNews> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.simple_news_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        final SimpleNews news = data.get(i);
        Context ctx = viewHolder.itemView.getContext();

        viewHolder.title.setText(news.getTitle());
        viewHolder.description.setText(news.getDescription());

        // Rows without an image hide the image view, so a recycled row does not show the previous
        // item's picture; loading falls back to the default news placeholder.
        if (StringUtils.isNotBlank(news.getImage())) {
            viewHolder.image.setVisibility(View.VISIBLE);
            UiUtil.loadIcon(ctx, news.getImage(), viewHolder.image, R.drawable.news_default_placeholder);
        } else {
            viewHolder.image.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind, so a recycled row reports the item it now shows
        // rather than an earlier one.
        viewHolder.itemView.setOnClickListener(view -> SimpleNewsAdapter.this.listener.onItemClickListener(view, news));
        viewHolder.share.setOnClickListener(view -> SimpleNewsAdapter.this.listener.onShareClickListener(view, news));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.image)
        ImageView image;

        @BindView(R.id.description)
        TextView description;

        @BindView(R.id.share)
        View share;

        /**
         * ButterKnife.bind must run here, before any onBindViewHolder call reads the fields.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
