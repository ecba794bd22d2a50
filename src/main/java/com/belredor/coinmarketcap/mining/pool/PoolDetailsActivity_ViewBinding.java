/*
 * Binds PoolDetailsActivity's view fields by looking up each id under a root view, and clears them
 * again on unbind. The base binding runs first in the constructor and last in unbind, so the
 * fields declared in BaseActivity are set up before these and torn down after them. Unbinding
 * works only once, with the target reference serving as the flag.
 */
package com.belredor.coinmarketcap.mining.pool;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.ui.activities.BaseActivity_ViewBinding;

public class PoolDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PoolDetailsActivity target;

    @UiThread
    public PoolDetailsActivity_ViewBinding(PoolDetailsActivity target) {
        // Without an explicit root, the window's decor view is searched, which covers the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PoolDetailsActivity_ViewBinding(PoolDetailsActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, naming the field in
        // the message, so a layout change that drops one of these views fails here rather than on
        // first use.
        target.minimumPayments = Utils.findRequiredViewAsType(source, R.id.minimum_payments, "field 'minimumPayments'", TextView.class);
        target.websiteLayout = Utils.findRequiredViewAsType(source, R.id.website_layout, "field 'websiteLayout'", LinearLayout.class);
        target.poolFeatures = Utils.findRequiredViewAsType(source, R.id.pool_features, "field 'poolFeatures'", TextView.class);
        target.averageFee = Utils.findRequiredViewAsType(source, R.id.average_fee, "field 'averageFee'", TextView.class);
        target.website = Utils.findRequiredViewAsType(source, R.id.website, "field 'website'", TextView.class);
        target.locations = Utils.findRequiredViewAsType(source, R.id.locations, "field 'locations'", TextView.class);
        target.paymentTypes = Utils.findRequiredViewAsType(source, R.id.payment_types, "field 'paymentTypes'", TextView.class);
        target.mergedCoinsRecyclerView = Utils.findRequiredViewAsType(source, R.id.merged_coins_recycler_view, "field 'mergedCoinsRecyclerView'", RecyclerView.class);
        target.coinsRecyclerView = Utils.findRequiredViewAsType(source, R.id.coins_recycler_view, "field 'coinsRecyclerView'", RecyclerView.class);
        target.feeExpanded = Utils.findRequiredViewAsType(source, R.id.fee_expanded, "field 'feeExpanded'", TextView.class);
        target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    }

    @Override
    public void unbind() {
        PoolDetailsActivity target = this.target;
        // A second unbind throws, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be collected even while the activity object itself is
        // still referenced.
        target.minimumPayments = null;
        target.websiteLayout = null;
        target.poolFeatures = null;
        target.averageFee = null;
        target.website = null;
        target.locations = null;
        target.paymentTypes = null;
        target.mergedCoinsRecyclerView = null;
        target.coinsRecyclerView = null;
        target.feeExpanded = null;
        target.logo = null;

        super.unbind();
    }
}
