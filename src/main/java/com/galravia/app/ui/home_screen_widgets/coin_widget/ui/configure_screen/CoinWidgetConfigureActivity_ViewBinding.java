/*
 * Binds the activity's toolbar and title views by id when ButterKnife.bind runs in onCreate, and
 * sets both fields back to null on unbind.
 */
package com.galravia.app.ui.home_screen_widgets.coin_widget.ui.configure_screen;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class CoinWidgetConfigureActivity_ViewBinding implements Unbinder {
  private CoinWidgetConfigureActivity target;

  @UiThread
  public CoinWidgetConfigureActivity_ViewBinding(CoinWidgetConfigureActivity target) {
    // Uses the window's decor view as the root, so both ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoinWidgetConfigureActivity_ViewBinding(CoinWidgetConfigureActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mToolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinWidgetConfigureActivity target = this.target;
    // A second unbind call throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
  }
}
