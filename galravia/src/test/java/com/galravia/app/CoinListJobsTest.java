/*
 * Tests the home screen's All coins and Favourites lists. The tests drive the end drawer, its
 * dialogs, the search view, the tabs and the rows, then compare row texts with lists built from
 * the server's JSON answers. The server runs behind a gate whose network the tests switch with
 * setNetworkUp. The static helpers, among them standIn, rows, list, pickInDialog,
 * toolbarMenuAction and endDrawerRow, are also used by CoinDetailsJobsTest. Most helpers settle
 * after acting, so callers can assert right away.
 */
package com.galravia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.ui.main_features.alerts.MathUtil;
import com.galravia.app.ui.main_features.all_coins.AllCoinsFragment;
import com.galravia.app.ui.main_features.details.CoinDetailsActivity;
import com.galravia.app.ui.main_features.favourites.FavouritesFragment;
import com.galravia.app.ui.main_features.global_data.GlobalDataActivity;
import com.galravia.app.ui.main_features.homescreen.HomeActivity;
import com.galravia.app.utils.AppMathUtil;
import com.google.android.material.tabs.TabLayout;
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

/** G's home lists: All coins and Favourites. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class CoinListJobsTest {

    @BeforeClass
    public static void startServer() {
        // Starting behind the gate is what lets setNetworkUp cut the server off in the offline
        // tests; the process is ended right after so the first test starts as the later ones do.
        AppHost.startServerBehindGate();
        AppHost.endProcess();
    }

    @After
    public void endProcess() {
        // Network comes back before the process ends, so a test that failed while offline does not
        // leave the next test offline.
        AppHost.setNetworkUp(true);
        AppHost.endProcess();
    }

    @Test
    public void allCoinsListsTheStandInCoinsRankedInTheCurrencyPickedFromTheCurrencyDialog() throws Exception {
        HomeActivity home = AppFlow.launchToHome();

        endDrawerRow(home, R.id.currency);
        // The dialog position is looked up from the currency array, so it follows wherever EUR
        // sits in that array.
        pickInDialog(Arrays.asList(home.getResources().getStringArray(R.array.array_currency)).indexOf("EUR"));

        List<String> expected = new ArrayList<>();
        // Each expected row is "rank name (symbol) price", with price_eur scaled and formatted
        // with the euro symbol, for example "1 Bitcoin (BTC) " followed by the formatted price.
        for (JsonElement element : standIn("api.coinmarketcap.com/v1/ticker/?convert=EUR&limit=0").getAsJsonArray()) {
            JsonObject coin = element.getAsJsonObject();
            expected.add(coin.get("rank").getAsString() + " " + coin.get("name").getAsString()
                    + " (" + coin.get("symbol").getAsString() + ") "
                    + AppMathUtil.getValueForDisplay(CurrencyState.EUR.getSymbol(),
                    AppMathUtil.getScaledValue(new BigDecimal(coin.get("price_eur").getAsString()))));
        }
        assertEquals(expected, rows(list(home, AllCoinsFragment.class), R.id.rank, R.id.name_label, R.id.price_value));
    }


    @Test
    public void allCoinsTurnToAGridAndComeAgainOnAPullToRefresh() throws Exception {
        HomeActivity home = AppFlow.launchToHome();
        endDrawerRow(home, R.id.view_type);
        // Item 2 of the view-type dialog is the grid, and its rows must still show every coin's
        // name and symbol in rank order.
        pickInDialog(2);

        RecyclerView list = list(home, AllCoinsFragment.class);
        assertEquals(standInNames(), rows(list, R.id.name_label, R.id.symbol_label));
        // Exactly one more ticker request after the pull shows the refresh fetched the coins once
        // more, and the rows must match the answer again.
        int tickers = tickerRequests();
        // The pull is made on the list's parent, the view taken as the one that handles
        // pull-to-refresh.
        AppHost.pullDown((View) list.getParent());
        assertEquals(tickers + 1, tickerRequests());
        assertEquals(standInNames(), rows(list, R.id.name_label, R.id.symbol_label));
    }

    @Test
    public void coinsOfAnEarlierStartAreShownWhenTheServerFails() throws Exception {
        // The first launch loads over the network and its rows are kept. After leaving and cutting
        // the network, a fresh launch must show those same rows and the failure text.
        HomeActivity first = AppFlow.launchToHome();
        List<String> shown = rows(list(first, AllCoinsFragment.class), R.id.name_label);
        AppHost.leave(first);
        AppHost.setNetworkUp(false);

        HomeActivity home = AppFlow.launchToHome();
        assertEquals(shown, rows(list(home, AllCoinsFragment.class), R.id.name_label));
        assertTrue(AppHost.shownTexts(home.getWindow().getDecorView()).contains(home.getString(R.string.failed_to_retrieve_data)));
    }

    @Test
    public void withNoCoinsYetAFailedLoadOffersARetryThatLoadsThem() throws Exception {
        // Starting offline with nothing loaded before, the list is empty and the failure text
        // shows; once online again, tapping the retry text fills the list.
        AppHost.setNetworkUp(false);
        HomeActivity home = AppFlow.launchToHome();
        assertEquals(new ArrayList<>(), rows(list(home, AllCoinsFragment.class), R.id.name_label));
        assertTrue(AppHost.shownTexts(home.getWindow().getDecorView()).contains(home.getString(R.string.failed_to_retrieve_data)));

        AppHost.setNetworkUp(true);
        shown(home, home.getString(R.string.retry)).performClick();
        AppHost.settle();
        assertEquals(standInNames(), rows(list(home, AllCoinsFragment.class), R.id.name_label));
    }

    @Test
    public void searchSortAndPercentChangePeriodRearrangeAllCoins() throws Exception {
        HomeActivity home = AppFlow.launchToHome();
        RecyclerView list = list(home, AllCoinsFragment.class);
        endDrawerRow(home, R.id.view_type);
        pickInDialog(0);

        // The query "bit" must leave only the two coins whose names contain it, in this order.
        search(home, "bit");
        assertEquals(Arrays.asList("Bitcoin (BTC)", "Bitcoin Cash (BCH)"), rows(list, R.id.name_label));


        // An empty query clears the filter before the sorting and period dialogs are used, so
        // every coin is in the compared list.
        search(home, "");
        endDrawerRow(home, R.id.sorting_by);
        pickInDialog(5);
        endDrawerRow(home, R.id.percentage_change);
        pickInDialog(2);
        List<String> expected = new ArrayList<>();
        List<JsonObject> coins = new ArrayList<>();
        standIn("api.coinmarketcap.com/v1/ticker/?limit=0").getAsJsonArray().forEach(c -> coins.add(c.getAsJsonObject()));
        // Highest price_usd first, as item 5 of the sorting dialog is expected to order.
        coins.sort((a, b) -> Double.compare(b.get("price_usd").getAsDouble(), a.get("price_usd").getAsDouble()));
        for (JsonObject coin : coins) {
            JsonElement week = coin.get("percent_change_7d");
            // A plus is added only above zero, and getAsString keeps the JSON text. So 3.2 gives
            // "+3.2%", -1.5 gives "-1.5%", 0 gives "0%", and a JSON null gives the not-applicable
            // string.
            expected.add(coin.get("name").getAsString() + " (" + coin.get("symbol").getAsString() + ") " + (week.isJsonNull() ? home.getString(R.string.not_applicable)
                    : (week.getAsDouble() > 0 ? "+" : "") + week.getAsString() + "%"));
        }
        assertEquals(expected, rows(list, R.id.name_label, R.id.change));
    }


    @Test
    public void aPriceFilterOfTheEndDrawerKeepsTheCoinsAtOrAboveItAndTheCountDialogSetsTheCountShown() throws Exception {
        HomeActivity home = AppFlow.launchToHome();
        endDrawerRow(home, R.id.price_more_than);
        // The filter dialog is taken as the latest one shown; 95.3 is typed and confirmed, and the
        // checkbox is then tapped with touch events rather than performClick.
        AlertDialog filter = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) filter.findViewById(R.id.text_input_edit_text)).setText("95.3");
        filter.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(home.findViewById(R.id.price_more_than).findViewById(R.id.checkbox));

        List<String> expected = new ArrayList<>();
        for (JsonElement element : standIn("api.coinmarketcap.com/v1/ticker/?limit=0").getAsJsonArray()) {
            JsonObject coin = element.getAsJsonObject();
            // The test is >=, so a coin priced exactly 95.3 is kept, in the ticker answer's order.
            if (coin.get("price_usd").getAsDouble() >= 95.3) {
                expected.add(coin.get("name").getAsString() + " (" + coin.get("symbol").getAsString() + ")");
            }
        }
        assertEquals(expected, rows(list(home, AllCoinsFragment.class), R.id.name_label));

        // Count dialog item 1 must show "50" as the count, and the filtered rows must be unchanged
        // by it.
        home.findViewById(R.id.home_total_number_of_coins_to_show).performClick();
        pickInDialog(1);
        assertEquals("50", ((TextView) home.findViewById(R.id.home_total_number_of_coins_to_show).findViewById(R.id.value)).getText().toString());
        assertEquals(expected, rows(list(home, AllCoinsFragment.class), R.id.name_label));
    }

    @Test
    public void starsAndLongPressesInTheListsAndTheDetailsStarFillTheFavouritesTab() throws Exception {
        HomeActivity home = AppFlow.launchToHome();
        RecyclerView all = list(home, AllCoinsFragment.class);
        // Three ways of favouriting are used in turn: the star of row 0, a confirmed long press on
        // row 1, and the details star for row 2. The Favourites tab must then list those three
        // coins.
        all.getChildAt(0).findViewById(R.id.bottom_right_action).performClick();
        all.getChildAt(1).performLongClick();
        AlertDialog favourite = (AlertDialog) ShadowDialog.getLatestDialog();
        favourite.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        all.getChildAt(2).performClick();
        CoinDetailsActivity details = AppHost.launch(CoinDetailsActivity.class, AppHost.nextStartedActivity());
        toolbarMenuAction(details, R.id.action_favourite);
        AppHost.leave(details);

        tab(home, 1);
        RecyclerView favourites = list(home, FavouritesFragment.class);
        assertEquals(Arrays.asList("Bitcoin (BTC)", "Ethereum (ETH)", "XRP (XRP)"), rows(favourites, R.id.name_label));
        // A confirmed long press on the second favourite must remove it and leave the other two in
        // order.
        favourites.getChildAt(1).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        assertEquals(Arrays.asList("Bitcoin (BTC)", "XRP (XRP)"), rows(favourites, R.id.name_label));
    }

    @Test
    public void theTotalMarketCapHeaderFollowsTheCurrencyAndOpensGlobalData() throws Exception {
        HomeActivity home = AppFlow.launchToHome();
        endDrawerRow(home, R.id.currency);
        pickInDialog(Arrays.asList(home.getResources().getStringArray(R.array.array_currency)).indexOf("EUR"));

        BigDecimal total = standIn("api.app-backend.example/v1/global/data/?convert=EUR").getAsJsonObject()
                .getAsJsonObject("data").getAsJsonObject("quotes").getAsJsonObject("EUR").get("total_market_cap").getAsBigDecimal();
        assertEquals(CurrencyState.EUR.getSymbol() + MathUtil.getNumberShortNameWithPrecision(total.toBigInteger(), 2),
                ((TextView) home.findViewById(R.id.total_market_cap_value_tv)).getText().toString());
        home.findViewById(R.id.total_market_cap_container).performClick();
        // Tapping the header must start GlobalDataActivity, checked by the class name in the
        // recorded intent.
        assertEquals(GlobalDataActivity.class.getName(), AppHost.nextStartedActivity().getComponent().getClassName());
    }

    // helpers

    /** A finger's tap on the view: pressed, then released over it. */
    static void tap(View view) {
        // Both events share the down time and the point (1, 1), and the release comes 50 ms later,
        // so the view sees a press and release inside its bounds.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        AppHost.settle();
    }

    static int tickerRequests() {
        // Any logged request containing "/v1/ticker" counts, whatever its query.
        return (int) AppHost.server().requestLog().stream().filter(r -> r.contains("/v1/ticker")).count();
    }

    /** The stand-in's coins in rank order, each as "name (symbol)". */
    static List<String> standInNames() throws Exception {
        // Names are listed in the order of the limit=0 ticker answer, formatted the way the name
        // label shows them, for example "Bitcoin (BTC)".
        List<String> names = new ArrayList<>();
        for (JsonElement coin : standIn("api.coinmarketcap.com/v1/ticker/?limit=0").getAsJsonArray()) {
            names.add(coin.getAsJsonObject().get("name").getAsString() + " (" + coin.getAsJsonObject().get("symbol").getAsString() + ")");
        }
        return names;
    }

    /** The shown text view with that text. */
    static TextView shown(HomeActivity home, String text) {
        // The first text view in the window that is shown and whose text equals the given one
        // wins; contentEquals compares characters, so styled text still matches.
        for (TextView view : AppHost.findAll(home.getWindow().getDecorView(), TextView.class)) {
            if (view.isShown() && text.contentEquals(view.getText())) {
                return view;
            }
        }
        throw new AssertionError("not shown: " + text);
    }

    static void search(HomeActivity home, String text) {
        SearchView searchView = (SearchView) ((Toolbar) home.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.menu_search).getActionView();
        // The search view is expanded first, then the query is set without submitting, so the list
        // filters on the query text alone.
        searchView.setIconified(false);
        searchView.setQuery(text, false);
        AppHost.settle();
    }

    static JsonElement standIn(String path) throws Exception {
        try (InputStreamReader in = new InputStreamReader(
                new URL(AppHost.server().url() + "/" + path).openStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in);
        }
    }

    static void tab(HomeActivity home, int position) {
        // The first TabLayout in the window is used.
        AppHost.find(home.getWindow().getDecorView(), TabLayout.class).getTabAt(position).select();
        AppHost.settle();
    }

    /** Opens the end drawer from the toolbar and taps one of its rows. */
    static void endDrawerRow(HomeActivity home, int row) {
        // The drawer is opened through the toolbar's right_drawer action, then the row is found by
        // id in the whole activity.
        toolbarMenuAction(home, R.id.right_drawer);
        home.findViewById(row).performClick();
        AppHost.settle();
    }

    static void toolbarMenuAction(Activity activity, int item) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        AppHost.settle();
    }

    static void pickInDialog(int position) {
        // The latest dialog must be an AlertDialog with a list. The click passes no item view and
        // uses the position as the id.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(null, position, position);
        AppHost.settle();
    }

    static RecyclerView list(HomeActivity home, Class<? extends Fragment> tab) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                // The first RecyclerView inside that fragment's view is returned.
                return AppHost.find(fragment.getView(), RecyclerView.class);
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    /** Each row of the list as the texts of the given views, joined by spaces. */
    static List<String> rows(RecyclerView list, int... ids) {
        // Only laid-out children can be read, so every item must have a child view, which needs
        // all rows to fit in the screen set by @Config.
        assertEquals("rows laid out", list.getAdapter().getItemCount(), list.getChildCount());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                // A space goes before every text but the first; if a row's first text is empty, no
                // space comes before the second. For example "Bitcoin" and "(BTC)" give "Bitcoin
                // (BTC)".
                row.append(row.length() == 0 ? "" : " ").append(((TextView) list.getChildAt(i).findViewById(id)).getText());
            }
            rows.add(row.toString());
        }
        return rows;
    }
}
