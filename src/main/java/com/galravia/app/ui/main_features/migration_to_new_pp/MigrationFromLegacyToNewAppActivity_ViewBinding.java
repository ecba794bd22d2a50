/*
 * Binds the migration activity's message text and its two buttons to views looked up by id under a
 * root view. The one-argument constructor takes the activity window's decor view as the root. The
 * superclass binds its own fields first. unbind nulls the three fields before the superclass
 * unbinds, and a second unbind throws.
 */
package com.galravia.app.ui.main_features.migration_to_new_pp;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.galravia.app.R;
import com.galravia.lib.features.BaseLibActivity_ViewBinding;

public class MigrationFromLegacyToNewAppActivity_ViewBinding extends BaseLibActivity_ViewBinding {
  private MigrationFromLegacyToNewAppActivity target;

  @UiThread
  public MigrationFromLegacyToNewAppActivity_ViewBinding(MigrationFromLegacyToNewAppActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MigrationFromLegacyToNewAppActivity_ViewBinding(MigrationFromLegacyToNewAppActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an error quoting the field description if the id is absent or the
    // view has the wrong class.
    target.migrationMessage = Utils.findRequiredViewAsType(source, R.id.migration_message, "field 'migrationMessage'", TextView.class);
    target.copyData = Utils.findRequiredViewAsType(source, R.id.copy_data, "field 'copyData'", Button.class);
    target.sendData = Utils.findRequiredViewAsType(source, R.id.send_data, "field 'sendData'", Button.class);
  }

  @Override
  public void unbind() {
    MigrationFromLegacyToNewAppActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any repeated unbind fail at the check above.
    this.target = null;

    target.migrationMessage = null;
    target.copyData = null;
    target.sendData = null;

    super.unbind();
  }
}
