/*
 * Lets the user back up the app's transactions Realm file to a Google Drive folder, restore it
 * from a listed backup, pick or open that folder, and turn scheduled automatic backups on or off.
 * onCreate builds a GoogleDriveBackup, takes its GoogleApiClient and hands it, the Realm path and
 * an upload observer to GoogleDriveBackupHelper; every Drive call then shares that client. The
 * chosen folder lives only as an encoded DriveId string in BackupFolderLocationDAO, and each
 * action decodes it again. Drive pickers return through onActivityResult by request code. onStart
 * and onStop connect and disconnect the client, and a sticky EventBus event reports the finished
 * connection.
 */
package com.galravia.app.ui.main_features.backup.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.DriveResource;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.OpenFileActivityBuilder;
import com.google.android.gms.drive.metadata.CustomPropertyKey;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;
import com.google.android.gms.drive.query.SortOrder;
import com.google.android.gms.drive.query.SortableField;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crash.FirebaseCrash;
import com.galravia.app.AppApplication;
import com.galravia.app.R;
import com.galravia.app.ui.base_activity.BaseActivity;
import com.galravia.app.ui.main_features.backup.dao.AutoBackupSwitchStateDAO;
import com.galravia.app.ui.main_features.backup.dao.BackupFolderLocationDAO;
import com.galravia.app.ui.main_features.backup.data.BackupJobService;
import com.galravia.app.ui.main_features.backup.data.GoogleDriveBackup;
import com.galravia.app.ui.main_features.backup.data.GoogleDriveBackupHelper;
import com.galravia.app.ui.main_features.portfolio.helper.GroupedTransactionsHelper;
import com.galravia.lib.core_components.crashlytics.AppCrashlytics;
import com.galravia.lib.core_components.utils.SnackBarUtil;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen controller that ties the Drive client, the folder and switch DAOs and the list of backups
 * found in the folder to the layout's views.
 */
public class BackupActivity extends BaseActivity {

  private static final String TAG = BackupActivity.class.getName();

  /**
   * Code for the picker.
   */
  private static final int REQUEST_CODE_PICKER = 2;
  /**
   * Code for the file picker.
   */
  private static final int REQUEST_CODE_SELECT = 3;
  /**
   * Code for existing folder picker
   */
  private static final int FOLDER_PICKER_REQUEST_CODE = 4;
  public static final int RESULT_CODE_DIALOG_CLOSED = 0;

  /**
   * Taken from backup.getClient() in initialSetUp, after init and the first connect; each folder,
   * list, upload and restore call uses this one client.
   */
  private GoogleApiClient googleApiClient;

  @BindView(R.id.activity_backup_drive_button_backup)
  View backupNowBt;
  @BindView(R.id.activity_backup_drive_button_manage_drive)
  TextView manageFolderBt;
  @BindView(R.id.activity_backup_drive_textview_folder)
  TextView backupFolderTv;
  @BindView(R.id.activity_backup_drive_button_folder)
  ViewGroup selectFolderButton;
  @BindView(R.id.auto_backup_switch)
  Switch autoBackupSw;
  @BindView(R.id.activity_backup_drive_listview_restore)
  ExpandableHeightListView backupListView;
  @BindView(R.id.progress_bar)
  ProgressBar progressBar;
  @BindView(R.id.tab_layout)
  TabLayout tabLayout;

  /**
   * Uploads the Realm file to the chosen folder; completion or failure comes back through the
   * observer from getResultObserver.
   */
  private GoogleDriveBackupHelper driveBackupHelper;
  private Snackbar connectAccountSnackbar;

  /**
   * Path of the live transactions Realm; it is both what an upload sends and what a restore
   * overwrites, and the auto backup job receives it too.
   */
  private String realmFilePath;
  /**
   * Instance opened in initialSetUp; a restore closes it fully before the file underneath is
   * replaced.
   */
  private Realm realm;
  /**
   * Set when the switch is pressed while no folder is stored; the FOLDER_PICKER_REQUEST_CODE
   * result reads it to enable auto backup once a folder is chosen, and clears it whether the pick
   * succeeds or is cancelled.
   */
  private boolean isFromAutoBackupSwitch = false;
  private Backup backup;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initialSetUp();
  }

  /**
   * Order matters here: init must run before start and before getClient, and the client must exist
   * before the helper is built and before displayBackupFolder and populateBackupList query Drive
   * with it.
   */
  private void initialSetUp() {
    realm = AppApplication.getInstance().getTransactionsRealmDB();
    realmFilePath = realm.getPath();

    // the tab layout isn't used on this screen
    tabLayout.setVisibility(View.GONE);
    backup = new GoogleDriveBackup();
    backup.init(this);
    connectClient();


    googleApiClient = backup.getClient();
    backupListView.setExpanded(true);
    driveBackupHelper = new GoogleDriveBackupHelper(googleApiClient, realmFilePath, getResultObserver());
    setUpButtons();
    displayBackupFolder();
    populateBackupList();
    setUpAutoBackUpSwitchState();
  }

  /**
   * The switch listener ignores this change because isPressed is false, so restoring the stored
   * state stores nothing and schedules nothing.
   */
  private void setUpAutoBackUpSwitchState() {
    boolean isAutoBackupEnabled = AutoBackupSwitchStateDAO.retrieve();
    autoBackupSw.setChecked(isAutoBackupEnabled);
  }

  @Override
  public void onSetToolbar() {
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    toolbarTitle.setText(getResources().getString(R.string.title_activity_backup_drive));
  }

  /**
   * Runs only when a folder is stored; the title is filled in later by an asynchronous metadata
   * request, while the manage button becomes visible at once.
   */
  private void displayBackupFolder() {
    if (isBackupFolderSet()) {
      DriveId driveId = DriveId.decodeFromString(BackupFolderLocationDAO.retrieve());
      setBackupFolderTitle(driveId);
      manageFolderBt.setVisibility(View.VISIBLE);
    }
  }

  /**
   * A null, empty or whitespace-only stored string counts as no folder chosen.
   */
  private boolean isBackupFolderSet() {
    return StringUtils.isNotBlank(BackupFolderLocationDAO.retrieve());
  }

  private void populateBackupList() {
    if (isBackupFolderSet()) {
      getBackupsFromDrive(DriveId.decodeFromString(BackupFolderLocationDAO.retrieve()).asDriveFolder());
    }
  }

  private void setUpButtons() {
    // Tries to connect when disconnected, but goes on at once without waiting. With a stored
    // folder it uploads straight away; without one the picker only opens if the client is already
    // connected.
    backupNowBt.setOnClickListener(v -> {
      if (!googleApiClient.isConnected()) {
        connectClient();
      }
      openFolderPicker(true);
    });
    // This button only re-picks a folder when one is already stored; the first folder comes from
    // the backup button or the auto backup switch.
    selectFolderButton.setOnClickListener(v -> {
      if (isBackupFolderSet()) {
        openFolderPicker(false);
      }
    });
    manageFolderBt.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (StringUtils.isNotBlank(BackupFolderLocationDAO.retrieve())) {
          openOnDrive(DriveId.decodeFromString(BackupFolderLocationDAO.retrieve()));
        }
      }
    });
    // The switch only acts when the client is connected and a folder is stored. Without a folder
    // it opens the picker and lets the picker's result enable auto backup.
    autoBackupSw.setOnCheckedChangeListener((compoundButton, checked) -> {
      // used only when the user action triggers this event and not otherwise
      if (compoundButton.isPressed()) {
        if (!googleApiClient.isConnected()) {
          connectClient();
          // Nothing changes while disconnected, so the switch is reset to the stored state and the
          // user has to toggle it again once connected.
          autoBackupSw.setChecked(AutoBackupSwitchStateDAO.retrieve());
          return;
        }
        if (!isBackupFolderSet()) {
          isFromAutoBackupSwitch = true;
          openFolderPicker(false);
          return;
        }
        // Reached only when both checks above passed, so the stored switch state always changes
        // together with the job being scheduled or cancelled.
        if (googleApiClient.isConnected() && StringUtils.isNotBlank(BackupFolderLocationDAO.retrieve())) {
          AutoBackupSwitchStateDAO.store(checked);
          if (checked) {
            enableAutoBackup();
          } else {
            disableAutoBackup();
          }
        }
      }
    });
  }

  /**
   * Cancels the dispatcher job with the tag "BackupServiceJob"; the stored switch state has
   * already been set to false by the caller.
   */
  private void disableAutoBackup() {
    FirebaseJobDispatcher jobDispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(getApplicationContext()));
    jobDispatcher.cancel("BackupServiceJob");
  }

  /**
   * The job reads the Realm path from its extras under the key "realmFilePath". mustSchedule
   * throws if the dispatcher cannot schedule the job, and nothing here catches that.
   */
  private void enableAutoBackup() {
    FirebaseJobDispatcher jobDispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(getApplicationContext()));
    Bundle serviceParams = new Bundle();
    serviceParams.putString("realmFilePath", realmFilePath);
    Job backupServiceJob = BackupJobService.buildJob(jobDispatcher, serviceParams);
    jobDispatcher.mustSchedule(backupServiceJob);
  }

  /**
   * Request the meta data corresponding to a folder, using its {@link DriveId}
   *
   * @param driveId {@link DriveId}, referring to a Drive folder.
   */
  private void setBackupFolderTitle(DriveId driveId) {
    // Async: on a failed status only the error toast shows and the folder label keeps its old
    // text.
    driveId.asDriveFolder().getMetadata(googleApiClient).setResultCallback(new ResultCallback<DriveResource.MetadataResult>() {
      @Override
      public void onResult(@NonNull DriveResource.MetadataResult result) {
        if (!result.getStatus().isSuccess()) {
          showErrorDialog();
          return;
        }
        Metadata metadata = result.getMetadata();
        backupFolderTv.setText(metadata.getTitle());
      }
    });
  }

  /**
   * With forTheBackupButton true and no stored folder, the REQUEST_CODE_PICKER result stores the
   * folder and uploads. With a stored folder it uploads directly, with an empty completion
   * callback. With false it picks a folder only.
   */
  private void openFolderPicker(boolean forTheBackupButton) {
    try {
      if (forTheBackupButton) {
        if (!isBackupFolderSet()) {
          startFolderPicker(REQUEST_CODE_PICKER);
        } else {
          driveBackupHelper.uploadToDrive(DriveId.decodeFromString(BackupFolderLocationDAO.retrieve()), () -> {
          });
        }
      } else {
        startFolderPicker(FOLDER_PICKER_REQUEST_CODE);
      }
    } catch (IntentSender.SendIntentException e) {
      Log.e(TAG, "Unable to send intent", e);
      showErrorDialog();
    }
  }

  /**
   * Starts the folder picker from Google Drive.
   *
   * @throws IntentSender.SendIntentException
   */
  private void startFolderPicker(int requestCode) throws IntentSender.SendIntentException {
    // Launches nothing while the client is null or not connected, so no picker opens and no result
    // comes back.
    if (googleApiClient != null) {
      if (googleApiClient.isConnected()) {
        startIntentSenderForResult(buildIntent(), requestCode, null, 0, 0, 0);
      }
    }
  }

  /**
   * Builds an intent needed for the folder picker.
   */
  private IntentSender buildIntent() {
    // Limits the Drive picker to folders, so the returned DriveId can be stored as the backup
    // folder.
    return Drive.DriveApi
        .newOpenFileActivityBuilder()
        .setMimeType(new String[]{DriveFolder.MIME_TYPE})
        .build(googleApiClient);
  }

  /**
   * Get all the transaction backups and display them to {@link #backupListView}.
   */
  private void getBackupsFromDrive(DriveFolder backupFolder) {
    Query query = buildDriveQuery();
    backupFolder.queryChildren(googleApiClient, query).setResultCallback(new ResultCallback<DriveApi.MetadataBufferResult>() {
      // Holds the entries built from one query result; each call to getBackupsFromDrive creates a
      // new callback and so a new list.
      private final List<TransactionFileBackup> backupsArray = new ArrayList<>();

      @Override
      public void onResult(@NonNull DriveApi.MetadataBufferResult result) {
        // The list is built first, then the buffer is released, and the adapter is given only the
        // TransactionFileBackup list.
        buildBackupArray(result.getMetadataBuffer());
        result.getMetadataBuffer().release();
        // binding files to list
        backupListView.setAdapter(new BackupFileAdapter(BackupActivity.this, R.layout.activity_backup_drive_restore_item, backupsArray));
      }

      private void buildBackupArray(MetadataBuffer metadataBuffer) {
        //building an array of backups
        for (int i = 0; i < metadataBuffer.getCount(); i++) {
          Metadata mdt = metadataBuffer.get(i);
          DriveId driveId = mdt.getDriveId();
          Date date = mdt.getModifiedDate();
          long fileSize = mdt.getFileSize();
          // Number of transactions stored as a custom property on the uploaded file; Map.get gives
          // null when the file has no such property.
          String numberOfTransactions = mdt.getCustomProperties().get(new CustomPropertyKey("number_of_transactions_key", 0));

          // Explicitly trashed entries are skipped here as well as through the query's TRASHED
          // filter.
          if (!mdt.isExplicitlyTrashed()) {
            backupsArray.add(new TransactionFileBackup(driveId, date, fileSize, numberOfTransactions));
          }
        }
      }
    });
  }

  /**
   * Matches only files named "transactions.realm" that are not trashed, newest modification first,
   * so the top row is the latest backup.
   */
  private Query buildDriveQuery() {
    // initialize the sort order for the list
    SortOrder sortOrder = new SortOrder.Builder()
        .addSortDescending(SortableField.MODIFIED_DATE)
        .build();

    Query query = new Query.Builder()
        .addFilter(Filters.eq(SearchableField.TITLE, "transactions.realm"))
        .addFilter(Filters.eq(SearchableField.TRASHED, false))
        .setSortOrder(sortOrder)
        .build();
    return query;
  }

  /**
   * Opens an existing backup file from Drive, and overrides the existing transactions file on the phone with it.
   *
   * @param driveFile - the instance of {@link DriveFile} that we want to work with
   */
  public void downloadFromDrive(DriveFile driveFile, BackupFileAdapter.OnRestoredNotifier onRestoredNotifier) {
    // Opens the file read-only. On failure the notifier is never called; on success it is called
    // after the overwrite even when the overwrite failed, because that method catches its own
    // errors.
    driveFile.open(googleApiClient, DriveFile.MODE_READ_ONLY, null).setResultCallback(new ResultCallback<DriveApi.DriveContentsResult>() {
      @Override
      public void onResult(@NonNull DriveApi.DriveContentsResult result) {
        if (!result.getStatus().isSuccess()) {
          showErrorDialog();
          return;
        }
        overwriteRealmFileWithGoogleDriveFile(result.getDriveContents());
        // The contents were opened read-only, so they are discarded rather than committed, and the
        // Drive file stays unchanged.
        result.getDriveContents().discard(googleApiClient);
        onRestoredNotifier.completed();
      }
    });
  }

  /**
   * The Realm instance is closed before any bytes are written, so the app does not hold the file
   * that is about to be replaced.
   */
  private void overwriteRealmFileWithGoogleDriveFile(DriveContents driveContents) {
    try {
      ensureAllRealmInstancesAreClosed();
      // The backup is copied to a temporary file, which then replaces the existing file. A 10 KiB
      // backup is copied as writes of 4096, 4096 and 2048 bytes.
      File tempFile = new File(realmFilePath + ".tmp");
      try (OutputStream output = new FileOutputStream(tempFile);
           InputStream input = driveContents.getInputStream()) {
        byte[] buffer = new byte[4 * 1024];
        int read;

        // read returns -1 at the end of the stream, and only the bytes actually read are written,
        // so a short final chunk is not padded.
        while ((read = input.read(buffer)) != -1) {
          output.write(buffer, 0, read);
        }
        output.flush();
      }
      // renameTo returns false instead of throwing, so the failure is turned into an IOException
      // to reach the cleanup below.
      if (!tempFile.renameTo(new File(realmFilePath))) {
        throw new IOException("Unable to replace the transactions file");
      }
    } catch (Exception ex) {
      // Any exception lands here, from the copy, the rename or the Realm close; the temporary file
      // is removed, the error reported and a toast shown.
      new File(realmFilePath + ".tmp").delete();
      reportToFirebase(ex, "Error downloading backup from drive");
      showErrorDialog();
    }
  }

  /**
   * Realm counts the instances opened on a thread, so close is repeated until isClosed is true; a
   * Realm opened twice on this thread needs two closes.
   */
  private void ensureAllRealmInstancesAreClosed() {
    while (!realm.isClosed()) {
      realm.close();
    }
  }

  /**
   * This is needed to validate the completeness of the upload to Drive.
   *
   * @return {@link Observer<? super Object>}
   */
  private Observer<? super Object> getResultObserver() {
    // Observer for the helper's upload: onComplete shows the success toast and closes the screen,
    // while onError only shows the failure toast and the screen stays open.
    return new Observer<Object>() {
      @Override
      public void onSubscribe(Disposable d) {
      }

      @Override
      public void onNext(Object o) {
        // nothing to do here
      }

      @Override
      public void onError(Throwable e) {
        showErrorDialog();
      }

      @Override
      public void onComplete() {
        showSuccessDialog();
        finish();
      }
    };
  }

  /**
   * Needs a connected client, otherwise only a toast shows. The folder's metadata is turned into a
   * URI by GoogleDriveBackupHelper.parseUri and opened with ACTION_VIEW.
   */
  private void openOnDrive(DriveId driveId) {
    if (!googleApiClient.isConnected()) {
      Toast.makeText(this, getString(R.string.activity_backup_drive_user_not_connected), Toast.LENGTH_LONG).show();
      return;
    }
    driveId.asDriveFolder().getMetadata(googleApiClient).setResultCallback(new ResultCallback<DriveResource.MetadataResult>() {
      @Override
      public void onResult(@NonNull DriveResource.MetadataResult result) {
        if (!result.getStatus().isSuccess()) {
          showErrorDialog();
          return;
        }
        Metadata mdt = result.getMetadata();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(GoogleDriveBackupHelper.parseUri(mdt));
        startActivity(intent);
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code 1 has no constant: on OK the client is started again, on cancel the snackbar
    // asks the user to connect an account.
    switch (requestCode) {
      case 1:
        if (resultCode == Activity.RESULT_OK) {
          backup.start();
        } else if (resultCode == Activity.RESULT_CANCELED) {
          displaySnackBar();
        }
        break;
      case REQUEST_CODE_PICKER:
        if (resultCode == Activity.RESULT_OK) {
          // The picked folder is encoded, stored, then read back and decoded for the upload, so
          // the upload uses exactly what later launches will find.
          DriveId driveId = data.getParcelableExtra(OpenFileActivityBuilder.EXTRA_RESPONSE_DRIVE_ID);
          BackupFolderLocationDAO.store(driveId.encodeToString());
          driveBackupHelper.uploadToDrive(DriveId.decodeFromString(BackupFolderLocationDAO.retrieve()), () -> {
          });
        }
        break;
      // On OK the activity restarts so that initialSetUp reloads the folder title and the backup
      // list. On cancel the flag is cleared and the switch is reset to the stored state, which
      // stores nothing because the switch was not pressed.
      case FOLDER_PICKER_REQUEST_CODE:
        if (resultCode == Activity.RESULT_OK) {
          DriveId driveId = data.getParcelableExtra(OpenFileActivityBuilder.EXTRA_RESPONSE_DRIVE_ID);
          BackupFolderLocationDAO.store(driveId.encodeToString());
          if (isFromAutoBackupSwitch) {
            AutoBackupSwitchStateDAO.store(true);
            enableAutoBackup();
            isFromAutoBackupSwitch = false;
          }
          restartActivity();
        } else {
          isFromAutoBackupSwitch = false;
          autoBackupSw.setChecked(AutoBackupSwitchStateDAO.retrieve());
        }
        break;
      // Restores the picked file. finish runs right after the download starts and does not wait
      // for its callback.
      case REQUEST_CODE_SELECT:
        if (resultCode == Activity.RESULT_OK) {
          DriveId driveId = data.getParcelableExtra(OpenFileActivityBuilder.EXTRA_RESPONSE_DRIVE_ID);
          downloadFromDrive(driveId.asDriveFile(), new BackupFileAdapter.OnRestoredNotifier() {
            @Override
            public void completed() {
            }
          });
        } else {
          showErrorDialog();
        }
        finish();
        break;
    }
  }

  /**
   * Hides the connection progress bar and offers a Connect action, which shows the bar again and
   * retries the connection.
   */
  private void displaySnackBar() {
    // hiding the progress bar and displaying a snack bar to prompt the user to connect his/her account.
    progressBar.setVisibility(View.GONE);
    connectAccountSnackbar = SnackBarUtil.makeSnackBar(findViewById(R.id.coordinator_layout_child),
        R.string.backup_connect_google_account);
    connectAccountSnackbar.setAction(R.string.connect, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        progressBar.setVisibility(View.VISIBLE);
        connectClient();
      }
    });

    connectAccountSnackbar.show();
  }

  /**
   * Restarts the activity after a backup folder was picked.
   */
  private void restartActivity() {
    // Relaunches with the same intent so initialSetUp runs again with the newly stored folder.
    Intent intent = getIntent();
    finish();
    startActivity(intent);
  }

  /**
   * Shows a toast to the user, indicating that the file was uploaded successfully
   */
  public void showSuccessDialog() {
    Toast.makeText(getApplicationContext(), R.string.activity_backup_drive_success, Toast.LENGTH_SHORT).show();
  }

  /**
   * Shows a toast indicating the backup / restore was unsuccessful
   */
  public void showErrorDialog() {
    Toast.makeText(getApplicationContext(), R.string.activity_backup_drive_failed, Toast.LENGTH_SHORT).show();
  }

  /**
   * Implements reporting of errors to Firebase
   *
   * @param ex  {@link Exception } that occurred
   * @param log associated text with the error
   */
  private void reportToFirebase(Exception ex, String log) {
    // Logs the message to crash logging first, then reports the exception.
    AppCrashlytics.log(log);
    FirebaseCrash.report(ex);
  }

  /**
   * Method needed for calling .connect from {@link BackupActivity}
   */
  public void connectClient() {
    backup.start();
  }

  public void disconnectClient() {
    backup.stop();
  }

  @Override
  protected void onStart() {
    // connect is requested first; if the client is not connected yet, the progress bar stays
    // visible until OnGoogleApiClientConnectedEvent hides it.
    connectClient();
    if (!googleApiClient.isConnected()) {
      // displaying a progress bar
      progressBar.setVisibility(View.VISIBLE);
    }

    super.onStart();
  }

  /**
   * Sticky, so a connection event posted before this subscriber registers still arrives. Removing
   * it stops the same event from being delivered again on a later registration.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void OnGoogleApiClientConnectedEvent(GoogleDriveBackup.OnGoogleApiClientConnectedEvent event) {
    EventBus.getDefault().removeStickyEvent(event);
    progressBar.setVisibility(View.GONE);
    if (connectAccountSnackbar != null && connectAccountSnackbar.isShown()) {
      connectAccountSnackbar.dismiss();
    }
  }

  @Override
  protected void onStop() {
    // Matches the connect in onStart, so the client is connected only while the screen is visible.
    disconnectClient();
    super.onStop();
  }

  @Override
  public void onDestroy() {
    GroupedTransactionsHelper.safelyCloseRealm(realm);
    super.onDestroy();
  }

  /**
   * Any menu item, including the up arrow, closes the screen.
   */
  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    finish();
    return true;
  }

  @Override
  public AppScreenSectionType getCurrentSection() {
    return AppScreenSectionType.BACK_UP;
  }

  @Override
  public int getLayoutRes() {
    return R.layout.backup_drive_activity;
  }
}
