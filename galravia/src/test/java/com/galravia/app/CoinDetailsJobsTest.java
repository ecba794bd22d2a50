/*
 * Tests the coin details screen reached by tapping the first All coins row. bitcoinDetails
 * launches home, taps row 0 and launches CoinDetailsActivity from the intent that tap started;
 * showTab then selects a tab by position and returns the view of the fragment of the expected
 * type. Expected texts come from the server's JSON answers, fetched again with
 * CoinListJobsTest.standIn, and are formatted through AppMathUtil. lastChartRequest reads the
 * server's request log for the chart's latest query, and lowestOfLastChartRequest fetches that
 * same path to find the lowest US dollar price.
 */
package com.galravia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.ui.main_features.all_coins.AllCoinsFragment;
import com.galravia.app.ui.main_features.details.CoinDataFragment;
import com.galravia.app.ui.main_features.details.CoinDetailsActivity;
import com.galravia.app.ui.main_features.exchangeMarket.ExchangeMarketsFragment;
import com.galravia.app.ui.main_features.graphs.ui.coin.CoinGraphFragment;
import com.galravia.app.ui.main_features.homescreen.HomeActivity;
import com.galravia.app.ui.main_features.news.cryptocontrol.CryptoControlArticleFragment;
import com.galravia.app.utils.AppMathUtil;
import com.google.android.material.tabs.TabLayout;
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
import java.util.Map;

import stubs.host.AppHost;

/** G's coin details, opened from a coin row of All coins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class CoinDetailsJobsTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
        AppHost.endProcess();
    }

    @After
    public void endProcess() {
        AppHost.endProcess();
    }

    @Test
    public void chartDataSocialsNewsAndShareShowTheCoinOfTheRow() throws Exception {
        CoinDetailsActivity details = bitcoinDetails();

        // The lowest-value label must contain the lowest USD price in the answer to whatever chart
        // request was made last.
        View chart = showTab(details, 0, CoinGraphFragment.class);
        assertTrue(text(chart, R.id.top_chart_lowest_value), text(chart, R.id.top_chart_lowest_value)
                .contains(lowestOfLastChartRequest()));
        // Picking the week duration must cause a new chart request with an interval parameter, and
        // the lowest value is then recomputed from that newer request.
        chart.findViewById(R.id.duration_week).performClick();
        AppHost.settle();
        assertTrue(lastChartRequest().contains("interval="));
        assertTrue(text(chart, R.id.top_chart_lowest_value), text(chart, R.id.top_chart_lowest_value)
                .contains(lowestOfLastChartRequest()));
        // After the chart's currency switches to EUR, the primary selected value must begin with
        // the euro symbol and a space.
        select(chart.findViewById(R.id.currency), "EUR");
        assertTrue(text(chart, R.id.selected_value_primary), text(chart, R.id.selected_value_primary)
                .startsWith(CurrencyState.EUR.getSymbol() + " "));

        View data = showTab(details, 1, CoinDataFragment.class);
        select(data.findViewById(R.id.currency), "EUR");
        // The expected price is price_eur from the EUR ticker answer, scaled and formatted with
        // the euro symbol and a false flag, and it must equal the data tab's price text exactly.
        JsonObject bitcoin = CoinListJobsTest.standIn("api.coinmarketcap.com/v1/ticker/bitcoin/?convert=EUR")
                .getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(AppMathUtil.getValueForDisplay(CurrencyState.EUR.getSymbol(),
                AppMathUtil.getScaledValue(new BigDecimal(bitcoin.get("price_eur").getAsString())), false),
                text(data, R.id.price));
        // Link names are kept in the order of the answer's links array, and the shown list must
        // match that order.
        List<String> links = new ArrayList<>();
        for (JsonElement link : CoinListJobsTest.standIn("cryptocontrol.io/api/v1/public/details/coin/bitcoin?latest=true")
                .getAsJsonObject().getAsJsonArray("links")) {
            links.add(link.getAsJsonObject().get("name").getAsString());
        }
        // Tapping the social tab's container shows the links, and social_container must show
        // exactly these names and no other text.
        data.findViewById(R.id.social_details_tab).findViewById(R.id.tab_container).performClick();
        assertEquals(links, AppHost.shownTexts(data.findViewById(R.id.social_container)));
        // The started activity's intent wraps the share intent in EXTRA_INTENT, and its text must
        // contain the USD price formatted with "$".
        data.findViewById(R.id.general_details_tab).findViewById(R.id.share).performClick();
        Intent share = AppHost.nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT)
                .contains(AppMathUtil.getValueForDisplay("$", bitcoin.get("price_usd").getAsString())));

        View news = showTab(details, 2, CryptoControlArticleFragment.class);
        List<String> titles = new ArrayList<>();
        for (JsonElement article : CoinListJobsTest.standIn("cryptocontrol.io/api/v1/public/news/coin/bitcoin?latest=true")
                .getAsJsonArray()) {
            titles.add(article.getAsJsonObject().get("title").getAsString());
        }
        // retainAll drops every shown text that is not a title and keeps the shown order. The
        // assert therefore needs each title shown once and in the answer's order.
        List<String> shown = AppHost.shownTexts(news);
        shown.retainAll(titles);
        assertEquals(titles, shown);
    }

    @Test
    public void exchangeMarketsFollowThePairTheSortingAndTheViewTypeAndViewMoreOpensTheSource() throws Exception {
        CoinDetailsActivity details = bitcoinDetails();
        // The markets tab is at position 3, and choosing the BTC/EUR pair makes the list follow
        // the BTC/EUR snapshot answer.
        View markets = showTab(details, 3, ExchangeMarketsFragment.class);
        select(markets.findViewById(R.id.to_pair_currency_spinner), "BTC/EUR");

        List<JsonObject> standIn = new ArrayList<>();
        CoinListJobsTest.standIn("gateway.backend-live.example/live/cryptocompare/coinsnapshot/BTC/EUR").getAsJsonObject()
                .getAsJsonObject("Data").getAsJsonArray("Exchanges").forEach(m -> standIn.add(m.getAsJsonObject()));
        // The default order expected is by PRICE, highest first.
        standIn.sort(Comparator.comparingDouble((JsonObject m) -> m.get("PRICE").getAsDouble()).reversed());
        RecyclerView list = markets.findViewById(R.id.exchange_markets_recycler_view);
        assertEquals(names(standIn), CoinListJobsTest.rows(list, R.id.exchange_market_name));

        // Item 3 of the sorting dialog must order markets by name, A to Z. List.sort is stable, so
        // markets with equal names keep their price order.
        CoinListJobsTest.toolbarMenuAction(details, R.id.exchange_market_sorting);
        CoinListJobsTest.pickInDialog(3);
        standIn.sort(Comparator.comparing((JsonObject m) -> m.get("MARKET").getAsString()));
        assertEquals(names(standIn), CoinListJobsTest.rows(list, R.id.exchange_market_name));

        // The speed-dial FAB opens its options, and the detailed-list option must make each row
        // show its 24h open value.
        details.findViewById(R.id.exchange_market_fab_speed_dial).findViewById(R.id.fab).performClick();
        WeaponsJobsTest.clickShown(details, details.getString(R.string.view_as_detailed_list));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.exchange_market_open24h_value).getVisibility());

        AppHost.installBrowser();
        CoinListJobsTest.toolbarMenuAction(details, R.id.action_view_more);
        // The view-more action must start an activity whose data is this exact URL.
        assertEquals("https://www.cryptocompare.com/coins/BTC/overview/usd", AppHost.nextStartedActivity().getDataString());
    }

    // helpers

    static CoinDetailsActivity bitcoinDetails() {
        HomeActivity home = AppFlow.launchToHome();
        CoinListJobsTest.list(home, AllCoinsFragment.class).getChildAt(0).performClick();
        return AppHost.launch(CoinDetailsActivity.class, AppHost.nextStartedActivity());
    }

    /** Taps the tab at the position and gives the page it shows. */
    static View showTab(CoinDetailsActivity details, int position, Class<? extends Fragment> type) {
        ((TabLayout) details.findViewById(R.id.tab_layout)).getTabAt(position).select();
        AppHost.settle();
        // The first fragment of the given type in the manager wins, and the page returned is that
        // fragment's view.
        for (Fragment fragment : details.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // Reached when selecting the tab did not add a fragment of the requested type.
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Picks the item with that text in the spinner, as a tap in its drop-down does. */
    static void select(Spinner spinner, String item) {
        // Items are compared through String.valueOf, so adapter items that are not strings match
        // by their toString text. The first match is selected and settled; none throws.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                spinner.setSelection(i);
                AppHost.settle();
                return;
            }
        }
        throw new AssertionError("no " + item + " in the spinner");
    }

    static String lastChartRequest() {
        List<String> log = AppHost.server().requestLog();
        // The log is scanned from its end, so the newest chart request is found. Cutting the first
        // five characters turns an entry such as "GET /x/cryptocurrency/quotes/historical?a=1"
        // into a path standIn can fetch again.
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).contains("/cryptocurrency/quotes/historical")) {
                return log.get(i).substring("GET /".length());
            }
        }
        throw new AssertionError("no chart request");
    }

    /** The lowest US dollar price of the stand-in's answer to the chart's last request, as the chart shows it. */
    static String lowestOfLastChartRequest() throws Exception {
        // If the answer's data object is empty, Float.MAX_VALUE stays and is the value formatted.
        float lowest = Float.MAX_VALUE;
        for (Map.Entry<String, JsonElement> point : CoinListJobsTest.standIn(lastChartRequest()).getAsJsonObject()
                .getAsJsonObject("data").entrySet()) {
            // Each entry of data is read at index 0 of its USD array as a float. With points 101.5
            // and 99.25, the value formatted is "99.25".
            lowest = Math.min(lowest, point.getValue().getAsJsonObject().getAsJsonArray("USD").get(0).getAsFloat());
        }
        return AppMathUtil.getValueForDisplay("$", String.valueOf(lowest), true);
    }

    /**
     * Market names come in the list's current order, which the callers set by sorting first.
     */
    static List<String> names(List<JsonObject> markets) {
        List<String> names = new ArrayList<>();
        markets.forEach(m -> names.add(m.get("MARKET").getAsString()));
        return names;
    }
}
