/*
 * Builds a snackbar with a white background and black message and action text, and returns it
 * without showing it, so the caller must call show. It stays on screen until it is dismissed,
 * since it uses an indefinite length.
 */
package com.galravia.lib.core_components.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.galravia.app.R;

/**
 * Used for customizing snackbars
 */
public class SnackBarUtil {

    public static Snackbar makeSnackBar(View parentView, @StringRes int message) {
        Context context = parentView.getContext();
        int backgroundColor = ContextCompat.getColor(context, R.color.white);
        int foregroundColor = ContextCompat.getColor(context, R.color.black);
        int actionButtonColorId = ContextCompat.getColor(context, R.color.black);

        Snackbar snackbar = Snackbar.make(parentView, message, Snackbar.LENGTH_INDEFINITE);

        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(backgroundColor);

        // The message and action views are found by the Material library's ids and recoloured in
        // place, before the caller shows the snackbar.
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(foregroundColor);

        TextView actionTextView = snackbarView.findViewById(R.id.snackbar_action);
        actionTextView.setTextColor(actionButtonColorId);

        return snackbar;
    }

}
