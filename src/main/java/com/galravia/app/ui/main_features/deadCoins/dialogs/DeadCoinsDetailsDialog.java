/*
 * Shows the details of one dead coin in a popup. show inflates the layout, binds the annotated
 * fields to it through ButterKnife and fills the texts. For each of the two URLs it then either
 * makes the container open the link in a Chrome custom tab, or hides the image and shows the
 * not-applicable text. The inflated view goes into a separate AlertDialog built by
 * buildDeadCoinDialog. That dialog, not this instance, is what appears on screen, and this
 * instance only holds the bound views.
 */
package com.galravia.app.ui.main_features.deadCoins.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galravia.app.R;
import com.galravia.app.data.dead_coins.models.DeadCoin;
import com.galravia.lib.core_components.utils.UiUtil;

public class DeadCoinsDetailsDialog extends AlertDialog {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.symbol)
    TextView code;
    @BindView(R.id.category)
    TextView category;
    @BindView(R.id.entry_date)
    TextView entryDate;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.dead_coin_image)
    ImageView deadCoinImage;
    @BindView(R.id.official_coin_image)
    ImageView officialCoinImage;
    @BindView(R.id.official_coin_URL_not_exist)
    TextView officialURLNotExist;
    @BindView(R.id.dead_coin_URL_not_exist)
    TextView deadCoinURLNotExist;
    @BindView(R.id.official_website_container)
    View officialWebsiteContainer;
    @BindView(R.id.dead_coin_website_container)
    View deadCoinWebsiteContainer;
    /**
     * Kept so the click listeners can take their context from the inflated layout after show
     * returns.
     */
    private View dialogView;

    public DeadCoinsDetailsDialog(@NonNull Context context) {
        super(context);
    }

    public void show(DeadCoin deadCoin) {
        dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dead_coins_details_dialog, null);
        String localNAValue = getContext().getResources().getString(R.string.not_applicable);

        // Binding must come after inflation and before any field use below, because the fields
        // stay null until this call.
        ButterKnife.bind(this, dialogView);

        name.setText(deadCoin.getName());
        code.setText(deadCoin.getSymbol());
        category.setText(deadCoin.getCategory());
        entryDate.setText(deadCoin.getEntryDate());
        description.setText(deadCoin.getDescription());

        // A URL equal to the localized not-applicable string counts as missing. A null URL does
        // not equal it and so takes the link branch.
        if (!localNAValue.equals(deadCoin.getSourceURL())) {
            handleSourceUrl(deadCoin);
        } else {
            deadCoinImage.setVisibility(View.GONE);
            deadCoinURLNotExist.setVisibility(View.VISIBLE);
            deadCoinURLNotExist.setText(deadCoin.getSourceURL());
        }

        if (!localNAValue.equals(deadCoin.getOfficialURL())) {
            handleOfficialSiteUrl(deadCoin);
        } else {
            officialCoinImage.setVisibility(View.GONE);
            officialURLNotExist.setVisibility(View.VISIBLE);
            officialURLNotExist.setText(deadCoin.getOfficialURL());
        }

        AlertDialog alert = buildDeadCoinDialog(dialogView);
        alert.show();
    }

    private void handleOfficialSiteUrl(DeadCoin deadCoin) {
        officialWebsiteContainer.setOnClickListener(v -> {
            UiUtil.goToUrlThroughChromeTabs(dialogView.getContext(), "https://" + deadCoin.getOfficialURL());
        });
    }

    private void handleSourceUrl(DeadCoin deadCoin) {
        deadCoinWebsiteContainer.setOnClickListener(v -> {
            UiUtil.goToUrlThroughChromeTabs(dialogView.getContext(), deadCoin.getSourceURL());
        });
    }

    private AlertDialog buildDeadCoinDialog(View dialogView) {
        return new AlertDialog.Builder(getContext())
                .setView(dialogView, 0, 0, 0, 0)
                .setCancelable(true)
                .setPositiveButton(R.string.close, null)
                .create();
    }

}
