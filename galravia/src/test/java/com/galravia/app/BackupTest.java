package com.galravia.app;

import static com.galravia.app.PortfolioTest.coin;
import static com.galravia.app.PortfolioTest.store;
import static com.galravia.app.PortfolioTest.storedTransactions;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;

import com.galravia.app.data.coins.cryptocompare.models.CryptoCompareCoin;
import com.galravia.app.ui.main_features.backup.ui.BackupActivity;
import com.galravia.app.ui.main_features.portfolio.activities.MainPortfolioActivity;
import com.galravia.app.ui.main_features.portfolio.model.Transaction;
import com.galravia.app.ui.main_features.portfolio.settings.PortfolioPreferenceActivity;
import com.google.android.gms.drive.DrivePickerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubs.host.AppHost;

/**
 * G's backup to Drive through the Drive stand-in. Each test has its own sandbox: the
 * backup and portfolio DAOs keep the preferences of the first Application in static fields.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @Config(instrumentedPackages = "sandbox.of.BackupTest.backup")
    @Test
    public void portfolioIsBackedUpToAPickedFolderAndRestoredFromTheListOfBackups() throws Exception {
        CryptoCompareCoin ethereum = coin("ETH");
        store(new Transaction(1, ethereum, 0, "2", "214.85", "200", "CCCAGG", "USD", "1", 0, 1000, ""),
                new Transaction(2, ethereum, 1, "0.5", "214.85", "250", "CCCAGG", "USD", "1", 0, 2000, ""));
        ActivityController<MainPortfolioActivity> portfolio = Robolectric.buildActivity(MainPortfolioActivity.class).setup();
        AppHost.settle();

        BackupActivity backup = openBackup(portfolio);
        pickDriveFolder(backup, backup.findViewById(R.id.activity_backup_drive_button_backup)::performClick);
        assertEquals(backup.getString(R.string.activity_backup_drive_success), ShadowToast.getTextOfLatestToast());
        assertTrue(backup.isFinishing());

        // the ETH group is deleted from the portfolio
        portfolio.restart().resume();
        AppHost.settle();
        deleteFirstGroup(portfolio);
        assertTrue(storedTransactions().isEmpty());

        // the backup is listed with its two transactions, and restored
        backup = openBackup(portfolio);
        ListView backups = backup.findViewById(R.id.activity_backup_drive_listview_restore);
        assertEquals(1, backups.getAdapter().getCount());
        View row = backups.getAdapter().getView(0, null, backups);
        assertEquals("2", text(row, R.id.number_of_transactions_value));
        row.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_backup_restore_button_restore).performClick();
        AppHost.settle();
        assertTrue(backup.isFinishing());

        portfolio.restart().resume();
        AppHost.settle();
        assertEquals(2, storedTransactions().size());
        List<String> groups = AppHost.shownTexts(portfolio.get().findViewById(R.id.portfolio_transaction_rv));
        assertTrue(groups.toString(), groups.containsAll(List.of("ETH", "1.5")));
    }

    @Config(instrumentedPackages = "sandbox.of.BackupTest.auto")
    @Test
    public void autoBackupUploadsOnItsDailyRunOnlyWhenThePortfolioChanged() throws Exception {
        store(new Transaction(1, coin("ETH"), 0, "2", "214.85", "200", "CCCAGG", "USD", "1", 0, 1000, ""),
                new Transaction(2, coin("BTC"), 0, "1", "6000", "5000", "CCCAGG", "USD", "1", 0, 2000, ""));
        ActivityController<MainPortfolioActivity> portfolio = Robolectric.buildActivity(MainPortfolioActivity.class).setup();
        AppHost.settle();
        BackupActivity backup = openBackup(portfolio);
        Switch autoBackup = backup.findViewById(R.id.auto_backup_switch);
        pickDriveFolder(backup, () -> {
            autoBackup.setPressed(true);
            autoBackup.performClick();
        });
        // the screen opens again on the picked folder
        backup = AppHost.launchStarted(BackupActivity.class);
        assertTrue(((Switch) backup.findViewById(R.id.auto_backup_switch)).isChecked());
        backup.finish();

        // a day passes with the portfolio as it was: nothing is uploaded
        passADay();
        portfolio.restart().resume();
        AppHost.settle();
        assertEquals(0, backups(portfolio).getAdapter().getCount());

        // one group deleted, and on the next day the portfolio of one transaction is backed up
        portfolio.restart().resume();
        AppHost.settle();
        deleteFirstGroup(portfolio);
        passADay();
        portfolio.restart().resume();
        AppHost.settle();
        ListView backups = backups(portfolio);
        assertEquals(1, backups.getAdapter().getCount());
        assertEquals("1", text(backups.getAdapter().getView(0, null, backups), R.id.number_of_transactions_value));
    }

    /** Portfolio menu, settings, its Backup entry. */
    private static BackupActivity openBackup(ActivityController<MainPortfolioActivity> portfolio) {
        shadowOf(portfolio.get()).clickMenuItem(R.id.settings);
        portfolio.pause().stop();
        PortfolioPreferenceActivity settings = AppHost.launchStarted(PortfolioPreferenceActivity.class);
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().getFragments().get(0);
        fragment.findPreference(settings.getString(R.string.title_activity_backup_drive)).performClick();
        settings.finish();
        return AppHost.launchStarted(BackupActivity.class);
    }

    /** A long press on the portfolio's first group, and yes to deleting it. */
    private static void deleteFirstGroup(ActivityController<MainPortfolioActivity> portfolio) {
        View group = AppHost.findAll(portfolio.get().findViewById(R.id.portfolio_transaction_rv), View.class).stream()
                .filter(View::isLongClickable).findFirst().get();
        group.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
    }

    /** The list of backups the backup screen shows. */
    private static ListView backups(ActivityController<MainPortfolioActivity> portfolio) {
        return openBackup(portfolio).findViewById(R.id.activity_backup_drive_listview_restore);
    }

    /**
     * The action opens the Drive folder picker; the top folder is picked there and its result
     * goes back to the backup screen, as the system hands it.
     */
    private static void pickDriveFolder(BackupActivity backup, Runnable action) {
        action.run();
        AppHost.settle();
        DrivePickerActivity picker = AppHost.launchStarted(DrivePickerActivity.class);
        ListView folders = AppHost.find(picker.getWindow().getDecorView(), ListView.class);
        assertEquals("My Drive", folders.getAdapter().getItem(0));
        folders.performItemClick(null, 0, 0);
        shadowOf(backup).callOnActivityResult(shadowOf(backup).getLastIntentSenderRequest().requestCode,
                Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        AppHost.settle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The day of the backup job's window goes by; the job's work on other threads ends. */
    private static void passADay() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(24));
        AppHost.settle();
    }
}
