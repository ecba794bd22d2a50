/*
 * Shows global market figures: total market cap, 24-hour volume, bitcoin's share of market cap,
 * and counts of active currencies and markets. retrieveData shows a spinner and asks the
 * repository for data when the view is created and again on every resume. The listener hides the
 * spinner and fills the text views, formatted for the current currency state. Callbacks check the
 * bound views first, because a response can arrive after the views have been unbound and set to
 * null.
 */
package com.galravia.app.ui.main_features.global_data;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.galravia.app.AppApplication;
import com.galravia.app.R;
import com.galravia.app.data.global_data.GlobalDataRepository;
import com.galravia.app.data.global_data.model.GlobalDataQuote;
import com.galravia.app.data.global_data.model.GlobalDataResponse;
import com.galravia.app.ui.BaseFragment;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.ui.common.currency.CurrencyStateDAO;

public class GlobalDataFragment extends BaseFragment {

    @BindView(R.id.total_market_cap_usd)        TextView totalMarketCap;
    @BindView(R.id.total_24h_Volume_Usd)        TextView total24hVolume;
    @BindView(R.id.bitcoin_percentage_of_market_cap)    TextView bitcoinPercentageOfMarketCap;
    @BindView(R.id.active_currencies)           TextView activeCurrencies;
    @BindView(R.id.active_markets)              TextView activeMarkets;
    @BindView(R.id.start_app_progress)          View progress;

    private final GlobalDataRepository globalDataRepository;

    public GlobalDataFragment() {
        // The repository comes from the application singleton's factory at construction, so the
        // application instance must already exist.
        this.globalDataRepository = AppApplication.getInstance().getDataRepositoryFactory().getGlobalDataRepository();
    }

    public static GlobalDataFragment newInstance() {
        return new GlobalDataFragment();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.global_data_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        retrieveData();
    }

    private void retrieveData() {

        progress.setVisibility(View.VISIBLE);

        globalDataRepository.getData(new GlobalDataRepository.Listener() {

            @Override
            public void onDataLoaded(GlobalDataResponse response) {
                // progress is null once the view bindings are cleared, so a late response is
                // dropped without touching any view.
                if (progress == null)
                {
                    return;
                }

                progress.setVisibility(View.GONE);
                // After the spinner is hidden, a missing response leaves the previous text in
                // place.
                if ( (response == null) || (totalMarketCap == null) ) {
                    return;
                }

                // The currency state is read for each response, so a reload after a currency
                // change formats values in the new currency.
                CurrencyState currencyState = CurrencyStateDAO.getState();

                totalMarketCap.setText(GlobalDataQuote.getPrettyTotalMarketCap(response, currencyState));
                total24hVolume.setText(GlobalDataQuote.getPrettyTotalVolume24h(response, currencyState));

                updateBitcoinPercentageOfMarketCap(response);

                // Both counts are formatted through the x_double string resource.
                activeCurrencies.setText(getString(R.string.x_double, response.getData().getActiveCurrencies()));
                activeMarkets.setText(getString(R.string.x_double, response.getData().getActiveMarkets()));
            }

            @Override
            public void onDataFailed() {
                if (progress == null)
                {
                    return;
                }
                // On failure only the spinner is hidden; the existing text remains.
                progress.setVisibility(View.GONE);
            }
        }, false);
    }

    private void updateBitcoinPercentageOfMarketCap(GlobalDataResponse response) {
        // The value is joined to a percent sign as text, so 52.1 becomes "52.1%".
        String percentage = response.getData().getBitcoinPercentageOfMarketCap() + "%";
        bitcoinPercentageOfMarketCap.setText(percentage);
    }

    @Override
    public void onResume() {
        super.onResume();
        retrieveData();
    }

}
