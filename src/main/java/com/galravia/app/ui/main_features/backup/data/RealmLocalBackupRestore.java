/*
 * Copies the transactions Realm out to a fixed file in the public Downloads directory, and copies
 * that file back into the app's files directory as transactions.realm. Both public methods first
 * check write-storage permission through an Activity held by weak reference. Without it, they
 * request read and write permission and return, so the user must run them again. backup writes a
 * Realm copy and closes the Realm field before it returns. restore does a plain byte copy and
 * shows a failure Toast when the copy yields null.
 */
package com.galravia.app.ui.main_features.backup.data;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.galravia.app.AppApplication;
import com.galravia.app.ui.main_features.portfolio.helper.GroupedTransactionsHelper;

import io.realm.Realm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Exports the transactions realm to the Downloads folder and restores it into the app's files
 */
public class RealmLocalBackupRestore {

    private static final String TAG = "com.galravia.app.ui.main_features.backup.data.RealmLocalBackupRestore";
    // Storage Permissions
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final String EXPORT_REALM_FILE_NAME = "transactionsBackup.realm";
    private static final String IMPORT_REALM_FILE_NAME = "transactions.realm";
    /**
     * Resolved once, when the class is loaded.
     */
    private static final File EXPORT_REALM_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Taken when the object is constructed; backup closes it on each of its return paths.
     */
    private Realm realm = AppApplication.getInstance().getTransactionsRealmDB();
    /**
     * Held weakly so this helper does not keep the Activity alive.
     */
    private WeakReference<Activity> activity;

    public RealmLocalBackupRestore(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /**
     * The request is answered later, so false means this call has to stop; the user runs it again
     * once the permission is granted.
     */
    private boolean checkStoragePermissions(Activity activity) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission, so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
            return false;
        }
        return true;
    }

    public void backup() {
        if (!checkStoragePermissions(activity.get() /*the activity which triggered this method*/)) {
            GroupedTransactionsHelper.safelyCloseRealm(realm);
            return;
        }
        Log.d(TAG, "Realm DB Path = " + realm.getPath());

        try {
            // A false result from mkdirs is ignored; any real problem surfaces as an exception
            // from writeCopyTo.
            EXPORT_REALM_PATH.mkdirs();
            File exportRealmFile = new File(EXPORT_REALM_PATH,
                    EXPORT_REALM_FILE_NAME);
            // if export file already exists, delete
            exportRealmFile.delete();
            // copy current realm to export file
            realm.writeCopyTo(exportRealmFile);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            Toast.makeText(activity.get().getApplicationContext(), "Export failed", Toast.LENGTH_LONG).show();
            GroupedTransactionsHelper.safelyCloseRealm(realm);
            return;
        }

        String filePathMessage = "File exported to Path: " + EXPORT_REALM_PATH + "/" + EXPORT_REALM_FILE_NAME;
        Toast.makeText(activity.get().getApplicationContext(), filePathMessage, Toast.LENGTH_LONG).show();
        Log.d(TAG, filePathMessage);
        GroupedTransactionsHelper.safelyCloseRealm(realm);
    }

    public void restore() {
        if (!checkStoragePermissions(activity.get())) {
            return;
        }
        // This is the same file that backup writes: transactionsBackup.realm in Downloads.
        String oldFilePath = EXPORT_REALM_PATH + "/" + EXPORT_REALM_FILE_NAME;
        Log.d(TAG, "oldFilePath = " + oldFilePath);
        // Only a null path counts as failure; a successful restore only logs.
        if (copyBundledRealmFile(oldFilePath, IMPORT_REALM_FILE_NAME) == null) {
            Log.e(TAG, "Data restore failed");
            Toast.makeText(activity.get().getApplicationContext(), "Restore failed", Toast.LENGTH_LONG).show();
            return;
        }
        Log.d(TAG, "Data restore is done");
    }


    /**
     * FileOutputStream truncates any existing file of that name, so the import replaces it.
     * Returns the new absolute path, or null on any IOException, such as a missing export file.
     */
    private String copyBundledRealmFile(String oldFilePath, String newFileName) {
        try {
            File file = new File(activity.get().getApplicationContext().getFilesDir(), newFileName);
            try (FileInputStream inputStream = new FileInputStream(new File(oldFilePath));
                 FileOutputStream outputStream = new FileOutputStream(file)) {
                byte[] buf = new byte[1024];
                int bytesRead;
                // read returns -1 at end of stream, which ends the loop.
                while ((bytesRead = inputStream.read(buf)) > 0) {
                    outputStream.write(buf, 0, bytesRead);
                }
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
            return null;
        }
    }
}
