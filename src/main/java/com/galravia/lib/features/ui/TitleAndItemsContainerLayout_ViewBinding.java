/*
 * Binds the title and items container of TitleAndItemsContainerLayout from a source view and
 * clears them on unbind. The title id comes from the butterknife R class imported here, while the
 * items container uses the app's R.
 */
package com.galravia.lib.features.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TitleAndItemsContainerLayout_ViewBinding implements Unbinder {
    private TitleAndItemsContainerLayout target;

    @UiThread
    public TitleAndItemsContainerLayout_ViewBinding(TitleAndItemsContainerLayout target) {
        // Using the layout as its own source searches its inflated children.
        this(target, target);
    }

    @UiThread
    public TitleAndItemsContainerLayout_ViewBinding(TitleAndItemsContainerLayout target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.itemsContainer = Utils.findRequiredViewAsType(source, com.galravia.app.R.id.items_container, "field 'itemsContainer'", ViewGroup.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TitleAndItemsContainerLayout target = this.target;
        // A cleared binding cannot be unbound again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.itemsContainer = null;
    }
}
