/*
 * Connects a DeadCoinsAdapter.ViewHolder to one dead_coin_item row. The constructor stores five
 * child views found under source on the holder. unbind nulls them and throws if it is called a
 * second time.
 */
package com.galravia.app.ui.main_features.deadCoins;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class DeadCoinsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeadCoinsAdapter.ViewHolder target;

  @UiThread
  public DeadCoinsAdapter$ViewHolder_ViewBinding(DeadCoinsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // The holder's code field is filled from the view with id R.id.symbol.
    target.code = Utils.findRequiredViewAsType(source, R.id.symbol, "field 'code'", TextView.class);
    target.entryDate = Utils.findRequiredViewAsType(source, R.id.entry_date, "field 'entryDate'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    // The card is looked up as a plain View with no type check, unlike the text fields above.
    target.item = Utils.findRequiredView(source, R.id.card_view, "field 'item'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DeadCoinsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.code = null;
    target.entryDate = null;
    target.description = null;
    target.item = null;
  }
}
