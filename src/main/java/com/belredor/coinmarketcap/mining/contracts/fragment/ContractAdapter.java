/*
 * Shows mining contracts in a RecyclerView, one row per entry of the response's contracts map, in
 * the map's iteration order. update() replaces the whole response and rebinds every row.
 * onCreateViewHolder inflates a row whose views are attached by ButterKnife. onBindViewHolder
 * fills in the name, company, price with currency, converted hash rate and logo, and makes a tap
 * open the contract's page in a web view.
 */
package com.belredor.coinmarketcap.mining.contracts.fragment;

import android.annotation.SuppressLint;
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

import com.google.gson.internal.LinkedTreeMap;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.utilities.AppMathUtil;
import com.belredor.coinmarketcap.general.utilities.UiUtil;
import com.belredor.coinmarketcap.mining.Helper;
import com.belredor.coinmarketcap.mining.contracts.models.MiningContract;
import com.belredor.coinmarketcap.mining.contracts.models.MiningContractsResponse;

public class ContractAdapter extends RecyclerView.Adapter<ContractAdapter.ViewHolder> {

    /**
     * This empty response is replaced by update(). getItemCount reads its contracts before any
     * data has arrived.
     */
    private MiningContractsResponse miningContractsResponse = new MiningContractsResponse();
    /**
     * Built from the constructor's context and used only to turn hashes per second into display
     * text.
     */
    private final Helper helper;

    public ContractAdapter(Context context) {
        helper = new Helper(context);
    }

    @Override
    public int getItemCount() {
        return miningContractsResponse.getContracts().size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        LinkedTreeMap<String, MiningContract> contracts = miningContractsResponse.getContracts();

        final Context context = holder.itemView.getContext();

        // LinkedTreeMap keeps insertion order, so position n picks the n-th key: with keys [a, b,
        // c], position 1 binds b. The key array is rebuilt on every bind, at a cost linear in the
        // number of contracts.
        final MiningContract miningContract = contracts.get((String) contracts.keySet().toArray()[position]);
        // The logo and page paths are relative and share the same site base. The default coin
        // drawable is passed as the placeholder.
        UiUtil.loadIcon(context, "https://www.cryptocompare.com"
                        + miningContract.getLogoUrl(), holder.image,
                R.drawable.coins_default_placeholder);

        holder.name.setText(miningContract.getName());
        holder.company.setText(miningContract.getCompany());
        // The text is the formatted cost, a space, then the contract's currency string.
        holder.price.setText(AppMathUtil.getValueForDisplay(miningContract.getCost(), false)
                + " "
                + miningContract.getCurrency());
        holder.hashesPower.setText(helper.getConvertedHash(miningContract.getHashesPerSecond()));

        // Holders are recycled, so the listener is set again on each bind. The lambda holds this
        // row's contract, so a reused holder opens the right page.
        holder.itemView.setOnClickListener(v -> {
            UiUtil.startSimpleWebViewActivity(context,
                    "https://www.cryptocompare.com" + miningContract.getUrl(),
                    miningContract.getCompany(),
                    context.getString(R.string.banner_ad_unit_id_mining_contract_CC_source_web),
                    "Mining_Contract_cc_web");
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mining_contract_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The new response is kept by reference and every row is rebound. Nothing is diffed.
     */
    public void update(MiningContractsResponse miningContractsResponse) {
        this.miningContractsResponse = miningContractsResponse;
        notifyDataSetChanged();
    }

    /**
     * The fields are package-private so that ContractAdapter$ViewHolder_ViewBinding can assign
     * them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.contract_name)
        TextView name;
        @BindView(R.id.company)
        TextView company;
        @BindView(R.id.contract_price)
        TextView price;
        @BindView(R.id.contract_hashes_power)
        TextView hashesPower;
        @BindView(R.id.contract_image)
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
