/*
 * Finds the navigation view and the drawer layout in the activity's view tree and assigns them to
 * its fields, after the base binding has done its own views. unbind nulls the fields again, and a
 * second call fails.
 */
package com.belredor.coinmarketcap.navDrawer;

import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.ui.activities.BaseActivity_ViewBinding;

public class NavigationDrawerActivity_ViewBinding extends BaseActivity_ViewBinding {
	private NavigationDrawerActivity target;

	@UiThread
	public NavigationDrawerActivity_ViewBinding(NavigationDrawerActivity target) {
		// The window's decor view is the root, so the search covers the whole content of the
		// activity.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public NavigationDrawerActivity_ViewBinding(NavigationDrawerActivity target, View source) {
		super(target, source);

		this.target = target;

		// findRequiredViewAsType throws if the id is missing or the view is of another type, and
		// names the field in the message.
		target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", NavigationView.class);
		target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawer'", DrawerLayout.class);
	}

	@Override
	public void unbind() {
		NavigationDrawerActivity target = this.target;
		// The target is cleared on the first unbind, so a second call throws instead of running
		// twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mNavigationView = null;
		target.mDrawer = null;

		super.unbind();
	}
}
