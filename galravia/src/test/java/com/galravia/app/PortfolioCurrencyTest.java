/*
 * Stores one ETH transaction and checks the portfolio's dollar balance. It then changes the
 * default currency to euros on the settings screen reached from the portfolio menu. Finally it
 * checks that the reopened portfolio revalues both the balance and the profit in euros.
 */
package com.galravia.app;

import static com.galravia.app.PortfolioTest.coin;
import static com.galravia.app.PortfolioTest.single;
import static com.galravia.app.PortfolioTest.store;
import static com.galravia.app.PortfolioTest.storedTransactions;
import static com.galravia.app.PortfolioTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.galravia.app.ui.main_features.portfolio.activities.MainPortfolioActivity;
import com.galravia.app.ui.main_features.portfolio.model.Transaction;
import com.galravia.app.ui.main_features.portfolio.settings.PortfolioPreferenceActivity;
import com.galravia.app.ui.main_features.portfolio.settings.PortfolioPreferenceFragment;

import stubs.host.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;

/**
 * The portfolio's default currency, in a sandbox of its own (see PortfolioTest): the
 * setting is written by the settings screen and read through a DAO's static preferences.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sandbox.of.PortfolioCurrencyTest")
public class PortfolioCurrencyTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @Test
    public void defaultCurrencyChangeRevaluesThePortfolioInTheNewCurrency() throws IOException {
        // A single stored ETH transaction of quantity 2, with an aggregate price of 214.85, is
        // worth 2 × 214.85 = 429.70.
        store(new Transaction(1, coin("ETH"), 0, "2", "214.85", "200", "CCCAGG", "USD", "1", 0, 0, ""));
        ActivityController<MainPortfolioActivity> controller = Robolectric.buildActivity(MainPortfolioActivity.class).setup();
        AppHost.settle();
        MainPortfolioActivity portfolio = controller.get();
        assertEquals("$429.70", text(portfolio, R.id.portfolio_balance_value));

        shadowOf(portfolio).clickMenuItem(R.id.settings);
        // The portfolio is paused and stopped, as it would be behind the settings screen, before
        // that screen is launched.
        controller.pause().stop();
        PortfolioPreferenceActivity settings = AppHost.launchStarted(PortfolioPreferenceActivity.class);
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().getFragments().get(0);
        ListPreference currency = fragment.findPreference(PortfolioPreferenceFragment.SELECTED_DEFAULT_CURRENCY_PORTFOLIO);
        // Running the change listener first, as a real pick does, lets the settings code react to
        // the new currency; the value is stored only if the listener accepts it.
        if (currency.callChangeListener("EUR")) {
            currency.setValue("EUR");
        }
        settings.onBackPressed();

        // one US dollar buys 0.8921 euros: the transaction's pair is now worth that much
        portfolio = AppHost.launchStarted(MainPortfolioActivity.class);
        assertEquals("0.8921", single(storedTransactions()).getPairValueInDefaultCurrency());
        // The balance becomes 429.70 × 0.8921 = 383.3354, shown as €383.34.
        assertEquals("€383.34", text(portfolio, R.id.portfolio_balance_value));
        // The profit of 29.70 dollars becomes 29.70 × 0.8921 = 26.495, shown as €26.50.
        assertEquals("€26.50", text(portfolio, R.id.portfolio_profitLoss_value));
    }

}
