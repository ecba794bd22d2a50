/*
 * Provides a coin search screen used to pick a coin for a price alert. loadData fills the
 * inherited adapter with the coin list from the data repository. Selecting a coin opens that
 * coin's details screen with an extra fragment position and closes this screen. It reports the
 * current currency state from CurrencyStateDAO and marks itself as the alerts list section.
 */
package com.galravia.app.ui.main_features.alerts;

import android.content.Intent;

import com.galravia.app.data.coins.cmc.CoinsUtil;
import com.galravia.app.data.coins.cmc.CoinsWrapper;
import com.galravia.app.data.coins.cmc.data.CoinsDataRepository;
import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.ui.common.currency.CurrencyStateDAO;
import com.galravia.app.ui.main_features.cmc.BaseCoinsSearchActivity;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;

public class CoinsSearchForAlertsActivity extends BaseCoinsSearchActivity {

    @Override
    public void onCoinSelected(Coin coin) {
        goToCoinDetailsAlertScreen(coin);
        // Finishing after starting the details screen removes the search from the back stack, so
        // back from details skips it.
        finish();
    }

    @Override
    public CurrencyState onCurrencyStateChange() {
        return CurrencyStateDAO.getState();
    }

    private void goToCoinDetailsAlertScreen(Coin selectedCoin) {
        Intent coinDetailsActivity = CoinsUtil.getIntentForCoinDetailsActivity(this, selectedCoin);
        coinDetailsActivity.putExtra("take_me_to_fragment_position", 4);
        startActivity(coinDetailsActivity);
    }

    @Override
    protected void loadData() {
        // Only success is handled; on failure the adapter keeps whatever data it already had.
        dataRepository.getCoins(false, new CoinsDataRepository.CoinsListenerImpl() {
            @Override
            public void onSuccess(CoinsWrapper coinsWrapper) {
                adapter.setData(coinsWrapper.getCoins());
            }
        });
    }

    @Override
    public AppScreenSectionType getCurrentSection() {
        return AppScreenSectionType.ALERTS_LIST;
    }
}
