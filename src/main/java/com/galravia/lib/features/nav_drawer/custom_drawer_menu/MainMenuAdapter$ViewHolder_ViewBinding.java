/*
 * Wires a MainMenuAdapter.ViewHolder to its row views: the constructor looks up the group label,
 * top divider and items container in the source view by id and stores them in the holder's fields.
 * unbind clears those fields. Each lookup is a required one, so a missing id or a view of the
 * wrong type fails at bind time.
 */
package com.galravia.lib.features.nav_drawer.custom_drawer_menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class MainMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
	private MainMenuAdapter.ViewHolder target;

	@UiThread
	public MainMenuAdapter$ViewHolder_ViewBinding(MainMenuAdapter.ViewHolder target, View source) {
		this.target = target;

		target.groupLabel = Utils.findRequiredViewAsType(source, R.id.group_label, "field 'groupLabel'", TextView.class);
		target.topDivider = Utils.findRequiredView(source, R.id.horizontal_divider, "field 'topDivider'");
		target.navGroupView = Utils.findRequiredViewAsType(source, R.id.items_container, "field 'navGroupView'", ViewGroup.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MainMenuAdapter.ViewHolder target = this.target;
		// The target is set to null on the first call, so a second unbind throws instead of
		// clearing twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.groupLabel = null;
		target.topDivider = null;
		target.navGroupView = null;
	}
}
