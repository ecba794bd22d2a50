/*
 * Drives the portfolio screens under Robolectric. The tests cover adding a transaction through the
 * coin search and selections screens, valuing stored transactions on the main and group screens,
 * editing and deleting a sale, and the group's profit label changing after a deletion. Tests seed
 * Realm with store and read it back with storedTransactions, which sorts the rows by id so that
 * index and single() checks do not depend on Realm's result order. Each test sets its own
 * instrumentedPackages, so it gets its own sandbox and fresh static state. Each click that changes
 * the screen is followed by AppHost.settle before views or storage are read.
 */
package com.belredor.coinmarketcap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.belredor.coinmarketcap.homescreen.HomeActivity;
import com.belredor.coinmarketcap.portfolio.activities.PortfolioCoinSearchActivity;
import com.belredor.coinmarketcap.portfolio.activities.PortfolioMainActivity;
import com.belredor.coinmarketcap.portfolio.activities.PortfolioSelectionsActivity;
import com.belredor.coinmarketcap.portfolio.activities.PortfolioSingleGroupActivity;
import com.belredor.coinmarketcap.portfolio.events.TradingPairEvents;
import com.belredor.coinmarketcap.portfolio.model.CryptoCompareCoin;
import com.belredor.coinmarketcap.portfolio.model.Transaction;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Comparator;
import java.util.List;

import stubs.host.AppHost;

/**
 * B's portfolio and its transactions. Each test has its own sandbox: the
 * portfolio's preferences DAOs keep the preferences of the first Application in static fields.
 */
@RunWith(RobolectricTestRunner.class)
public class PortfolioTest {

    /**
     * Runs once for the whole class, before any test launches the app.
     */
    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    /**
     * A package name unique to this test keeps its sandbox apart from the others; sharing one
     * would let the preferences held in static fields leak between tests.
     */
    @Config(instrumentedPackages = "sandbox.of.PortfolioTest.add")
    @Test
    public void coinBoughtOnAnExchangeIsSavedWithThatExchangesPrice() {
        HomeActivity home = AppFlow.launchToHome();
        // The drawer item's intent is what opens the portfolio, as a user would reach it from
        // home.
        PortfolioMainActivity portfolio = AppFlow.launch(PortfolioMainActivity.class, AppFlow.openFromDrawer(home, R.id.nav_portfolio));
        // The plus sign starts the coin search, which launchStarted picks up next.
        portfolio.findViewById(R.id.plus_sign).performClick();

        PortfolioCoinSearchActivity search = AppHost.launchStarted(PortfolioCoinSearchActivity.class);
        View searchWindow = search.getWindow().getDecorView();
        Toolbar toolbar = AppHost.find(searchWindow, Toolbar.class);
        ((SearchView) toolbar.getMenu().findItem(R.id.portfolio_menu_search).getActionView()).setQuery("ether", false);
        AppHost.settle();
        // Asserting clickText's result stops the test here if no view shows that text.
        assertTrue(AppHost.clickText(searchWindow, "Ethereum"));

        // Tapping Ethereum started this selections screen.
        PortfolioSelectionsActivity selections = AppHost.launchStarted(PortfolioSelectionsActivity.class);
        // a custom pair first, as the pair list's search posts it: its market row takes no tap
        EventBus.getDefault().postSticky(new TradingPairEvents.OnTradingPairSelectionEvent("BTC", true));
        AppHost.settle();
        selections.findViewById(R.id.exchange_market_selection).performClick();
        selections.findViewById(R.id.pair_selection).performClick();
        AppHost.settle();
        assertTrue(AppHost.clickText(selections.getWindow().getDecorView(), "USD"));
        // The market row is tapped again after USD is chosen, and KRAKEN is then picked from its
        // list.
        selections.findViewById(R.id.exchange_market_selection).performClick();
        AppHost.settle();
        assertTrue(AppHost.clickText(selections.getWindow().getDecorView(), "KRAKEN"));
        ((TextView) selections.findViewById(R.id.selected_price_value)).setText("200");
        // a lone point is no quantity: nothing is saved
        ((TextView) selections.findViewById(R.id.selected_amount_value)).setText(".");
        // The quantity "." is the only change from a valid form, so the empty store shows that the
        // quantity alone is rejected.
        selections.findViewById(R.id.commit_transaction_view).performClick();
        assertTrue(storedTransactions().isEmpty());
        ((TextView) selections.findViewById(R.id.selected_amount_value)).setText("2");
        // Quantity 2 at price 200 on KRAKEN is the first commit that should reach Realm.
        selections.findViewById(R.id.commit_transaction_view).performClick();

        // Kraken's ETH/USD price is the aggregate 214.85 times its factor 0.9994
        Transaction saved = single(storedTransactions());
        // Expected fields in order: base coin, quantity, user price, pair, market, quote; the
        // quote 214.72109 differs from the typed price of 200.
        assertEquals(List.of("ETH", "2", "200", "USD", "KRAKEN", "214.72109"), List.of(saved.getBaseCoinSymbol(),
                saved.getQuantity(), saved.getUserDefinedPrice(), saved.getPair(), saved.getMarket(), saved.getQuote()));
        // Transaction type 0 marks a purchase, and 1 marks a sale.
        assertEquals(0, saved.getTransactionType()); // bought
        // After a save, the next screen started is the portfolio main screen.
        assertEquals(PortfolioMainActivity.class.getName(), AppHost.nextStartedActivity().getComponent().getClassName());
    }

    @Config(instrumentedPackages = "sandbox.of.PortfolioTest.value")
    @Test
    public void drawerShowsThePortfolioValuedAtRenewedPricesWithItsProfit() {
        // stored at an old price of 150 dollars
        store(new Transaction(1, coin("ETH"), 0, "2", "150", "200", "CCCAGG", "USD", "1", 0, 1000, ""));
        // The stored quote is 150, so any other quote read later must have been written by the
        // app.
        HomeActivity home = AppFlow.launchToHome();
        PortfolioMainActivity portfolio = AppFlow.launch(PortfolioMainActivity.class, AppFlow.openFromDrawer(home, R.id.nav_portfolio));

        // worth 2 × 214.85 at the stand-in's price; bought for 2 × 200
        assertEquals("214.85", single(storedTransactions()).getQuote());
        // Balance is 429.70 shown to two decimals; profit is 429.70 − 400 = 29.70 shown to four
        // decimals as $29.7000.
        assertEquals("$429.70", text(portfolio, R.id.portfolio_balance_value));
        assertEquals("$29.7000", text(portfolio, R.id.portfolio_profitLoss_value));
        // containsAll ignores order and any other texts in the list; the list's toString is the
        // failure message, so it shows what was actually on screen.
        List<String> group = AppHost.shownTexts(portfolio.findViewById(R.id.portfolio_transaction_rv));
        assertTrue(group.toString(), group.containsAll(List.of("ETH", "2", "$429.70", "$29.7000")));

        // Tapping the ETH group starts its single-group screen.
        assertTrue(AppHost.clickText(portfolio.findViewById(R.id.portfolio_transaction_rv), "ETH"));
        PortfolioSingleGroupActivity coin = AppHost.launchStarted(PortfolioSingleGroupActivity.class);
        List<String> transactions = AppHost.shownTexts(coin.findViewById(R.id.transactions_rv));
        // Each transaction row shows its pair as base/quote, here ETH/USD.
        assertTrue(transactions.toString(), transactions.containsAll(List.of("ETH/USD", "2", "$429.70")));
    }

    @Config(instrumentedPackages = "sandbox.of.PortfolioTest.edit")
    @Test
    public void oneCoinsSaleIsEditedThenDeletedAfterConfirmation() throws Exception {
        // The coin comes from the app's own coin list request, so the stored transactions carry
        // the same coin data the app loads.
        CryptoCompareCoin ethereum = coin("ETH");
        // Id 1 is a purchase of 2 at 200; id 2 is a sale (type 1) of 0.5 at 250.
        store(new Transaction(1, ethereum, 0, "2", "214.85", "200", "CCCAGG", "USD", "1", 0, 1000, ""),
                new Transaction(2, ethereum, 1, "0.5", "214.85", "250", "CCCAGG", "USD", "1", 0, 2000, ""));
        // The portfolio opens straight from a null intent, without going through home.
        PortfolioMainActivity portfolio = AppFlow.launch(PortfolioMainActivity.class, null);
        assertTrue(AppHost.clickText(portfolio.findViewById(R.id.portfolio_transaction_rv), "ETH"));
        // The group screen is kept as a controller so that the test can later pause, stop, deliver
        // a new intent and restart that same instance.
        ActivityController<PortfolioSingleGroupActivity> groupScreen =
                Robolectric.buildActivity(PortfolioSingleGroupActivity.class, AppHost.nextStartedActivity()).setup();
        AppHost.settle();
        PortfolioSingleGroupActivity group = groupScreen.get();

        // transactions() lays the list out first so that the 0.5 row exists to be tapped.
        assertTrue(AppHost.clickText(transactions(group), "0.5"));
        // The group screen goes to the background while the editor covers it, as it would on a
        // device.
        groupScreen.pause().stop();
        PortfolioSelectionsActivity editor = AppHost.launchStarted(PortfolioSelectionsActivity.class);
        ((TextView) editor.findViewById(R.id.selected_amount_value)).setText("1");
        editor.findViewById(R.id.commit_transaction_view).performClick();
        // After the sort by id, index 1 is the sale with id 2.
        Transaction edited = storedTransactions().get(1);
        assertEquals("1", edited.getQuantity());
        assertEquals(1, edited.getTransactionType()); // still a sale

        // the editor returns to its caller, which the manifest keeps as the one group screen
        Intent back = AppHost.nextStartedActivity();
        assertEquals(PortfolioSingleGroupActivity.class.getName(), back.getComponent().getClassName());
        // Under singleTask the existing group instance receives the intent; Robolectric only
        // records started intents, so the test delivers it by hand.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, group.getPackageManager()
                .getActivityInfo(back.getComponent(), 0).launchMode);
        groupScreen.newIntent(back).restart().resume();
        AppHost.settle();
        // After the restart the list shows the edited quantity.
        assertTrue(AppHost.shownTexts(transactions(group)).contains("1"));
        // Deleting the edited sale leaves only the purchase with id 1.
        deleteRowOfQuantity(group, "1");
        assertEquals(1, single(storedTransactions()).getTransactionId());
    }

    @Config(instrumentedPackages = "sandbox.of.PortfolioTest.profit")
    @Test
    public void groupLabelTurnsBackToProfitWhenItsLosingPurchaseIsDeleted() {
        // Cost is 2 × 200 + 1 × 400 = 800; value is 3 × 214.85 = 644.55, a loss of 155.45.
        CryptoCompareCoin ethereum = coin("ETH");
        // bought 2 at 200 and 1 at 400: a loss at 214.85 until the dearer purchase goes
        store(new Transaction(1, ethereum, 0, "2", "214.85", "200", "CCCAGG", "USD", "1", 0, 1000, ""),
                new Transaction(2, ethereum, 0, "1", "214.85", "400", "CCCAGG", "USD", "1", 0, 2000, ""));
        PortfolioMainActivity portfolio = AppFlow.launch(PortfolioMainActivity.class, null);
        assertTrue(AppHost.clickText(portfolio.findViewById(R.id.portfolio_transaction_rv), "ETH"));
        // Tapping ETH started this group screen.
        PortfolioSingleGroupActivity group = AppHost.launchStarted(PortfolioSingleGroupActivity.class);
        // The label is read as text and compared with the string resources, so it does not depend
        // on the wording.
        assertEquals(group.getString(R.string.loss), text(group, R.id.profit_label));

        // Without the row of 1, cost is 400 and value 429.70, a profit of 29.70.
        deleteRowOfQuantity(group, "1");
        assertEquals(group.getString(R.string.profit), text(group, R.id.profit_label));
    }

    /** Long-clicks the transaction row that shows that quantity and confirms its deletion. */
    private static void deleteRowOfQuantity(PortfolioSingleGroupActivity group, String quantity) {
        // The first TextView whose text equals the quantity is used; get() throws if no row shows
        // it.
        View row = AppHost.findAll(transactions(group), TextView.class).stream()
                .filter(view -> quantity.contentEquals(view.getText())).findFirst().get();
        // Climbs from the matching text to its nearest long-clickable ancestor, the row that holds
        // the long-click listener.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        // The long click opens the confirmation dialog, and its positive button confirms the
        // deletion.
        row.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
    }

    /** The group screen's list of transactions, laid out whole. */
    private static View transactions(PortfolioSingleGroupActivity group) {
        // Robolectric does no layout on its own, so the list is measured and laid out at a fixed
        // 1080 × 4000 to bind its rows before they are searched.
        View list = group.findViewById(R.id.transactions_rv);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The stand-in's coin of that symbol, as the app's coin list request gives it. */
    private static CryptoCompareCoin coin(String symbol) {
        // blockingFirst waits for the first coin list emitted; get() throws if the symbol is not
        // in it.
        return AppApplication.getInstance().getServicesFactory().getCryptoCompareCoinListServiceRxJava().getCoins()
                .blockingFirst().getCryptoCompareCoins().stream()
                .filter(coin -> coin.getSymbol().equals(symbol)).findFirst().get();
    }

    private static void store(Transaction... transactions) {
        Realm realm = AppApplication.getInstance().getTransactionsFromRealm();
        // The inserts run in one Realm write transaction; copyToRealmOrUpdate replaces a row that
        // has the same primary key.
        realm.executeTransaction(r -> {
            for (Transaction transaction : transactions) {
                r.copyToRealmOrUpdate(transaction);
            }
        });
        // The instance is closed once the write is done, so the app's own later reads start from
        // the committed data.
        realm.close();
    }

    private static List<Transaction> storedTransactions() {
        Realm realm = AppApplication.getInstance().getTransactionsFromRealm();
        // copyFromRealm gives detached objects that stay readable after the Realm is closed below.
        List<Transaction> stored = realm.copyFromRealm(realm.where(Transaction.class).findAll());
        // Sorting by id makes get(1) and single() independent of Realm's result order.
        stored.sort(Comparator.comparingInt(Transaction::getTransactionId));
        realm.close();
        return stored;
    }

    private static Transaction single(List<Transaction> transactions) {
        // Fails unless exactly one transaction is stored.
        assertEquals(1, transactions.size());
        return transactions.get(0);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
