/*
 * RecyclerView adapter that shows a list of strings, one TextView row each, and reports each tap,
 * with the tapped view and its string, to a listener given at construction. update swaps in a new
 * list and redraws every row.
 */
package com.galravia.lib.features.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galravia.app.R;

import java.util.List;

public class SimpleTextAdapter extends RecyclerView.Adapter<SimpleTextAdapter.ViewHolder> {
    private List<String> values;
    private SimpleTextAdapterListener listener;

    public interface SimpleTextAdapterListener {
        void onItemClickListener(View textView, String valueVal);
    }

    public SimpleTextAdapter(SimpleTextAdapterListener listener) {
        this.listener = listener;
    }

    public void update(List<String> values) {
        this.values = values;
        // The whole data set is marked changed, so no item animations or partial updates occur.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_text_view_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The string is captured in a final local so the click lambda reports the value bound at
        // this position.
        final String valueVal = values.get(position);

        holder.simpleTextView.setText(valueVal);
        holder.simpleTextView.setOnClickListener(v -> listener.onItemClickListener(v, valueVal));
    }

    @Override
    public int getItemCount() {
        // Before the first update the list is null and the adapter shows no rows.
        return values == null ? 0 : values.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.simple_text_view)
        TextView simpleTextView;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
