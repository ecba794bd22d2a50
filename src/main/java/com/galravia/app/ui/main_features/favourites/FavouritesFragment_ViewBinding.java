/*
 * Binds FavouritesFragment's placeholder image, RecyclerView and sub-header from the inflated
 * view, on top of the base fragment's bindings made by the superclass constructor. unbind clears
 * them again.
 */
package com.galravia.app.ui.main_features.favourites;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.galravia.app.R;
import com.galravia.app.ui.main_features.CoinsBaseFragment_ViewBinding;

public class FavouritesFragment_ViewBinding extends CoinsBaseFragment_ViewBinding {
  private FavouritesFragment target;

  @UiThread
  public FavouritesFragment_ViewBinding(FavouritesFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup requires the id to exist with the given view type; the quoted field name is used
    // in the error message.
    target.mEmptyListBackground = Utils.findRequiredViewAsType(source, R.id.no_coins_found, "field 'mEmptyListBackground'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.mSubHeader = Utils.findRequiredViewAsType(source, R.id.sub_header, "field 'mSubHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    FavouritesFragment target = this.target;
    // A second unbind call is rejected because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyListBackground = null;
    target.recyclerView = null;
    target.mSubHeader = null;

    // Subclass fields are cleared before the base class releases its own bindings.
    super.unbind();
  }
}
