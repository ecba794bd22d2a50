/*
 * Base for dialogs built by subclasses: show() asks createDialog for a new Dialog on every call
 * and shows it, and does nothing when the context is null.
 */
package com.belredor.coinmarketcap.general;

import android.app.Dialog;
import android.content.Context;

import com.belredor.coinmarketcap.general.tracking.AppTracking;

public abstract class BaseListDialog {
    public static final String TAG = "BaseListDialog";

    /**
     * Created per instance for subclasses to log events.
     */
    protected final AppTracking tracking;
    private Context context;

    protected abstract Dialog createDialog(Context context);

    public BaseListDialog(Context context) {
        this.context = context;
        this.tracking = new AppTracking();
    }

    public final void show() {
        if (context == null) {
            return;
        }
        Dialog dialog = createDialog(context);
        dialog.show();
    }
}
