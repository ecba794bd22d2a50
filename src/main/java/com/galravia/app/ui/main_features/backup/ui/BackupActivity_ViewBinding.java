/*
 * Fills BackupActivity's @BindView fields with the views found by ID under a source view, and
 * clears them again on unbind. The single-argument constructor uses the activity window's decor
 * view as that source, and the superclass binds the fields it declares itself. Each lookup fails
 * when a required ID is missing from the layout.
 */
package com.galravia.app.ui.main_features.backup.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galravia.app.R;
import com.galravia.lib.features.BaseLibActivity_ViewBinding;

public class BackupActivity_ViewBinding extends BaseLibActivity_ViewBinding {
  private BackupActivity target;

  @UiThread
  public BackupActivity_ViewBinding(BackupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BackupActivity_ViewBinding(BackupActivity target, View source) {
    super(target, source);

    this.target = target;

    // The required-view lookups throw when the ID is missing or, in the typed form, when the view
    // is not of the given class; the quoted field name is used in that error.
    target.backupNowBt = Utils.findRequiredView(source, R.id.activity_backup_drive_button_backup, "field 'backupNowBt'");
    target.manageFolderBt = Utils.findRequiredViewAsType(source, R.id.activity_backup_drive_button_manage_drive, "field 'manageFolderBt'", TextView.class);
    target.backupFolderTv = Utils.findRequiredViewAsType(source, R.id.activity_backup_drive_textview_folder, "field 'backupFolderTv'", TextView.class);
    target.selectFolderButton = Utils.findRequiredViewAsType(source, R.id.activity_backup_drive_button_folder, "field 'selectFolderButton'", ViewGroup.class);
    target.autoBackupSw = Utils.findRequiredViewAsType(source, R.id.auto_backup_switch, "field 'autoBackupSw'", Switch.class);
    target.backupListView = Utils.findRequiredViewAsType(source, R.id.activity_backup_drive_listview_restore, "field 'backupListView'", ExpandableHeightListView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    BackupActivity target = this.target;
    // A second unbind throws because target is already null; it is cleared before the fields, and
    // the superclass is unbound last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backupNowBt = null;
    target.manageFolderBt = null;
    target.backupFolderTv = null;
    target.selectFolderButton = null;
    target.autoBackupSw = null;
    target.backupListView = null;
    target.progressBar = null;
    target.tabLayout = null;

    super.unbind();
  }
}
