/*
 * Abstract MPAndroidChart CombinedChart that keeps one Graph per Duration and draws one filled
 * line series taken from the Graph for the selected duration. The class also acts as its own
 * x-axis label formatter and value-selection listener, and it passes selections and load results
 * on to an AppLineGraphLayoutListener. convertGraph is the entry point: it records the duration
 * and, when that Graph has data, configures the chart, builds the data set, animates it and
 * reports success. The data set drawn depends on the subclass and on the top or bottom position
 * read from XML attributes. Subclasses only supply the Retrofit calls that load coin or global
 * graphs.
 */
package com.galravia.app.ui.main_features.graphs.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.galravia.app.R;
import com.galravia.app.data.currency_exchange.RatesDAO;
import com.galravia.app.data.graphs.Graph;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.ui.main_features.graphs.enums.ChartPosition;
import com.galravia.app.ui.main_features.graphs.enums.Duration;
import com.galravia.app.ui.main_features.graphs.ui.coin.CombinedGraphCoinLayout;
import com.galravia.app.ui.main_features.graphs.ui.global.CombinedGraphGlobalLayout;
import com.galravia.app.utils.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public abstract class CombinedGraphBaseLayout extends CombinedChart implements IAxisValueFormatter, OnChartValueSelectedListener {

    private static final float CIRCLE_RADIUS = 1f;
    private static final float LINE_WIDTH = 1f;
    private static final int FILL_ALPHA = 85; // from 0-255, 0 is no fill

    private ChartPosition chartPosition;
    protected AppLineGraphLayoutListener listener;
    private Graph mGraphDay = new Graph();
    private Graph mGraphWeek = new Graph();
    private Graph mGraphMonth = new Graph();
    private Graph mGraphMonth3 = new Graph();
    private Graph mGraphMonth6 = new Graph();
    private Graph mGraphYear = new Graph();
    private Graph mGraphLft = new Graph();
    protected Duration selectedDuration = Duration.DURATION_STATE_DEFAULT;

    /**
     * Field initializers run after super() has returned, so getContext() is already set here.
     */
    private int mColorWhite = getContext().getResources().getColor(R.color.WhiteSmoke);

    private int mLeftAxisColor = mColorWhite;
    private int mColorDarkSeaGreen = getContext().getResources().getColor(R.color.coin_chart_price);
    private int mColorOrange = getContext().getResources().getColor(R.color.chart_volume);
    /**
     * Top-chart series use the price color and bottom-chart series use the volume color;
     * buildLineDataSet makes that choice.
     */
    private int mPriceUsdLineColor = mColorDarkSeaGreen;
    private int mVolumeLineColor = mColorOrange;

    /**
     * This is a map used to make it easier to get our defined Graphs used for the 2 charts.
     */
    protected Map<Duration, Graph> graphsByDuration = new HashMap<Duration, Graph>() {
        {
            // The Graph fields are declared above this map, so they are already set when this
            // instance initializer runs. If the map were declared above them, every entry would be
            // null. The map holds an entry for every Duration constant.
            this.put(Duration.DAY, mGraphDay);
            this.put(Duration.WEEK, mGraphWeek);
            this.put(Duration.MONTH, mGraphMonth);
            this.put(Duration.MONTHS_3, mGraphMonth3);
            this.put(Duration.MONTHS_6, mGraphMonth6);
            this.put(Duration.YEAR, mGraphYear);
            this.put(Duration.LIFETIME, mGraphLft);
        }
    };

    /**
     * Used to show the message while no data has been loaded.
     */
    Context context;

    /**
     * Rates are fetched once, when the view is built, and every Graph uses them for currency
     * conversion.
     */
    protected Map<String, Double> exchangeRates = RatesDAO.getCurrencyExchangeFromPrefs()
            .getRates();

    public CombinedGraphBaseLayout(Context context) {
        this(context, null);
    }

    public CombinedGraphBaseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CombinedGraphBaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setChartType(context, attrs);
        setChartMessage();
    }

    // Reads which position this chart has: top or bottom
    private void setChartType(Context context, AttributeSet attrs) {
        // Every subclass reads the CombinedGraphCoinLayout styleable. Index 0 is its first
        // attribute, and when it is missing the id 0 gives TOP_CHART. recycle runs in finally so
        // the TypedArray is released even if reading throws.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CombinedGraphCoinLayout, 0, 0);
        try {
            chartPosition = ChartPosition.getChartPositionById(typedArray.getInteger(0, 0));
        } finally {
            typedArray.recycle();
        }
    }

    // Set the text message for when no data is retrieved
    private void setChartMessage() {
        setNoDataText(context.getString(R.string.chart_retrieving_data));
    }

    void setListener(AppLineGraphLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * This method triggers the actions such as: get the graph instance based on the duration, create
     * the data for the chart, the configuration and animations.
     *
     * @param symbol      Coin key passed on to the price data
     * @param currency    Currency is going to be used to load proper currency graph data
     * @param newDuration Duration to switch to
     */
    public void convertGraph(String symbol,
                             CurrencyState currency,
                             Duration newDuration) {
        // Because the map covers every Duration, any non-null duration finds a Graph here.
        Graph graphForCurrentDuration = graphsByDuration.get(newDuration);

        // Set before the empty-data check: the data builders and the axis formatter read
        // selectedDuration, and getDuration reports the new value even when nothing is drawn.
        selectedDuration = newDuration;
        //Make sure not to build the chart, if there is no data
        if (!graphForCurrentDuration.hasEmptyData(exchangeRates)) {
            // The chart is built only when the Graph has data; otherwise the no-data text stays on
            // screen and the listener is not called. A listener must be set before this point.
            configureChart();
            updateChartData(symbol, currency, chartPosition);

            // Animates the x direction over 1000 ms with an ease-out-circ curve.
            animateX(1000, Easing.EasingOption.EaseOutCirc);
            listener.onGraphLoaded(State.LOAD_SUCCESS, false, selectedDuration);
        }
    }

    /**
     * Create the call to load a graph for a Coin with the given parameters.
     *
     * @return Call
     */
    public abstract Call loadGraph(String coinId,
                                   String coinName,
                                   CurrencyState currency,
                                   Duration duration,
                                   String previousDate,
                                   String selectedCoinUrl,
                                   boolean forceRefetch
    );

    /**
     * Create the call to load a global graph with the given parameters.
     *
     * @return Call
     */
    public abstract Call loadGlobalGraph(CurrencyState currency,
                                         Duration duration,
                                         boolean forceRefetch
    );

    /**
     * This class itself only ever sends LOAD_SUCCESS.
     */
    public enum State {
        LOAD_SUCCESS,
        LOAD_FAILURE
    }

    @NotNull
    protected String getGraphInterval(long graphStartDate, long graphEndDate) {
        // Thresholds are tested from longest to shortest, so the first one exceeded wins. A
        // 100-day span fails the 365-day and 180-day tests, passes the 90-day test and gives
        // "12h". Spans of one day or less give "10m", the same as the 1-to-7-day case.
        String graphInterval;
        //The conditions are ordered from the largest date difference to the smallest.
        if (DateUtil.isDiffMoreThan(graphEndDate, graphStartDate, TimeUnit.DAYS.toMillis(365))) {
            graphInterval = "7d";
        } else if (DateUtil.isDiffMoreThan(graphEndDate, graphStartDate, TimeUnit.DAYS.toMillis(180))) {
            graphInterval = "1d";
        } else if (DateUtil.isDiffMoreThan(graphEndDate, graphStartDate, TimeUnit.DAYS.toMillis(90))) {
            graphInterval = "12h";
        } else if (DateUtil.isDiffMoreThan(graphEndDate, graphStartDate, TimeUnit.DAYS.toMillis(30))) {
            graphInterval = "6h";
        } else if (DateUtil.isDiffMoreThan(graphEndDate, graphStartDate, TimeUnit.DAYS.toMillis(7))) {
            graphInterval = "3h";
        } else if (DateUtil.isDiffMoreThan(graphEndDate, graphStartDate, TimeUnit.DAYS.toMillis(1))) {
            graphInterval = "10m";
        } else {
            graphInterval = "10m";
        }
        return graphInterval;
    }

    /**
     * Returns the later of currentLatestDate and the parsed date string, whose pattern has a
     * literal T and Z. With a current value of 1000 and a parsed value of 2000 it returns 2000. A
     * blank string leaves the current value as it is.
     */
    protected long getLatestDateMillis(String defaultDate, long currentLatestDate) {
        if (StringUtils.isNotBlank(defaultDate)) {
            long averageDate = DateUtil.convertReadableDateToMillis(defaultDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            if (currentLatestDate < averageDate) {
                currentLatestDate = averageDate;
            }
        }
        return currentLatestDate;
    }

    /**
     * Runs on every successful convertGraph. Each call only sets flags and styles again, so
     * repeating it is harmless.
     */
    protected void configureChart() {

        this.setDrawGridBackground(false);

        // no description text
        this.getDescription().setEnabled(false);

        // no borders around the whole chart
        setDrawBorders(false);

        configureLeftAxis();
        // Every data set is tied to the left axis in buildLineDataSet, so the right axis is turned
        // off.
        mAxisRight.setEnabled(false);

        configureXAxis();
        // enable touch gestures
        this.setTouchEnabled(true);

        // enable scaling and dragging
        this.setDoubleTapToZoomEnabled(false);
        // Double-tap zoom is off, but drag, pinch and scale are on.
        this.setDragEnabled(true);
        this.setScaleEnabled(true);
        this.setPinchZoom(true);

        setLegend();

        // Selections come back to onValueSelected here, which passes them to the listener.
        this.setOnChartValueSelectedListener(this);
    }

    protected void configureLeftAxis() {
        mAxisLeft.setEnabled(true);
        mAxisLeft.setTextColor(mLeftAxisColor);
        mAxisLeft.setDrawAxisLine(false);
        mAxisLeft.setDrawGridLines(false);
        // Labels are drawn inside the plot area because the axis line and grid are hidden.
        mAxisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
    }

    protected void configureXAxis() {
        mXAxis.setTextColor(mColorWhite);
        mXAxis.setDrawAxisLine(false);
        mXAxis.setDrawGridLines(false);
        mXAxis.setLabelRotationAngle(0f);
        // Labels are at least 20 x-units apart, and their text comes from getFormattedValue below.
        mXAxis.setGranularity(20f);
        mXAxis.setValueFormatter(this);
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    private void setLegend() {
        // get the legend
        Legend l = mLegend;
        l.setTextColor(mColorWhite);
        // modify the legend ...

        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        // The legend sits inside the plot at the top right, with entries in a row.
        l.setDrawInside(true);
    }

    /**
     * The data set is chosen by the runtime subclass and the position: the coin layout shows price
     * on top and volume below, and the global layout shows market cap on top and volume below.
     * Value labels are turned off so the points are not cluttered with numbers.
     */
    protected void updateChartData(String symbol, CurrencyState currency, ChartPosition chartPosition) {
        ILineDataSet dataSet = null;
        resetTracking();
        CombinedData data = new CombinedData();

        if (this instanceof CombinedGraphCoinLayout) {
            if (chartPosition == ChartPosition.TOP_CHART) {
                dataSet = getPriceData(symbol, currency);
                dataSet.setDrawValues(false);
            } else {
                dataSet = getVolumeData(currency);
                dataSet.setDrawValues(false);
            }
        } else if (this instanceof CombinedGraphGlobalLayout) {
            if (chartPosition == ChartPosition.TOP_CHART) {
                dataSet = getMarketCapData(currency);
                dataSet.setDrawValues(false);
            } else {
                dataSet = getVolumeData(currency);
                dataSet.setDrawValues(false);
            }
        }
        // Only a line layer is put into the CombinedData.
        LineData lineData = new LineData(dataSet);
        data.setData(lineData);
        this.setData(data);

        // Makes the view redraw with the new data.
        this.invalidate();
    }

    /**
     * Method to retrieve the Volume data from the Graph using the CurrencyState and create the
     * LineDataSet instance based on it
     *
     * @param currency the CurrencyState used to retrieve the needed data
     */
    private LineDataSet getVolumeData(CurrencyState currency) {
        // The null branch is reached only when selectedDuration is null, and it returns an empty,
        // unstyled set with the same label. A currency with the code EUR gives "Volume (EUR)".
        Graph graphForCurrentDuration = graphsByDuration.get(selectedDuration);
        String volumeValuesLabel = "Volume (" + currency.getCode() + ")";

        if (graphForCurrentDuration != null) {
            List<Entry> entries = graphForCurrentDuration.getVolumeEntries(currency, exchangeRates);
            return buildLineDataSet(entries, volumeValuesLabel, ChartPosition.BOTTOM_CHART);
        } else {
            return new LineDataSet(Collections.emptyList(), volumeValuesLabel);
        }
    }

    private LineDataSet getPriceData(String symbol, CurrencyState currency) {
        Graph graphForCurrentDuration = graphsByDuration.get(selectedDuration);
        String priceValuesLabel = "Price (" + currency.getCode() + ")";

        if (graphForCurrentDuration != null) {
            // The symbol is used only for price data; volume and market cap ignore it.
            List<Entry> entries = graphForCurrentDuration.getHistoricPriceValues(symbol, currency, exchangeRates);
            return buildLineDataSet(entries, priceValuesLabel, ChartPosition.TOP_CHART);
        } else {
            return new LineDataSet(Collections.emptyList(), priceValuesLabel);
        }
    }

    @NonNull
    private LineDataSet buildLineDataSet(List<Entry> entries, String label, ChartPosition chartPosition) {
        LineDataSet result = new LineDataSet(entries, label);
        result.setLineWidth(LINE_WIDTH);
        result.setDrawFilled(true);
        result.setFillAlpha(FILL_ALPHA);
        result.setCircleRadius(CIRCLE_RADIUS);
        result.setAxisDependency(YAxis.AxisDependency.LEFT);

        switch (chartPosition) {
            case TOP_CHART:
                result.setFillColor(mPriceUsdLineColor);
                result.setCircleColor(mPriceUsdLineColor);
                result.setColor(mPriceUsdLineColor);
                break;
            case BOTTOM_CHART:
                result.setFillColor(mVolumeLineColor);
                result.setCircleColor(mVolumeLineColor);
                result.setColor(mVolumeLineColor);
                break;
        }
        return result;
    }

    private LineDataSet getMarketCapData(CurrencyState currency) {
        Graph graphForCurrentDuration = graphsByDuration.get(selectedDuration);

        if (graphForCurrentDuration != null) {
            List<Entry> entries = graphForCurrentDuration.getMarketCapEntries(currency, exchangeRates);
            // Market cap is styled as a top-chart series, so it uses the price color.
            return buildLineDataSet(entries, "Market Cap", ChartPosition.TOP_CHART);
        } else {
            return new LineDataSet(new ArrayList<Entry>(), "Market Cap");
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Selections are forwarded to the listener, so one must be set.
        listener.onValueSelected(e, h);
    }

    @Override
    public void onNothingSelected() {
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The x value is taken as epoch milliseconds and formatted for the selected duration, so
        // the labels change as the time span changes.
        return DateUtil.getFormattedDate((long) value, selectedDuration);
    }

    public Duration getDuration() {
        return selectedDuration;
    }

    /**
     * This value is set from XML attributes at construction or by setChartPosition.
     */
    public ChartPosition getChartPosition() {
        return chartPosition;
    }

    public void setChartPosition(ChartPosition chartPosition) {
        // The new position takes effect at the next convertGraph, which passes this field to
        // updateChartData.
        this.chartPosition = chartPosition;
    }

    public interface AppLineGraphLayoutListener {
        void onValueSelected(Entry e, Highlight h);

        /**
         * This class always reports listenerVisible as false.
         */
        void onGraphLoaded(CombinedGraphBaseLayout.State state, boolean listenerVisible, Duration duration);
    }
}
