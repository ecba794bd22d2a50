/*
 * Looks up the fragment's failure message, list and spinner in its inflated layout and assigns
 * them to its fields, then clears them on unbind. The spinner is fetched as a plain View, so any
 * view type works under that id.
 */
package com.belredor.coinmarketcap.mining.pool.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;

public class PoolsFragment_ViewBinding implements Unbinder {
  private PoolsFragment target;

  @UiThread
  public PoolsFragment_ViewBinding(PoolsFragment target, View source) {
    this.target = target;

    target.failureMessage = Utils.findRequiredViewAsType(source, R.id.pool_failure_msg, "field 'failureMessage'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mining_pool_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PoolsFragment target = this.target;
    // Unbinding twice fails because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.failureMessage = null;
    target.recyclerView = null;
    target.progress = null;
  }
}
