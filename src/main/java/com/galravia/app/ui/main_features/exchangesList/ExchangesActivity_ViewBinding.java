/*
 * Binds the views of ExchangesActivity by id from a source view, starting with the base bindings,
 * and clears them again on unbind. Every lookup is required, so a missing id or a wrong view type
 * fails at bind time rather than later.
 */
package com.galravia.app.ui.main_features.exchangesList;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galravia.app.R;
import com.galravia.lib.features.BaseLibActivity_ViewBinding;

public class ExchangesActivity_ViewBinding extends BaseLibActivity_ViewBinding {
  private ExchangesActivity target;

  @UiThread
  public ExchangesActivity_ViewBinding(ExchangesActivity target) {
    // Uses the window's decor view as the root, so ids are searched in the full activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangesActivity_ViewBinding(ExchangesActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.nav_exchanches_recycleView, "field 'recyclerView'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.failureMsg = Utils.findRequiredViewAsType(source, R.id.failure_msg, "field 'failureMsg'", TextView.class);
    target.reload = Utils.findRequiredViewAsType(source, R.id.reload, "field 'reload'", TextView.class);
  }

  @Override
  public void unbind() {
    ExchangesActivity target = this.target;
    // Guards against a second unbind, which would otherwise null the fields again and repeat
    // super.unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tabLayout = null;
    target.progress = null;
    target.failureMsg = null;
    target.reload = null;

    // The subclass fields are cleared first, then the base class releases its own.
    super.unbind();
  }
}
