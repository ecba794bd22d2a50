/*
 * Drives the exchanges screens in Robolectric, starting from the home screen's drawer, going to
 * the exchange list and then to one exchange's pairs. It checks the rows shown, the urls that
 * clicks start and the server's request log. The AppHost server is started once for the class, and
 * the app process is ended after each test, so each test launches home itself. The first test
 * follows one exchange through its page icon, its source menu, its base coin spinner and its quote
 * rows. The second test opens the list twice and inspects only the requests logged after the first
 * visit.
 */
package com.belredor.coinmarketcap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.belredor.coinmarketcap.exchangesList.ExchangesActivity;
import com.belredor.coinmarketcap.exchangesList.PairsInExchangeActivity;
import com.belredor.coinmarketcap.homescreen.HomeActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class ExchangesTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
        // Ending the process right after starting the server means the first test also begins with
        // no process, as later tests do after @After.
        AppHost.endProcess();
    }

    @After
    public void endProcess() {
        AppHost.endProcess();
    }

    @Test
    public void drawerListsTheExchangesAndThePairsEachListsWithTheirPages() {
        HomeActivity home = AppFlow.launchToHome();
        ExchangesActivity exchanges = AppFlow.launch(ExchangesActivity.class, AppFlow.openFromDrawer(home, R.id.nav_exchanges));

        // sorted by their internal names; Yobit is left out
        RecyclerView list = list(exchanges, R.id.nav_exchanches_recycleView);
        // The expected list fixes both which rows appear and their order, so a change to either
        // the filter or the sort breaks this assertion.
        assertEquals(Arrays.asList("Binance", "Bittrex", "Bitfinex", "Bithumb", "Bitstamp", "Coinbase", "Kraken", "Poloniex"),
                AppHost.rowTexts(list, R.id.market_name));
        // Index 5 is the sixth row of the list asserted above; the later clicks all act on this
        // one row.
        View coinbase = list.getChildAt(5);
        assertEquals("USA", ((TextView) coinbase.findViewById(R.id.country)).getText().toString());
        // Each click is followed at once by a read of the next started activity, so every url is
        // checked against the click that caused it.
        coinbase.findViewById(R.id.official_page_image).performClick();
        assertEquals("https://www.coinbase.example/join", AppHost.nextStartedActivity().getStringExtra("url"));
        shadowOf(exchanges).clickMenuItem(R.id.exchange_source);
        assertEquals("https://www.cryptocompare.com/exchanges/#/overview", AppHost.nextStartedActivity().getStringExtra("url"));

        // Clicking the row itself, rather than its image, starts the pairs screen, which is then
        // launched from that same intent.
        coinbase.performClick();
        PairsInExchangeActivity pairs = AppFlow.launch(PairsInExchangeActivity.class, AppHost.nextStartedActivity());
        assertEquals("Coinbase", ((TextView) pairs.findViewById(R.id.title)).getText().toString());
        Spinner bases = pairs.findViewById(R.id.base_coins_spinner);
        // Spinner items are copied out by position so the whole set of base coins can be compared
        // at once; they are listed alphabetically by symbol.
        List<String> baseNames = new ArrayList<>();
        for (int i = 0; i < bases.getCount(); i++) {
            baseNames.add((String) bases.getItemAtPosition(i));
        }
        assertEquals(Arrays.asList("BCH - Bitcoin Cash", "BTC - Bitcoin", "ETH - Ethereum", "LTC - Litecoin",
                "XLM - Stellar", "XRP - XRP"), baseNames);
        // Selecting by the label's index keeps the test independent of where that base coin sits
        // in the spinner.
        bases.setSelection(baseNames.indexOf("ETH - Ethereum"));
        AppHost.settle();
        RecyclerView quotes = list(pairs, R.id.recycleView);
        // Both sides are TreeSets, so only which quote symbols appear matters, not their row
        // order.
        assertEquals(new TreeSet<>(Arrays.asList("BTC", "EUR", "GBP", "USD")), new TreeSet<>(AppHost.rowTexts(quotes, R.id.coin_symbol)));

        quotes.getChildAt(0).performClick();
        assertEquals("https://www.cryptocompare.com/exchanges/coinbase/overview", AppHost.nextStartedActivity().getStringExtra("url"));
        // The official_page menu item is expected to open the same url as the list's page image
        // did earlier.
        shadowOf(pairs).clickMenuItem(R.id.official_page);
        assertEquals("https://www.coinbase.example/join", AppHost.nextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void aSecondVisitListsTheStoredExchangesAndTheirPairsWithoutFetchingThem() {
        HomeActivity home = AppFlow.launchToHome();
        AppFlow.launch(ExchangesActivity.class, AppFlow.openFromDrawer(home, R.id.nav_exchanges));
        // The log's length after the first visit marks a boundary: only entries from this index on
        // belong to the second visit.
        int requests = AppHost.server().requestLog().size();

        ExchangesActivity again = AppFlow.launch(ExchangesActivity.class, AppFlow.openFromDrawer(home, R.id.nav_exchanges));
        List<String> log = AppHost.server().requestLog();
        // The new part of the log is the failure message, so a failing run shows what the second
        // visit requested; any entry containing "exchanges" fails the test.
        assertFalse(log.subList(requests, log.size()).toString(), log.subList(requests, log.size()).stream()
                .anyMatch(request -> request.contains("exchanges")));
        RecyclerView list = list(again, R.id.nav_exchanches_recycleView);
        // Row 6 holds the same name as in the first test's list, so the stored list keeps that
        // order.
        assertEquals("Kraken", ((TextView) list.getChildAt(6).findViewById(R.id.market_name)).getText().toString());
        list.getChildAt(6).performClick();
        PairsInExchangeActivity pairs = AppFlow.launch(PairsInExchangeActivity.class, AppHost.nextStartedActivity());
        Spinner bases = pairs.findViewById(R.id.base_coins_spinner);
        // The loop compares labels and selects the matching position, rather than assuming an
        // index for the base coin.
        for (int i = 0; i < bases.getCount(); i++) {
            if ("BTC - Bitcoin".equals(bases.getItemAtPosition(i))) {
                bases.setSelection(i);
            }
        }
        AppHost.settle();
        assertEquals(new TreeSet<>(Arrays.asList("CAD", "EUR", "GBP", "JPY", "USD")),
                new TreeSet<>(AppHost.rowTexts(list(pairs, R.id.recycleView), R.id.coin_symbol)));
    }

    /**
     * Measures and lays out the list at a fixed 1080 by 8000 pixels before returning it, because
     * RecyclerView attaches its rows as children only during layout; only after this can
     * getChildAt and row reads reach them.
     */
    private static RecyclerView list(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }
}
