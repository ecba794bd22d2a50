/*
 * Connects each annotated field of DeadCoinsDetailsDialog to its view by id and clears the fields
 * again. The constructors look up each id in a source view and assign the typed result straight
 * into the dialog's package-visible fields. unbind sets them all back to null. Each instance binds
 * one target and can be unbound only once.
 */
package com.galravia.app.ui.main_features.deadCoins.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class DeadCoinsDetailsDialog_ViewBinding implements Unbinder {

    private DeadCoinsDetailsDialog target;

    @UiThread
    public DeadCoinsDetailsDialog_ViewBinding(DeadCoinsDetailsDialog target) {
        // When no source is given, the views are looked up under the decor view of the dialog
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeadCoinsDetailsDialog_ViewBinding(DeadCoinsDetailsDialog target, View source) {
        this.target = target;

        // A required lookup fails at bind time when the id is missing or has another type, and the
        // quoted field name goes into that error message.
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.symbol, "field 'code'", TextView.class);
        target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", TextView.class);
        target.entryDate = Utils.findRequiredViewAsType(source, R.id.entry_date, "field 'entryDate'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
        target.deadCoinImage = Utils.findRequiredViewAsType(source, R.id.dead_coin_image, "field 'deadCoinImage'", ImageView.class);
        target.officialCoinImage = Utils.findRequiredViewAsType(source, R.id.official_coin_image, "field 'officialCoinImage'", ImageView.class);
        target.officialURLNotExist = Utils.findRequiredViewAsType(source, R.id.official_coin_URL_not_exist, "field 'officialURLNotExist'", TextView.class);
        target.deadCoinURLNotExist = Utils.findRequiredViewAsType(source, R.id.dead_coin_URL_not_exist, "field 'deadCoinURLNotExist'", TextView.class);
        // These two containers only receive click listeners, so they are bound as plain View
        // without a type check.
        target.officialWebsiteContainer = Utils.findRequiredView(source, R.id.official_website_container, "field 'officialWebsiteContainer'");
        target.deadCoinWebsiteContainer = Utils.findRequiredView(source, R.id.dead_coin_website_container, "field 'deadCoinWebsiteContainer'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DeadCoinsDetailsDialog target = this.target;
        // Clearing target before the fields makes a second unbind throw here rather than quietly
        // run again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.code = null;
        target.category = null;
        target.entryDate = null;
        target.description = null;
        target.deadCoinImage = null;
        target.officialCoinImage = null;
        target.officialURLNotExist = null;
        target.deadCoinURLNotExist = null;
        target.officialWebsiteContainer = null;
        target.deadCoinWebsiteContainer = null;
    }
}
