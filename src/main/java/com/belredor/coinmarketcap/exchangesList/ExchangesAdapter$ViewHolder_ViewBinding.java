/*
 * Assigns the four views of one exchange row from the row view to the ViewHolder's fields, and
 * sets them back to null on unbind.
 */
package com.belredor.coinmarketcap.exchangesList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;

public class ExchangesAdapter$ViewHolder_ViewBinding implements Unbinder {

  private ExchangesAdapter.ViewHolder target;

  @UiThread public ExchangesAdapter$ViewHolder_ViewBinding(ExchangesAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or holds a view of a different type.
    target.marketName = Utils.findRequiredViewAsType(source, R.id.market_name, "field 'marketName'", TextView.class);
    target.officialPageImage = Utils.findRequiredViewAsType(source, R.id.official_page_image, "field 'officialPageImage'", ImageView.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", TextView.class);
    target.navExchangesLogo = Utils.findRequiredViewAsType(source, R.id.exchange_logo, "field 'navExchangesLogo'", ImageView.class);
  }

  @Override @CallSuper public void unbind() {
    ExchangesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.marketName = null;
    target.officialPageImage = null;
    target.country = null;
    target.navExchangesLogo = null;
  }
}
