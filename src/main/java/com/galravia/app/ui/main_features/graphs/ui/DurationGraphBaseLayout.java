/*
 * Shows a pair of linked line charts, a price chart on top and a volume chart below, with duration
 * radio buttons and a currency spinner, and keeps the value, date and lowest/highest texts in sync
 * with them. The constructor inflates the subclass layout, then onFinishInflate binds views and
 * attaches the chart, radio, gesture and spinner listeners. Each chart reports back through
 * handleOnGraphLoaded, which fills the texts from the chart's first line data set. The two stored
 * highlights are shared state: a chart tap sets one, a duration change clears both, and the next
 * load reads them to decide which entry to show. Every state change is also posted to EventBus as
 * a sticky OnAppFullGraphLayoutEvent.
 */
package com.galravia.app.ui.main_features.graphs.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.galravia.app.R;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.ui.main_features.alerts.MathUtil;
import com.galravia.app.ui.main_features.graphs.data.GraphWithDurationLayoutDAO;
import com.galravia.app.ui.main_features.graphs.enums.ChartPosition;
import com.galravia.app.ui.main_features.graphs.enums.Duration;
import com.galravia.app.utils.AppMathUtil;
import com.galravia.app.utils.DateUtil;
import com.galravia.lib.core_components.utils.UiUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses supply the layout, the title prefix for the top chart and the actual graph loading;
 * the base class keeps the UI reactions common to both charts.
 */
abstract public class DurationGraphBaseLayout extends LinearLayout {

    /**
     * Published through OnAppFullGraphLayoutEvent: ON_LOADING from load, ON_LOAD_SUCCESS or
     * ON_LOAD_FAILURE once per chart from handleOnGraphLoaded, and ON_VALUE_SELECTED on each tap
     * of either chart.
     */
    public enum ChartState {
        ON_LOADING,
        ON_LOAD_SUCCESS,
        ON_LOAD_FAILURE,
        ON_VALUE_SELECTED
    }

    /**
     * As a static nested class, an event holds no reference to the layout that created it, so a
     * sticky post does not keep that layout reachable from EventBus.
     */
    public static class OnAppFullGraphLayoutEvent {
        private ChartState chartState;

        public OnAppFullGraphLayoutEvent(ChartState chartState) {
            this.chartState = chartState;
        }

        public ChartState getChartState() {
            return chartState;
        }
    }

    //---------PRICE----------------------------------------------------------------------------------------------
    @BindView(R.id.selected_value_primary)
    protected TextView topChartSelectedValuePrimary;

    @BindView(R.id.charts_selected_date)
    protected TextView chartsSelectedDate;

    @BindView(R.id.top_chart_highest_value)
    protected TextView topChartHighestValueTv;

    @BindView(R.id.top_chart_lowest_value)
    protected TextView topChartLowestValueTv;

    @BindView(R.id.top_graph)
    protected CombinedGraphBaseLayout topChart;

    @BindView(R.id.progress)
    protected ProgressBar topChartProgress;

    //---------VOLUME----------------------------------------------------------------------------------------------
    @BindView(R.id.selected_volume_value_primary)
    protected TextView bottomChartSelectedValuePrimary;

    @BindView(R.id.bottom_chart_highest_value)
    protected TextView bottomChartHighestValueTv;

    @BindView(R.id.bottom_chart_lowest_value)
    protected TextView bottomChartLowestValueTv;

    @BindView(R.id.bottom_graph)
    protected CombinedGraphBaseLayout bottomChart;

    @BindView(R.id.bottom_chart_progress)
    protected ProgressBar bottomChartProgress;

    //------------------------------------------------------------------------------------------------
    @BindView(R.id.duration_radio_group)
    protected RadioGroup mDurationRadioGroup;

    @BindView(R.id.currency)
    protected Spinner currencySpinner;

    //------------------------------------------------------------------------------------------------
    //NOTE - this is only set if user clicks on the price chart.
    private Highlight topChartHighlightedValue;
    //NOTE - this is only set if user clicks on the volume chart
    private Highlight bottomChartHighlightedValue;

    //------------------------------------------------------------------------------------------------
    protected GraphWithDurationLayoutDAO graphDataAccess;

    /**
     * LayoutInflater calls onFinishInflate only for views it inflates from XML, so a view built in
     * code with this constructor calls it itself; without it no view would be bound and no
     * listener set.
     */
    public DurationGraphBaseLayout(Context context) {
        this(context, null);
        onFinishInflate();
    }

    public DurationGraphBaseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so init runs exactly once per instance whichever constructor is
     * used.
     */
    public DurationGraphBaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs inside the constructor, so getLayoutResId is called before any subclass field
     * initializer has run and must return a value that does not depend on subclass state.
     */
    private void init() {
        this.setOrientation(LinearLayout.VERTICAL);

        // The layout editor preview runs with isInEditMode true, and then no data access object is
        // created.
        if (!this.isInEditMode()) {
            graphDataAccess = new GraphWithDurationLayoutDAO();
        }
        // Inflates the subclass layout with this view as the attached root, so the children are
        // added directly under this vertical LinearLayout.
        inflate(getContext(), getLayoutResId(), this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come first: every setup call after it dereferences the @BindView fields,
        // which stay null until bind runs.
        ButterKnife.bind(this);
        setPriceChartListeners();
        setVolumeChartListeners();
        setBtnOnClickListeners();
        setGestureListener();
        setupCurrencySpinner();
    }

    /**
     * Each chart gets a GraphGestureListener built with itself first and the other chart second,
     * so the top and bottom listeners are mirror images of each other.
     */
    private void setGestureListener() {
        topChart.setOnChartGestureListener(new GraphGestureListener(topChart, bottomChart));
        bottomChart.setOnChartGestureListener(new GraphGestureListener(bottomChart, topChart));
    }

    /**
     * A tap on the price chart mirrors the same x position into the volume chart's text, shows the
     * tapped price and its date, and remembers the highlight for the next reload.
     */
    private void setPriceChartListeners() {
        this.topChart.setListener(new CombinedGraphBaseLayout.AppLineGraphLayoutListener() {
            @Override
            public void onGraphLoaded(CombinedGraphBaseLayout.State newState, boolean dataModified, Duration selectedDuration) {
                // The top chart reports its load result with TOP_CHART so handleOnGraphLoaded
                // updates only the price texts and progress bar.
                handleOnGraphLoaded(newState, ChartPosition.TOP_CHART);
            }

            @Override
            public void onValueSelected(Entry selectedValue, Highlight highlightedValue) {
                setChartSelectedValuePrimary(bottomChart, highlightedValue, ChartPosition.TOP_CHART);

                // The chart x axis holds timestamps, so the float x is truncated to a long before
                // formatting; the pattern yields a day, month name, year, hours and minutes.
                long timestamp = (long) highlightedValue.getX();
                String price = AppMathUtil.getValueForDisplay(graphDataAccess.getCurrencyState().getSymbol(), String.valueOf(highlightedValue.getY()), true);
                String time = DateUtil.getDateTimeFormatted(timestamp, "dd-MMM-yyyy HH:mm");

                // Kept so autoSelectLatestHistoricalValue can show this same x again after the
                // chart reloads, instead of falling back to the latest entry.
                topChartHighlightedValue = highlightedValue;
                topChartSelectedValuePrimary.setText(price);
                chartsSelectedDate.setText(time);

                // A sticky post replaces the previous sticky OnAppFullGraphLayoutEvent, so a
                // subscriber that registers later still receives this latest state.
                EventBus.getDefault().postSticky(new OnAppFullGraphLayoutEvent(ChartState.ON_VALUE_SELECTED));
            }
        });
    }

    /**
     * Same flow as the price chart, but the tapped volume is shown in the short number form with
     * two digits of precision and stored as the bottom highlight.
     */
    private void setVolumeChartListeners() {
        this.bottomChart.setListener(new CombinedGraphBaseLayout.AppLineGraphLayoutListener() {
            @Override
            public void onGraphLoaded(CombinedGraphBaseLayout.State newState, boolean dataModified, Duration selectedDuration) {
                handleOnGraphLoaded(newState, ChartPosition.BOTTOM_CHART);
            }

            @Override
            public void onValueSelected(Entry selectedValue, Highlight highlightedValue) {
                // Passes the top chart as the opposite chart, so the price at the tapped x lands
                // in the top value text.
                setChartSelectedValuePrimary(topChart, highlightedValue, ChartPosition.BOTTOM_CHART);

                long timestamp = (long) highlightedValue.getX();
                String price = MathUtil.getNumberShortNameWithPrecisionAndCurrencySymbol(DurationGraphBaseLayout.this.graphDataAccess.getCurrencyState().getSymbol(), String.valueOf(highlightedValue.getY()), 2);
                String time = DateUtil.getDateTimeFormatted(timestamp, "dd-MMM-yyyy HH:mm");

                bottomChartHighlightedValue = highlightedValue;
                bottomChartSelectedValuePrimary.setText(price);
                chartsSelectedDate.setText(time);

                EventBus.getDefault().postSticky(new OnAppFullGraphLayoutEvent(ChartState.ON_VALUE_SELECTED));
            }
        });
    }

    /**
     * Clears the highlight of the opposite chart and shows, in the opposite chart's text view, the Y value
     * of the opposite chart's entry matching the selected highlight.
     *
     * @param oppositeChart    the chart that was not selected
     * @param highlightedValue the highlight selected in the other chart
     * @param position         the position of the selected chart
     */
    private void setChartSelectedValuePrimary(CombinedGraphBaseLayout oppositeChart, Highlight highlightedValue, ChartPosition position) {
        // Removes any highlight drawn on the other chart first, so only the chart just tapped
        // shows a marker.
        oppositeChart.highlightValue(null);

        // The other chart may have no data yet, for example while it is still loading; then
        // neither text is updated.
        CombinedData data = oppositeChart.getData();
        if (data != null) {
            // The entry is looked up by the same highlight in the other chart's line data, which
            // lines up the two charts when they share x values and data set order.
            Entry entry = data.getLineData().getEntryForHighlight(highlightedValue);
            // The formatting follows the text view being written: the bottom volume text always
            // uses the short form with two digits, and the top price text uses the full display
            // form.
            if (position == ChartPosition.TOP_CHART) {
                String priceStr = MathUtil.getNumberShortNameWithPrecisionAndCurrencySymbol(graphDataAccess.getCurrencyState().getSymbol(), String.valueOf(entry.getY()), 2);
                bottomChartSelectedValuePrimary.setText(priceStr);
            } else if (position == ChartPosition.BOTTOM_CHART) {
                String volumeStr = AppMathUtil.getValueForDisplay(graphDataAccess.getCurrencyState().getSymbol(), String.valueOf(entry.getY()), true);
                topChartSelectedValuePrimary.setText(volumeStr);
            }
        }
    }

    /**
     * Preselects the spinner item whose text matches the stored currency code, ignoring case, and
     * stops at the first match; with no match the spinner keeps its default item.
     */
    protected void setupCurrencySpinner() {
        SpinnerAdapter adapter = currencySpinner.getAdapter();
        // The adapter items are expected to be Strings; any other item type fails the cast.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((String) adapter.getItem(i)).equalsIgnoreCase(graphDataAccess.getCurrencyState().getCode())) {
                currencySpinner.setSelection(i);
                break;
            }
        }

        currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The currency is resolved from the selected item's text rather than from the
                // position argument, and is stored before either chart starts converting.
                CurrencyState selectedCurrency = CurrencyState.getCurrencyByCode(currencySpinner.getSelectedItem().toString());
                graphDataAccess.storeCurrencyId(selectedCurrency);

                // Child 0 of the spinner is the view showing the current selection; it can be null
                // before the spinner has laid out its children, hence the check.
                TextView textView = ((TextView) parent.getChildAt(0));
                if (textView != null)
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.coin_chart_price));

                // Both progress bars are shown because both charts are reconverted; each is hidden
                // again when its chart reports back through handleOnGraphLoaded.
                topChartProgress.setVisibility(View.VISIBLE);
                bottomChartProgress.setVisibility(View.VISIBLE);

                UiUtil.setTextViewsToValue("",
                        topChartSelectedValuePrimary,
                        chartsSelectedDate,
                        bottomChartSelectedValuePrimary,
                        topChartLowestValueTv,
                        topChartHighestValueTv,
                        bottomChartHighestValueTv,
                        bottomChartLowestValueTv);

                // The texts are refilled by handleOnGraphLoaded once converted data is loaded.
                // The symbol argument is passed as null.
                topChart.convertGraph(/*symbol*/null, selectedCurrency, graphDataAccess.getDuration());

                // Both charts convert with the duration stored in the data access object, so a
                // currency change keeps the current duration.
                bottomChart.convertGraph(/*symbol*/null, selectedCurrency, graphDataAccess.getDuration());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * String resource read as the prefix of the top chart's lowest and highest labels; the bottom
     * chart always uses the volume string instead.
     */
    protected abstract int getTitleResId();

    /**
     * Fills a value text and the shared date text after a load, using the first line data set of
     * the chart. It does nothing when the chart has no data, no first data set or no entries.
     */
    private void autoSelectLatestHistoricalValue(CombinedGraphBaseLayout chart, TextView tvSelectedValuePrimary, TextView tvChartsSelectedDate, ChartPosition position) {
        if (chart.getData() != null) {
            ILineDataSet lineDataSet = chart.getLineData().getDataSetByIndex(0);
            if (lineDataSet != null) {
                if (lineDataSet.getEntryCount() > 0) {
                    String priceStr = null;
                    String time = null;

                    // The symbol is read on each call, so a currency just stored by the spinner is
                    // used for the refreshed text.
                    String symbol = graphDataAccess.getCurrencyState().getSymbol();

                    // A stored highlight for this chart takes precedence, so a user's tapped point
                    // survives a currency conversion that keeps the same x values.
                    if (topChartHighlightedValue != null && position == ChartPosition.TOP_CHART) {
                        List<Entry> entriesForHighlightedValue = lineDataSet.getEntriesForXValue(topChartHighlightedValue.getX());

                        // When the reloaded data has no entry at the remembered x, the method
                        // returns and leaves both texts as they were, which after a currency
                        // change are the empty strings set by the spinner.
                        if (entriesForHighlightedValue.size() <= 0) {
                            return;
                        } else {
                            // Only the first entry at that x is used when several share it.
                            Entry highlightedEntry = entriesForHighlightedValue.get(0);
                            priceStr = AppMathUtil.getValueForDisplay(symbol, String.valueOf(highlightedEntry.getY()), true);
                            time = DateUtil.getDateTimeFormatted((long) highlightedEntry.getX(), "dd-MMM-yyyy HH:mm");
                        }

                    } else if (bottomChartHighlightedValue != null && position == ChartPosition.BOTTOM_CHART) {
                        List<Entry> entriesForHighlightedValue = lineDataSet.getEntriesForXValue(bottomChartHighlightedValue.getX());

                        if (entriesForHighlightedValue.size() <= 0) {
                            return;
                        } else {
                            Entry highlightedEntry = entriesForHighlightedValue.get(0);
                            priceStr = MathUtil.getNumberShortNameWithPrecisionAndCurrencySymbol(symbol, String.valueOf(highlightedEntry.getY()), 2);
                            time = DateUtil.getDateTimeFormatted((long) highlightedEntry.getX(), "dd-MMM-yyyy HH:mm");

                        }

                    } else {
                        // With no highlight, the last entry is shown; for y values 10, 12, 15 the
                        // text shows 15 with the date of that last point.
                        Entry lastEntry = lineDataSet.getEntryForIndex(lineDataSet.getEntryCount() - 1);

                        priceStr = position == ChartPosition.TOP_CHART ?
                                AppMathUtil.getValueForDisplay(symbol, String.valueOf(lastEntry.getY()), true)
                                : MathUtil.getNumberShortNameWithPrecisionAndCurrencySymbol(symbol, String.valueOf(lastEntry.getY()), 2);

                        time = DateUtil.getDateTimeFormatted((long) lastEntry.getX(), "dd-MMM-yyyy HH:mm");
                    }

                    // Both charts write the same date view, so whichever chart reports its load
                    // last decides the date shown.
                    tvSelectedValuePrimary.setText(priceStr);
                    tvChartsSelectedDate.setText(time);
                }
            }
        }
    }

    /**
     * Writes the lowest and highest values of the chart's first line data set, with their dates,
     * into the two limit texts of the given chart; it skips work on missing data or an empty set.
     */
    private void autoSelectLowestAndHighestHistoricalValues(CombinedGraphBaseLayout chart, ChartPosition position) {
        if (chart.getData() != null) {
            ILineDataSet lineDataSet = chart.getLineData().getDataSetByIndex(0);
            if (lineDataSet != null) {
                if (lineDataSet.getEntryCount() > 0) {
                    String symbol = graphDataAccess.getCurrencyState().getSymbol();

                    // The last entry seeds the scan, so the scan always starts from a real entry
                    // of the set.
                    Entry lastEntry = lineDataSet.getEntryForIndex(lineDataSet.getEntryCount() - 1);
                    Entry[] highestAndLowestEntries = getHighestAndLowestPriceEntries(lineDataSet, lastEntry);
                    if (highestAndLowestEntries.length < 2) {
                        return;
                    }

                    if (highestAndLowestEntries[0] == null ||
                            highestAndLowestEntries[1] == null) {
                        return;
                    }

                    Entry lowestPriceEntry = highestAndLowestEntries[0];
                    Entry highestPriceEntry = highestAndLowestEntries[1];

                    final String lowestPrice = AppMathUtil.getValueForDisplay(symbol, String.valueOf(lowestPriceEntry.getY()), true);
                    // Limit dates use a day-only pattern, unlike the selected value, which also
                    // shows hours and minutes.
                    final String lowestPriceTime = DateUtil.getDateTimeFormatted((long) lowestPriceEntry.getX(), "dd-MMM-yyyy");

                    // Both limit values use the full display form for either chart, whereas the
                    // selected volume text uses the short form.
                    final String highestPrice = AppMathUtil.getValueForDisplay(symbol, String.valueOf(highestPriceEntry.getY()), true);
                    final String highestPriceTime = DateUtil.getDateTimeFormatted((long) highestPriceEntry.getX(), "dd-MMM-yyyy");

                    String lowestLabel = getContext().getString(R.string.lowest);
                    String highestLabel = getContext().getString(R.string.highest);

                    if (position == ChartPosition.TOP_CHART) {
                        int titleResId = getTitleResId();

                        // The same title prefix is read twice; the label is built as prefix plus
                        // space plus "lowest" or "highest" through the x_space_y format string.
                        String startTitlePrefix = getContext().getString(titleResId);
                        String endTitlePrefix = getContext().getString(titleResId);

                        setGraphLimitText(topChartLowestValueTv, getContext().getString(R.string.x_space_y, startTitlePrefix, lowestLabel), lowestPrice, lowestPriceTime);
                        setGraphLimitText(topChartHighestValueTv, getContext().getString(R.string.x_space_y, endTitlePrefix, highestLabel), highestPrice, highestPriceTime);

                    } else if (position == ChartPosition.BOTTOM_CHART) {
                        String startTitlePrefix = getContext().getString(R.string.volume);
                        String endTitlePrefix = getContext().getString(R.string.volume);

                        setGraphLimitText(bottomChartLowestValueTv, getContext().getString(R.string.x_space_y, startTitlePrefix, lowestLabel), lowestPrice, lowestPriceTime);
                        setGraphLimitText(bottomChartHighestValueTv, getContext().getString(R.string.x_space_y, endTitlePrefix, highestLabel), highestPrice, highestPriceTime);
                    }
                }
            }
        }
    }

    /**
     * Combines title, value and date through one format resource, which places the date in
     * parentheses after the value.
     */
    private void setGraphLimitText(TextView textView, String title, String value, String date) {
        textView.setText(getContext().getString(R.string.label_colon_value_parenthesis_value_parenthesis, title, value, date));
    }

    /**
     * @return array of two {@link Entry}; the first element in the array is the LOWEST value found in the {@code lineDataSet} and the second is the HIGHEST
     * value found in the {@code lineDataSet}
     */
    private Entry[] getHighestAndLowestPriceEntries(ILineDataSet lineDataSet, Entry initialEntry) {
        Entry lowestPriceEntry = initialEntry;
        Entry highestPriceEntry = initialEntry;

        // With an empty set the loop does not run and the seed is returned as both lowest and
        // highest.
        for (int i = 0; i < lineDataSet.getEntryCount(); i++) {
            Entry e = lineDataSet.getEntryForIndex(i);

            if(e.getY() > highestPriceEntry.getY()){
                highestPriceEntry = e;
            }

            if(e.getY() < lowestPriceEntry.getY()){
                lowestPriceEntry = e;
            }
        }

        return new Entry[]{lowestPriceEntry, highestPriceEntry};
    }

    /**
     * Maps each Duration to its radio button id; LIFETIME and any value not listed fall into the
     * default and select the lifetime button.
     */
    protected void checkDurationRadio(Duration selectedDuration) {
        int id;
        switch (selectedDuration) {
            case DAY:
                id = R.id.duration_day;
                break;
            case WEEK:
                id = R.id.duration_week;
                break;
            case MONTH:
                id = R.id.duration_month;
                break;
            case MONTHS_3:
                id = R.id.duration_months_3;
                break;
            case MONTHS_6:
                id = R.id.duration_months_6;
                break;
            case YEAR:
                id = R.id.duration_year;
                break;
            default:
                id = R.id.duration_lifetime;
                break;
        }

        RadioButton radioButton = mDurationRadioGroup.findViewById(id);
        // Checking a button inside the group can fire the listener set in setBtnOnClickListeners,
        // which then stores the duration and reloads both charts.
        radioButton.setChecked(true);
    }

    /**
     * A duration change stores the new duration and reloads the graphs with loadFromLocalDB false.
     */
    private void setBtnOnClickListeners() {
        mDurationRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                View radioButton = mDurationRadioGroup.findViewById(checkedId);

                // Both highlights are cleared first because a new duration brings a new x range;
                // the reload then shows each chart's latest entry instead of looking for an old x.
                topChartHighlightedValue = null;
                bottomChartHighlightedValue = null;

                // The switch uses the id of the view found for checkedId, which is that same id.
                switch (radioButton.getId()) {
                    case R.id.duration_day:
                        graphDataAccess.storeDuration(Duration.DAY.getId());
                        loadDurationGraphs(Duration.DAY, /*loadFromLocalDB*/false);
                        break;
                    case R.id.duration_week:
                        graphDataAccess.storeDuration(Duration.WEEK.getId());
                        loadDurationGraphs(Duration.WEEK, /*loadFromLocalDB*/false);
                        break;
                    case R.id.duration_month:
                        graphDataAccess.storeDuration(Duration.MONTH.getId());
                        loadDurationGraphs(Duration.MONTH, /*loadFromLocalDB*/false);
                        break;
                    case R.id.duration_months_3:
                        graphDataAccess.storeDuration(Duration.MONTHS_3.getId());
                        loadDurationGraphs(Duration.MONTHS_3, /*loadFromLocalDB*/false);
                        break;
                    case R.id.duration_months_6:
                        graphDataAccess.storeDuration(Duration.MONTHS_6.getId());
                        loadDurationGraphs(Duration.MONTHS_6, /*loadFromLocalDB*/false);
                        break;
                    case R.id.duration_year:
                        graphDataAccess.storeDuration(Duration.YEAR.getId());
                        loadDurationGraphs(Duration.YEAR, /*loadFromLocalDB*/false);
                        break;
                    case R.id.duration_lifetime:
                        graphDataAccess.storeDuration(Duration.LIFETIME.getId());
                        loadDurationGraphs(Duration.LIFETIME, /*loadFromLocalDB*/false);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Implemented by subclasses to fetch data for both charts; results come back through each
     * chart's listener and then handleOnGraphLoaded.
     */
    protected abstract void loadDurationGraphs(Duration newSelectedDuration, boolean loadFromLocalDb);

    /**
     * Called from the constructor through init, before subclass fields are initialized.
     */
    public abstract int getLayoutResId();

    /**
     * Called once per chart per load, with the chart's position. Success and failure both
     * re-enable the spinner and hide only that chart's progress bar; any other state changes
     * nothing.
     */
    public void handleOnGraphLoaded(CombinedGraphBaseLayout.State newState, ChartPosition position) {
        switch (newState) {
            case LOAD_SUCCESS:
                currencySpinner.setEnabled(true);
                currencySpinner.setClickable(true);

                if (position == ChartPosition.TOP_CHART) {
                    topChartProgress.setVisibility(View.GONE);
                    // The latest or remembered value is written before the limits, and both read
                    // the same first data set of the chart.
                    autoSelectLatestHistoricalValue(topChart, topChartSelectedValuePrimary, chartsSelectedDate, ChartPosition.TOP_CHART);
                    autoSelectLowestAndHighestHistoricalValues(topChart, ChartPosition.TOP_CHART);
                } else {
                    bottomChartProgress.setVisibility(View.GONE);
                    autoSelectLatestHistoricalValue(bottomChart, bottomChartSelectedValuePrimary, chartsSelectedDate, ChartPosition.BOTTOM_CHART);
                    autoSelectLowestAndHighestHistoricalValues(bottomChart, ChartPosition.BOTTOM_CHART);
                }

                // Posted once for each chart, so one full load of both charts produces two success
                // events, and the sticky copy holds the most recent one.
                EventBus.getDefault().postSticky(new OnAppFullGraphLayoutEvent(ChartState.ON_LOAD_SUCCESS));
                break;
            case LOAD_FAILURE:
                currencySpinner.setEnabled(true);
                currencySpinner.setClickable(true);

                if (position == ChartPosition.TOP_CHART) {
                    topChartProgress.setVisibility(View.GONE);
                    // On failure the chart keeps its data untouched and only its no-data message
                    // is replaced, which the chart shows when it has nothing to draw.
                    topChart.setNoDataText(getContext().getString(R.string.chart_no_data));
                } else {
                    bottomChartProgress.setVisibility(View.GONE);
                    bottomChart.setNoDataText(getContext().getString(R.string.chart_no_data));
                }

                EventBus.getDefault().postSticky(new OnAppFullGraphLayoutEvent(ChartState.ON_LOAD_FAILURE));
                break;
            default:
                break;
        }
    }

    /**
     * Entry point for callers: starts the subclass load for the given duration and then posts
     * ON_LOADING as the sticky state; the load results arrive later through handleOnGraphLoaded.
     */
    public void load(Duration selectedDuration, boolean loadFromLocalDb) {
        loadDurationGraphs(selectedDuration, loadFromLocalDb);
        EventBus.getDefault().postSticky(new OnAppFullGraphLayoutEvent(ChartState.ON_LOADING));
    }

}
