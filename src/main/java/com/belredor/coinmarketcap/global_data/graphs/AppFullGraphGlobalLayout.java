/*
 * Full graph layout for global market data. It supplies its own layout resource and handles a
 * chosen duration. It locks the currency spinner, shows progress, blanks both selected-value
 * labels and marks the duration button. It then asks the chart to load the global graph for the
 * current currency state.
 */
package com.belredor.coinmarketcap.global_data.graphs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.graphs.AppFullGraphBaseLayout;
import com.belredor.coinmarketcap.graphs.Duration;

public class AppFullGraphGlobalLayout extends AppFullGraphBaseLayout{

    public AppFullGraphGlobalLayout(Context context) {
        super(context);
    }

    public AppFullGraphGlobalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppFullGraphGlobalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.graph_global_with_durations_widget;
    }

    // Loads the global graph for the given duration
    @Override
    protected void loadDuration(final Duration duration, boolean internetAlreadyChecked) {
        // Both calls lock the spinner so the currency cannot be switched while this load is
        // pending.
        currencySpinner.setEnabled(false);
        currencySpinner.setClickable(false);

        mProgress.setVisibility(View.VISIBLE);
        mSelectedValuePrimary.setText("");
        mSelectedValueSecondary.setText("");


        setSelectedDurationBtn(duration);

        mLineChart.loadGlobalGraph(mLayoutDAO.getCurrencyState(), duration, internetAlreadyChecked);

    }
}
