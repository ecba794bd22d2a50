/*
 * Shows a list of coins as rows with an icon, a symbol and a full name, and each bound row opens a
 * web overview of the current market when tapped. setData replaces both the list and the market
 * name, then redraws. onCreateViewHolder inflates a row and binds its views, and onBindViewHolder
 * hands the coin at that position to the holder. The click handler reads marketName only when
 * tapped, so a later setData also changes where rows that are already bound lead.
 */
package com.belredor.coinmarketcap.exchangesList;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.utilities.UiUtil;
import com.belredor.coinmarketcap.portfolio.model.CryptoCompareCoin;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PairAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty so getItemCount returns 0 before the first setData. Afterwards it is the
     * caller's own list, so outside changes show only after another notify.
     */
    private List<CryptoCompareCoin> data = new ArrayList<>();
    private String marketName;


    @Override
    public int getItemCount() {
        return data.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates PairViewHolder.
        PairViewHolder pairViewHolder = (PairViewHolder) holder;
        pairViewHolder.bindData(data.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.simple_cryptocompare_coin_item, parent, false);
        return new PairViewHolder(v);
    }

    public void setData(String marketName, List<CryptoCompareCoin> data){
        this.marketName = marketName;
        this.data = data;
        notifyDataSetChanged();
    }

    class PairViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.coin_image)
        ImageView image;
        @BindView(R.id.coin_symbol)
        TextView pairSymbol;
        @BindView(R.id.coin_fullName)
        TextView name;
        /**
         * Taken from the row view so the icon load and the web view launch use the same context.
         */
        private final Context context;

        PairViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            context = view.getContext();
        }

        public void bindData(CryptoCompareCoin data) {
            name.setText(data.getCoinName());
            pairSymbol.setText(data.getSymbol());
            UiUtil.loadIcon(context, data.getImageUrl(), image, R.drawable.coins_default_placeholder);
            // The listener is replaced on each bind, so a recycled row never keeps the action of
            // its earlier coin. With no market name set, it falls back to a general exchanges page
            // and title.
            itemView.setOnClickListener(v ->
                    UiUtil.startSimpleWebViewActivity(context,
                            marketName != null ? "https://www.cryptocompare.com/exchanges/" + marketName.toLowerCase(Locale.ROOT) + "/overview" : "https://www.cryptocompare.com/exchanges/#/overview",
                            (marketName != null ? marketName + " Overview" : "Exchanges Overview"),
                            context.getString(R.string.banner_ad_unit_id_cc_exchange_overview_web),
                            "pairs_in_exchanges_list_CC_page")
            );
        }
    }
}
