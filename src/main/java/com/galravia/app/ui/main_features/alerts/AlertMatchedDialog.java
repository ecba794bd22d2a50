/*
 * Shows a non-cancelable dialog reporting that a coin's price alert matched, with the coin icon,
 * the matched value in a given color and the match date. show inflates the layout, builds a dialog
 * with a single shared click listener, fills the views and posts a sticky enabled-state-changed
 * event before displaying it. The positive button dismisses the dialog and posts a sticky event
 * asking for the alert fragment. The negative button only dismisses.
 */
package com.galravia.app.ui.main_features.alerts;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.galravia.app.R;
import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.lib.core_components.utils.UiUtil;

import org.greenrobot.eventbus.EventBus;

public class AlertMatchedDialog extends AlertDialog {

    public AlertMatchedDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * colorValue is a color resource id resolved through Resources; value and date are inserted
     * into format strings.
     */
    public void show(Coin coin, @ColorRes int colorValue, String value, String date) {
        View alertMatchedDialogLayout = LayoutInflater
                .from(getContext())
                .inflate(R.layout.alert_matched_dialog, null);

        // The dialog shown is a new one created by a Builder, not this instance; its views come
        // from the inflated layout, so filling them after building still shows in the dialog.
        AlertDialog alertDialog = buildAlertDialog(alertMatchedDialogLayout, getAlertDialogOnClickListener());

        ImageView logo_imv = alertMatchedDialogLayout.findViewById(R.id.logo);
        TextView price_txv = alertMatchedDialogLayout.findViewById(R.id.price);
        TextView date_txv = alertMatchedDialogLayout.findViewById(R.id.date);

        // Uses the placeholder drawable as the fallback when the icon cannot be loaded.
        UiUtil.loadIcon(getContext(), coin.getImageUrl(), logo_imv, R.drawable.coins_default_placeholder);
        price_txv.setText(getContext().getString(R.string.x_text, value));
        price_txv.setTextColor(getContext().getResources().getColor(colorValue));
        date_txv.setText(getContext().getString(R.string.date_colon_x, date));

//      notify listeners that the coin alert enabled state has changed
        EventBus.getDefault().postSticky(new CoinAlertFragment.OnCoinAlertEnabledStateChangedEvent());
        // The sticky event above is posted before showing; EventBus keeps the latest sticky event,
        // so subscribers that register later still receive it.
        alertDialog.show();
    }

    /**
     * setCancelable(false) stops the back key and outside touches from closing the dialog, leaving
     * only the two buttons; the zero arguments remove the view spacing.
     */
    private AlertDialog buildAlertDialog(View dialogLayout, DialogInterface.OnClickListener alertDialogOnClickListener) {
        return new AlertDialog.Builder(getContext())
                .setView(dialogLayout, 0, 0, 0, 0)
                .setCancelable(false)
                .setPositiveButton(R.string.new_alert, alertDialogOnClickListener)
                .setNegativeButton(R.string.dismiss, alertDialogOnClickListener)
                .create();
    }

    @NonNull
    private DialogInterface.OnClickListener getAlertDialogOnClickListener() {
        // One listener serves both buttons and tells them apart by the button constant.
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int clickedButton) {
                switch (clickedButton) {
                    // Posted as sticky so that a subscriber registering after the dismissal still
                    // gets the request.
                    case DialogInterface.BUTTON_POSITIVE:
//                         app should close the dialog so the user can create a new alert
                        dialogInterface.dismiss();
                        // show the alert fragment
                        EventBus.getDefault().postSticky(new CoinAlertFragment.DisplayAlertFragmentEvent());
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialogInterface.dismiss();
                        break;
                    // No neutral button is set, so this case and any other value do nothing.
                    case DialogInterface.BUTTON_NEUTRAL:
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Sets the positive button's weight to 10 and applies that same params object to the negative
     * button, so both share the weight. The buttons exist only once the dialog has been created,
     * and the cast requires a LinearLayout parent.
     */
    private void alignButtonsCenter(AlertDialog dialog) {
        Button btnPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button btnNegative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnPositive.getLayoutParams();
        layoutParams.weight = 10;
        btnPositive.setLayoutParams(layoutParams);
        btnNegative.setLayoutParams(layoutParams);
    }
}
