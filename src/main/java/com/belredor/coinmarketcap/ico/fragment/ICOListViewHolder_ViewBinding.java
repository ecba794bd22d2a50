/*
 * Connects ICOListViewHolder's fourteen view fields to the views of a row layout and clears them
 * again. The constructor looks up each field by id in the row view. The logo container is taken as
 * a plain View, and every other view is checked against its declared type. unbind may run once: it
 * drops the holder reference and sets every field back to null, and a second call throws.
 */
package com.belredor.coinmarketcap.ico.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;

public class ICOListViewHolder_ViewBinding implements Unbinder {
    /**
     * Null once unbound; this is how a repeated unbind is detected.
     */
    private ICOListViewHolder target;

    @UiThread
    public ICOListViewHolder_ViewBinding(ICOListViewHolder target, View source) {
        // Assigns straight to package-private fields, which works because this class is in the
        // holder's package.
        this.target = target;

        // Only the logo container needs no cast, so it uses findRequiredView. Each lookup fails
        // with the quoted field name if its id is not in the row.
        target.logoContainer = Utils.findRequiredView(source, R.id.ico_logo_container, "field 'logoContainer'");
        target.title_date_label = Utils.findRequiredViewAsType(source, R.id.ico_title_date_value_label, "field 'title_date_label'", TextView.class);
        target.display_date_label = Utils.findRequiredViewAsType(source, R.id.ico_display_value_label, "field 'display_date_label'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.ico_description, "field 'description'", TextView.class);
        target.percentage = Utils.findRequiredViewAsType(source, R.id.ico_percentage, "field 'percentage'", TextView.class);
        target.extraFieldViewGroup = Utils.findRequiredViewAsType(source, R.id.extra_fields, "field 'extraFieldViewGroup'", ViewGroup.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.ico_name, "field 'name'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.ico_progress, "field 'progressBar'", ProgressBar.class);
        target.display_date = Utils.findRequiredViewAsType(source, R.id.ico_display_date_value, "field 'display_date'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.ico_price_value, "field 'price'", TextView.class);
        target.roi = Utils.findRequiredViewAsType(source, R.id.ico_roi_value, "field 'roi'", TextView.class);
        target.progressContainer = Utils.findRequiredViewAsType(source, R.id.progress_container, "field 'progressContainer'", ViewGroup.class);
        target.title_date = Utils.findRequiredViewAsType(source, R.id.ico_title_date_value, "field 'title_date'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.ico_image, "field 'image'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ICOListViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared before the fields so the guard above trips on any later call.
            this.target = null;

            target.logoContainer = null;
            target.title_date_label = null;
            target.display_date_label = null;
            target.description = null;
            target.percentage = null;
            target.extraFieldViewGroup = null;
            target.name = null;
            target.progressBar = null;
            target.display_date = null;
            target.price = null;
            target.roi = null;
            target.progressContainer = null;
            target.title_date = null;
            target.image = null;
        }
    }
}
