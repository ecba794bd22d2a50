/*
 * Attaches the fragment's two spinners, its progress view, its list and its failure message to
 * views found by id in the fragment's layout, and detaches them again. Each lookup is required, so
 * a missing or mistyped view fails at bind time. Unbind nulls all five fields and the stored
 * fragment, and a second unbind throws.
 */
package com.galravia.app.ui.main_features.reddit;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class RedditSectionFragment_ViewBinding implements Unbinder {
  private RedditSectionFragment target;

  @UiThread
  public RedditSectionFragment_ViewBinding(RedditSectionFragment target, View source) {
    this.target = target;

    target.subReddits = Utils.findRequiredViewAsType(source, R.id.subReddits, "field 'subReddits'", Spinner.class);
    target.sections = Utils.findRequiredViewAsType(source, R.id.sections, "field 'sections'", Spinner.class);
    // The progress indicator is looked up as a plain View, because the fragment only changes its
    // visibility.
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.failureMessage = Utils.findRequiredViewAsType(source, R.id.reddit_failure_msg, "field 'failureMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedditSectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment reference is cleared first, so a repeated unbind reaches the null check above.
    this.target = null;

    target.subReddits = null;
    target.sections = null;
    target.progress = null;
    target.recyclerView = null;
    target.failureMessage = null;
  }
}
