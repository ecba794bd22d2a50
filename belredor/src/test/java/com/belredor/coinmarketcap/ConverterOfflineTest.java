package com.belredor.coinmarketcap;

import static org.junit.Assert.assertTrue;

import com.belredor.coinmarketcap.calculator.CalculatorActivity;
import com.belredor.coinmarketcap.portfolio.model.CryptoCompareCoin;

import io.realm.Realm;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.host.AppHost;

/**
 * B's converter on a phone without network: every request of the app names a host that
 * no name server knows, as when there is no connection. A class of its own, since the app's
 * clients read api.server when the Application is created.
 */
@RunWith(RobolectricTestRunner.class)
public class ConverterOfflineTest {

    @BeforeClass
    public static void noNetwork() {
        System.setProperty("api.server", "http://no-network.invalid");
    }

    @AfterClass
    public static void networkBack() {
        System.clearProperty("api.server");
    }

    @Test
    public void rateAskedWithoutNetworkShowsTheNoNetworkMessage() {
        // the coin list an earlier visit stored
        try (Realm realm = AppApplication.getInstance().getRealmCryptoCompareCoins()) {
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(new CryptoCompareCoin("ETH", "Ethereum")));
        }
        CalculatorActivity screen = AppFlow.launch(CalculatorActivity.class, null);
        assertTrue(AppHost.pick(screen.findViewById(R.id.calculator_bottom_spinner), "EUR - Euro"));

        assertTrue(AppHost.shownTexts(screen.getWindow().getDecorView()).contains(screen.getString(R.string.network_not_available)));
    }
}
