/*
 * Checks how a user's favourites and portfolio leave the app: the copy and share buttons on the
 * migration screen, and the silent send triggered by an alarm to MigrationReceiver after an
 * update. Sent data is read back from JSON files under firebase-database in the app's files
 * folder, taking the tree that holds a version_3 node. The main test seeds three things: a pref
 * with an older version code, a starred Bitcoin row and one Realm transaction. It undoes the star
 * and the transaction in a finally block, and the @After method deletes every non-default
 * FirebaseApp before ending the process.
 */
package com.galravia.app.data.migration_new_cma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galravia.app.AppApplication;
import com.galravia.app.AppFlow;
import com.galravia.app.R;
import com.galravia.app.data.migration_new_cma.dao.MigrationFromLegacyToNewAppDAO;
import com.galravia.app.data.migration_new_cma.receiver.MigrationReceiver;
import com.galravia.app.ui.main_features.homescreen.HomeActivity;
import com.galravia.app.ui.main_features.migration_to_new_pp.MigrationFromLegacyToNewAppActivity;
import com.galravia.app.ui.main_features.portfolio.model.Transaction;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

import io.realm.Realm;
import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class MigrationTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
        AppHost.endProcess();
    }

    @After
    public void endProcess() {
        // a new process has no migration FirebaseApp yet: the app creates it once per process
        for (FirebaseApp app : FirebaseApp.getApps(RuntimeEnvironment.getApplication())) {
            if (!app.getName().equals(FirebaseApp.DEFAULT_APP_NAME)) {
                app.delete();
            }
        }
        AppHost.endProcess();
    }

    @Test
    public void favouritesAndPortfolioAreCopiedSharedAndSentSilentlyAfterAnUpdate() throws Exception {
        // the app was updated: the last version code it saw is older than this one
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("user_opened_the_app_for_the_first_time_after_updating_last_version_code", 0)
                .putBoolean("alerts_migration_to_alarm_manager_json", true)
                .commit();
        // Starring Bitcoin and adding transaction 7 with amount "0.5" give the copy, share and
        // silent send a known favourite and portfolio entry to compare against.
        HomeActivity home = AppFlow.launchToHome();
        View bitcoinStar = starOf(home, "Bitcoin (BTC)");
        bitcoinStar.performClick();
        addTransaction(7, "0.5");
        // The finally block runs even when an assertion in migrate fails, so the seeded star and
        // transaction never outlive this test.
        try {
            migrate(home);
        } finally {
            // leave the phone as it was found: Bitcoin out of the favourites, no transaction
            bitcoinStar.performClick();
            deleteTransactions();
        }
    }

    private static void migrate(HomeActivity home) throws Exception {

        // The drawer item must start MigrationFromLegacyToNewAppActivity; AppFlow.launch then
        // brings that screen up from the recorded intent.
        AppFlow.tapDrawerItem(home, AppScreenSectionType.MIGRATION);
        Intent opened = AppHost.nextStartedActivity();
        assertEquals(MigrationFromLegacyToNewAppActivity.class.getName(), opened.getComponent().getClassName());
        MigrationFromLegacyToNewAppActivity migration = AppFlow.launch(MigrationFromLegacyToNewAppActivity.class, opened);

        migration.findViewById(R.id.copy_data).performClick();
        AppHost.settle();
        assertEquals(home.getString(R.string.copied), ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds a JSON object whose favourites and portfolio arrays mirror the
        // seeded data. The portfolio "amount" comes from the quantity set in addTransaction.
        JsonObject copied = new JsonParser().parse(clipboard.getPrimaryClip().getItemAt(0).getText().toString()).getAsJsonObject();
        assertEquals(1, copied.getAsJsonArray("favourites").size());
        JsonObject favourite = copied.getAsJsonArray("favourites").get(0).getAsJsonObject();
        assertEquals("Bitcoin", favourite.get("coinName").getAsString());
        assertEquals("BTC", favourite.get("coinSymbol").getAsString());
        assertEquals("bitcoin", favourite.get("coinSlug").getAsString());
        JsonObject transaction = copied.getAsJsonArray("portfolio").get(0).getAsJsonObject();
        assertEquals(7, transaction.get("transactionId").getAsInt());
        assertEquals("0.5", transaction.get("amount").getAsString());

        migration.findViewById(R.id.send_data).performClick();
        AppHost.settle();
        // The send button starts a chooser whose EXTRA_INTENT is the ACTION_SEND intent. Its text
        // must parse to exactly the JSON the copy button produced.
        Intent shared = AppHost.nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals(copied, new JsonParser().parse(shared.getStringExtra(Intent.EXTRA_TEXT)).getAsJsonObject());

        // a minute after the home screen opened, the silent migration writes to the database
        ShadowAlarmManager.ScheduledAlarm alarm = AppHost.scheduledAlarm(home, MigrationReceiver.class);
        assertNotNull(alarm);
        // Sending the PendingIntent delivers the broadcast at once instead of waiting the minute.
        alarm.operation.send();
        AppHost.settle();
        // The version_3 node holds one entry under a generated key, and that entry is what was
        // sent. In it, favourites and portfolio are objects keyed by position as strings, e.g.
        // "0", not arrays.
        JsonObject sent = migrationDatabase().getAsJsonObject("version_3").entrySet().iterator().next().getValue().getAsJsonObject();
        assertEquals("Bitcoin", sent.getAsJsonObject("favourites").getAsJsonObject("0").get("coinName").getAsString());
        assertEquals("0.5", sent.getAsJsonObject("portfolio").getAsJsonObject("0").get("amount").getAsString());
        assertEquals("eng", sent.getAsJsonObject("stats").get("locale_lang").getAsString());
        assertTrue(MigrationFromLegacyToNewAppDAO.isMigrationDone());
    }

    @Test
    public void freshInstallSchedulesNoSilentMigration() {
        // Without the older version code pref, no alarm aimed at MigrationReceiver is scheduled.
        HomeActivity home = AppFlow.launchToHome();

        assertNull(AppHost.scheduledAlarm(home, MigrationReceiver.class));
    }

    @Test
    public void nothingToMigrateIsSentAsPlaceholders() throws IOException {
        AppFlow.launchToHome();

        // The receiver is called directly with an empty intent. With no favourites and no
        // transactions, the sent entry carries placeholder strings under key "0".
        new MigrationReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());
        AppHost.settle();

        JsonObject sent = migrationDatabase().getAsJsonObject("version_3").entrySet().iterator().next().getValue().getAsJsonObject();
        assertEquals("No favourites", sent.getAsJsonObject("favourites").get("0").getAsString());
        assertEquals("No portfolio", sent.getAsJsonObject("portfolio").get("0").getAsString());
    }

    /**
     * Writes inside executeTransaction, as Realm requires. copyToRealmOrUpdate replaces any row
     * with the same primary key, so a second call with id 7 still leaves one transaction.
     */
    private static void addTransaction(int id, String amount) {
        Realm realm = AppApplication.getInstance().getTransactionsRealmDB();
        realm.executeTransaction(r -> {
            Transaction transaction = new Transaction();
            transaction.setTransactionId(id);
            transaction.setQuantity(amount);
            r.copyToRealmOrUpdate(transaction);
        });
        realm.close();
    }

    private static void deleteTransactions() {
        Realm realm = AppApplication.getInstance().getTransactionsRealmDB();
        // Deletes every Transaction, not only the one this class added.
        realm.executeTransaction(r -> r.where(Transaction.class).findAll().deleteAllFromRealm());
        realm.close();
    }

    /** The star of the coin's row in the home list, once the list shows it. */
    private static View starOf(HomeActivity home, String coinTitle) {
        // Tries up to ten settles, since the home list may show the row only after later settles.
        // The error lists the texts that are on screen, to show what was there instead.
        for (int wait = 0; wait < 10; wait++) {
            View star = findStar(home, coinTitle);
            if (star != null) {
                return star;
            }
            AppHost.settle();
        }
        throw new AssertionError("no row " + coinTitle + " in " + AppHost.shownTexts(home.getWindow().getDecorView()));
    }

    private static View findStar(HomeActivity home, String coinTitle) {
        // Searches each RecyclerView for a shown TextView whose text equals the title, then climbs
        // parents until it reaches the list's direct child, which is the row. Returns that row's
        // bottom_right_action view, or null when no row matches.
        for (RecyclerView list : AppHost.findAll(home.getWindow().getDecorView(), RecyclerView.class)) {
            for (TextView text : AppHost.findAll(list, TextView.class)) {
                if (coinTitle.contentEquals(text.getText()) && text.isShown()) {
                    View row = text;
                    while (row.getParent() != list) {
                        row = (View) row.getParent();
                    }
                    return row.findViewById(R.id.bottom_right_action);
                }
            }
        }
        return null;
    }

    /** The tree the migration database stand-in keeps in the app's files folder. */
    private static JsonObject migrationDatabase() throws IOException {
        // Parses each file as JSON and returns the first tree holding version_3; if none does, the
        // test fails.
        File[] files = new File(RuntimeEnvironment.getApplication().getFilesDir(), "firebase-database").listFiles();
        for (File file : files) {
            try (Reader reader = new FileReader(file)) {
                JsonObject tree = new JsonParser().parse(reader).getAsJsonObject();
                if (tree.has("version_3")) {
                    return tree;
                }
            }
        }
        throw new AssertionError("nothing was sent to the migration database");
    }
}
