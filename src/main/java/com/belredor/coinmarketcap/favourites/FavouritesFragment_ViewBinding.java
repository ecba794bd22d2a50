/*
 * Looks up the three FavouritesFragment views in the inflated root after the base binding has set
 * its own fields, and clears them again on unbind. findRequiredViewAsType throws when an id is
 * missing or has the wrong type, naming the field in the message. A second unbind throws
 * IllegalStateException because target has already been cleared.
 */
package com.belredor.coinmarketcap.favourites;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.coins.CoinsBaseFragment_ViewBinding;

public class FavouritesFragment_ViewBinding extends CoinsBaseFragment_ViewBinding {
  private FavouritesFragment target;

  @UiThread
  public FavouritesFragment_ViewBinding(FavouritesFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mSubHeader = Utils.findRequiredViewAsType(source, R.id.sub_header, "field 'mSubHeader'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyListBackground = Utils.findRequiredViewAsType(source, R.id.no_coins_found, "field 'mEmptyListBackground'", ImageView.class);
  }

  @Override
  public void unbind() {
    FavouritesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubHeader = null;
    target.mRecyclerView = null;
    target.mEmptyListBackground = null;

    super.unbind();
  }
}
