/*
 * Binds the refresh layout, WebView, progress bar and ad container of SimpleWebViewActivity after
 * the parent binding has bound the base activity's fields, and clears them again on unbind.
 */
package com.belredor.coinmarketcap.general.ui;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.ui.activities.BaseActivity_ViewBinding;

public class SimpleWebViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SimpleWebViewActivity target;

  @UiThread
  public SimpleWebViewActivity_ViewBinding(SimpleWebViewActivity target) {
    // The one-argument form uses the activity window's decor view as the source, so the layout
    // must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimpleWebViewActivity_ViewBinding(SimpleWebViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_spinner, "field 'progressBar'", ProgressBar.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.ad_view_container, "field 'adViewContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    SimpleWebViewActivity target = this.target;
    // A second unbind throws here. This class's four fields are nulled before super.unbind clears
    // the base activity's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeToRefresh = null;
    target.webView = null;
    target.progressBar = null;
    target.adViewContainer = null;

    super.unbind();
  }
}
