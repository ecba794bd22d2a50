/*
 * RecyclerView adapter that shows one row per market in an ExchangesResponse, with logo, name and
 * country. Tapping the page icon opens the market's affiliate link in a web view, and tapping the
 * row opens PairsInExchangeActivity with the market attached. setData replaces the whole response
 * and redraws every row.
 */
package com.belredor.coinmarketcap.exchangesList;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.internal.LinkedTreeMap;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.exchangesList.model.ExchangesResponse;
import com.belredor.coinmarketcap.exchangesList.model.MarketData;
import com.belredor.coinmarketcap.general.utilities.UiUtil;

public class ExchangesAdapter extends RecyclerView.Adapter<ExchangesAdapter.ViewHolder> {

  /**
   * Intent extra key under which the tapped market is passed on.
   */
  public static final String MARKET_DATA = "marketData";
  public static final String EXCHANGE_MARKET = "exchangeMarket";
  private ExchangesResponse data;

  public ExchangesAdapter() {
    // Starts with an empty response so that data is never null before setData is called.
    data = new ExchangesResponse();
  }

  @Override
  public int getItemCount() {
    return data.getMarkets().size();
  }

  @Override public void onBindViewHolder(ViewHolder holder, int position) {
    LinkedTreeMap<String, MarketData> markets = data.getMarkets();
    final Context context = holder.itemView.getContext();
    // Position indexes the map's key order: position 2 takes the third key in iteration order and
    // then that key's value. The key array is rebuilt on every bind.
    final MarketData marketData =
        markets.get((String) markets.keySet().toArray()[position]);

    UiUtil.loadIcon(context, marketData.getLogoUrl(),
        holder.navExchangesLogo, R.drawable.coins_default_placeholder);

    holder.marketName.setText(marketData.getName());

    holder.country.setText(marketData.getCountry());

    holder.officialPageImage.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        UiUtil.startSimpleWebViewActivity(context, marketData.getAffiliateUrl(),
            marketData.getName(), context.getString(R.string.banner_ad_unit_id_exchanges_list),
            "exchanges_list_official_page");
      }
    });

    // marketData is captured on each bind, so a recycled holder's listeners are replaced with ones
    // for the new row's market.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        Context context = view.getContext();
        Intent intent = new Intent(context, PairsInExchangeActivity.class);
        intent.putExtra(MARKET_DATA, marketData);
        context.startActivity(intent);
      }
    });
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_exchanges_item, parent, false);
    return new ExchangesAdapter.ViewHolder(view);
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.market_name) TextView marketName;
    @BindView(R.id.country) TextView country;
    @BindView(R.id.official_page_image) ImageView officialPageImage;
    @BindView(R.id.exchange_logo) ImageView navExchangesLogo;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public void setData(ExchangesResponse data) {
    this.data = data;
    // Redraws every row, because no finer change information is computed.
    notifyDataSetChanged();
  }
}
