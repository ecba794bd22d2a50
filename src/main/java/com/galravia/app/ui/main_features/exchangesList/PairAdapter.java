/*
 * Lists the coins traded on one exchange, each row showing a name, symbol and icon; setData swaps
 * the list and the market name together. Tapping a row opens, in a custom tab, a web overview page
 * for that market built from its lowercased name. When no market name is set, it opens the general
 * exchanges overview.
 */
package com.galravia.app.ui.main_features.exchangesList;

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
import com.galravia.app.data.coins.cryptocompare.models.CryptoCompareCoin;
import com.galravia.lib.core_components.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PairAdapter extends RecyclerView.Adapter {

    private List<CryptoCompareCoin> data;
    /**
     * Null until the first setData; until then the click handler uses the general overview page.
     */
    private String marketName;

    public PairAdapter() {
        data = new ArrayList<>();
    }

    public void setData(String marketName, List<CryptoCompareCoin> data) {
        this.marketName = marketName;
        // The list is kept by reference and not copied, so later changes by the caller appear on
        // the next redraw.
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_cryptocompare_coin_item, parent, false);
        return new PairViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder as a PairViewHolder, so this cast holds.
        PairViewHolder pairViewHolder = (PairViewHolder) holder;
        pairViewHolder.bindData(data.get(position));

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class PairViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.coin_fullName)
        TextView name;
        @BindView(R.id.coin_symbol)
        TextView pairSymbol;
        @BindView(R.id.coin_image)
        ImageView image;

        private final Context context;

        PairViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The item view's context is cached once per holder and reused by each bind's icon
            // load and click.
            context = itemView.getContext();
        }

        public void bindData(CryptoCompareCoin item) {
            name.setText(item.getCoinName());
            pairSymbol.setText(item.getSymbol());
            UiUtil.loadIcon(context, item.getImageUrl(), image, R.drawable.coins_default_placeholder);
            // marketName is read when the row is tapped, not when it is bound, so a later setData
            // changes the target of rows already on screen.
            itemView.setOnClickListener(view -> UiUtil.goToUrlThroughChromeTabs(
                    this.context,
                    marketName != null ?
                            "https://www.cryptocompare.com/exchanges/" + marketName.toLowerCase(Locale.ROOT) + "/overview"
                            : "https://www.cryptocompare.com/exchanges/#/overview")
            );
        }
    }
}
