/*
 * Binds the fragment's progress view, failure message, two spinners and RecyclerView to views in
 * its inflated layout by id, and nulls them on unbind. Each lookup fails if its id is absent from
 * the layout. The three typed lookups also check the widget type, while progress accepts any View.
 */
package com.belredor.coinmarketcap.reddit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;

public class RedditSectionFragment_ViewBinding implements Unbinder {
  private RedditSectionFragment target;

  @UiThread
  public RedditSectionFragment_ViewBinding(RedditSectionFragment target, View source) {
    this.target = target;

    // progress is only shown and hidden by the fragment, so it is looked up as a plain View with
    // no cast.
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.failureMessage = Utils.findRequiredViewAsType(source, R.id.reddit_failure_msg, "field 'failureMessage'", TextView.class);
    target.sections = Utils.findRequiredViewAsType(source, R.id.sections, "field 'sections'", Spinner.class);
    target.subReddits = Utils.findRequiredViewAsType(source, R.id.subReddits, "field 'subReddits'", Spinner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedditSectionFragment target = this.target;
    // After the first unbind the target is null, so a repeat call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.failureMessage = null;
    target.sections = null;
    target.subReddits = null;
    target.recyclerView = null;
  }
}
