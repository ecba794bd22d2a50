package com.belredor.coinmarketcap.general.utilities;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.belredor.coinmarketcap.R;

public class SnackBarUtil {

    public static Snackbar makeSnackBar(final View view, @StringRes int message) {
        Context context = view.getContext();
        // A white background with black text and action reads the same whatever the theme.
        int backgroundColor = ((ContextCompat.getColor(context, R.color.white)));
        int textColor = ContextCompat.getColor(context, R.color.black);
        int actionTextColor = ContextCompat.getColor(context, R.color.black);
        // builds and configures snackbar which will be shown at the end of layout
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE);
        View snackbarLayout = snackbar.getView();
        // sets the background of snackbar programatically
        snackbarLayout.setBackgroundColor(backgroundColor);
        // Gets the textview of snackbar message from the layout
        TextView textView = (TextView) snackbarLayout.findViewById(R.id.snackbar_text);
        // sets the color of message text
        textView.setTextColor(textColor);
        // Gets the textview of snackbar action text
        TextView textActionView = (TextView) snackbarLayout.findViewById(R.id.snackbar_action);
        // sets the color of action text
        textActionView.setTextColor(actionTextColor);

        return snackbar;
    }
}
