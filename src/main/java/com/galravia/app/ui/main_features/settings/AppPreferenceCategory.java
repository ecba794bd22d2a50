/*
 * Preference category that recolours its title with the app's accent colour each time its row is
 * bound. The three constructors only forward to PreferenceCategory so the class can be inflated
 * from preference XML.
 */
package com.galravia.app.ui.main_features.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import com.galravia.app.R;

/**
 * Preference category whose title is drawn in the accent colour
 */
public class AppPreferenceCategory extends PreferenceCategory {

    public AppPreferenceCategory(Context context) {
        super(context);
    }

    public AppPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Runs after super so the standard binding has already filled the title; the cast requires
        // the row layout to contain android.R.id.title as a TextView.
        final TextView titleView = (TextView) holder.findViewById(android.R.id.title);
        final int color = holder.itemView.getResources().getColor(R.color.colorAccent);
        titleView.setTextColor(color);
    }
}
