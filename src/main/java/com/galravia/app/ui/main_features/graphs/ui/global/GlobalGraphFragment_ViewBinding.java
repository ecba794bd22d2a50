/*
 * Binds the nested scroll view and the duration graph layout into GlobalGraphFragment's fields by
 * view id, failing on a missing or mistyped view; unbind clears those fields again.
 */
package com.galravia.app.ui.main_features.graphs.ui.global;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class GlobalGraphFragment_ViewBinding implements Unbinder {
	private GlobalGraphFragment target;
	
	@UiThread
	public GlobalGraphFragment_ViewBinding(GlobalGraphFragment target, View source) {
		this.target = target;
		
		target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
		target.mAppGraph = Utils.findRequiredViewAsType(source, R.id.app_full_graph_layout, "field 'mAppGraph'", DurationGraphGlobalLayout.class);
	}
	
	@Override
	@CallSuper
	public void unbind() {
		GlobalGraphFragment target = this.target;
		// A second unbind throws, since the first sets target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.mNestedScrollView = null;
		target.mAppGraph = null;
	}
}
