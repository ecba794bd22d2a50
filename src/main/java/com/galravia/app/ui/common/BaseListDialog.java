/*
 * Base for list dialogs: subclasses build the Dialog, and show() builds and displays it only when
 * a non-null context was given, otherwise doing nothing.
 */
package com.galravia.app.ui.common;

import android.app.Dialog;
import android.content.Context;

public abstract class BaseListDialog {

    public static final String TAG = BaseListDialog.class.getSimpleName();

    private Context context;

    public BaseListDialog(final Context context) {
        this.context = context;
    }

    public final void show() {
        if (context == null) return;
        buildDialog(context).show();
    }

    protected abstract Dialog buildDialog(final Context context);

}
