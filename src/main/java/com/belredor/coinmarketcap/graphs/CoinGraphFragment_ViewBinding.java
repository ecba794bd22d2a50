/*
 * View binder for CoinGraphFragment. The constructor looks up the chart and the scroll view by id
 * in the inflated view and assigns them to the fragment; unbind clears them again.
 */
package com.belredor.coinmarketcap.graphs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;

public class CoinGraphFragment_ViewBinding implements Unbinder {
  private CoinGraphFragment target;

  @UiThread
  public CoinGraphFragment_ViewBinding(CoinGraphFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type.
    target.mAppGraph = Utils.findRequiredViewAsType(source, R.id.app_full_graph_layout, "field 'mAppGraph'", AppFullGraphCoinLayout.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinGraphFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppGraph = null;
    target.mNestedScrollView = null;
  }
}
