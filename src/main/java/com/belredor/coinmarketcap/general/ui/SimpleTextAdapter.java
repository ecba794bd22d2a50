/*
 * Shows a list of strings in a RecyclerView with one text view per row, and reports a tap on a row
 * to the listener given at construction, along with that row's string. update replaces the list
 * and redraws every row. values stays null until update runs, and getItemCount reads values.size()
 * directly, so update must be given a non-null list before the RecyclerView asks for the item
 * count.
 */
package com.belredor.coinmarketcap.general.ui;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belredor.coinmarketcap.R;

import java.util.List;

public class SimpleTextAdapter extends RecyclerView.Adapter<SimpleTextAdapter.ViewHolder> {

    private List<String> values;
    private SimpleTextAdapterListener listener;

    public SimpleTextAdapter(SimpleTextAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        final String stringItem = values.get(position);
        viewHolder.simpleTextView.setText(stringItem);
        // The click listener is set again on every bind, so a recycled holder reports the string
        // of its current position, captured in stringItem, not a previous one.
        viewHolder.simpleTextView.setOnClickListener(v -> listener.onItemClickListener(v, stringItem));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_text_view_item, parent, false);
        return new ViewHolder(holderView);
    }

    /**
     * Keeps the caller's list reference as is, and notifyDataSetChanged makes every visible row
     * rebind instead of working out item-level changes.
     */
    public void update(List<String> arrayList) {
        values = arrayList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.simple_text_view)
        TextView simpleTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills simpleTextView from itemView, so simple_text_view_item must
            // contain R.id.simple_text_view or creating the holder fails.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface SimpleTextAdapterListener {

        void onItemClickListener(View view, String value);
    }
}
