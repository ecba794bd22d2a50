/*
 * Binds the four child views of LabelAndValueLayout by id and later clears them. Each lookup goes
 * through findRequiredViewAsType, which fails when the view is absent from source or has another
 * type, so the layout must contain all four ids. unbind nulls the fields and may run only once; a
 * second call throws.
 */
package com.galravia.lib.features.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class LabelAndValueLayout_ViewBinding implements Unbinder {
    private LabelAndValueLayout target;

    @UiThread
    public LabelAndValueLayout_ViewBinding(LabelAndValueLayout target) {
        // The view itself is the source, so the lookups search its own children.
        this(target, target);
    }

    @UiThread
    public LabelAndValueLayout_ViewBinding(LabelAndValueLayout target, View source) {
        this.target = target;

        target.labelView = Utils.findRequiredViewAsType(source, R.id.label, "field 'labelView'", TextView.class);
        target.valueView = Utils.findRequiredViewAsType(source, R.id.value, "field 'valueView'", TextView.class);
        target.checkbox = Utils.findRequiredViewAsType(source, com.facebook.ads.R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.labelAndValueContainer = Utils.findRequiredViewAsType(source, R.id.label_and_value_container, "field 'labelAndValueContainer'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LabelAndValueLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind hit the exception above.
        this.target = null;

        target.labelView = null;
        target.valueView = null;
        target.checkbox = null;
        target.labelAndValueContainer = null;
    }
}
