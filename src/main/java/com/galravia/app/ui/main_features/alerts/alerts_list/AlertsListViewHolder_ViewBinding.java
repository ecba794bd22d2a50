/*
 * Looks up the nine views of one alert row by id in the row's root view and stores them in the
 * holder's fields. Each lookup throws if the id is absent, and all but the matched marker also
 * throw if the view is not of the expected class. unbind clears every field and refuses a second
 * call.
 */
package com.galravia.app.ui.main_features.alerts.alerts_list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class AlertsListViewHolder_ViewBinding implements Unbinder {
    private AlertsListViewHolder target;

    @UiThread
    public AlertsListViewHolder_ViewBinding(AlertsListViewHolder target, View source) {
        this.target = target;

        // Kept as a plain View, so only its presence is checked.
        target.hasMatched = Utils.findRequiredView(source, R.id.has_matched, "field 'hasMatched'");
        target.logo = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'logo'", ImageView.class);
        target.coinName = Utils.findRequiredViewAsType(source, R.id.coin_name, "field 'coinName'", TextView.class);
        target.currentCoinPrice = Utils.findRequiredViewAsType(source, R.id.current_coin_price, "field 'currentCoinPrice'", TextView.class);
        target.priceAboveLabel = Utils.findRequiredViewAsType(source, R.id.price_above_label, "field 'priceAboveLabel'", TextView.class);
        target.priceAbove = Utils.findRequiredViewAsType(source, R.id.price_above, "field 'priceAbove'", TextView.class);
        target.priceBelowLabel = Utils.findRequiredViewAsType(source, R.id.price_below_label, "field 'priceBelowLabel'", TextView.class);
        target.priceBelow = Utils.findRequiredViewAsType(source, R.id.price_below, "field 'priceBelow'", TextView.class);
        // Must be an ImageView; the adapter sets the remove confirmation listener on it.
        target.removeAction = Utils.findRequiredViewAsType(source, R.id.bottom_right_action, "field 'removeAction'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlertsListViewHolder target = this.target;
        // A second unbind call throws, because the target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the holder's references to the row's views.
        target.hasMatched = null;
        target.logo = null;
        target.coinName = null;
        target.currentCoinPrice = null;
        target.priceAboveLabel = null;
        target.priceAbove = null;
        target.priceBelowLabel = null;
        target.priceBelow = null;
        target.removeAction = null;
    }
}
