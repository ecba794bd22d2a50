/*
 * Shows a price line chart with a row of duration buttons, a currency spinner, the selected
 * point's value and time, and the lowest and highest values of the loaded range. Construction
 * inflates the subclass layout and creates the preference store, then onFinishInflate binds the
 * views and wires the chart, the buttons and the spinner. A duration change or a load call goes to
 * the subclass's loadDuration. The chart reports back through onGraphLoaded and onValueSelected,
 * which refill the text views. Each stage of a load is posted as a sticky EventBus event, and the
 * chosen currency and duration are kept in shared preferences.
 */
package com.belredor.coinmarketcap.graphs;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.currency.CurrencyState;
import com.belredor.coinmarketcap.general.utilities.AppMathUtil;
import com.belredor.coinmarketcap.general.utilities.DateUtil;

import org.greenrobot.eventbus.EventBus;

public abstract class AppFullGraphBaseLayout extends LinearLayout
        implements AppLineGraphBaseLayout.AppLineGraphLayoutListener {

    @BindView(R.id.duration_radio_group)
    RadioGroup mDurationRadioGroup;

    @BindView(R.id.selected_value_primary)
    protected TextView mSelectedValuePrimary;

    @BindView(R.id.highest_value)
    protected TextView highestValueTv;

    @BindView(R.id.selected_value_secondary)
    protected TextView mSelectedValueSecondary;

    @BindView(R.id.graph)
    protected AppLineGraphBaseLayout mLineChart;

    @BindView(R.id.progress)
    protected ProgressBar mProgress;

    @BindView(R.id.lowest_value)
    protected TextView lowestValueTv;

    @BindView(R.id.currency)
    protected Spinner currencySpinner;

    /**
     * Null in the layout editor, where init skips creating it; setupCurrencySpinner checks for
     * that before reading preferences.
     */
    protected AppFullGraphLayoutDAO mLayoutDAO;
    /**
     * The point the user last tapped; autoSelectLatestHistoricalValue shows it instead of the
     * newest point after a reload, and a duration change clears it so the new range starts at its
     * latest value.
     */
    private Highlight mHighlightOfSelectedValue;

    /**
     * A view built in code gets no onFinishInflate call from an inflater, so this constructor
     * makes the call itself to bind views and attach listeners; views created from XML get it from
     * the inflater.
     */
    public AppFullGraphBaseLayout(final Context context) {
        this(context, null);
        onFinishInflate();
    }

    public AppFullGraphBaseLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppFullGraphBaseLayout(final Context context, final AttributeSet attrs,
                                  final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Kinds of progress carried by OnAppFullGraphLayoutEvent.
     */
    public enum What {
        ON_LOADING, ON_LOAD_SUCCESS, ON_LOAD_FAILURE, ON_VALUE_SELECTED
    }

    /**
     * Always posted as a sticky event, so a subscriber that registers after a post still receives
     * the latest event of this type.
     */
    public static class OnAppFullGraphLayoutEvent {

        private What mWhat;

        public OnAppFullGraphLayoutEvent(What what){
            mWhat = what;
        }

        public What getWhat() {
            return mWhat;
        }

    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        // The DAO reads AppApplication.getInstance() in its constructor, which is why it is
        // skipped in the layout editor.
        if (!isInEditMode()) {
            mLayoutDAO = new AppFullGraphLayoutDAO();
        }
        // getLayoutResId runs here, inside the base constructor, before any subclass field is set,
        // so implementations must return a constant; the inflated views become children of this
        // layout.
        inflate(getContext(), getLayoutResId(), this);

    }

    /**
     * Implementations start the chart load for the given duration; load passes the caller's flag
     * and the duration buttons always pass false.
     */
    protected abstract void loadDuration(final Duration duration, final boolean isUserInput);

    public abstract int getLayoutResId();

    public void load(final Duration durationState, final boolean isUserInput) {
        loadDuration(durationState, isUserInput);
        // The loading event is posted only after loadDuration has started the load.
        EventBus.getDefault().postSticky(new OnAppFullGraphLayoutEvent(What.ON_LOADING));

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding has to come first because each of the following calls uses bound views.
        ButterKnife.bind(this);
        mLineChart.setListener(this);
        setBtnOnClickListeners();
        setupCurrencySpinner();
    }

    private void setBtnOnClickListeners() {
        mDurationRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // i is the id of the newly checked button, so the view found here is that button.
                final View radioButton = mDurationRadioGroup.findViewById(i);
                // A highlight from the old range does not belong to the new one, so it is dropped,
                // and the low and high labels stay empty until the next successful load.
                mHighlightOfSelectedValue = null;
                lowestValueTv.setText("");
                highestValueTv.setText("");
                switch (radioButton.getId()) {
                    case R.id.duration_day:
                        // Each case stores the duration's id before loading, so
                        // AppFullGraphLayoutDAO.getDuration returns the new duration during and
                        // after the load; an id with no case does nothing.
                        mLayoutDAO.storeDuration(Duration.DAY.getId());
                        loadDuration(Duration.DAY, false);
                        break;
                    case R.id.duration_week:
                        mLayoutDAO.storeDuration(Duration.WEEK.getId());
                        loadDuration(Duration.WEEK, false);
                        break;
                    case R.id.duration_month:
                        mLayoutDAO.storeDuration(Duration.MONTH.getId());
                        loadDuration(Duration.MONTH, false);
                        break;
                    case R.id.duration_months_3:
                        mLayoutDAO.storeDuration(Duration.MONTHS_3.getId());
                        loadDuration(Duration.MONTHS_3, false);
                        break;
                    case R.id.duration_year:
                        mLayoutDAO.storeDuration(Duration.YEAR.getId());
                        loadDuration(Duration.YEAR, false);
                        break;
                    case R.id.duration_lifetime:
                        mLayoutDAO.storeDuration(Duration.LIFETIME.getId());
                        loadDuration(Duration.LIFETIME, false);
                        break;
                }


            }
        });
    }

    /**
     * Overridable. The base version expects the layout to have given the spinner an adapter whose
     * items are Strings.
     */
    protected void setupCurrencySpinner() {
        if (mLayoutDAO == null) {
            return;
        }
        final SpinnerAdapter adapter = currencySpinner.getAdapter();
        // Preselects the entry whose text matches the stored currency code, ignoring case; with no
        // match the spinner keeps its current selection.
        for (int k = 0; k < adapter.getCount(); k++) {
            if (((String) adapter.getItem(k)).equalsIgnoreCase(mLayoutDAO.getCurrencyState().getCode())) {
                currencySpinner.setSelection(k);
                break;
            }
        }

        currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position,
                                       final long id) {

                final CurrencyState currencyState = CurrencyState.getCurrencyByCode(currencySpinner.getSelectedItem().toString());
                mLayoutDAO.storeCurrencyId(currencyState);
                // Child 0 is the spinner's displayed item view, which can be null before layout,
                // hence the check.
                final TextView selectedText = (TextView) parent.getChildAt(0);
                if (selectedText != null) {
                    selectedText.setTextColor(ContextCompat.getColor(getContext(), R.color.coin_chart_price));
                }
                mProgress.setVisibility(VISIBLE);
                mSelectedValuePrimary.setText("");
                mSelectedValueSecondary.setText("");
                lowestValueTv.setText("");
                highestValueTv.setText("");
                // These refill the labels from the data the chart holds now, before convertGraph
                // replaces it; convertGraph receives null as the coin id here.
                autoSelectLatestHistoricalValue();
                autoSelectLowestAndHighestHistoricalValues();
                mLineChart.convertGraph(null, currencyState, mLayoutDAO.getDuration());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    public void onGraphLoaded(AppLineGraphBaseLayout.State state, boolean isUserInput, Duration duration) {
        // Only these two states are handled; any other state does nothing. Both branches unlock
        // the spinner that a subclass's loadDuration may lock.
        switch (state) {
            case LOAD_SUCCESS:
                mProgress.setVisibility(GONE);
                currencySpinner.setEnabled(true);
                currencySpinner.setClickable(true);
                // Fills the selected value (keeping a highlight that is still set) and the low and
                // high labels from the new data before subscribers hear of success.
                autoSelectLatestHistoricalValue();
                autoSelectLowestAndHighestHistoricalValues();
                EventBus.getDefault().postSticky(new OnAppFullGraphLayoutEvent(What.ON_LOAD_SUCCESS));
                break;
            case LOAD_FAILURE:
                mProgress.setVisibility(GONE);
                currencySpinner.setEnabled(true);
                currencySpinner.setClickable(true);
                EventBus.getDefault().postSticky(new OnAppFullGraphLayoutEvent(What.ON_LOAD_FAILURE));
                break;
        }
    }

    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        // Y is the price, formatted with the current currency's symbol; X is cast to long and
        // formatted as a date and time.
        final String primaryValue = AppMathUtil.getValueForDisplay(mLayoutDAO.getCurrencyState().getSymbol(),
                String.valueOf(highlight.getY()), true);
        final String secondaryValue = DateUtil.getDateTimeFormatted((long) highlight.getX(),
                "dd-MMM-yyyy HH:mm");
        // Kept so that later refreshes keep showing this point.
        mHighlightOfSelectedValue = highlight;
        mSelectedValuePrimary.setText(primaryValue);
        mSelectedValueSecondary.setText(secondaryValue);
        EventBus.getDefault().postSticky(new OnAppFullGraphLayoutEvent(What.ON_VALUE_SELECTED));
    }

    /**
     * Maps a duration to its button; LIFETIME and any value without a case map to the lifetime
     * button.
     */
    protected void setSelectedDurationBtn(final Duration duration){
        int resId;
        switch (duration){
            case DAY:
                resId = R.id.duration_day;
                break;
            case WEEK:
                resId = R.id.duration_week;
                break;
            case MONTH:
                resId = R.id.duration_month;
                break;
            case MONTHS_3:
                resId = R.id.duration_months_3;
                break;
            case YEAR:
                resId = R.id.duration_year;
                break;
            case LIFETIME:
            default:
                resId = R.id.duration_lifetime;
                break;

        }

        final RadioButton durationBtn = (RadioButton) mDurationRadioGroup.findViewById(resId);
        // Checking a button that is not yet checked fires the group listener from
        // setBtnOnClickListeners, which stores the duration and calls loadDuration again. A button
        // that is already checked fires nothing, so the repeat stops there.
        durationBtn.setChecked(true);
    }

    private void autoSelectLatestHistoricalValue() {
        // Does nothing before the chart has data or when it has no first data set.
        if (mLineChart.getData() != null) {
            final ILineDataSet dataSet = ((LineData) mLineChart.getData()).getDataSetByIndex(0);
            if (dataSet != null) {
                final String currencyCode;
                final String currencyValue;
                final String dateString;

                currencyCode = mLayoutDAO.getCurrencyState().getSymbol();

                if (mHighlightOfSelectedValue != null) {
                    currencyValue = AppMathUtil.getValueForDisplay(currencyCode,
                            String.valueOf(mHighlightOfSelectedValue.getY()), true);
                    dateString = DateUtil.getDateTimeFormatted((long) mHighlightOfSelectedValue.getX(), "dd-MMM-yyyy HH:mm");
                    mSelectedValuePrimary.setText(currencyValue);
                    mSelectedValueSecondary.setText(dateString);

                } else {
                    // The index is the chart data's total entry count minus one, which is the
                    // newest entry when the chart holds a single set; for 30 entries it reads
                    // index 29.
                    final Entry entry = dataSet.getEntryForIndex(((LineData) mLineChart.getData()).getEntryCount() - 1);
                    currencyValue = AppMathUtil.getValueForDisplay(currencyCode,
                            String.valueOf(entry.getY()), true);
                    dateString = DateUtil.getDateTimeFormatted((long) entry.getX(), "dd-MMM-yyyy HH:mm");
                }
                mSelectedValuePrimary.setText(currencyValue);
                mSelectedValueSecondary.setText(dateString);
            }
        }

    }

    private void autoSelectLowestAndHighestHistoricalValues() {
        if (mLineChart.getData() != null) {
            final ILineDataSet dataSet = ((LineData) mLineChart.getData()).getDataSetByIndex(0);
            if (dataSet != null) {
                final String currencySymbol = mLayoutDAO.getCurrencyState().getSymbol();
                // The newest entry seeds the search, so both extremes are non-null whenever the
                // set has an entry.
                final Entry latestEntry = dataSet.getEntryForIndex(((LineData) mLineChart.getData()).getEntryCount() - 1);
                final Entry[] lowestAndHighestEntry = getHighestAndLowestPriceEntries(dataSet, latestEntry);

                if (lowestAndHighestEntry.length < 2) {
                    return;
                }

                // Index 0 holds the lowest entry and index 1 the highest.
                if (lowestAndHighestEntry[0] != null && lowestAndHighestEntry[1] != null) {
                    final Entry lowest = lowestAndHighestEntry[0];
                    final Entry highest = lowestAndHighestEntry[1];

                    final String lowestVal = AppMathUtil.getValueForDisplay(currencySymbol,
                            String.valueOf(lowest.getY()), true);
                    // The extremes show the date only, without the time that the selected value
                    // shows.
                    final String lowestDt = DateUtil.getDateTimeFormatted((long) lowest.getX(), "dd-MMM-yyyy");

                    final String highestVal = AppMathUtil.getValueForDisplay(currencySymbol,
                            String.valueOf(highest.getY()), true);
                    final String highestDt = DateUtil.getDateTimeFormatted((long) highest.getX(), "dd-MMM-yyyy");

                    final String lowestLabel = getContext().getString(R.string.lowest);
                    // The format resource receives the label, the formatted value and the date, in
                    // that order.
                    lowestValueTv.setText(getContext().getString(R.string.label_colon_value_parenthesis_value_parenthesis,
                            lowestLabel,
                            lowestVal,
                            lowestDt));

                    final String highestLabel = getContext().getString(R.string.highest);

                    highestValueTv.setText(getContext().getString(R.string.label_colon_value_parenthesis_value_parenthesis,
                            highestLabel,
                            highestVal,
                            highestDt));

                }

            }
        }

    }

    /**
     * Both extremes start from latestEntry, and ties keep the earlier pick. Example: Y values 5,
     * 3, 9 give {3, 9}.
     */
    private Entry[] getHighestAndLowestPriceEntries(final ILineDataSet dataSet, final Entry latestEntry) {
        Entry highest = latestEntry;
        Entry lowest = latestEntry;
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            Entry entry = dataSet.getEntryForIndex(i);
            if (entry.getY() > highest.getY()) {
                highest = entry;
            }

            if (entry.getY() < lowest.getY()) {
                lowest = entry;
            }
        }
        return new Entry[]{lowest, highest};
    }
}
