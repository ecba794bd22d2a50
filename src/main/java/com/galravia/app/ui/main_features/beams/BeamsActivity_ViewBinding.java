/*
 * Binds BeamsActivity's four view fields to views found by id, then clears them again on unbind.
 * Utils.findRequiredViewAsType throws if a view is missing or has the wrong type, so the layout
 * must contain all four ids.
 */
package com.galravia.app.ui.main_features.beams;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.galravia.app.R;
import com.galravia.lib.features.BaseLibActivity_ViewBinding;

public class BeamsActivity_ViewBinding extends BaseLibActivity_ViewBinding {
  private BeamsActivity target;

  @UiThread
  public BeamsActivity_ViewBinding(BeamsActivity target) {
    // With no explicit source view, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeamsActivity_ViewBinding(BeamsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'noDataFound'", TextView.class);
  }

  @Override
  public void unbind() {
    BeamsActivity target = this.target;
    // unbind may run only once; a second call throws because target was nulled the first time.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.swipeToRefresh = null;
    target.progress = null;
    target.recyclerView = null;
    target.noDataFound = null;

    // The base binding releases its own fields after this class has cleared its four.
    super.unbind();
  }
}
