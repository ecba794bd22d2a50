/*
 * Lists DeadCoin entries in a RecyclerView, one dead_coin_item row each, showing name, bracketed
 * symbol, description and entry date. The list starts empty and updateData replaces it;
 * notifyAdapter redraws without changing the data. Tapping a row opens its details in a single
 * DeadCoinsDetailsDialog, built once with the constructor's context and reused for every row.
 */
package com.galravia.app.ui.main_features.deadCoins;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galravia.app.R;
import com.galravia.app.data.dead_coins.models.DeadCoin;
import com.galravia.app.ui.main_features.deadCoins.dialogs.DeadCoinsDetailsDialog;

import java.util.ArrayList;
import java.util.List;

public class DeadCoinsAdapter extends RecyclerView.Adapter<DeadCoinsAdapter.ViewHolder> {

    private List<DeadCoin> data;
    private final DeadCoinsDetailsDialog detailsDialog;

    public DeadCoinsAdapter(Context context) {
        this.data = new ArrayList<>();
        this.detailsDialog = new DeadCoinsDetailsDialog(context);
    }

    public void updateData(List<DeadCoin> data) {
        // The caller's list is kept by reference, so later changes to it show up in the adapter on
        // the next redraw.
        this.data = data;
        notifyDataSetChanged();
    }

    public void notifyAdapter() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dead_coin_item, parent, false);
        return new DeadCoinsAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DeadCoinsAdapter.ViewHolder holder, int position) {
        DeadCoin coin = data.get(position);

        holder.name.setText(coin.getName());
        // The symbol is shown through the bracket_x_bracket format string rather than as is.
        holder.code.setText(holder.itemView.getResources().getString(R.string.bracket_x_bracket, coin.getSymbol()));
        holder.description.setText(coin.getDescription());
        holder.entryDate.setText(coin.getEntryDate());

        // The listener is reset on every bind, so a recycled row opens the coin at its current
        // position and not a previous one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailsDialog.show(coin);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.symbol)
        TextView code;

        @BindView(R.id.entry_date)
        TextView entryDate;

        @BindView(R.id.description)
        TextView description;

        @BindView(R.id.card_view)
        View item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
