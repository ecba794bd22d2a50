/*
 * Looks up the fragment's list in the inflated layout passed as source and stores it in the
 * fragment's field, keeping the fragment until unbind clears both.
 */
package com.galravia.app.ui.main_features.crypto_education.people;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

/**
 * Binds the fragment's views to its fields by resource id. unbind() sets them back to null.
 */
public class PeopleFragment_ViewBinding implements Unbinder {
  private PeopleFragment target;

  @UiThread
  public PeopleFragment_ViewBinding(PeopleFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the layout has no view with this id or that view is not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeopleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target cleared here, a second unbind fails at the check above.
    this.target = null;

    target.recyclerView = null;
  }
}
