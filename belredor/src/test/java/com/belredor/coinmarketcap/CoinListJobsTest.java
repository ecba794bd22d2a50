/*
 * Robolectric tests of the home screen's All coins and Favourites tabs: list and grid views,
 * refresh, offline starts, search and settings, favourites, and the market cap banner. Expected
 * rows are built from the local server's answers, fetched again through standIn. The server is
 * started behind a gate, so tests can switch the network off with setNetworkUp. The helpers here
 * are also used by CoinDetailsJobsTest: fetching a server answer, reading the rows of a
 * RecyclerView, pressing toolbar items, picking dialog items and tapping shown text.
 */
package com.belredor.coinmarketcap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belredor.coinmarketcap.all_coins.AllCoinsFragment;
import com.belredor.coinmarketcap.currency.CurrencyState;
import com.belredor.coinmarketcap.details.CoinDetailsActivity;
import com.belredor.coinmarketcap.favourites.FavouritesFragment;
import com.belredor.coinmarketcap.general.utilities.AppMathUtil;
import com.belredor.coinmarketcap.global_data.GlobalDataActivity;
import com.belredor.coinmarketcap.homescreen.HomeActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.host.AppHost;

/** B's home lists: All coins and Favourites. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class CoinListJobsTest {

    @BeforeClass
    public static void startServer() {
        // This class uses startServerBehindGate, unlike CoinDetailsJobsTest, because its tests
        // call setNetworkUp.
        AppHost.startServerBehindGate();
        AppHost.endProcess();
    }

    @After
    public void endProcess() {
        // The network is turned back on before the process ends, so a test that ended offline, or
        // failed while offline, does not leave the next test offline.
        AppHost.setNetworkUp(true);
        AppHost.endProcess();
    }

    @Test
    public void allCoinsTurnToAGridAndComeAgainOnAPullToRefresh() throws Exception {
        HomeActivity home = AppFlow.launchToHome();
        // In list view, name_label alone shows "name (symbol)", in the server's rank order.
        assertEquals(standInNames(), rows(list(home, AllCoinsFragment.class), R.id.name_label));

        home.findViewById(R.id.fab_speed_dial).findViewById(R.id.fab).performClick();
        clickShown(home, home.getString(R.string.view_as_grid));
        RecyclerView list = list(home, AllCoinsFragment.class);
        // In the grid, the name and the symbol sit in two labels, and rows joins them with a
        // space. "Bitcoin" and "(BTC)" become "Bitcoin (BTC)", the same form that standInNames
        // builds.
        assertEquals(standInNames(), rows(list, R.id.name_label, R.id.symbol_label));
        int tickers = tickerRequests();
        // The pull is on the list's parent, the view that handles the pull gesture, and it must
        // cause exactly one more /v1/ticker request.
        AppHost.pullDown((View) list.getParent());
        assertEquals(tickers + 1, tickerRequests());
        assertEquals(standInNames(), rows(list, R.id.name_label, R.id.symbol_label));
    }

    @Test
    public void coinsOfAnEarlierStartAreShownWhenTheServerFails() throws Exception {
        HomeActivity first = AppFlow.launchToHome();
        List<String> shown = rows(list(first, AllCoinsFragment.class), R.id.name_label);
        AppHost.leave(first);
        // The first start has loaded and stored the coins; the network is cut before the second
        // start.
        AppHost.setNetworkUp(false);

        HomeActivity home = AppFlow.launchToHome();
        assertEquals(shown, rows(list(home, AllCoinsFragment.class), R.id.name_label));
        // The second start must show the same rows as the first and also the failure text.
        assertTrue(AppHost.shownTexts(home.getWindow().getDecorView()).contains(home.getString(R.string.failed_to_retrieve_data)));
    }

    @Test
    public void withNoCoinsYetAFailedLoadOffersARetryThatLoadsThem() throws Exception {
        AppHost.setNetworkUp(false);
        HomeActivity home = AppFlow.launchToHome();
        // With the network down from the very first start, nothing is stored, so the list is
        // empty.
        assertEquals(new ArrayList<>(), rows(list(home, AllCoinsFragment.class), R.id.name_label));

        AppHost.setNetworkUp(true);
        // The retry button is reached through its shown text.
        clickShown(home, home.getString(R.string.retry));
        assertEquals(standInNames(), rows(list(home, AllCoinsFragment.class), R.id.name_label));
    }

    @Test
    public void searchCurrencySortAndPercentChangePeriodRearrangeAllCoins() throws Exception {
        HomeActivity home = AppFlow.launchToHome();
        RecyclerView list = list(home, AllCoinsFragment.class);
        search(home, "bit");
        // With the server's data, only these two names contain "bit".
        assertEquals(Arrays.asList("Bitcoin (BTC)", "Bitcoin Cash (BCH)"), rows(list, R.id.name_label));
        // Clearing the query brings the full list back before the other settings are checked.
        search(home, "");

        toolbarMenuAction(home, R.id.currency);
        pickInDialog(Arrays.asList(home.getResources().getStringArray(R.array.array_currency)).indexOf("EUR"));
        toolbarMenuAction(home, R.id.sorting);
        pickInDialog(Arrays.asList(home.getResources().getStringArray(R.array.array_sorting)).indexOf("Price (high to low)"));
        toolbarMenuAction(home, R.id.period_percentage);
        // Position 2 of the period dialog must be the 7-day change, since the expected rows read
        // percent_change_7d.
        pickInDialog(2);

        List<JsonObject> coins = new ArrayList<>();
        standIn("api.coinmarketcap.com/v1/ticker/?convert=EUR&limit=0").getAsJsonArray().forEach(c -> coins.add(c.getAsJsonObject()));
        // The order is by price_usd, highest first, even though EUR prices are shown.
        coins.sort((a, b) -> Double.compare(b.get("price_usd").getAsDouble(), a.get("price_usd").getAsDouble()));
        List<String> expected = new ArrayList<>();
        for (JsonObject coin : coins) {
            JsonElement week = coin.get("percent_change_7d");
            expected.add(coin.get("name").getAsString() + " (" + coin.get("symbol").getAsString() + ") "
                    + AppMathUtil.getValueForDisplay(CurrencyState.EUR.getSymbol(),
                    AppMathUtil.getScaledValue(new BigDecimal(coin.get("price_eur").getAsString()))) + " "
                    + (week.isJsonNull() ? home.getString(R.string.not_applicable) : (week.getAsDouble() > 0 ? "+" : "") + week.getAsString() + "%"));
        }
        assertEquals(expected, rows(list, R.id.name_label, R.id.price_value, R.id.change));
    }

    @Test
    public void starsAndLongPressesInTheListsAndTheDetailsStarFillTheFavouritesTab() throws Exception {
        HomeActivity home = AppFlow.launchToHome();
        RecyclerView all = list(home, AllCoinsFragment.class);
        all.getChildAt(0).findViewById(R.id.bottom_right_action).performClick();
        all.getChildAt(1).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        all.getChildAt(2).performClick();
        CoinDetailsActivity details = AppHost.launch(CoinDetailsActivity.class, AppHost.nextStartedActivity());
        // The third coin is added from the details screen's star, and leaving that screen returns
        // to home.
        toolbarMenuAction(details, R.id.action_favourite);
        AppHost.leave(details);

        // Favourites is tab 1, and it must hold all three coins in list order.
        AppHost.find(home.getWindow().getDecorView(), TabLayout.class).getTabAt(1).select();
        AppHost.settle();
        RecyclerView favourites = list(home, FavouritesFragment.class);
        assertEquals(Arrays.asList("Bitcoin (BTC)", "Ethereum (ETH)", "XRP (XRP)"), rows(favourites, R.id.name_label));
        favourites.getChildAt(1).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        // Confirming a long press on the second favourite removes Ethereum.
        assertEquals(Arrays.asList("Bitcoin (BTC)", "XRP (XRP)"), rows(favourites, R.id.name_label));
    }

    @Test
    public void theTotalMarketCapBannerShowsTheStandInTotalAndOpensGlobalData() throws Exception {
        HomeActivity home = AppFlow.launchToHome();
        BigDecimal total = standIn("api.app-backend.example/v1/global/data/").getAsJsonObject()
                .getAsJsonObject("data").getAsJsonObject("quotes").getAsJsonObject("USD").get("total_market_cap").getAsBigDecimal();
        // The banner shows the server's USD total_market_cap in the colon_x_text format.
        assertEquals(home.getString(R.string.colon_x_text, AppMathUtil.getValueForDisplay("$", total.toString())),
                ((TextView) home.findViewById(R.id.total_market_cap_value_tv)).getText().toString());

        home.findViewById(R.id.total_market_cap_label_and_value_container).performClick();
        assertEquals(GlobalDataActivity.class.getName(), AppHost.nextStartedActivity().getComponent().getClassName());
    }

    // helpers

    static JsonElement standIn(String path) throws Exception {
        // The path is the host followed by the request path, as in the server's log, prefixed with
        // the server's url. The answer is parsed as JSON.
        try (InputStreamReader in = new InputStreamReader(
                new URL(AppHost.server().url() + "/" + path).openStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in);
        }
    }

    /** The stand-in's coins in rank order, each as "name (symbol)". */
    static List<String> standInNames() throws Exception {
        List<String> names = new ArrayList<>();
        for (JsonElement coin : standIn("api.coinmarketcap.com/v1/ticker/?limit=0").getAsJsonArray()) {
            names.add(coin.getAsJsonObject().get("name").getAsString() + " (" + coin.getAsJsonObject().get("symbol").getAsString() + ")");
        }
        return names;
    }

    static int tickerRequests() {
        // Every request whose path contains /v1/ticker is counted, including the converted and
        // single-coin variants.
        return (int) AppHost.server().requestLog().stream().filter(r -> r.contains("/v1/ticker")).count();
    }

    static void toolbarMenuAction(Activity activity, int item) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        AppHost.settle();
    }

    static void pickInDialog(int position) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The item is clicked at that position with no row view, and the position doubles as the
        // id.
        list.performItemClick(null, position, position);
        AppHost.settle();
    }

    static void search(HomeActivity home, String text) {
        SearchView searchView = (SearchView) ((Toolbar) home.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.menu_search).getActionView();
        // The view is expanded first. setQuery with submit false only fires the text-change
        // filtering.
        searchView.setIconified(false);
        searchView.setQuery(text, false);
        AppHost.settle();
    }

    static RecyclerView list(HomeActivity home, Class<? extends Fragment> tab) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                // The first fragment of that class is used, and its first RecyclerView as
                // AppHost.find returns it.
                return AppHost.find(fragment.getView(), RecyclerView.class);
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    /** Each row of the list as the texts of the given views, joined by spaces. */
    static List<String> rows(RecyclerView list, int... ids) {
        // Every adapter item must have a laid-out child. The tall h3000dp qualifier keeps whole
        // lists on screen so this holds.
        assertEquals("rows laid out", list.getAdapter().getItemCount(), list.getChildCount());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                // Texts are joined with single spaces and no leading space; each id must name a
                // TextView in the row.
                row.append(row.length() == 0 ? "" : " ").append(((TextView) list.getChildAt(i).findViewById(id)).getText());
            }
            rows.add(row.toString());
        }
        return rows;
    }

    /** Taps the shown text, or the nearest view around it that takes taps. */
    static void clickShown(Activity activity, String text) {
        for (TextView view : AppHost.findAll(activity.getWindow().getDecorView(), TextView.class)) {
            // The first TextView that is on screen and has exactly this text is the one tapped.
            if (view.isShown() && text.contentEquals(view.getText())) {
                View target = view;
                // The walk goes up to the nearest ancestor with a click listener. If none has one,
                // the topmost view reached is clicked.
                while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                target.performClick();
                AppHost.settle();
                return;
            }
        }
        throw new AssertionError("not shown: " + text);
    }
}
