/*
 * Looks up the menu's list among its child views and stores it in its field, keeping the menu
 * until unbind clears both.
 */
package com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

/**
 * Binds the view's views to its fields by resource id. unbind() sets them back to null.
 */
public class MainMenuLayout_ViewBinding implements Unbinder {
  private MainMenuLayout target;

  @UiThread
  public MainMenuLayout_ViewBinding(MainMenuLayout target) {
    // Passing target as the source works because the menu is itself a View, so the lookup searches
    // its own children.
    this(target, target);
  }

  @UiThread
  public MainMenuLayout_ViewBinding(MainMenuLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when no child has this id or that child is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMenuLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target cleared here, a second unbind fails at the check above.
    this.target = null;

    target.recyclerView = null;
  }
}
