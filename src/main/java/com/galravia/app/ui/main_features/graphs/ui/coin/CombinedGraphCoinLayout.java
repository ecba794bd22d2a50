/*
 * Chart layout for a single coin that keeps one Graph per Duration in graphsByDuration and draws
 * the one for the selected duration. loadGraph draws cached data at once. Otherwise it starts a
 * web request, or returns the request already stored on that Graph. The callback turns the
 * timestamp-keyed response into [time, value] series, caches them, and redraws only if that
 * duration is still selected. createGraphCall chooses the request period, getFormattedValue
 * renders axis labels, and the axis overrides show or hide labels depending on whether this is the
 * top or bottom chart.
 */
package com.galravia.app.ui.main_features.graphs.ui.coin;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.google.gson.internal.LinkedTreeMap;
import com.galravia.app.AppApplication;
import com.galravia.app.data.graphs.Graph;
import com.galravia.app.data.graphs.new_models.cmc_graph_models.WebApiGraphsResponse;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.ui.main_features.alerts.MathUtil;
import com.galravia.app.ui.main_features.graphs.enums.ChartPosition;
import com.galravia.app.ui.main_features.graphs.enums.Duration;
import com.galravia.app.ui.main_features.graphs.ui.CombinedGraphBaseLayout;
import com.galravia.app.utils.DateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads a coin's graph data from the web API and converts the response into the {@link Graph} model,
 * filling {@link Graph#getPriceUSD()}, {@link Graph#getPriceBTC()}, {@link Graph#getVol24h()} and
 * {@link Graph#getMarketCap()}.
 */
public class CombinedGraphCoinLayout extends CombinedGraphBaseLayout {


    public CombinedGraphCoinLayout(Context context) {
        super(context);
    }


    public CombinedGraphCoinLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public CombinedGraphCoinLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void convertGraph(String cryptoSymbol, CurrencyState state, Duration duration) {
        // Expects graphsByDuration to already hold a Graph for this duration.
        Graph graph = graphsByDuration.get(duration);
        // selectedDuration is updated first so that callbacks for other durations can tell they
        // are no longer current.
        selectedDuration = duration;

        // With empty data nothing is drawn and the listener is not called, so this only redraws
        // data that is already loaded; animate is always reported as false.
        if (!graph.hasEmptyData(exchangeRates)) {
            configureChart();
            updateChartData(cryptoSymbol, state, getChartPosition());
            animateX(1000, Easing.EasingOption.EaseOutCirc);
            listener.onGraphLoaded(State.LOAD_SUCCESS, false, selectedDuration);
        }
    }

    @Override
    public Call loadGlobalGraph(CurrencyState currencyState, Duration duration, boolean animate) {
        // Returns null because a coin layout has no global graph to load.
        return null;
    }

    @Override
    public Call loadGraph(String coinSlug, String coinSymbol, CurrencyState state, Duration duration, String firstHistoricalDate, String lastHistoricalDate, boolean animate) {
        Graph graph = graphsByDuration.get(duration);
        selectedDuration = duration;

        // Cached data is drawn immediately and null is returned, since no request is needed.
        if (!graph.hasEmptyData(exchangeRates)) {
            configureChart();
            updateChartData(coinSlug, state, getChartPosition());
            animateX(1000, Easing.EasingOption.EaseOutCirc);
            listener.onGraphLoaded(State.LOAD_SUCCESS, animate, duration);
            return null;
        } else {
            // Clears the chart so the previous duration's data is not shown while the request
            // runs.
            clear();
        }

        // A non-null call means a request for this duration was already started; it is returned
        // without being enqueued again.
        Call<WebApiGraphsResponse> call = graph.getCall();
        if (call == null) {
            call = createGraphCall(coinSymbol, firstHistoricalDate, lastHistoricalDate, duration);
            graph.setCall(call);
            call.enqueue(new Callback<WebApiGraphsResponse>() {
                @Override
                public void onResponse(Call<WebApiGraphsResponse> call, Response<WebApiGraphsResponse> response) {
                    WebApiGraphsResponse webApiGraphsResponse = response.body();

                    // A missing body or an empty data map is handled like a network failure.
                    if (webApiGraphsResponse != null && webApiGraphsResponse.getDataResponse() != null && webApiGraphsResponse.getDataResponse().size() > 0) {
                        convertToOldModel(webApiGraphsResponse, new ConvertToOldModelListener() {
                            @Override
                            public void onSuccess(Graph graph) {
                                if (graph != null) {
                                    graphsByDuration.put(duration, graph);
                                    // The user may have picked another duration while the request
                                    // was running; in that case the result is only cached, not
                                    // drawn.
                                    if (selectedDuration == duration) {
                                        configureChart();
                                        updateChartData(coinSlug, state, getChartPosition());
                                        animateX(1000, Easing.EasingOption.EaseOutCirc);
                                        listener.onGraphLoaded(State.LOAD_SUCCESS, animate, duration);
                                    }
                                }
                            }


                            @Override
                            public void onFailure(String errorMessage) {
                                // A conversion failure still redraws from the Graph already in
                                // graphsByDuration and reports LOAD_SUCCESS.
                                if (selectedDuration == duration) {
                                    configureChart();
                                    updateChartData(coinSlug, state, getChartPosition());
                                    animateX(1000, Easing.EasingOption.EaseOutCirc);
                                    listener.onGraphLoaded(State.LOAD_SUCCESS, animate, duration);
                                }
                            }
                        });
                    } else {
                        onFailure(call, new Throwable());
                    }
                }


                @Override
                public void onFailure(Call<WebApiGraphsResponse> call, Throwable t) {
                    Graph graph = graphsByDuration.get(duration);
                    // Resetting the call lets the next loadGraph for this duration start a new
                    // request.
                    graph.setCall(null);
                    if (selectedDuration == duration) {
                        clear();
                        listener.onGraphLoaded(State.LOAD_FAILURE, animate, duration);
                    }
                }
            });
        }
        return call;
    }

    /**
     * Creates the graph request covering the period of the given {@link Duration} up to now.
     */
    protected Call<WebApiGraphsResponse> createGraphCall(String coinSymbol, String firstHistoricalDate, String lastHistoricalDate, Duration duration) {
        // The end of the period is the current instant. Each case goes back by the duration's
        // length from now, for example three calendar months for MONTHS_3, and passes that start
        // with firstHistoricalDate through getLatestDateMillis.
        DateTime now = new DateTime();
        long endMillis = now.getMillis();
        long startMillis;

        switch (duration) {
            case DAY:
                startMillis = getLatestDateMillis(firstHistoricalDate, now.minusDays(1).getMillis());
                break;
            case WEEK:
                startMillis = getLatestDateMillis(firstHistoricalDate, now.minusWeeks(1).getMillis());
                break;
            case MONTH:
                startMillis = getLatestDateMillis(firstHistoricalDate, now.minusMonths(1).getMillis());
                break;
            case MONTHS_3:
                startMillis = getLatestDateMillis(firstHistoricalDate, now.minusMonths(3).getMillis());
                break;
            case MONTHS_6:
                startMillis = getLatestDateMillis(firstHistoricalDate, now.minusMonths(6).getMillis());
                break;
            case YEAR:
                startMillis = getLatestDateMillis(firstHistoricalDate, now.minusYears(1).getMillis());
                break;
            default:
                // Any other duration starts from epoch 0, as adjusted by getLatestDateMillis.
                startMillis = getLatestDateMillis(firstHistoricalDate, 0L);
                break;
        }

        // The interval is derived from the start and end of the period; the request asks for USD
        // and BTC quotes for the coin symbol.
        String interval = getGraphInterval(startMillis, endMillis);
        return AppApplication.getInstance().getServicesFactory().getGraphsService()
                .getWebApiGraphsResponse("USD,BTC", "chart_crypto_details", coinSymbol, endMillis, startMillis, interval);
    }

    /**
     * Callback through which convertToOldModel reports its result; both methods are called
     * synchronously before it returns.
     */
    private interface ConvertToOldModelListener {
        void onSuccess(Graph result);
        void onFailure(String errorMessage);
    }

    private void convertToOldModel(WebApiGraphsResponse webApiGraphsResponse, ConvertToOldModelListener listener) {
        if (webApiGraphsResponse != null && webApiGraphsResponse.getDataResponse() != null && webApiGraphsResponse.getDataResponse().size() > 0) {
            LinkedTreeMap<String, LinkedTreeMap<String, Float[]>> dataResponse = webApiGraphsResponse.getDataResponse();
            // Gson's LinkedTreeMap iterates in insertion order, so the points keep the order in
            // which they appear in the response.
            ArrayList<Map.Entry<String, LinkedTreeMap<String, Float[]>>> entries = new ArrayList<>(dataResponse.entrySet());

            List<List<Float>> priceUSD = new ArrayList<>();
            List<List<Float>> priceBTC = new ArrayList<>();
            List<List<Float>> volume24h = new ArrayList<>();
            List<List<Float>> marketCap = new ArrayList<>();

            for (Map.Entry<String, LinkedTreeMap<String, Float[]>> entry : entries) {
                LinkedTreeMap<String, Float[]> value = entry.getValue();

                // Each timestamp maps currency codes to arrays. Index 0 of the BTC array is read
                // as the price; for USD, indexes 0, 1 and 2 are read as price, volume and market
                // cap.
                Float[] BTCValues = value.get(CurrencyState.BTC.getCode());
                Float[] USDValues = value.get(CurrencyState.USD.getCode());
                long epoch = DateUtil.convertReadableDateToMillis(entry.getKey(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                Float btc, price, volume, marketCap2;

                // A missing BTC array or a null first element makes the BTC price 0.
                if (BTCValues != null && BTCValues[0] != null) {
                    btc = BTCValues[0];
                } else {
                    btc = 0f;
                    BTCValues = new Float[]{0f, 0f, 0f};
                }

                // All three USD values must be present; if any is null, all three become 0. For
                // example, [5.0, null, 9.0] gives price 0, volume 0 and market cap 0.
                if (USDValues != null && USDValues[0] != null && USDValues[1] != null && USDValues[2] != null) {
                    price = USDValues[0];
                    volume = USDValues[1];
                    marketCap2 = USDValues[2];
                } else {
                    USDValues = new Float[]{0f, 0f, 0f};
                    price = 0f;
                    volume = 0f;
                    marketCap2 = 0f;
                }

                // note that Long is not being used.
                List<Float> priceUSDNested = new ArrayList<>();
                // Each point is a two-element list: the timestamp in epoch milliseconds converted
                // to float, followed by the value.
                List<Float> priceBTCNested = new ArrayList<>();
                List<Float> volume24HNested = new ArrayList<>();
                List<Float> marketCapNested = new ArrayList<>();

                priceUSDNested.add(epoch + 0f);
                priceUSDNested.add(price);

                priceBTCNested.add(epoch + 0f);
                priceBTCNested.add(btc);

                volume24HNested.add(epoch + 0f);
                volume24HNested.add(volume);

                marketCapNested.add(epoch + 0f);
                marketCapNested.add(marketCap2);

                priceUSD.add(priceUSDNested);
                priceBTC.add(priceBTCNested);
                volume24h.add(volume24HNested);
                marketCap.add(marketCapNested);
            }

            // The four series have one point per response entry, at the same index in each list.
            Graph graph = new Graph();
            graph.setPriceBTC(priceBTC);
            graph.setPriceUSD(priceUSD);
            graph.setVol24h(volume24h);
            graph.setMarketCap(marketCap);
            listener.onSuccess(graph);
        } else {
            // Missing or empty data reports a failure message instead of a Graph.
            listener.onFailure("No data found");
        }
    }

    /**
     * Formats X axis values as dates and other axis values as short numbers.
     *
     * @param value The value to be formatted
     * @param axis  The current active {@link AxisBase}
     * @return the formatted value
     */
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        if (axis instanceof XAxis) {
            // X values are epoch milliseconds, cast back to long and formatted for the selected
            // duration.
            return DateUtil.getFormattedDate((long) value, selectedDuration);
        } else {
            // Other axis values are truncated toward zero before shortening; for example, 1234.9
            // becomes 1234 and is then shortened with two-digit precision.
            return MathUtil.getNumberShortNameWithPrecision(BigDecimal.valueOf(value).toBigInteger(), 2);
        }
    }

    @Override
    protected void configureLeftAxis() {
        super.configureLeftAxis();
        // The bottom chart's left axis uses this formatter but hides its labels.
        if (getChartPosition() == ChartPosition.BOTTOM_CHART) {
            mAxisLeft.setValueFormatter(this);
            mAxisLeft.setDrawLabels(false);
        }
    }

    @Override
    protected void configureXAxis() {
        super.configureXAxis();
        // Only the bottom chart shows X axis dates; any other position keeps the base setting.
        if (getChartPosition() == ChartPosition.TOP_CHART) {
            mXAxis.setDrawLabels(false);
        } else if (getChartPosition() == ChartPosition.BOTTOM_CHART) {
            mXAxis.setDrawLabels(true);
        }
    }
}
