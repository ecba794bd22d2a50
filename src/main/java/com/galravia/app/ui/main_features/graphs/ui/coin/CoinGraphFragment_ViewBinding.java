/*
 * Connects CoinGraphFragment's scroll view and graph layout fields to the views with matching ids
 * under the source view, and nulls them again on unbind. A missing or wrongly typed view makes the
 * lookup fail. A second unbind throws IllegalStateException.
 */
package com.galravia.app.ui.main_features.graphs.ui.coin;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class CoinGraphFragment_ViewBinding implements Unbinder {
  private CoinGraphFragment target;

  @UiThread
  public CoinGraphFragment_ViewBinding(CoinGraphFragment target, View source) {
    this.target = target;

    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mAppGraph = Utils.findRequiredViewAsType(source, R.id.app_full_graph_layout, "field 'mAppGraph'", DurationGraphCoinLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinGraphFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNestedScrollView = null;
    target.mAppGraph = null;
  }
}
