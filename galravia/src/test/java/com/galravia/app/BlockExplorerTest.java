/*
 * Tests the block explorer screen opened from the weapons list by the label "Block explorer".
 * lookUp picks a coin by its spinner position, types an address and, if given, a contract number,
 * submits and settles. The tests then read the balance and symbol labels, the texts of the
 * transaction list, or whether the no-data, balance and transactions views are visible. One
 * activity serves several lookups in a row, so each check reads the answer to the latest submit.
 */
package com.galravia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.galravia.app.ui.main_features.block_explorer.BlockExplorerActivity;

import stubs.host.AppHost;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class BlockExplorerTest {

    /**
     * Both addresses must be known to the server, since the first test expects a balance for each.
     */
    private static final String BITCOIN_ADDRESS = "1StubWa11etAddressBtc7Qx9eR4tY2uK";
    private static final String ETHEREUM_ADDRESS = "0x5709aB3c1d2E4f60718293A4b5C6d7E8f9012345";

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @After
    public void endProcess() {
        AppHost.endProcess();
    }

    @Test
    public void weaponBlockExplorerShowsTheBalanceAndTransactionsOfAnAddress() {
        BlockExplorerActivity explorer = AppFlow.launch(BlockExplorerActivity.class, AppFlow.openWeapon("Block explorer"));

        lookUp(explorer, 0, BITCOIN_ADDRESS, null);
        // 0.025 in, 0.41 out, 1.968421 in
        assertEquals("158342100", text(explorer, R.id.balance_value));
        // Every shown text of the JSON list is joined by newlines, so contains() can find the
        // transaction hash in whichever row shows it.
        String transactions = String.join("\n", AppHost.shownTexts(explorer.findViewById(R.id.recycler_view_json)));
        assertTrue(transactions, transactions.contains("3b1f5c0d2e9a4f6b8c7d1e2f3a4b5c6d7e8f9a0b1c2d3e4f5a6b7c8d9e0f1a2b"));

        // Second lookup on the same activity, at spinner position 4; the balance and symbol labels
        // must now hold this answer, not the Bitcoin one.
        lookUp(explorer, 4, ETHEREUM_ADDRESS, null);
        assertEquals("12.845", text(explorer, R.id.balance_value));
        assertEquals(" ETH", text(explorer, R.id.balance_symbol));
    }

    @Test
    public void aContractNumberAsksForTheTokenBalanceAndAnUnknownAddressShowsNoData() {
        BlockExplorerActivity explorer = AppFlow.launch(BlockExplorerActivity.class, AppFlow.openWeapon("Block explorer"));

        // With a contract number filled in, the balance is the token amount from the answer, and
        // the transactions container is hidden.
        lookUp(explorer, 4, ETHEREUM_ADDRESS, "0x70ce0000000000000000000000000000000d5a01");
        assertEquals("250000000000000000000", text(explorer, R.id.balance_value));
        assertEquals(View.GONE, explorer.findViewById(R.id.transactions_container).getVisibility());

        // An address the server has no data for makes the no-data view visible and hides the
        // balance container.
        lookUp(explorer, 0, "1NoSuchAddressKnownToTheExplorer", null);
        assertEquals(View.VISIBLE, explorer.findViewById(R.id.no_data_found).getVisibility());
        assertEquals(View.GONE, explorer.findViewById(R.id.balance_container).getVisibility());
    }

    /**
     * The spinner choice is settled before the fields are filled, so whatever the selection sets
     * off runs before the address is typed. A null contract leaves the contract field as it was,
     * so text typed by an earlier lookup stays in it.
     */
    private static void lookUp(BlockExplorerActivity explorer, int coin, String address, String contract) {
        ((Spinner) explorer.findViewById(R.id.spinner)).setSelection(coin);
        AppHost.settle();
        ((EditText) explorer.findViewById(R.id.public_key)).setText(address);
        if (contract != null) {
            ((EditText) explorer.findViewById(R.id.smart_number)).setText(contract);
        }
        explorer.findViewById(R.id.submit).performClick();
        // Settling after the click lets the answer reach the views before the caller asserts on
        // them.
        AppHost.settle();
    }

    private static String text(BlockExplorerActivity explorer, int id) {
        return ((TextView) explorer.findViewById(id)).getText().toString();
    }
}
