/*
 * Shows mining pools as a list. Update stores a whole response and redraws every row. Each bind
 * looks up the pool at that position and fills its name, logo, average fee, server locations and
 * supported coins. Tapping a row opens the pool details screen with the pool id. Tapping the link
 * image opens the pool's page in a web view. Logo and page paths from the model are appended to
 * the site base URL to form full addresses.
 */
package com.belredor.coinmarketcap.mining.pool.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.internal.LinkedTreeMap;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.utilities.UiUtil;
import com.belredor.coinmarketcap.mining.Helper;
import com.belredor.coinmarketcap.mining.pool.PoolDetailsActivity;
import com.belredor.coinmarketcap.mining.pool.models.MiningPool;
import com.belredor.coinmarketcap.mining.pool.models.MiningPoolsResponse;

public class PoolAdapter extends RecyclerView.Adapter<PoolAdapter.ViewHolder> {

  public static final String CRYPTOCOMPARE_URL = "https://www.cryptocompare.com";
  /**
   * Starts as an empty response object, so the adapter has something to read before the first
   * update.
   */
  private MiningPoolsResponse miningPoolsResponse = new MiningPoolsResponse();

  @SuppressLint("StringFormatInvalid")
  private void populateData(@NonNull final ViewHolder holder, int position, LinkedTreeMap<String, MiningPool> pools) {
    // The position picks a key by its place in the map's insertion order: with keys A, B and C,
    // position 1 gives the pool stored under B.
    final MiningPool miningPool = pools.get((String) pools.keySet().toArray()[position]);
    Helper helper = new Helper(holder.itemView.getContext());
    final Context context = holder.itemView.getContext();
    String formattedServerLocations = helper.getFormattedServerLocations(miningPool.getServerLocations());
    String formattedSupportingCoins = helper.getFormattedSupportingCoins(miningPool.getCoins());

    holder.name.setText(miningPool.getName());
    UiUtil.loadIcon(context, CRYPTOCOMPARE_URL + miningPool.getLogoUrl(), holder.logo, R.drawable.coins_default_placeholder);
    holder.avgFee.setText(holder.itemView.getContext().getResources().getString(R.string.avg_fee, miningPool.getAverageFee()));
    // The filled format string is parsed with Html.fromHtml, so markup in it or in the formatted
    // locations is rendered rather than shown as text.
    holder.poolLocation.setText(Html.fromHtml(holder.itemView.getContext().getResources().getString(R.string.pools_locations, formattedServerLocations)));
    holder.poolSupportingCoin.setText(Html.fromHtml(holder.itemView.getContext().getResources().getString(R.string.pools_coins, formattedSupportingCoins)));

    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(context, PoolDetailsActivity.class);
        // Only the pool id is passed, under the key "id"; the details screen has to read that same
        // key.
        intent.putExtra("id", miningPool.getId());
        view.getContext().startActivity(intent);
      }
    });

    holder.poolItemUrlImg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The title joins the site name string and the pool name; the last two arguments are an ad
        // unit id and a fixed name string for this entry point.
        UiUtil.startSimpleWebViewActivity(context, CRYPTOCOMPARE_URL + miningPool.getUrl(), holder.itemView.getContext().getResources().getString(R.string.cryptocompare) + " - " + miningPool.getName(),
                holder.itemView.getContext().getResources().getString(R.string.banner_ad_unit_id_mining_pool_CC_source_page), "mining_pool_item_cryptocompare_url");
      }
    });
  }


  @Override
  public int getItemCount() {
    return miningPoolsResponse.getPools().size();
  }


  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    populateData(holder, position, miningPoolsResponse.getPools());
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mining_pool_item,
            parent, false);
    return new ViewHolder(view);
  }

  public void update(MiningPoolsResponse miningPoolsResponse) {
    this.miningPoolsResponse = miningPoolsResponse;
    // The whole list is redrawn because the new response replaces the old one with no item-level
    // change information.
    notifyDataSetChanged();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.avg_fee)
    TextView avgFee;
    @BindView(R.id.pool_supporting_coin)
    TextView poolSupportingCoin;
    @BindView(R.id.pool_item_url_img)
    ImageView poolItemUrlImg;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.pool_image)
    ImageView logo;
    @BindView(R.id.pool_location)
    TextView poolLocation;

    public ViewHolder(View view) {
      super(view);
      // Binds the annotated fields from the row view, after which populateData can use them.
      ButterKnife.bind(this, view);
    }
  }
}
