/*
 * Opens the mining screen from the drawer and checks its three tabs: equipment with its sorting,
 * pools with a details screen, and contracts. Items on each tab open a page when clicked.
 * openMining launches home first and then the mining screen, so each test begins from a new home
 * screen. Each tab's view comes from AppFlow.page, and its RecyclerView is found there by id.
 */
package com.belredor.coinmarketcap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belredor.coinmarketcap.general.ui.SimpleWebViewActivity;
import com.belredor.coinmarketcap.homescreen.HomeActivity;
import com.belredor.coinmarketcap.mining.MiningActivity;
import com.belredor.coinmarketcap.mining.pool.PoolDetailsActivity;

import stubs.host.AppHost;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MiningTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @After
    public void endProcess() {
        AppHost.endProcess();
    }

    @Test
    public void drawerMiningListsTheEquipmentByCostAndOpensOne() {
        MiningActivity mining = openMining();
        RecyclerView equipment = AppFlow.page(mining, 0).findViewById(R.id.mining_equipment_recycler_view);

        // the first order, cost low to high
        assertEquals(Arrays.asList("HashCore L3", "Desktop CPU Kit", "Quill X11 Miner", "HashCore S11", "Graphite 8-GPU Rig"),
                AppHost.rowTexts(equipment, R.id.mining_equipment_name));
        List<String> costs = AppHost.rowTexts(equipment, R.id.mining_equipment_cost_value);
        // Costs keep each item's own currency sign, so rows priced in dollars and in euros appear
        // side by side.
        assertEquals("$389.00", costs.get(0));
        assertEquals("€650.00", costs.get(1));

        equipment.getChildAt(0).performClick();
        Intent page = AppHost.nextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), page.getComponent().getClassName());
        // Only the end of the url is checked, so the host it points at may vary.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("/mining/equipment/hashcore-l3"));
    }

    @Test
    public void equipmentSortedByNameFromTheSortingMenu() {
        MiningActivity mining = openMining();
        RecyclerView equipment = AppFlow.page(mining, 0).findViewById(R.id.mining_equipment_recycler_view);

        shadowOf(mining).clickMenuItem(R.id.mining_equipment_sorting);
        // Dialog row 1 sorts the equipment by name, alphabetically.
        AppHost.pickInLatestDialog(1);

        assertEquals(Arrays.asList("Desktop CPU Kit", "Graphite 8-GPU Rig", "HashCore L3", "HashCore S11", "Quill X11 Miner"),
                AppHost.rowTexts(equipment, R.id.mining_equipment_name));

        // back to the first order, which the app keeps in a preferences object that outlives this test
        shadowOf(mining).clickMenuItem(R.id.mining_equipment_sorting);
        // Without this step, drawerMiningListsTheEquipmentByCostAndOpensOne would see names sorted
        // if it runs after this test.
        AppHost.pickInLatestDialog(0);
    }

    @Test
    public void poolsTabListsThePoolsAndOpensTheDetailsOfOne() {
        MiningActivity mining = openMining();
        RecyclerView pools = AppFlow.page(mining, 1).findViewById(R.id.mining_pool_recycler_view);

        // Pools are compared in the order the screen shows, with no sorting chosen.
        assertEquals(Arrays.asList("DeepHash Pool", "LiteWave", "EtherHive", "Private Blocks"), AppHost.rowTexts(pools, R.id.name));

        // Row 1 is the second pool; its details screen is launched from the next started intent.
        pools.getChildAt(1).performClick();
        PoolDetailsActivity details = AppFlow.launch(PoolDetailsActivity.class, AppHost.nextStartedActivity());
        List<String> shown = AppHost.shownTexts(details.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("LiteWave"));
        // The name and "1" must match whole shown texts, while "0.01 LTC" and "PPLNS" are searched
        // across the joined text and may sit inside longer labels.
        assertTrue(shown.toString(), shown.contains("1"));
        assertTrue(shown.toString(), shown.toString().contains("0.01 LTC"));
        assertTrue(shown.toString(), shown.toString().contains("PPLNS"));
    }

    @Test
    public void contractsTabListsTheContractsAndOpensOne() {
        MiningActivity mining = openMining();
        RecyclerView contracts = AppFlow.page(mining, 2).findViewById(R.id.mining_contracts_recycler_view);

        assertEquals(Arrays.asList("SHA-256 12 months", "Scrypt 6 months", "Ethash 24 months"),
                AppHost.rowTexts(contracts, R.id.contract_name));
        // Names and companies are read row by row, so index i of both lists belongs to the same
        // contract.
        assertEquals(Arrays.asList("DeepHash Cloud", "LiteWave Cloud", "EtherHive Cloud"), AppHost.rowTexts(contracts, R.id.company));

        contracts.getChildAt(0).performClick();
        Intent page = AppHost.nextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), page.getComponent().getClassName());
        // Only the url's prefix is checked.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").startsWith("https://www.cryptocompare.com/mining/"));
    }

    private static MiningActivity openMining() {
        HomeActivity home = AppFlow.launchToHome();
        return AppFlow.launch(MiningActivity.class, AppFlow.openFromDrawer(home, R.id.nav_mining));
    }
}
