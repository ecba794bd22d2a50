/*
 * Specializes the full graph for one coin. load records the coin id, rebuilds the currency spinner
 * around it and then runs the base load. The spinner's adapter grays out and disables each
 * currency that CoinsUtil reports for the coin, and a stored currency from that group is replaced
 * by the first entry. loadDuration locks the spinner, shows progress and asks the chart for the
 * coin's data in the stored currency; the base onGraphLoaded unlocks the spinner.
 */
package com.belredor.coinmarketcap.graphs;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.currency.CurrencyState;
import com.belredor.coinmarketcap.general.coins.CoinsUtil;

public class AppFullGraphCoinLayout extends AppFullGraphBaseLayout {

    /**
     * Null until load is called; the base onFinishInflate runs setupCurrencySpinner while it is
     * still null.
     */
    private String mCoinId;

    public AppFullGraphCoinLayout(Context context) {
        super(context);
    }

    public AppFullGraphCoinLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppFullGraphCoinLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void load(final String mCoinId, final Duration durationState, final boolean isUserInput) {
        this.mCoinId = mCoinId;
        // The spinner is rebuilt here because its adapter and selection depend on the coin id just
        // set.
        setupCurrencySpinner();
        super.load(durationState, isUserInput);
    }

    @Override
    protected void setupCurrencySpinner() {
        // Unlike the base listener, this one leaves the low and high labels as they are and passes
        // this coin's id to convertGraph.
        final AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position,
                                       final long id) {

                final CurrencyState currencyState = CurrencyState.getCurrencyByCode(currencySpinner.
                        getSelectedItem().toString());

                mLayoutDAO.storeCurrencyId(currencyState);
                final TextView selectedText = (TextView) parent.getChildAt(0);
                if (selectedText != null) {
                    selectedText.setTextColor(ContextCompat.getColor(getContext(), R.color.coin_chart_price));
                }
                mProgress.setVisibility(VISIBLE);
                mSelectedValuePrimary.setText("");
                mSelectedValueSecondary.setText("");
                mLineChart.convertGraph(mCoinId, currencyState, mLayoutDAO.getDuration());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        };
        currencySpinner.setOnItemSelectedListener(listener);

        final String[] currencyCodes = getResources().getStringArray(R.array.array_currency);
        // The overrides read mCoinId each time they render, so they follow later changes to the
        // field.
        final ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getContext(),
                android.R.layout.simple_spinner_item, currencyCodes) {

            @Override
            public View getDropDownView(int position, View convertView, android.view.ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                CurrencyState currencyState = CurrencyState.getCurrencyByCode(tv.getText().toString());
                if (CoinsUtil.isCoinInCurrencyStateList(mCoinId, currencyState)) {
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.WHITE);
                }
                return view;
            }

            @Override
            public @NonNull
            View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view;
                CurrencyState currencyState = CurrencyState.getCurrencyByCode(tv.getText().toString());
                if (CoinsUtil.isCoinInCurrencyStateList(mCoinId, currencyState)) {
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(getResources().getColor(R.color.coin_chart_price));
                }
                return view;
            }

            @Override
            public boolean isEnabled(int position) {
                final CurrencyState currencyState = CurrencyState.getCurrencyByCode(currencyCodes[position]);
                return !CoinsUtil.isCoinInCurrencyStateList(mCoinId, currencyState);
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        currencySpinner.setAdapter(adapter);
        // Without the DAO, as in the layout editor, the adapter is set but no selection is
        // restored.
        if (mLayoutDAO == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final String currencyCode = (String) adapter.getItem(i);
            // This check does not depend on i, so when the stored currency is flagged it matches
            // on the first pass, which selects position 0 and stores currency id 0. Otherwise the
            // loop selects the row whose code matches the stored one, ignoring case.
            if (CoinsUtil.isCoinInCurrencyStateList(mCoinId, CurrencyState.getCurrencyByCode(mLayoutDAO.
                    getCurrencyState().getCode()))) {

                currencySpinner.setSelection(0);
                mLayoutDAO.storeCurrencyId(CurrencyState.getCurrencyById(0));
                // getSelectedView can be null before the spinner has been laid out.
                final TextView selectedText = (TextView) currencySpinner.getSelectedView();
                if (selectedText != null) {
                    selectedText.setTextColor(getResources().getColor(R.color.coin_chart_price));
                }
                break;
            } else if (currencyCode.equalsIgnoreCase(mLayoutDAO.getCurrencyState().getCode())) {
                currencySpinner.setSelection(i);
                final TextView selectedText = (TextView) currencySpinner.getSelectedView();
                if (selectedText != null) {
                    selectedText.setTextColor(getResources().getColor(R.color.coin_chart_price));
                }
                break;
            }
        }
    }

    @Override
    protected void loadDuration(Duration duration, boolean isUserInput) {
        // The spinner stays locked until onGraphLoaded reports success or failure, so the currency
        // cannot change during a load.
        currencySpinner.setEnabled(false);
        currencySpinner.setClickable(false);
        mProgress.setVisibility(VISIBLE);
        mSelectedValuePrimary.setText("");
        mSelectedValueSecondary.setText("");
        // Keeps the buttons in step with a duration given by a caller; this may fire the group
        // listener described at setSelectedDurationBtn.
        setSelectedDurationBtn(duration);
        mLineChart.loadGraph(mCoinId, mLayoutDAO.getCurrencyState(), duration, isUserInput);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.graph_with_durations_widget;
    }
}
