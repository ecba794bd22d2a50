/*
 * Base line chart that keeps one cached Graph per Duration, turns the cached series for the
 * current duration into a styled MPAndroidChart data set, and reports results to an
 * AppLineGraphLayoutListener. Subclasses implement loadGraph or loadGlobalGraph. They set
 * mDuration, fetch or reuse a Graph, store it in mGraphs, then call setupChart followed by
 * setGraphData, which reads mGraphs.get(mDuration). The view is also its own X axis formatter and
 * value-selection listener, so axis labels follow mDuration and taps are forwarded to mListener,
 * which must be set through setListener before any load or selection.
 */
package com.belredor.coinmarketcap.graphs;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.currency.CurrencyState;
import com.belredor.coinmarketcap.currencyExchange.RatesDAO;
import com.belredor.coinmarketcap.general.utilities.DateUtil;
import com.belredor.coinmarketcap.global_data.graphs.AppLineGraphGlobalLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

import retrofit2.Call;

public abstract class AppLineGraphBaseLayout extends LineChart implements IAxisValueFormatter, OnChartValueSelectedListener {

    /**
     * Fill alpha is on a 0 to 255 scale, so 85 gives about one third opacity under the line (85 /
     * 255 ≈ 0.33).
     */
    private static final int FILL_ALPHA = 85;
    private Graph mGraphDay = new Graph();
    private Graph mGraphWeek = new Graph();
    private Graph mGraphMonth = new Graph();
    private Graph mGraphMonth3 = new Graph();
    private Graph mGraphYear = new Graph();
    private Graph mGraphLft = new Graph();
    private float mLineWidth = 1f;
    private float mCircleRadius = 1f;
    private int mColorWhite;
    private int mColorDarkSeaGreen;
    private int mLeftAxisColor;
    private int mPriceUsdLineColor;

    /**
     * Holds one Graph per Duration. The constructor seeds all six keys with empty Graph objects,
     * whose hasEmptyData is true, so the first load for each duration goes to the network; a
     * successful response replaces the entry.
     */
    protected HashMap<Duration, Graph> mGraphs;
    /**
     * This is the duration whose graph is shown; it must be set before data is built, because
     * setGraphData and getFormattedValue both read it.
     */
    protected Duration mDuration = Duration.DURATION_STATE_DEFAULT;
    /**
     * Exchange rates keyed by currency code, read once at construction; Graph uses them to scale
     * USD series for other currencies.
     */
    protected Map<String, Double> mRates;
    protected AppLineGraphLayoutListener mListener;

    public enum State {
        LOAD_SUCCESS, LOAD_FAILURE
    }

    /**
     * Callback for load results and chart taps; onGraphLoaded also carries whether the load was
     * forced and which duration it was for.
     */
    public interface AppLineGraphLayoutListener {
        void onGraphLoaded(State state, boolean animate, Duration type);

        void onValueSelected(Entry e, Highlight h);
    }

    public AppLineGraphBaseLayout(Context context) {
        this(context, null);
    }

    public AppLineGraphBaseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppLineGraphBaseLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mColorWhite = getContext().getResources().getColor(R.color.WhiteSmoke);
        mColorDarkSeaGreen = getContext().getResources().getColor(R.color.coin_chart_price);
        mLeftAxisColor = mColorWhite;
        mPriceUsdLineColor = mColorDarkSeaGreen;

        // Double-brace initialisation works here because the field initialisers above run after
        // super() and before this body, so the map holds the same Graph objects as the fields.
        mGraphs = new HashMap<Duration, Graph>() {{
            put(Duration.DAY, mGraphDay);
            put(Duration.WEEK, mGraphWeek);
            put(Duration.MONTH, mGraphMonth);
            put(Duration.MONTHS_3, mGraphMonth3);
            put(Duration.YEAR, mGraphYear);
            put(Duration.LIFETIME, mGraphLft);
        }};

        mRates = RatesDAO.getCurrencyExchangeFromPrefs().getRates();
    }

    /**
     * Builds the filled left-axis market-cap series for mDuration, converted with mRates; with no
     * cached graph it returns an empty, unstyled set.
     */
    private LineDataSet getMarketCapData(CurrencyState currencyState) {

        Graph graph = mGraphs.get(mDuration);

        if (graph != null) {
            ArrayList<Entry> values = graph.getMarketCapEntries(currencyState, mRates);

            LineDataSet set = new LineDataSet(values, "Market Cap");

            set.setLineWidth(mLineWidth);
            set.setDrawFilled(true);
            set.setFillAlpha(FILL_ALPHA);
            set.setCircleRadius(mCircleRadius);

            set.setCircleColor(mPriceUsdLineColor);
            set.setColor(mPriceUsdLineColor);
            set.setFillColor(mPriceUsdLineColor);

            set.setAxisDependency(YAxis.AxisDependency.LEFT);

            return set;
        }

        return new LineDataSet(new ArrayList<>(), "Market Cap");
    }

    /**
     * Uses the same styling as the market-cap set, but the values come from getPriceEntries and
     * the label carries the currency code, so a code X gives "Price (X)". Returns null when
     * mDuration has no cached graph.
     */
    private LineDataSet getPriceData(String coinId, CurrencyState currencyState) {

        Graph graph = mGraphs.get(mDuration);

        if (graph != null) {

            ArrayList<Entry> values = graph.getPriceEntries(coinId, currencyState, mRates);

            LineDataSet set = new LineDataSet(values, "Price (" + currencyState.getCode() + ")");

            set.setLineWidth(mLineWidth);
            set.setDrawFilled(true);
            set.setFillAlpha(FILL_ALPHA);
            set.setCircleRadius(mCircleRadius);

            set.setCircleColor(mPriceUsdLineColor);
            set.setColor(mPriceUsdLineColor);
            set.setFillColor(mPriceUsdLineColor);

            set.setAxisDependency(YAxis.AxisDependency.LEFT);

            return set;
        }
        return null;
    }

    private void setLegend() {
        getLegend().setTextColor(mColorWhite);
        getLegend().setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        getLegend().setOrientation(Legend.LegendOrientation.HORIZONTAL);
        getLegend().setDrawInside(true);
    }

    private void setXAxis() {
        getXAxis().setTextColor(mColorWhite);
        getXAxis().setDrawAxisLine(false);
        getXAxis().setDrawGridLines(false);
        getXAxis().setLabelRotationAngle(0f);
        // Granularity 20 keeps axis labels at least 20 x units apart; the x values are the graph's
        // time stamps.
        getXAxis().setGranularity(20f);
        // getFormattedValue below produces the labels, so their format changes with mDuration.
        getXAxis().setValueFormatter(this);
        getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
    }

    /**
     * Replaces the chart data with the cached graph for mDuration; the load paths call setupChart
     * before this.
     */
    protected void setGraphData(String coinId, CurrencyState currencyState) {

        resetTracking();

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        // The concrete subclass picks the series: coin charts show price, global charts show total
        // market cap, and any other subclass gets empty line data.
        if (this instanceof AppLineGraphCoinLayout) {
            LineDataSet priceUsdDataSet = getPriceData(coinId, currencyState);
            dataSets.add(priceUsdDataSet);

        } else if (this instanceof AppLineGraphGlobalLayout) {
            LineDataSet marketCapDataSet = getMarketCapData(currencyState);
            if (marketCapDataSet != null) {
                dataSets.add(marketCapDataSet);
            }
        }

        LineData data = new LineData(dataSets);
        setData(data);
        invalidate();
    }

    /**
     * Builds the request for one coin's history without enqueuing it. Each fixed duration asks for
     * the range from now minus that period up to msSinceEpoch; for example, WEEK starts seven
     * calendar days before now. LIFETIME falls to the default branch, which asks for the whole
     * history with no range.
     */
    protected Call<Graph> createGraphCall(String coinId, Duration duration, DateTime now, long msSinceEpoch) {

        Call<Graph> call;

        switch (duration) {
            case DAY:
                long oneDay = now.minusDays(1).getMillis();
                call = AppApplication.getInstance().getServicesFactory().getGraphsService().getGraph(coinId, oneDay, msSinceEpoch);
                break;
            case WEEK:
                long oneWeek = now.minusWeeks(1).getMillis();
                call = AppApplication.getInstance().getServicesFactory().getGraphsService().getGraph(coinId, oneWeek, msSinceEpoch);
                break;
            case MONTH:
                long oneMonth = now.minusMonths(1).getMillis();
                call = AppApplication.getInstance().getServicesFactory().getGraphsService().getGraph(coinId, oneMonth, msSinceEpoch);
                break;
            case MONTHS_3:
                long threeMonth = now.minusMonths(3).getMillis();
                call = AppApplication.getInstance().getServicesFactory().getGraphsService().getGraph(coinId, threeMonth, msSinceEpoch);
                break;
            case YEAR:
                long oneYear = now.minusYears(1).getMillis();
                call = AppApplication.getInstance().getServicesFactory().getGraphsService().getGraph(coinId, oneYear, msSinceEpoch);
                break;
            default:
                call = AppApplication.getInstance().getServicesFactory().getGraphsService().getGraph(coinId);
        }
        return call;
    }

    /**
     * Follows the same range rules as createGraphCall, but requests the global total market cap
     * series instead of one coin's.
     */
    protected Call<Graph> createGlobalGraphCall(Duration duration, DateTime now, long msSinceEpoch) {

        Call<Graph> call;

        switch (duration) {
            case DAY:
                long oneDay = now.minusDays(1).getMillis();
                call = AppApplication.getInstance().getServicesFactory().getGraphsService().getGlobalMarketCapTotalGraph(oneDay, msSinceEpoch);
                break;
            case WEEK:
                long oneWeek = now.minusWeeks(1).getMillis();
                call = AppApplication.getInstance().getServicesFactory().getGraphsService().getGlobalMarketCapTotalGraph(oneWeek, msSinceEpoch);
                break;
            case MONTH:
                long oneMonth = now.minusMonths(1).getMillis();
                call = AppApplication.getInstance().getServicesFactory().getGraphsService().getGlobalMarketCapTotalGraph(oneMonth, msSinceEpoch);
                break;
            case MONTHS_3:
                long threeMonths = now.minusMonths(3).getMillis();
                call = AppApplication.getInstance().getServicesFactory().getGraphsService().getGlobalMarketCapTotalGraph(threeMonths, msSinceEpoch);
                break;
            case YEAR:
                long oneYear = now.minusYears(1).getMillis();
                call = AppApplication.getInstance().getServicesFactory().getGraphsService().getGlobalMarketCapTotalGraph(oneYear, msSinceEpoch);
                break;
            default:
                call = AppApplication.getInstance().getServicesFactory().getGraphsService().getGlobalMarketCapTotalGraph();
        }
        return call;
    }

    /**
     * Implementations return the Call they started or reused. They return null when cached data
     * was drawn or the subclass does not load this kind of graph.
     */
    public abstract Call loadGraph(String coinId, CurrencyState currencyState, Duration duration, boolean forceLoad);

    public abstract Call loadGlobalGraph(CurrencyState currencyState, Duration duration, boolean forceLoad);

    /**
     * Re-renders cached data in another currency without fetching. The emptiness test uses the
     * graph of the duration in effect before mDuration is reassigned, while setGraphData reads the
     * graph for the new duration. If the test finds no data, nothing is drawn or reported.
     */
    public void convertGraph(String coinId, CurrencyState currencyState, Duration duration) {

        Graph graph = mGraphs.get(mDuration);
        mDuration = duration;

        if (!graph.hasEmptyData(mRates)) {
            setupChart();
            setGraphData(coinId, currencyState);
            animateX(1000, Easing.EasingOption.EaseOutCirc);
            mListener.onGraphLoaded(State.LOAD_SUCCESS, false, mDuration);
        }
    }

    /**
     * Only the left axis carries values; setupChart disables the right one.
     */
    protected void setupLeftAxis() {
        getAxisLeft().setEnabled(true);
        getAxisLeft().setTextColor(mLeftAxisColor);
        getAxisLeft().setDrawAxisLine(false);
        getAxisLeft().setDrawGridLines(false);
        getAxisLeft().setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
    }

    /**
     * Only sets chart properties, so calling it before every render, as the load paths do, repeats
     * the same settings.
     */
    protected void setupChart() {

        setDrawGridBackground(false);
        getDescription().setEnabled(false);
        setDrawBorders(false);

        setupLeftAxis();

        getAxisRight().setEnabled(false);

        setXAxis();

        setTouchEnabled(true);
        setDragEnabled(true);
        setScaleEnabled(true);
        setPinchZoom(true);

        setLegend();

        setOnChartValueSelectedListener(this);
    }

    public Duration getDuration() {
        return mDuration;
    }

    /**
     * Forwards the selected point to mListener; setListener must have been called first.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        mListener.onValueSelected(e, h);
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Axis formatter callback: the x value is a time stamp, cast to long and formatted by DateUtil
     * according to mDuration.
     */
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return DateUtil.getFormattedDate((long) value, mDuration);
    }

    /**
     * Package-private, so only code in this package attaches the listener.
     */
    void setListener(AppLineGraphLayoutListener listener) {
        this.mListener = listener;
    }
}
