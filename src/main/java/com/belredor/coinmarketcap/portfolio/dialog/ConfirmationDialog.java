/*
 * Wraps an AlertDialog with a title, an optional message, an icon and yes/no buttons. Each call to
 * show builds a new dialog from the stored values. Only the yes button runs the listener, while no
 * just dismisses the dialog.
 */
package com.belredor.coinmarketcap.portfolio.dialog;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v7.app.AlertDialog;

import com.belredor.coinmarketcap.R;

public class ConfirmationDialog {

    private final Context context;
    private String message;
    private final ActionListener posActionListener;
    private final String title;
    private @DrawableRes int icon;

    public ConfirmationDialog(Context context, String title, String message, @DrawableRes int icon, ActionListener posActionListener) {
        this.context = context;
        this.message = message;
        this.posActionListener = posActionListener;
        this.title = title;
        this.icon = icon;
    }

    /**
     * Callback for the positive button; it takes no arguments, so the caller must capture any data
     * it needs.
     */
    public interface ActionListener{
        void performAction();
    }

    public void show(){
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setIcon(icon)
                .setPositiveButton(R.string.yes, (dialog, which) -> posActionListener.performAction())
                .setNegativeButton(R.string.no, null)
                .show();
    }
}
