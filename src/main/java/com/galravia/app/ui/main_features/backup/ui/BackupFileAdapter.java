/*
 * Shows one row per TransactionFileBackup with its modified date, file size and transaction count,
 * and turns a tap on a row into a restore dialog. getView fills the row and captures the formatted
 * date, size and DriveId in a click listener. That listener builds the dialog with
 * buildRestoreDialog, wires its buttons with setUpRestoreDialogButtons, then shows it. Confirming
 * hands the file to the hosting BackupActivity's downloadFromDrive, and its OnRestoredNotifier
 * callback dismisses the dialog and finishes the activity.
 */
package com.galravia.app.ui.main_features.backup.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.drive.DriveId;
import com.galravia.app.R;

import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

// Adapter listing Drive backup files; tapping one offers to restore it
public class BackupFileAdapter extends ArrayAdapter<TransactionFileBackup> {
    /**
     * Used to build dialogs and cast to BackupActivity, so it must be that activity; any other
     * Context fails with a ClassCastException once Restore is tapped.
     */
    private Context context;

    BackupFileAdapter(Context context, int textViewResourceId,
                      List<TransactionFileBackup> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        // Inflates only when the list has no recycled row to reuse; otherwise the old row's views
        // are overwritten below.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.activity_backup_drive_restore_item, parent, false);
        }
        final TransactionFileBackup transactionFileBackup = getItem(position);

        final String formattedDate;
        final String formattedSize;
        // A null item leaves the row as it was inflated or recycled, so a reused row keeps its
        // previous text and click listener.
        if (transactionFileBackup != null) {
            final DriveId driveId = transactionFileBackup.getDriveId();
            formattedDate = formatDate(transactionFileBackup.getModifiedDate());
            // Turns the byte count from getBackupSize into a human-readable, locale-aware size
            // string.
            formattedSize = Formatter.formatFileSize(getContext(),
                    transactionFileBackup.getBackupSize());
            final String numberOfTransactions = transactionFileBackup.getNumberOfTransactions();
            TextView filetimeStamp = (TextView) convertView.findViewById(R.id.file_timestamp);
            TextView fileSize = (TextView) convertView.findViewById(R.id.file_size);
            TextView transactions = (TextView) convertView.
                    findViewById(R.id.number_of_transactions_value);
            filetimeStamp.setText(formattedDate);
            fileSize.setText(formattedSize);
            transactions.setText(numberOfTransactions);
            // The listener captures the values computed above, so the dialog shows the same date
            // and size as the row; each tap builds a new Dialog.
            convertView.setOnClickListener(v -> {
                final Dialog dialog = buildRestoreDialog(formattedDate, formattedSize);
                setUpRestoreDialogButtons(driveId, dialog);
                dialog.show();
            });

        }
        return convertView;

    }

    /**
     * Restore starts the download of the captured Drive file; the dialog stays open until the
     * activity reports completion through OnRestoredNotifier.
     */
    private void setUpRestoreDialogButtons(final DriveId driveId, final Dialog dialog) {
        Button buttonOk = (Button) dialog.findViewById(R.id.dialog_backup_restore_button_restore);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BackupActivity) context).downloadFromDrive(driveId.asDriveFile(), new OnRestoredNotifier() {
                    @Override
                    public void completed() {
                        // Dismiss first, then close the host activity once the restore has
                        // completed.
                        dialog.dismiss();
                        ((BackupActivity) context).finish();
                    }
                });

            }
        });
        Button buttonCancel = (Button) dialog.findViewById(R.id.dialog_backup_restore_button_cancel);
        buttonCancel.setOnClickListener(v -> dialog.dismiss());
    }


    @NonNull
    private Dialog buildRestoreDialog(String formattedDate, String formattedSize) {
        // setContentView must run before the findViewById calls, because the dialog has no views
        // until its layout is set.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_backup_restore);
        TextView created = (TextView) dialog.findViewById(R.id.dialog_backup_restore_created);
        TextView size = (TextView) dialog.findViewById(R.id.dialog_backup_restore_size);

        created.setText(formattedDate);
        size.setText(formattedSize);

        return dialog;
    }

    /**
     * Callback the restore flow invokes after downloadFromDrive finishes; completed is the only
     * signal the adapter waits for.
     */
    protected interface OnRestoredNotifier {
        void completed();
    }

    /**
     * Wraps the Date in a Joda DateTime and prints it in the medium date-time style of the default
     * locale.
     */
    private static String formatDate(Date date) {
        DateTime dateTime = new DateTime(date);
        return dateTime.toString(DateTimeFormat.mediumDateTime());
    }
}
