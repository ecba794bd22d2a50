/*
 * Finds the tab bar, progress bar, searchable spinner, list and failure text of
 * PairsInExchangeActivity by id and stores them in its fields. The base class binds its own views
 * first. unbind clears these fields, then hands over to the base class. It refuses a second call
 * once the target has been dropped.
 */
package com.belredor.coinmarketcap.exchangesList;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.ui.activities.BaseActivity_ViewBinding;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public final class PairsInExchangeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PairsInExchangeActivity target;

  @UiThread
  public PairsInExchangeActivity_ViewBinding(PairsInExchangeActivity target) {
    // With no source given, the whole window's decor view is searched, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PairsInExchangeActivity_ViewBinding(PairsInExchangeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.searchableSpinner = Utils.findRequiredViewAsType(source, R.id.base_coins_spinner, "field 'searchableSpinner'", SearchableSpinner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    target.failureMsg = Utils.findRequiredViewAsType(source, R.id.failure_msg, "field 'failureMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    PairsInExchangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.progress = null;
    target.searchableSpinner = null;
    target.recyclerView = null;
    target.failureMsg = null;

    // The base unbinding runs last, mirroring the constructor, where the base class binds first.
    super.unbind();
  }
}
