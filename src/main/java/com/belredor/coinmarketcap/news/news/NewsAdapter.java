/*
 * Backs a RecyclerView of news posts: updateData swaps in a new post list, getItemCount reports
 * its size, and each row, inflated from news_post_item, is filled by NewsViewHolder.bind with the
 * post at its position.
 */
package com.belredor.coinmarketcap.news.news;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.news.models.Post;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists news posts, one NewsViewHolder per post. Each update replaces the whole list.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsViewHolder> {

    private List<Post> posts = new ArrayList<>();

    @Override
    public int getItemCount() {
        return posts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull NewsViewHolder holder, int position) {
        holder.bind(posts.get(position));
    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_post_item, parent, false);
        return new NewsViewHolder(view);
    }

    public void updateData(List<Post> posts) {
        // The list is kept as given, not copied; a null list would make getItemCount throw.
        this.posts = posts;
        // Redraws every row, since no finer change is known.
        notifyDataSetChanged();
    }
}
