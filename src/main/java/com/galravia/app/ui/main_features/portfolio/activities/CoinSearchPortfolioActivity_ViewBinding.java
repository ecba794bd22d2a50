/*
 * Binds the four views the coin search activity uses from its layout, after the base class has
 * bound its own, and clears them again on unbind.
 */
package com.galravia.app.ui.main_features.portfolio.activities;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galravia.app.R;
import com.galravia.lib.features.BaseLibActivity_ViewBinding;

public class CoinSearchPortfolioActivity_ViewBinding extends BaseLibActivity_ViewBinding
{
    private CoinSearchPortfolioActivity target;

    @UiThread
    public CoinSearchPortfolioActivity_ViewBinding(CoinSearchPortfolioActivity target)
    {
        // Uses the window's decor view as the root, so the views are looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CoinSearchPortfolioActivity_ViewBinding(CoinSearchPortfolioActivity target, View source)
    {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is absent or the view has
        // another type.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.portfolio_coin_search_rv, "field 'recyclerView'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind()
    {
        CoinSearchPortfolioActivity target = this.target;
        // A second unbind throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.recyclerView = null;
        target.progressBar = null;
        target.swipeRefresh = null;

        // This class's own fields are cleared before the base class releases its bindings.
        super.unbind();
    }
}
