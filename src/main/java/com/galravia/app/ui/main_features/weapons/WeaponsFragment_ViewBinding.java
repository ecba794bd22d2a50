/*
 * Binds the fragment's recycler view, sign-in container and sign-in button from the inflated
 * layout by id, and clears those fields again on unbind.
 */
package com.galravia.app.ui.main_features.weapons;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class WeaponsFragment_ViewBinding implements Unbinder {
  private WeaponsFragment target;

  @UiThread
  public WeaponsFragment_ViewBinding(WeaponsFragment target, View source) {
    this.target = target;

    // The findRequired calls fail when the id is absent from the layout, using the quoted field
    // name in the error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.signInContainer = Utils.findRequiredView(source, R.id.sign_in_container, "field 'signInContainer'");
    target.launchSignIn = Utils.findRequiredView(source, R.id.launch_sign_in, "field 'launchSignIn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WeaponsFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.signInContainer = null;
    target.launchSignIn = null;
  }
}
