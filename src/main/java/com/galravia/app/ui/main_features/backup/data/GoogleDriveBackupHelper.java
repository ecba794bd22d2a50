/*
 * Uploads the Realm file at a given path into a Drive folder, and builds a browser Uri from Drive
 * file metadata. uploadToDrive requests new Drive contents. createFile then copies the file bytes
 * into them on a new thread and creates a file titled transactions.realm, with the transaction
 * count as a custom property. The OnBackupComplete callback is called from the create result.
 * Failures before the create call go to the supplied Observer's onError. parseUri and
 * buildDriveUrl are static and read the stored backup folder id.
 */
package com.galravia.app.ui.main_features.backup.data;

import android.net.Uri;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.metadata.CustomPropertyKey;
import com.galravia.app.ui.main_features.backup.dao.BackupFolderLocationDAO;
import com.galravia.app.ui.main_features.portfolio.helper.TransactionHelper;
import com.galravia.lib.core_components.crashlytics.AppCrashlytics;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.lang3.StringUtils;

public class GoogleDriveBackupHelper {

    private static final String TAG = "GoogleDriveBackupHelper";
    public static final String TRANSACTIONS_REALM_FILENAME = "transactions.realm";
    public static final String NUMBER_OF_TRANSACTIONS_KEY = "number_of_transactions_key";
    public static final String GOOGLE_DRIVE_BASE_URL = "https://drive.google.com/drive/folders/";
    /**
     * String.split takes a regex, so the question mark is escaped to match literally.
     */
    public static final String QUERY_KEY_ID = "\\?id=";

    private static final String TEXT_PLAIN = "text/plain";

    private GoogleApiClient googleApiClient;
    private String realmFilePath;
    private Observer<Object> resultObserver;

    public GoogleDriveBackupHelper(GoogleApiClient googleApiClient, String realmFilePath, Observer<Object> resultObserver) {
        this.googleApiClient = googleApiClient;
        this.realmFilePath = realmFilePath;
        this.resultObserver = resultObserver;
    }

    public void uploadToDrive(DriveId driveId, OnBackupComplete onBackupComplete) {
        // A null folder skips the upload but still calls the callback, so the caller treats the
        // backup as done.
        if (driveId != null) {
            DriveFolder folder = driveId.asDriveFolder();
            Drive.DriveApi.newDriveContents(googleApiClient).setResultCallback(result -> {
                if (!result.getStatus().isSuccess()) {
                    resultObserver.onError(new IOException("Unable to create drive contents"));
                    return;
                }
                createFile(folder, result.getDriveContents(), onBackupComplete);
            });
        } else {
            onBackupComplete.onBackupCompleted();
        }
    }

    private void createFile(
            DriveFolder folder,
            DriveContents driveContents,
            OnBackupComplete onBackupComplete) {

        // Read before the background work starts, on the thread that delivered the contents
        // result.
        String numberOfTransactions = TransactionHelper.getTransactionsCount();
        Observable.fromCallable(() -> {
            OutputStream outputStream = driveContents.getOutputStream();
            try (FileInputStream fis = new FileInputStream(new File(realmFilePath))) {
                byte[] buf = new byte[1024];
                int n;
                while ((n = fis.read(buf)) > 0) {
                    outputStream.write(buf, 0, n);
                }
            } catch (FileNotFoundException ex) {
                Log.e(TAG, "Error uploading backup from drive, file not found");
                // The unused Drive contents are released before the exception is rethrown.
                // fromCallable then routes it to resultObserver.onError.
                driveContents.discard(googleApiClient);
                throw ex;
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
                driveContents.discard(googleApiClient);
                throw e;
            }
            MetadataChangeSet metadataChangeSet = buildFileMetadata(numberOfTransactions);
            folder.createFile(googleApiClient, metadataChangeSet, driveContents)
                    .setResultCallback(result -> {
                        if (!result.getStatus().isSuccess()) {
                            metadataChangeSet.getDescription();
                            AppCrashlytics.log("Error while trying to create the file");
                        }
                        Log.d(TAG, "Successfully created backup in drive");
                        onBackupComplete.onBackupCompleted();
                    });
            // A placeholder value for onNext; the real outcome is reported through
            // onBackupComplete.
            return new Object();
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    private MetadataChangeSet buildFileMetadata(String numberOfTransactions) {
        CustomPropertyKey customPropertyKey = new CustomPropertyKey(NUMBER_OF_TRANSACTIONS_KEY, 0);

        return new MetadataChangeSet.Builder()
                .setTitle(TRANSACTIONS_REALM_FILENAME)
                .setCustomProperty(customPropertyKey, numberOfTransactions)
                .setMimeType(TEXT_PLAIN)
                .build();
    }

    /**
     * Uses the alternate link when it has text, and otherwise builds a folder URL from the embed
     * link.
     */
    public static Uri parseUri(Metadata driveFileMetadata) {
        String parsedUri = driveFileMetadata.getAlternateLink();
        if (StringUtils.isBlank(parsedUri)) {
            parsedUri = buildDriveUrl(driveFileMetadata.getEmbedLink());
        }
        return Uri.parse(parsedUri);
    }

    private static String buildDriveUrl(String url) {
        // Uses the stored folder's resource id. If that is blank and the link is not, it takes the
        // text after the query key, so 'x?id=abc' yields 'abc', which is then appended to the base
        // URL.
        String urlSuffix = DriveId.decodeFromString(BackupFolderLocationDAO.retrieve()).getResourceId();
        if (StringUtils.isBlank(urlSuffix) && StringUtils.isNotBlank(url)) {
            urlSuffix = url.split(QUERY_KEY_ID)[1];
        }
        return GOOGLE_DRIVE_BASE_URL + urlSuffix;
    }

    public interface OnBackupComplete {
        void onBackupCompleted();
    }
}
