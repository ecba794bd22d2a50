/*
 * Drives the portfolio as a user would. The first test finds Ethereum through the coin search and
 * fills in a purchase on a chosen pair and market. It checks that bad input saves nothing and that
 * a recreated form keeps its draft, then reads the saved transaction and the portfolio's totals.
 * The second test seeds a buy and a sale, edits the sale from its coin's group screen and deletes
 * it after a confirmation dialog. The static helpers at the end read and write the transactions
 * Realm directly and are shared with PortfolioCurrencyTest.
 */
package com.galravia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.galravia.app.data.coins.cryptocompare.models.CryptoCompareCoin;
import com.galravia.app.ui.main_features.homescreen.HomeActivity;
import com.galravia.app.ui.main_features.portfolio.activities.CoinSearchPortfolioActivity;
import com.galravia.app.ui.main_features.portfolio.activities.MainPortfolioActivity;
import com.galravia.app.ui.main_features.portfolio.activities.SingleGroupPortfolioActivity;
import com.galravia.app.ui.main_features.portfolio.activities.TransactionBuilderActivity;
import com.galravia.app.ui.main_features.portfolio.events.TradingPairEvents;
import com.galravia.app.ui.main_features.portfolio.model.Transaction;

import io.realm.Realm;

import stubs.host.AppHost;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Comparator;
import java.util.List;

/**
 * G's portfolio. Its own sandbox: the app's DAOs keep the preferences of the first
 * Application in static fields, as in one process, so tests of other classes must not come first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sandbox.of.PortfolioTest")
public class PortfolioTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @After
    public void endProcess() {
        AppHost.endProcess();
    }

    @Test
    public void coinBoughtOnAnExchangeIsSavedAndItsGroupShowsValueAndProfit() {
        HomeActivity home = AppFlow.launchToHome();
        assertTrue(AppHost.clickText(home.getWindow().getDecorView(), home.getString(R.string.portfolio_beta)));
        MainPortfolioActivity portfolio = AppHost.launchStarted(MainPortfolioActivity.class);
        portfolio.findViewById(R.id.plus_sign).performClick();

        CoinSearchPortfolioActivity search = AppHost.launchStarted(CoinSearchPortfolioActivity.class);
        View searchWindow = search.getWindow().getDecorView();
        Toolbar toolbar = AppHost.find(searchWindow, Toolbar.class);
        ((SearchView) toolbar.getMenu().findItem(R.id.portfolio_menu_search).getActionView()).setQuery("ether", false);
        AppHost.settle();
        assertTrue(AppHost.clickText(searchWindow, "Ethereum"));

        // The builder is built from the intent the search started and is kept as a controller so
        // that it can be recreated below.
        ActivityController<TransactionBuilderActivity> controller =
                Robolectric.buildActivity(TransactionBuilderActivity.class, AppHost.nextStartedActivity()).setup();
        TransactionBuilderActivity builder = controller.get();
        // a custom pair first, as the pair list's search posts it: its market row takes no tap
        EventBus.getDefault().postSticky(new TradingPairEvents.OnTradingPairSelectionEvent("BTC", true));
        AppHost.settle();
        builder.findViewById(R.id.exchange_market_selection).performClick();
        builder.findViewById(R.id.pair_selection).performClick();
        AppHost.settle();
        // clickText returns whether it found and tapped a view with that text, so a missing USD
        // entry fails the test here.
        assertTrue(AppHost.clickText(builder.getWindow().getDecorView(), "USD"));
        builder.findViewById(R.id.exchange_market_selection).performClick();
        AppHost.settle();
        assertTrue(AppHost.clickText(builder.getWindow().getDecorView(), "KRAKEN"));
        ((TextView) builder.findViewById(R.id.selected_price_value)).setText("200");
        // a lone point is no quantity: nothing is saved
        ((TextView) builder.findViewById(R.id.selected_amount_value)).setText(".");
        builder.findViewById(R.id.commit_transaction_view).performClick();
        // storedTransactions reads the Realm itself, so this checks what was persisted, not what
        // the form shows.
        assertTrue(storedTransactions().isEmpty());
        ((TextView) builder.findViewById(R.id.selected_amount_value)).setText("2");
        builder.findViewById(R.id.dateTime_selection).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 here is the month 5 passed to DateTime
        // below.
        datePicker.updateDate(2019, 4, 12);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();

        // turned while unsaved: the draft comes back whole
        builder = controller.recreate().get();
        AppHost.settle();
        List<String> form = AppHost.shownTexts(builder.getWindow().getDecorView());
        // containsAll only checks that each value is shown somewhere, not where or in which order.
        assertTrue(form.toString(), form.containsAll(List.of("ETH", "USD", "KRAKEN", "214.72109", "200", "2", "Sun, 12 May 2019")));
        builder.findViewById(R.id.commit_transaction_view).performClick();

        // Kraken's ETH/USD price is the aggregate 214.85 times its factor 0.9994
        Transaction saved = single(storedTransactions());
        // The fields compared, in order, are coin, quantity, price paid, pair, market and market
        // quote.
        assertEquals(List.of("ETH", "2", "200", "USD", "KRAKEN", "214.72109"), List.of(saved.getBaseCoinSymbol(),
                saved.getQuantity(), saved.getUserDefinedPrice(), saved.getPair(), saved.getMarket(), saved.getQuote()));
        assertTrue(saved.isBuyTransaction() && saved.isPerCoinTransaction());
        // The saved date is midnight of the picked day in the default time zone, in milliseconds.
        assertEquals(new DateTime(2019, 5, 12, 0, 0).getMillis(), saved.getDate());

        // worth 2 × 214.85 at the aggregate price; bought for 2 × 200
        portfolio = AppHost.launchStarted(MainPortfolioActivity.class);
        assertEquals("$429.70", text(portfolio, R.id.portfolio_balance_value));
        // Profit is the worth at the aggregate price minus the cost: 429.70 − 400.00 = 29.70.
        assertEquals("$29.70", text(portfolio, R.id.portfolio_profitLoss_value));
        List<String> group = AppHost.shownTexts(portfolio.findViewById(R.id.portfolio_transaction_rv));
        // The whole list of texts shown in the one group row, in view order, must match exactly.
        assertEquals(List.of("ETH", " - Ethereum", "2", "$200.00", "$429.70", "Profit", "$29.70"), group);
    }

    @Test
    public void oneCoinsTransactionIsEditedThenDeletedAfterConfirmation() throws Exception {
        // The two seeded rows are a buy of 2 and a sale of 0.5, as the later assertions on
        // transaction 2 show.
        CryptoCompareCoin ethereum = coin("ETH");
        // the sale is the later one, listed first
        store(new Transaction(1, ethereum, 0, "2", "214.85", "200", "CCCAGG", "USD", "1", 0, 1000, ""),
                new Transaction(2, ethereum, 1, "0.5", "214.85", "250", "CCCAGG", "USD", "1", 0, 2000, ""));
        MainPortfolioActivity portfolio = AppFlow.launch(MainPortfolioActivity.class, null);
        assertTrue(AppHost.clickText(portfolio.findViewById(R.id.portfolio_transaction_rv), "ETH"));

        ActivityController<SingleGroupPortfolioActivity> groupScreen =
                Robolectric.buildActivity(SingleGroupPortfolioActivity.class, AppHost.nextStartedActivity()).setup();
        AppHost.settle();
        SingleGroupPortfolioActivity group = groupScreen.get();
        // The group holds 2 bought minus 0.5 sold, which is 1.5 coins.
        assertEquals("Ξ1.5", text(group, R.id.single_group_coins_quantity_value));
        // Tapping the sale's 0.5 quantity opens that transaction in the editor.
        assertTrue(AppHost.clickText(group.findViewById(R.id.transactions_rv), "0.5"));
        groupScreen.pause().stop();
        TransactionBuilderActivity editor = AppHost.launchStarted(TransactionBuilderActivity.class);
        ((TextView) editor.findViewById(R.id.selected_amount_value)).setText("1");
        editor.findViewById(R.id.commit_transaction_view).performClick();
        // storedTransactions sorts by id, so index 1 is transaction 2, the sale.
        Transaction edited = storedTransactions().get(1);
        assertEquals("1", edited.getQuantity());
        assertTrue(!edited.isBuyTransaction());

        // the editor returns to its caller, which the manifest keeps as the one group screen
        Intent back = AppHost.nextStartedActivity();
        assertEquals(SingleGroupPortfolioActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, group.getPackageManager()
                .getActivityInfo(back.getComponent(), 0).launchMode);
        // newIntent hands the return intent to the same group screen, as a singleTask activity
        // would receive it, and restart and resume make it reload.
        groupScreen.newIntent(back).restart().resume();
        AppHost.settle();
        // After the edit the group holds 2 − 1 = 1 coin.
        assertEquals("Ξ1", text(group, R.id.single_group_coins_quantity_value));
        View sold = AppHost.findAll(group.findViewById(R.id.transactions_rv), TextView.class).stream()
                .filter(view -> "1".contentEquals(view.getText())).findFirst().get();
        // Climbs from the quantity text to the nearest view that takes long clicks, which is where
        // the long press is sent.
        while (!sold.isLongClickable()) {
            sold = (View) sold.getParent();
        }
        sold.performLongClick();
        AlertDialog confirmation = (AlertDialog) ShadowDialog.getLatestDialog();
        // Pressing the positive button confirms the deletion, and settling lets the list and the
        // totals refresh.
        confirmation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        assertEquals(1, single(storedTransactions()).getTransactionId());
        // With the sale gone, only the buy of 2 remains.
        assertEquals("Ξ2", text(group, R.id.single_group_coins_quantity_value));
    }

    /** The stand-in's coin of that symbol, as the app's coin list request gives it. */
    static CryptoCompareCoin coin(String symbol) throws IOException {
        // Runs the coin list request synchronously and returns the first coin with that symbol;
        // get throws if none matches.
        return AppApplication.getInstance().getServicesFactory().getCryptoCompareCoinListService().getCoins()
                .execute().body().getCryptoCompareCoins().stream()
                .filter(coin -> coin.getSymbol().equals(symbol)).findFirst().get();
    }

    static void store(Transaction... transactions) {
        // All rows are written in one Realm transaction, and copyToRealmOrUpdate replaces an
        // object with the same primary key instead of failing.
        Realm realm = AppApplication.getInstance().getTransactionsRealmDB();
        realm.executeTransaction(r -> {
            for (Transaction transaction : transactions) {
                r.copyToRealmOrUpdate(transaction);
            }
        });
        realm.close();
    }

    static List<Transaction> storedTransactions() {
        Realm realm = AppApplication.getInstance().getTransactionsRealmDB();
        // copyFromRealm detaches the results, so the list stays readable after the Realm is closed
        // below.
        List<Transaction> stored = realm.copyFromRealm(realm.where(Transaction.class).findAll());
        // Sorting by id gives the tests a stable index for each transaction.
        stored.sort(Comparator.comparingInt(Transaction::getTransactionId));
        realm.close();
        return stored;
    }

    static Transaction single(List<Transaction> transactions) {
        // Fails unless there is exactly one transaction, so an empty Realm or an extra row is
        // caught here.
        assertEquals(1, transactions.size());
        return transactions.get(0);
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
