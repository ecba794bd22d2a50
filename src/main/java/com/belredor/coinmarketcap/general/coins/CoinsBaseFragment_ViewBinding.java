/*
 * Ties CoinsBaseFragment's swipe-to-refresh field to the view in the fragment's inflated layout
 * and clears it again on unbind. Only the two-argument constructor exists, so the caller passes
 * the root view rather than a window.
 */
package com.belredor.coinmarketcap.general.coins;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;

/**
 * Binds the swipe_refresh view every coin fragment layout has. Subclass bindings call super first.
 */
public class CoinsBaseFragment_ViewBinding implements Unbinder {
  private CoinsBaseFragment target;

  @UiThread
  public CoinsBaseFragment_ViewBinding(CoinsBaseFragment target, View source) {
    this.target = target;

    // Throws if the layout has no swipe_refresh view or if that view is not a SwipeRefreshLayout.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinsBaseFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
  }
}
