/*
 * Binds one MiningEquipment item to a list row. The constructor finds the row's views through
 * ButterKnife and creates a Helper. bind then fills the name, company, cost, hash rate and both
 * images, and sets a click handler on the whole row. The algorithm, type and power views are
 * filled only when two things hold: the shared state from MiningEquipmentRecyclerViewStateDAO says
 * the detailed list is shown, and all three views exist in this row's layout.
 */
package com.belredor.coinmarketcap.mining.equipment.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.all_coins.ViewType;
import com.belredor.coinmarketcap.currency.CurrencyState;
import com.belredor.coinmarketcap.general.utilities.AppMathUtil;
import com.belredor.coinmarketcap.general.utilities.UiUtil;
import com.belredor.coinmarketcap.mining.Helper;
import com.belredor.coinmarketcap.mining.equipment.fab.MiningEquipmentRecyclerViewStateDAO;
import com.belredor.coinmarketcap.mining.equipment.models.MiningEquipment;

public class MiningEquipmentViewHolder extends RecyclerView.ViewHolder {

    /**
     * Nullable because only some row layouts contain this view, and the same holds for type and
     * algorithm; when the layout lacks them, the binding leaves them null.
     */
    @BindView(R.id.mining_equipment_power_consumption_value) @Nullable TextView powerConsumption;
    @BindView(R.id.mining_equipment_name) TextView name;
    @BindView(R.id.available_coin) ImageView availableCoinImage;
    @BindView(R.id.mining_equipment_image) ImageView equipmentImage;
    @BindView(R.id.mining_equipment_company_name) TextView companyName;
    @BindView(R.id.mining_equipment_type_value) @Nullable TextView type;
    @BindView(R.id.mining_equipment_cost_value) TextView cost;
    @BindView(R.id.mining_equipment_hashpower_value) TextView hashingPower;
    @BindView(R.id.mining_equipment_algorithm_value) @Nullable TextView algorithm;

    /**
     * Used for the toast, for opening the web view, for image loading and by Helper.
     */
    private Context context;
    private Helper helper;

    /**
     * ButterKnife.bind must run first so the view fields are set before any bind call. One Helper
     * is created per holder and reused on every bind.
     */
    MiningEquipmentViewHolder(View itemView, Context context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
        helper = new Helper(context);
    }

    void bind(MiningEquipment miningEquipment) {
        name.setText(miningEquipment.getName());
        companyName.setText(miningEquipment.getCompanyName());
        cost.setText(getCostForDisplay(miningEquipment));
        hashingPower.setText(helper.getConvertedHash(miningEquipment.getHashesPerSecond()));
        loadCoinImage(miningEquipment);
        loadEquipmentImage(miningEquipment);
        setItemClickListener(miningEquipment);

        // Both checks are needed because the state can say detailed while this row came from a
        // layout without the optional views, and populateDetailedListFields dereferences them
        // without checks.
        if (isDetailedListViewType() && fieldsAreNotNull()) {
            populateDetailedListFields(miningEquipment);
        }
    }

    /**
     * In case there is no cryptoCompare source url, we load this.
     * So, if the user presses it, "sorry, we have no source" will be shown
     */
    @NonNull
    private View.OnClickListener doNothingOnClick() {
        return view -> Toast.makeText(context, R.string.no_source, Toast.LENGTH_SHORT).show();
    }

    /** All these fields will be null if list view type is not "detailed"
     */
    private boolean fieldsAreNotNull() {
        return algorithm != null
                && type != null
                && powerConsumption != null;
    }

    @NonNull
    private String getCostForDisplay(MiningEquipment miningEquipment) {
        // Looks up the symbol for the item's currency code and prefixes it to the cost as
        // formatted by AppMathUtil, so a cost of 1500 in a currency whose symbol is $ is shown as
        // $ followed by the formatted 1500.
        String currency = miningEquipment.getCostCurrency();
        String currencySymbol = CurrencyState.getCurrencyByCode(currency).getSymbol();
        String cost = miningEquipment.getCost();
        cost = AppMathUtil.formatValueWithCommas(cost);
        return currencySymbol + cost;
    }

    @NonNull
    private View.OnClickListener getMiningEquipmentClickListener(@NonNull MiningEquipment miningEquipment) {
        // Opens the web view on the base address plus the item's relative source path, titled with
        // the item name and passed the mining equipment ad unit id and a fixed label.
        return view ->   UiUtil.startSimpleWebViewActivity(context,
                "https://www.cryptocompare.com/" + miningEquipment.getCryptoCompareSourceUrl(),
                miningEquipment.getName(),
                context.getString(R.string.banner_ad_unit_id_mining_equipment),
                "Mining Equipment");
    }

    private boolean isDetailedListViewType() {
        // The state is read on every bind, so a change of view type shows up on the next bind.
        return MiningEquipmentRecyclerViewStateDAO.getState().equals(ViewType.DETAILED_LIST);
    }

    private void loadCoinImage(MiningEquipment miningEquipment) {
        // Defaults to the base address plus the logo path. The ETH and DASH symbols get fixed
        // image addresses instead. The constant is compared first, so a null symbol just keeps the
        // default.
        String url = miningEquipment.getCoinAvailableImageUrl();

        if ("ETH".equals(miningEquipment.getAvailableCoinSymbol()))
            url = "https://app-assets.example/data/images/ETH.png";

        if ("DASH".equals(miningEquipment.getAvailableCoinSymbol()))
            url = "https://app-assets.example/data/images/DASH.png";

        // Passes a placeholder drawable for UiUtil.loadIcon to use for this row's coin image.
        UiUtil.loadIcon(context, url, availableCoinImage, R.drawable.coins_default_placeholder);
    }

    private void loadEquipmentImage(MiningEquipment miningEquipment) {
        UiUtil.loadIcon(context, miningEquipment.getEquipmentImageUrl(), equipmentImage, R.drawable.ic_mining_equipment_placeholder);
    }

    private void populateDetailedListFields(@NonNull MiningEquipment miningEquipment) {
        algorithm.setText(miningEquipment.getAlgorithm());
        type.setText(miningEquipment.getEquipmentType());
        powerConsumption.setText(miningEquipment.getPowerConsumption());
    }

    private void setItemClickListener(MiningEquipment miningEquipment) {
        // getCryptoCompareSourceUrl returns "N/A" for a null or empty path, so this one check
        // covers both cases. A listener is set on every bind so that a reused row never keeps the
        // previous item's handler.
        boolean notAvailable = "N/A".equals(miningEquipment.getCryptoCompareSourceUrl());

        if (!notAvailable) {
            itemView.setOnClickListener(getMiningEquipmentClickListener(miningEquipment));
        }
        else {
            itemView.setOnClickListener(doNothingOnClick());
        }
    }
}
