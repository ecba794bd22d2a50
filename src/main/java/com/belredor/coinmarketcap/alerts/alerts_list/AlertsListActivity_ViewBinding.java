/*
 * ButterKnife view binding for AlertsListActivity. After the superclass binds its own views, the
 * constructor looks up four views by id and writes them into the activity's fields. The source
 * view defaults to the window's decor view. unbind clears those fields and the target, then
 * delegates to the superclass.
 */
package com.belredor.coinmarketcap.alerts.alerts_list;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.navDrawer.NavigationDrawerActivity_ViewBinding;

public class AlertsListActivity_ViewBinding extends NavigationDrawerActivity_ViewBinding {
  private AlertsListActivity target;

  @UiThread
  public AlertsListActivity_ViewBinding(AlertsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlertsListActivity_ViewBinding(AlertsListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Required lookups throw if a view id is missing from the layout.
    target.introductionContainer = Utils.findRequiredView(source, R.id.introduction_container, "field 'introductionContainer'");
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.alertsDisabledInfo = Utils.findRequiredView(source, R.id.alerts_disabled_info, "field 'alertsDisabledInfo'");
  }

  @Override
  public void unbind() {
    AlertsListActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.introductionContainer = null;
    target.mTabLayout = null;
    target.recyclerView = null;
    target.alertsDisabledInfo = null;

    super.unbind();
  }
}
