/*
 * Binds ContractsFragment's progress view, list, retry text and failure message by resource id
 * from the fragment's root view, and clears them in unbind. progress is looked up as a plain View,
 * while the others are checked against their declared types. A missing view fails with a message
 * that names the field.
 */
package com.belredor.coinmarketcap.mining.contracts.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;

public class ContractsFragment_ViewBinding implements Unbinder {
  private ContractsFragment target;

  @UiThread
  public ContractsFragment_ViewBinding(ContractsFragment target, View source) {
    this.target = target;

    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mining_contracts_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tryAgain = Utils.findRequiredViewAsType(source, R.id.try_again, "field 'tryAgain'", TextView.class);
    target.failureMessage = Utils.findRequiredViewAsType(source, R.id.contracts_failure_msg, "field 'failureMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractsFragment target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, so code that shows or hides them must not
    // run after unbind.
    target.progress = null;
    target.recyclerView = null;
    target.tryAgain = null;
    target.failureMessage = null;
  }
}
