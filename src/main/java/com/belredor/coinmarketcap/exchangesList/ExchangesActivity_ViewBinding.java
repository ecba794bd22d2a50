/*
 * Looks up the activity's views by id and assigns them to its fields, then clears them again on
 * unbind. The parent binding handles the drawer activity's own fields first.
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
import com.belredor.coinmarketcap.navDrawer.NavigationDrawerActivity_ViewBinding;

public class ExchangesActivity_ViewBinding extends NavigationDrawerActivity_ViewBinding {

  private ExchangesActivity target;

  /**
   * Uses the window's decor view as the root in which the ids are looked up.
   */
  @UiThread public ExchangesActivity_ViewBinding(ExchangesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public ExchangesActivity_ViewBinding(
      ExchangesActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and
    // names the field in the message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.failureMsg = Utils.findRequiredViewAsType(source, R.id.failure_msg, "field 'failureMsg'", TextView.class);
    target.reload = Utils.findRequiredViewAsType(source, R.id.reload, "field 'reload'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.nav_exchanches_recycleView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override public void unbind() {
    ExchangesActivity target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.progress = null;
    target.failureMsg = null;
    target.reload = null;
    target.recyclerView = null;

    // Parent fields are cleared last, after this class's own fields.
    super.unbind();
  }
}
