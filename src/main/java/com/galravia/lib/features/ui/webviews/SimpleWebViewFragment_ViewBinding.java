/*
 * Fills the fragment's three view fields from the inflated view by id, and unbind sets them back
 * to null, so the fragment reads live views only between the two calls.
 */
package com.galravia.lib.features.ui.webviews;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class SimpleWebViewFragment_ViewBinding implements Unbinder {
  private SimpleWebViewFragment target;

  @UiThread
  public SimpleWebViewFragment_ViewBinding(SimpleWebViewFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is not in the layout or the view has another type, and the
    // message names the field.
    target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_spinner, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleWebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeToRefresh = null;
    // Once webView is null, the fragment's goBack returns false and setAndLoadUrl only stores the
    // url in the arguments.
    target.webView = null;
    target.progressBar = null;
  }
}
