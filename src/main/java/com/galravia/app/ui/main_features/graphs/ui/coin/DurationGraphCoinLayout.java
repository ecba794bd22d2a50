/*
 * Shows a coin's price charts for a chosen duration and lets the user switch the quote currency
 * with a spinner. load stores the slug and symbol, builds the spinner, and then hands off to the
 * base class. loadDurationGraphs asks the CMC web service for historical-data bounds for the
 * upper-cased symbol and passes the first and last dates to both the top and bottom charts. When
 * the answer is missing or the call fails, both charts still load, with empty bounds. A spinner
 * selection is stored through graphDataAccess and makes both charts convert to the new currency,
 * while currencies that CoinsUtil flags for this coin are disabled and drawn gray.
 */
package com.galravia.app.ui.main_features.graphs.ui.coin;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.galravia.app.AppApplication;
import com.galravia.app.R;
import com.galravia.app.data.coins.cmc.CoinsUtil;
import com.galravia.app.data.graphs.new_models.DataResponse;
import com.galravia.app.data.graphs.new_models.HistoricalDataResponse;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.ui.main_features.graphs.enums.Duration;
import com.galravia.app.ui.main_features.graphs.ui.DurationGraphBaseLayout;
import com.galravia.lib.core_components.utils.UiUtil;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DurationGraphCoinLayout extends DurationGraphBaseLayout {

    /**
     * Sent upper-cased in the mapping request and passed to both charts; a blank value stops
     * loadDurationGraphs before any request is made.
     */
    private String coinSymbol;
    /**
     * Passed to the charts and checked with CoinsUtil.isCoinInCurrencyStateList to decide which
     * currencies are disabled in the spinner.
     */
    private String coinSlug;

    public DurationGraphCoinLayout(Context context) {
        super(context);
    }

    public DurationGraphCoinLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DurationGraphCoinLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Puts the charts into a loading state, then fetches the historical date range asynchronously.
     * Both charts are loaded from the same callback with the same arguments, so they always
     * receive the same bounds.
     */
    @Override
    protected void loadDurationGraphs(Duration duration, boolean isHourDurationChange) {
        // Currency switching is turned off while the graphs load.
        currencySpinner.setEnabled(false);
        currencySpinner.setClickable(false);

        topChartProgress.setVisibility(VISIBLE);
        bottomChartProgress.setVisibility(VISIBLE);

        // Clears the primary values and the selected date so no figure from the previous load
        // stays visible while the new one is fetched.
        UiUtil.setTextViewsToValue("", topChartSelectedValuePrimary, chartsSelectedDate, bottomChartSelectedValuePrimary);

        checkDurationRadio(duration);

        // Without a symbol there is nothing to request, so the method returns after the loading
        // state is shown and the duration radio is checked.
        if (StringUtils.isBlank(coinSymbol))
            return;

        String upperCaseSymbol = this.coinSymbol.toUpperCase();

        AppApplication.getInstance()
                      .getServicesFactory()
                      .getWebApiCmcService()
                      .getMappingData(upperCaseSymbol)
                      .enqueue(new Callback<HistoricalDataResponse>() {
                          @Override
                          public void onResponse(Call<HistoricalDataResponse> call, Response<HistoricalDataResponse> response) {
                              HistoricalDataResponse mappingDataResponse = response.body();
                              // A null body, a null or empty list, or a null first item all take
                              // the same path as a network failure.
                              if (mappingDataResponse == null || mappingDataResponse.getDataResponse() == null || mappingDataResponse.getDataResponse().isEmpty() || mappingDataResponse.getDataResponse().get(0) == null) {
                                  // Delegating to onFailure keeps a single fallback: both charts
                                  // still load, just with empty date bounds.
                                  this.onFailure(call, new Throwable("failure from DurationGraphCoinLayout"));
                                  return;
                              }
                              // Only the first item of the list is used; its first and last
                              // historical-data dates bound the graph request of each chart.
                              DataResponse data = mappingDataResponse.getDataResponse().get(0);
                              String firstHistoricalDataDate = data.getFirstHistoricalData();
                              String lastHistoricalDataDate = data.getLastHistoricalData();

                              topChart.loadGraph(coinSlug, coinSymbol, graphDataAccess.getCurrencyState(), duration,
                                      firstHistoricalDataDate, lastHistoricalDataDate, isHourDurationChange);
                              bottomChart.loadGraph(coinSlug, coinSymbol, graphDataAccess.getCurrencyState(), duration,
                                      firstHistoricalDataDate, lastHistoricalDataDate, isHourDurationChange);
                          }

                          @Override
                          public void onFailure(Call<HistoricalDataResponse> call, Throwable t) {
                              // Empty strings replace both dates; each chart otherwise receives
                              // the same symbol, currency, duration and flag it would get on
                              // success.
                              topChart.loadGraph(coinSlug, coinSymbol, graphDataAccess.getCurrencyState(), duration, "", "", isHourDurationChange);
                              bottomChart.loadGraph(coinSlug, coinSymbol, graphDataAccess.getCurrencyState(), duration, "", "", isHourDurationChange);
                          }
                      });
    }

    /**
     * The fields are set before setupCurrencySpinner because the adapter's isEnabled, getView and
     * the selection loop all read coinSlug.
     */
    public void load(String slug, String symbol, Duration duration, boolean isHourDurationChange) {
        coinSymbol = symbol;
        coinSlug = slug;
        setupCurrencySpinner();
        super.load(duration, isHourDurationChange);
    }

    @Override
    protected void setupCurrencySpinner() {
        // On each selection the spinner text is mapped to a CurrencyState and stored, and both
        // charts call convertGraph with the symbol, the new currency and the stored duration.
        currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                CurrencyState currencyState = CurrencyState.getCurrencyByCode(currencySpinner.getSelectedItem()
                                                                                             .toString());
                graphDataAccess.storeCurrencyId(currencyState);
                // Child 0 of the spinner is the collapsed selected view; it is recoloured to the
                // chart price colour and may be null before layout.
                TextView textView = (TextView) parent.getChildAt(0);
                if (textView != null)
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.coin_chart_price));

                topChartProgress.setVisibility(VISIBLE);
                bottomChartProgress.setVisibility(VISIBLE);
                UiUtil.setTextViewsToValue("", topChartSelectedValuePrimary, chartsSelectedDate, bottomChartSelectedValuePrimary);

                topChart.convertGraph(coinSymbol, currencyState, graphDataAccess.getDuration());
                bottomChart.convertGraph(coinSymbol, currencyState, graphDataAccess.getDuration());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The adapter reads coinSlug each time it is called, so the disabled entries follow the
        // current coin.
        final String[] currencies = getResources().getStringArray(R.array.array_currency);
        ArrayAdapter<CharSequence> currencySpinnerAdapter = new ArrayAdapter<CharSequence>(getContext(),
                android.R.layout.simple_spinner_item, currencies) {
            @Override
            public boolean isEnabled(int position) {
                // A currency that CoinsUtil reports for this coin returns false, so its row cannot
                // be picked from the drop-down.
                CurrencyState currencyState = CurrencyState.getCurrencyByCode(currencies[position]);
                return !CoinsUtil.isCoinInCurrencyStateList(coinSlug, currencyState);
            }

            @Override
            @NonNull
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // Styles the collapsed spinner text: gray for a disabled currency, the chart price
                // colour otherwise. getDropDownView below uses white for enabled rows instead.
                View view = super.getView(position, convertView, parent);
                TextView textView = (TextView) view;
                CurrencyState currencyState = CurrencyState.getCurrencyByCode(textView.getText().toString());
                if (CoinsUtil.isCoinInCurrencyStateList(coinSlug, currencyState)) {
                    textView.setTextColor(Color.GRAY);
                } else {
                    textView.setTextColor(getResources().getColor(R.color.coin_chart_price));
                }
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView textView = (TextView) view;
                CurrencyState currencyState = CurrencyState.getCurrencyByCode(textView.getText().toString());
                if (CoinsUtil.isCoinInCurrencyStateList(coinSlug, currencyState)) {
                    textView.setTextColor(Color.GRAY);
                } else {
                    textView.setTextColor(Color.WHITE);
                }
                return view;
            }
        };
        currencySpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        currencySpinner.setAdapter(currencySpinnerAdapter);

        // Restores the stored currency in the spinner. The first branch does not depend on i, so
        // it is settled on the first pass: if the stored currency is disabled for this coin,
        // position 0 and currency id 0 are selected and stored. Otherwise the loop selects the
        // entry whose code matches the stored code ignoring case, and with no match the selection
        // is left unchanged.
        for (int i = 0; i < currencySpinnerAdapter.getCount(); i++) {
            Object item = currencySpinnerAdapter.getItem(i);
            String currencyCode = (String) item;
            if (CoinsUtil.isCoinInCurrencyStateList(coinSlug, CurrencyState.getCurrencyByCode(graphDataAccess.getCurrencyState()
                                                                                                              .getCode()))) {
                currencySpinner.setSelection(0);
                graphDataAccess.storeCurrencyId(CurrencyState.getCurrencyById(0));
                TextView selectedView = (TextView) currencySpinner.getSelectedView();
                if (selectedView != null)
                    selectedView.setTextColor(getResources().getColor(R.color.coin_chart_price));
                break;
            } else if (currencyCode.equalsIgnoreCase(graphDataAccess.getCurrencyState()
                                                                    .getCode())) {
                currencySpinner.setSelection(i);
                TextView selectedView = (TextView) currencySpinner.getSelectedView();
                if (selectedView != null)
                    selectedView.setTextColor(getResources().getColor(R.color.coin_chart_price));
                break;
            }
        }
    }

    /**
     * Title and layout resources supplied to the base class.
     */
    @Override
    protected int getTitleResId() {
        return R.string.price;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.graph_with_durations_widget;
    }
}
