/*
 * Shows a popup reporting that a coin's price alert matched. It holds the coin's icon, the matched
 * price in a color the caller chooses, and the match time. show builds a separate AlertDialog
 * through the builder and displays that dialog, not this instance. Just before showing, it posts a
 * sticky event that the alert's enabled state changed. The positive button dismisses and posts a
 * sticky DisplayAlertFragmentEvent; the negative button only dismisses.
 */
package com.belredor.coinmarketcap.alerts;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.coins.Coin;
import com.belredor.coinmarketcap.general.utilities.UiUtil;

import org.greenrobot.eventbus.EventBus;

public class AlertMatchedDialog extends android.support.v7.app.AlertDialog {

    public AlertMatchedDialog(@NonNull Context context) {
        super(context);
    }

    private void alignButtonsCenter(AlertDialog alertDialog) {
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
        layoutParams.weight = 10.0f;

        positiveButton.setLayoutParams(layoutParams);
        negativeButton.setLayoutParams(layoutParams);
    }

    /**
     * setCancelable(false) keeps back presses and outside taps from closing it, so only the two
     * buttons, both using one listener, dismiss it. The zero spacing puts the custom view flush
     * with the dialog edges.
     */
    private AlertDialog buildAlertDialog(View rootView, DialogInterface.OnClickListener onClickListener) {
        return new AlertDialog.Builder(getContext())
                .setView(rootView, 0, 0, 0, 0)
                .setCancelable(false)
                .setPositiveButton(R.string.new_alert, onClickListener)
                .setNegativeButton(R.string.dismiss, onClickListener)
                .create();
    }

    @NonNull
    private DialogInterface.OnClickListener getAlertDialogOnClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // One listener serves both buttons, so which tells them apart.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialogInterface.dismiss();
                        // Sticky, so EventBus keeps the event and delivers it to subscribers that
                        // register after this point.
                        EventBus.getDefault().postSticky(new CoinAlertFragment.DisplayAlertFragmentEvent());
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialogInterface.dismiss();
                        break;
                }
            }
        };
    }

    /**
     * id must be a color resource. The two strings are shown as given, inserted into formatted
     * string resources.
     */
    public void show(Coin coin, @ColorRes int id, String priceAboveMatchValue, String priceAboveMatchTime) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.alert_matched_dialog, null);

        AlertDialog alertDialog = buildAlertDialog(rootView, getAlertDialogOnClickListener());

        ImageView logo = (ImageView) rootView.findViewById(R.id.logo);
        TextView priceMatched = (TextView) rootView.findViewById(R.id.price);
        TextView dateAlertMatched = (TextView) rootView.findViewById(R.id.date);

        UiUtil.loadIcon(getContext(), coin.getImageUrl(), logo, R.drawable.coins_default_placeholder);

        priceMatched.setText(getContext().getString(R.string.x_text, priceAboveMatchValue));
        priceMatched.setTextColor(getContext().getResources().getColor(id));
        dateAlertMatched.setText(getContext().getString(R.string.date_colon_x, priceAboveMatchTime));

        // Posted on every call, before the dialog appears.
        EventBus.getDefault().postSticky(new CoinAlertFragment.OnCoinAlertEnabledStateChangedEvent());

        alertDialog.show();
    }
}
