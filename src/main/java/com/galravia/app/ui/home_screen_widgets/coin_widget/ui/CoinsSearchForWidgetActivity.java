/*
 * Shows the coin search list for choosing a widget's coin, loading listings through the public v2
 * repository call, and publishes the choice as a sticky EventBus event before closing. The list
 * uses the currency stored for the widget whose id arrives in the launching intent.
 */
package com.galravia.app.ui.home_screen_widgets.coin_widget.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.galravia.app.data.coins.cmc.CoinsWrapper;
import com.galravia.app.data.coins.cmc.data.CoinsDataRepository;
import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.ui.home_screen_widgets.coin_widget.DAO.CoinWidgetDAO;
import com.galravia.app.ui.home_screen_widgets.coin_widget.models.CoinWidgetModel;
import com.galravia.app.ui.main_features.cmc.BaseCoinsSearchActivity;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;

import org.greenrobot.eventbus.EventBus;

public class CoinsSearchForWidgetActivity extends BaseCoinsSearchActivity {

    public static final String WIDGET_ID_EXTRAS = "WINDGET_ID";

    private CoinWidgetModel coinWidgetModel;


    /**
     * As an inner class, each event holds a reference to the activity that created it.
     */
    public class OnCoinSelectedForWidgetEvent {
        private Coin coin;

        public OnCoinSelectedForWidgetEvent(Coin coin) {
            this.coin = coin;
        }

        public Coin getCoin() {
            return coin;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the extra the id is 0, and getWidget then returns the stored or default values
        // for id 0.
        int widgetId = getIntent().getIntExtra(WIDGET_ID_EXTRAS, 0);
        coinWidgetModel = CoinWidgetDAO.getWidget(widgetId);
    }

    @Override
    public void onCoinSelected(Coin coin) {
        // Posted sticky so that a subscriber which registers after this screen closes still
        // receives the latest choice.
        EventBus.getDefault().postSticky(new OnCoinSelectedForWidgetEvent(coin));
        finish();
    }

    @Override
    public CurrencyState onCurrencyStateChange() {
        return CurrencyState.getCurrencyByCode(coinWidgetModel.getCurrency());
    }

    @Override
    public void onBackPressed() {
        // Closes without posting, so no coin is chosen.
        finish();
    }

    @Override
    protected void loadData() {
        dataRepository.getCoinsListingsForPublicV2(true, new CoinsDataRepository.CoinsListenerImpl() {
            @Override
            public void onSuccess(CoinsWrapper coinsWrapper) {
                super.onSuccess(coinsWrapper);
                // Once the base class has handled the result, the adapter gets the fetched coins.
                adapter.setData(coinsWrapper.getCoins());
            }
        });
    }

    @Override
    public AppScreenSectionType getCurrentSection() {
        return AppScreenSectionType.UNSPECIFIED;
    }

}
