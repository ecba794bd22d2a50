package com.galravia.app;

import static com.galravia.app.ActivitiesOpenTest.clickFirstRow;
import static com.galravia.app.ActivitiesOpenTest.launch;
import static com.galravia.app.ActivitiesOpenTest.open;
import static com.galravia.app.ActivitiesOpenTest.startedBy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import androidx.preference.PreferenceFragmentCompat;

import com.galravia.app.data.coins.cryptocompare.models.CryptoCompareCoin;
import com.galravia.app.ui.AlertMigrationActivity;
import com.galravia.app.ui.home_screen_widgets.coin_widget.ui.CoinsSearchForWidgetActivity;
import com.galravia.app.ui.home_screen_widgets.coin_widget.ui.configure_screen.CoinWidgetConfigureActivity;
import com.galravia.app.ui.main_features.backup.ui.BackupActivity;
import com.galravia.app.ui.main_features.details.CoinDetailsActivity;
import com.galravia.app.ui.main_features.exchangesList.ExchangesActivity;
import com.galravia.app.ui.main_features.exchangesList.PairsInExchangeActivity;
import com.galravia.app.ui.main_features.homescreen.HomeActivity;
import com.galravia.app.ui.main_features.portfolio.activities.CoinSearchPortfolioActivity;
import com.galravia.app.ui.main_features.portfolio.activities.MainPortfolioActivity;
import com.galravia.app.ui.main_features.portfolio.activities.SingleGroupPortfolioActivity;
import com.galravia.app.ui.main_features.portfolio.activities.TransactionBuilderActivity;
import com.galravia.app.ui.main_features.portfolio.model.Transaction;
import com.galravia.app.ui.main_features.signin.ui.GoogleSignInActivity;
import com.galravia.lib.core_components.gdpr.GDPRActivity;
import com.galravia.lib.core_components.notifications.FirebaseNotificationHelper;
import com.galravia.lib.core_components.notifications.ReceiverForNotificationInteractionActivity;
import com.galravia.lib.features.ui.webviews.SimpleWebViewActivity;
import com.galravia.lib.youtube.YoutubersMainActivity;
import com.galravia.lib.youtube.playlistitem.ui.YoutubePlaylistItemsActivity;
import com.google.android.gms.drive.DrivePickerActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import io.realm.Realm;
import stubs.host.AppHost;

/**
 * Opens each activity of G's manifest that the app opens through its own helper, with extras, or
 * from a row or button of another screen, with the intent that code builds, and checks that it
 * stays open with its content shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesOpenFromCallersTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** The screen that calls a helper: the helpers start activities from an activity context. */
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @After
    public void endProcess() {
        ActivitiesOpenTest.endProcessOfTest();
    }

    @Test
    public void helpersOpenHomeConsentAndSignIn() {
        open(HomeActivity.class, startedBy(() -> HomeActivity.startActivity(caller)));
        open(GDPRActivity.class, startedBy(() -> GDPRActivity.startActivity(caller)));
        open(GoogleSignInActivity.class, startedBy(() -> GoogleSignInActivity.startActivity(caller)));
    }

    @Test
    public void alertMigrationShowsItsScreenAndEndsOnceMigrated() {
        Activity migration = launch(AlertMigrationActivity.class,
                startedBy(() -> AlertMigrationActivity.startActivity(caller)));

        assertTrue(migration.isFinishing());
        assertTrue(AlertMigrationActivity.isAlertMigrationToAlertsManagerDone(
                AppApplication.getInstance().getDefaultSharedPreferences()));
    }

    @Test
    public void coinRowOnHomeOpensCoinDetails() {
        HomeActivity home = open(HomeActivity.class, startedBy(() -> HomeActivity.startActivity(caller)));

        open(CoinDetailsActivity.class, clickFirstRow(home, R.id.recycler_view));
    }

    @Test
    public void exchangeRowOpensItsPairs() {
        ExchangesActivity exchanges = open(ExchangesActivity.class, new Intent(app, ExchangesActivity.class));

        open(PairsInExchangeActivity.class, clickFirstRow(exchanges, R.id.nav_exchanches_recycleView));
    }

    @Test
    public void portfolioOpensCoinSearchTransactionBuilderAndGroup() {
        MainPortfolioActivity portfolio = open(MainPortfolioActivity.class, new Intent(app, MainPortfolioActivity.class));
        CoinSearchPortfolioActivity search = open(CoinSearchPortfolioActivity.class,
                startedBy(portfolio.findViewById(R.id.plus_sign)::performClick));
        Intent newTransaction = clickFirstRow(search, R.id.portfolio_coin_search_rv);
        open(TransactionBuilderActivity.class, newTransaction);

        CryptoCompareCoin coin = newTransaction.getParcelableExtra("selected_coin");
        try (Realm realm = AppApplication.getInstance().getTransactionsRealmDB()) {
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(new Transaction(1, coin, 0, "2", "100", "100",
                    "CCCAGG", "USD", "1", 0, System.currentTimeMillis(), "")));
        }
        portfolio = open(MainPortfolioActivity.class, new Intent(app, MainPortfolioActivity.class));
        SingleGroupPortfolioActivity group = open(SingleGroupPortfolioActivity.class,
                clickFirstRow(portfolio, R.id.portfolio_transaction_rv));
        open(TransactionBuilderActivity.class, clickFirstRow(group, R.id.transactions_rv));
    }

    @Test
    public void youtuberRowOpensItsVideos() {
        YoutubersMainActivity youtubers = open(YoutubersMainActivity.class, new Intent(app, YoutubersMainActivity.class));

        open(YoutubePlaylistItemsActivity.class, clickFirstRow(youtubers, R.id.recycler_view));
    }

    @Test
    public void widgetConfigureOpensTheCoinSearch() {
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(app, CoinWidgetConfigureActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
        CoinWidgetConfigureActivity activity = open(CoinWidgetConfigureActivity.class, configure);
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(R.id.widget_pref_container);

        open(CoinsSearchForWidgetActivity.class,
                startedBy(settings.findPreference("coin_widget_selected_coin_state")::performClick));
    }

    @Test
    public void backupButtonOpensTheDriveFolderPicker() {
        BackupActivity backup = open(BackupActivity.class, new Intent(app, BackupActivity.class));

        open(DrivePickerActivity.class, startedBy(backup.findViewById(R.id.activity_backup_drive_button_backup)::performClick));
    }

    @Test
    public void notificationWithUrlOpensItInTheWebView() {
        Map<String, String> push = new HashMap<>();
        push.put("message", "Market update");
        push.put("title", "Market update");
        push.put("url", "https://www.app.example/market-update");
        push.put("open_url_in", "webview_with_no_ad");
        push.put("screen_to_show_after", "all_coins");
        FirebaseNotificationHelper.handleNotification(app, push);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();

        Activity receiver = launch(ReceiverForNotificationInteractionActivity.class, tap);
        assertFalse(receiver.isFinishing());
        SimpleWebViewActivity webView = open(SimpleWebViewActivity.class, AppHost.nextStartedActivity());
        assertEquals(push.get("url"), webView.getIntent().getStringExtra("url"));
    }
}
