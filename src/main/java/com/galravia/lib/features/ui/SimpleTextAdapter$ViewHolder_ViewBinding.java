/*
 * Fills the view holder's single text field by looking up its id in the item view, and clears it
 * on unbind; unbinding a second time throws because the target is already null.
 */
package com.galravia.lib.features.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class SimpleTextAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SimpleTextAdapter.ViewHolder target;

    @UiThread
    public SimpleTextAdapter$ViewHolder_ViewBinding(SimpleTextAdapter.ViewHolder target, View source) {
        this.target = target;

        // The lookup fails if the item layout lacks this TextView.
        target.simpleTextView = Utils.findRequiredViewAsType(source, R.id.simple_text_view, "field 'simpleTextView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SimpleTextAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.simpleTextView = null;
    }
}
