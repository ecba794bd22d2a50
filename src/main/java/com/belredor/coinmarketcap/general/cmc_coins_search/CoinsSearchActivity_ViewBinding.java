/*
 * Connects CoinsSearchActivity's recycler view and tab strip fields to views found under a root
 * view, after the base class binds its own fields, and clears them again on unbind.
 */
package com.belredor.coinmarketcap.general.cmc_coins_search;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.ui.activities.BaseActivity_ViewBinding;

public class CoinsSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CoinsSearchActivity target;

  @UiThread
  public CoinsSearchActivity_ViewBinding(CoinsSearchActivity target) {
    // With no root given, lookups search the activity window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoinsSearchActivity_ViewBinding(CoinsSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    CoinsSearchActivity target = this.target;
    // A second unbind throws; clearing target first is what makes this check hold.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mTabLayout = null;

    // Base-class fields are cleared after this class's own.
    super.unbind();
  }
}
