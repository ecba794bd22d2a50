/*
 * RecyclerView adapter for the exchanges list. It shows the markets map of an ExchangesResponse in
 * the map's iteration order, one row per entry, with a logo, name, country and an optional
 * official-page button. Tapping a row opens PairsInExchangeActivity with that MarketData as an
 * extra under MARKET_DATA.
 */
package com.galravia.app.ui.main_features.exchangesList;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.internal.LinkedTreeMap;
import com.galravia.app.R;
import com.galravia.app.data.exchanges_list.model.ExchangesResponse;
import com.galravia.app.data.exchanges_list.model.MarketData;
import com.galravia.lib.core_components.utils.UiUtil;

import org.apache.commons.lang3.StringUtils;

public class ExchangesAdapter extends RecyclerView.Adapter<ExchangesAdapter.ViewHolder> {
    private ExchangesResponse data;

    /**
     * Intent extra key; the receiving activity must read the MarketData back under this same key.
     */
    public static final String MARKET_DATA = "marketData";

    public ExchangesAdapter() {
        data = new ExchangesResponse();
    }

    public void setData(ExchangesResponse data) {
        this.data = data;
        // The whole list is redrawn because the new response may differ in size and order.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ExchangesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_exchanges_item, parent, false);
        return new ExchangesAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExchangesAdapter.ViewHolder holder, int position) {
        LinkedTreeMap<String, MarketData> resultedData = data.getMarkets();
        Context context = holder.itemView.getContext();
        // Positions map to keys through the map's iteration order, copied into an array on each
        // bind; for example, position 2 picks the third key.
        Object[] marketKeys = resultedData.keySet().toArray();
        String currentKey = (String) marketKeys[position];
        final MarketData data = resultedData.get(currentKey);
        UiUtil.loadIcon(context, data.getLogoUrl(), holder.navExchangesLogo, R.drawable.coins_default_placeholder);

        holder.marketName.setText(data.getName());
        holder.country.setText(data.getCountry());
        // Blank covers null, empty and whitespace-only links; INVISIBLE keeps the button's space,
        // so the row layout does not shift between the two cases.
        if (StringUtils.isBlank(data.getAffiliateUrl())) {
            holder.officialPageImage.setVisibility(View.INVISIBLE);
        } else {
            holder.officialPageImage.setVisibility(View.VISIBLE);
            // Set anew on each bind, because views are recycled across rows.
            holder.officialPageImage.setOnClickListener((v) -> UiUtil.goToUrlThroughChromeTabs(context, data.getAffiliateUrl()));
        }
        holder.itemView.setOnClickListener((v) -> {
            Context clickContext = v.getContext();
            Intent intent = new Intent(clickContext, PairsInExchangeActivity.class);
            // MarketData travels as an intent extra, so it has to be a Parcelable or Serializable
            // type.
            intent.putExtra(MARKET_DATA, data);
            clickContext.startActivity(intent);
        });

    }

    @Override
    public int getItemCount() {
        return data.getMarkets().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.market_name)
        TextView marketName;
        @BindView(R.id.exchange_logo)
        ImageView navExchangesLogo;
        @BindView(R.id.country)
        TextView country;
        @BindView(R.id.official_page_image)
        ImageView officialPageImage;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
