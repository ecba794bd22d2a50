package com.galravia.app.ui.main_features;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

/**
 * Binds the swipe refresh layout that every coin list fragment has. The subclass bindings call
 * this constructor first and this unbind last.
 */
public class CoinsBaseFragment_ViewBinding implements Unbinder {
  private CoinsBaseFragment target;

  @UiThread
  public CoinsBaseFragment_ViewBinding(CoinsBaseFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinsBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
  }
}
