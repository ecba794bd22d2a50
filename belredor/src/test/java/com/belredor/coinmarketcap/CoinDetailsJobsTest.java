/*
 * Robolectric tests that start the app, tap the first All coins row to reach the coin details
 * screen, and then drive its three pager pages and its toolbar actions. Each check compares the
 * screen with the local server's answer to the same path, fetched again through
 * CoinListJobsTest.standIn. Chart checks find that path in the server's request log. Expected
 * prices are built with the app's own AppMathUtil, so the tests check the wiring rather than the
 * formatting. The server starts once for the class, and the process is ended before the first test
 * and after each one.
 */
package com.belredor.coinmarketcap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.belredor.coinmarketcap.all_coins.AllCoinsFragment;
import com.belredor.coinmarketcap.currency.CurrencyState;
import com.belredor.coinmarketcap.details.CoinDetailsActivity;
import com.belredor.coinmarketcap.general.ui.SimpleWebViewActivity;
import com.belredor.coinmarketcap.general.utilities.AppMathUtil;
import com.belredor.coinmarketcap.homescreen.HomeActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubs.host.AppHost;

/** B's coin details, opened from a coin row of All coins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class CoinDetailsJobsTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
        // The process is ended here as well, so the first test starts from the same state that the
        // @After method leaves for the later ones.
        AppHost.endProcess();
    }

    @After
    public void endProcess() {
        AppHost.endProcess();
    }

    @Test
    public void chartDurationsAndCurrencyDataInAChosenCurrencyShareAndSourcePageShowTheCoinOfTheRow() throws Exception {
        // The first All coins row must be Bitcoin, because every check below expects bitcoin paths
        // and prices.
        CoinDetailsActivity details = bitcoinDetails();

        View chart = AppFlow.page(details, 0);
        // The shown text doubles as the failure message. Its expected value comes from the newest
        // chart request, so the chart must have loaded before this line.
        assertTrue(text(chart, R.id.lowest_value), text(chart, R.id.lowest_value).contains(lowestOfLastChartRequest()));
        chart.findViewById(R.id.duration_week).performClick();
        AppHost.settle();
        // After the week tap, the newest request must have the form
        // /currencies/bitcoin/<digits>/<digits>, with an optional trailing slash.
        assertTrue(lastChartRequest(), lastChartRequest().matches(".*/currencies/bitcoin/\\d+/\\d+/?"));
        // The lowest value is recomputed from the week request's answer, so it shows whether the
        // chart followed the new range.
        assertTrue(text(chart, R.id.lowest_value), text(chart, R.id.lowest_value).contains(lowestOfLastChartRequest()));
        select(chart.findViewById(R.id.currency), "EUR");
        // Choosing EUR must switch the primary value to the euro symbol followed by a space.
        assertTrue(text(chart, R.id.selected_value_primary), text(chart, R.id.selected_value_primary)
                .startsWith(CurrencyState.EUR.getSymbol() + " "));

        View data = AppFlow.page(details, 1);
        select(data.findViewById(R.id.currency), "EUR");
        // This is the server's ticker converted to EUR; the answer is an array, and its first
        // element is Bitcoin.
        JsonObject bitcoin = CoinListJobsTest.standIn("api.coinmarketcap.com/v1/ticker/bitcoin/?convert=EUR")
                .getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(AppMathUtil.getValueForDisplay(CurrencyState.EUR.getSymbol(),
                AppMathUtil.getScaledValue(new BigDecimal(bitcoin.get("price_eur").getAsString()))), text(data, R.id.price));

        CoinListJobsTest.toolbarMenuAction(details, R.id.action_share);
        Intent share = AppHost.nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share goes through a chooser, so the real share intent sits in EXTRA_INTENT. Its
        // text must hold the unscaled US dollar price, even though EUR is chosen on the data page.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT)
                .contains(AppMathUtil.getValueForDisplay("$", bitcoin.get("price_usd").getAsString())));
        data.findViewById(R.id.cmc_link).performClick();
        Intent source = AppHost.nextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), source.getComponent().getClassName());
        // The source link opens the in-app web view with the coin's page as its url extra.
        assertEquals("https://coinmarketcap.com/currencies/bitcoin/", source.getStringExtra("url"));
    }

    @Test
    public void exchangeMarketsFollowThePairTheSortingAndTheViewTypeAndViewMoreOpensTheSource() throws Exception {
        CoinDetailsActivity details = bitcoinDetails();
        View markets = AppFlow.page(details, 2);
        // The pair spinner must hold BTC/EUR, and the expected markets come from the coinsnapshot
        // answer for that pair.
        select(markets.findViewById(R.id.to_pair_currency_spinner), "BTC/EUR");

        List<JsonObject> standIn = new ArrayList<>();
        CoinListJobsTest.standIn("gateway.backend-live.example/live/cryptocompare/coinsnapshot/BTC/EUR").getAsJsonObject()
                .getAsJsonObject("Data").getAsJsonArray("Exchanges").forEach(m -> standIn.add(m.getAsJsonObject()));
        // The default order is by PRICE, highest first. List.sort is stable, so markets with equal
        // prices keep the server's order.
        standIn.sort(Comparator.comparingDouble((JsonObject m) -> m.get("PRICE").getAsDouble()).reversed());
        RecyclerView list = markets.findViewById(R.id.exchange_markets_recycler_view);
        assertEquals(names(standIn), CoinListJobsTest.rows(list, R.id.exchange_market_name));

        CoinListJobsTest.toolbarMenuAction(details, R.id.exchange_market_sorting);
        CoinListJobsTest.pickInDialog(3);
        // Sorting item 3 is expected to give plain String order of MARKET, which is
        // case-sensitive, so "Zeta" comes before "alpha".
        standIn.sort(Comparator.comparing((JsonObject m) -> m.get("MARKET").getAsString()));
        assertEquals(names(standIn), CoinListJobsTest.rows(list, R.id.exchange_market_name));

        details.findViewById(R.id.exchange_market_fab_speed_dial).findViewById(R.id.fab).performClick();
        CoinListJobsTest.clickShown(details, details.getString(R.string.view_as_detailed_list));
        // The detailed view is recognised by the first row showing its open24h value.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.exchange_market_open24h_value).getVisibility());

        CoinListJobsTest.toolbarMenuAction(details, R.id.action_view_more);
        // View more opens the cryptocompare overview in usd, even though the pair chosen above was
        // BTC/EUR.
        assertEquals("https://www.cryptocompare.com/coins/BTC/overview/usd", AppHost.nextStartedActivity().getStringExtra("url"));
    }

    // helpers

    static CoinDetailsActivity bitcoinDetails() {
        HomeActivity home = AppFlow.launchToHome();
        CoinListJobsTest.list(home, AllCoinsFragment.class).getChildAt(0).performClick();
        // The row tap only records an intent, so the activity is built here from that intent.
        return AppHost.launch(CoinDetailsActivity.class, AppHost.nextStartedActivity());
    }

    static String text(View root, int id) {
        // The view must be a TextView, or the cast throws ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Picks the item with that text in the spinner, as a tap in its drop-down does. */
    static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // Items are compared by String.valueOf, so the adapter's items only need a toString
            // equal to the label. The first match wins.
            if (item.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                spinner.setSelection(i);
                AppHost.settle();
                return;
            }
        }
        // Having no such item fails the test, rather than leaving the spinner where it was.
        throw new AssertionError("no " + item + " in the spinner");
    }

    static String lastChartRequest() {
        List<String> log = AppHost.server().requestLog();
        // The log is scanned from its end, so the newest chart request wins.
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).contains("graphs2.coinmarketcap.com/currencies/")) {
                // Log entries start with "GET /", and stripping it leaves the host-and-path form
                // that standIn takes. For example, "GET
                // /graphs2.coinmarketcap.com/currencies/bitcoin/1/2/" becomes
                // "graphs2.coinmarketcap.com/currencies/bitcoin/1/2/".
                return log.get(i).substring("GET /".length());
            }
        }
        throw new AssertionError("no chart request");
    }

    /** The lowest US dollar price of the stand-in's answer to the chart's last request, as the chart shows it. */
    static String lowestOfLastChartRequest() throws Exception {
        // The minimum is taken in float, as the chart holds its values. If the answer has no
        // points, the result stays Float.MAX_VALUE.
        float lowest = Float.MAX_VALUE;
        for (JsonElement point : CoinListJobsTest.standIn(lastChartRequest()).getAsJsonObject().getAsJsonArray("price_usd")) {
            // Each point is a [time, price] pair, and element 1 is the price.
            lowest = Math.min(lowest, point.getAsJsonArray().get(1).getAsFloat());
        }
        // String.valueOf(float) gives the float's own digits; for example, 6543.21f gives
        // "6543.21".
        return AppMathUtil.getValueForDisplay("$", String.valueOf(lowest), true);
    }

    static List<String> names(List<JsonObject> markets) {
        List<String> names = new ArrayList<>();
        // The names keep the order of the given list.
        markets.forEach(m -> names.add(m.get("MARKET").getAsString()));
        return names;
    }
}
