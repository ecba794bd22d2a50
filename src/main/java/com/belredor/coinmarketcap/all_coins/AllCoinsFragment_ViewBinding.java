/*
 * Looks up the sub-header and recycler view of an AllCoinsFragment after the base class has bound
 * its own views. On unbind it clears them before handing off to the base unbind. A second unbind
 * fails with IllegalStateException.
 */
package com.belredor.coinmarketcap.all_coins;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.coins.CoinsBaseFragment_ViewBinding;

public class AllCoinsFragment_ViewBinding extends CoinsBaseFragment_ViewBinding {
  private AllCoinsFragment target;

  @UiThread
  public AllCoinsFragment_ViewBinding(AllCoinsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mSubHeader = Utils.findRequiredViewAsType(source, R.id.sub_header, "field 'mSubHeader'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllCoinsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubHeader = null;
    target.mRecyclerView = null;

    // The base fields are cleared last, after this class's own, which is the reverse of the
    // binding order.
    super.unbind();
  }
}
