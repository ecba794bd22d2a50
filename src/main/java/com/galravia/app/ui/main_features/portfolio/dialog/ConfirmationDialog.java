/*
 * Shows a yes/no alert built from the stored title, message and icon, and runs the supplied
 * ActionListener only when the positive button is pressed. The negative button has no listener, so
 * pressing it just closes the dialog.
 */
package com.galravia.app.ui.main_features.portfolio.dialog;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AlertDialog;

import com.galravia.app.R;

public class ConfirmationDialog {
    private final Context context;
    private       String  message;
    private final ActionListener posActionListener;
    private final String         title;
    @DrawableRes
    private int icon;

    public ConfirmationDialog( Context context, String title, String message, @DrawableRes int icon,
                               ActionListener posActionListener ) {
        this.context = context;
        this.message = message;
        this.posActionListener = posActionListener;
        this.title = title;
        this.icon = icon;
    }

    public void show() {
        final ConfirmationDialog ref = this;
        new AlertDialog.Builder( context )
                .setTitle( title )
                .setMessage( message )
                .setIcon( icon )
                .setPositiveButton( R.string.yes, ( dialog, which ) -> ref.posActionListener.performAction() )
                .setNegativeButton( R.string.no, null )
                .show();
    }

    /**
     * Callback for the positive button. It takes no arguments, so anything it needs must be
     * captured when it is created.
     */
    public interface ActionListener {
        void performAction();
    }
}
