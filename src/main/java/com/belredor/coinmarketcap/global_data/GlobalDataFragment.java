/*
 * Shows global market figures as text and loads them through GlobalDataRepository. retrieveData
 * shows the progress view and asks without forcing the network, so a stored response is reused. On
 * success it formats cap and volume in the stored currency state and fills the other fields; a
 * failure only hides the progress view. onViewCreated and onResume both call it, so a first
 * display makes two getData calls, and the second may be answered from the stored response.
 */
package com.belredor.coinmarketcap.global_data;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.currency.CurrencyState;
import com.belredor.coinmarketcap.currency.CurrencyStateDAO;
import com.belredor.coinmarketcap.general.ui.fragments.BaseFragment;
import com.belredor.coinmarketcap.global_data.model.GlobalDataQuote;
import com.belredor.coinmarketcap.global_data.model.GlobalDataResponse;

public class GlobalDataFragment extends BaseFragment {

    @BindView(R.id.total_market_cap_usd)
    TextView totalMarketCap;
    @BindView(R.id.total_24h_Volume_Usd)
    TextView total24hVolume;
    @BindView(R.id.bitcoin_percentage_of_market_cap)
    TextView bitcoinPercentageOfMarketCap;
    @BindView(R.id.active_currencies)
    TextView activeCurrencies;
    @BindView(R.id.active_markets)
    TextView activeMarkets;
    @BindView(R.id.start_app_progress)
    View progress;

    private final GlobalDataRepository globalDataRepository;

    /**
     * The repository comes from the application's repository factory, unlike the widget, which
     * builds its own.
     */
    public GlobalDataFragment() {
        globalDataRepository = AppApplication.getInstance()
                .getDataRepositoryFactory().getGlobalDataRepository();
    }

    public static GlobalDataFragment newInstance() {
        return new GlobalDataFragment();
    }

    /**
     * Needs bound views, because progress is dereferenced before the request starts.
     */
    private void retrieveData() {
        progress.setVisibility(View.VISIBLE);
        globalDataRepository.getData(new GlobalDataRepository.Listener() {
            @Override
            public void onDataLoaded(GlobalDataResponse data) {
                // The answer can arrive after unbind has nulled the views. A null progress view
                // means the fragment has no view, so the result is dropped.
                if (GlobalDataFragment.this.progress == null) {
                    return;
                }
                GlobalDataFragment.this.progress.setVisibility(View.GONE);

                // Null data leaves the earlier text in place.
                if (data != null && GlobalDataFragment.this.totalMarketCap != null) {
                    // Formatting follows the same stored state that GlobalDataHelper uses to
                    // choose the request's convert parameter.
                    final CurrencyState currencyState = CurrencyStateDAO.getState();
                    final String totalMarketCapFormatted = GlobalDataQuote
                            .getPrettyTotalMarketCap(data, currencyState);
                    GlobalDataFragment.this.totalMarketCap.setText(totalMarketCapFormatted);

                    final String total24hVolumeFormatted = GlobalDataQuote
                            .getPrettyTotalVolume24h(data, currencyState);
                    GlobalDataFragment.this.total24hVolume.setText(total24hVolumeFormatted);

                    //bitcoin
                    GlobalDataFragment.this.updateBitcoinPercentageOfMarketCap(data);

                    GlobalDataFragment.this.activeCurrencies.setText(
                            GlobalDataFragment.this.getString(R.string.x_double, data.getData().getActiveCurrencies()));
                    GlobalDataFragment.this.activeMarkets.setText(
                            GlobalDataFragment.this.getString(R.string.x_double, data.getData().getActiveMarkets()));
                }
            }

            @Override
            public void onDataFailed() {
                if (GlobalDataFragment.this.progress == null) {
                    return;
                }
                GlobalDataFragment.this.progress.setVisibility(View.GONE);
            }
        }, false);
    }

    /**
     * Appends a percent sign to the value's string form; for example, 47.5 gives 47.5%. It is
     * called only with non-null data.
     */
    private void updateBitcoinPercentageOfMarketCap(GlobalDataResponse data) {
        String bitcoinPercentageOfMarketCapStr = data.getData().getBitcoinPercentageOfMarketCap() + "%";
        GlobalDataFragment.this.bitcoinPercentageOfMarketCap.setText(bitcoinPercentageOfMarketCapStr);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.global_data_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        retrieveData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        retrieveData();
    }
}
