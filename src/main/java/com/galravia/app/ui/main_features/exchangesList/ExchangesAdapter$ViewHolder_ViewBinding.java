/*
 * Finds the four views of an ExchangesAdapter.ViewHolder in an item view and assigns them to its
 * fields; unbind clears them once and rejects a repeated call with an IllegalStateException.
 */
package com.galravia.app.ui.main_features.exchangesList;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class ExchangesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExchangesAdapter.ViewHolder target;

  @UiThread
  public ExchangesAdapter$ViewHolder_ViewBinding(ExchangesAdapter.ViewHolder target, View source) {
    this.target = target;

    // The string argument names the field in the error raised when the id is missing or the view
    // has another type.
    target.marketName = Utils.findRequiredViewAsType(source, R.id.market_name, "field 'marketName'", TextView.class);
    target.navExchangesLogo = Utils.findRequiredViewAsType(source, R.id.exchange_logo, "field 'navExchangesLogo'", ImageView.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", TextView.class);
    target.officialPageImage = Utils.findRequiredViewAsType(source, R.id.official_page_image, "field 'officialPageImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind hit the guard above.
    this.target = null;

    target.marketName = null;
    target.navExchangesLogo = null;
    target.country = null;
    target.officialPageImage = null;
  }
}
