/*
 * Duration-selector widget for the global market chart: loading a duration locks the currency
 * spinner, shows both progress indicators, blanks the selected value and date labels, marks the
 * chosen duration radio, then asks the top and bottom charts to load that duration with the shared
 * currency state.
 */
package com.galravia.app.ui.main_features.graphs.ui.global;

import android.content.Context;
import android.util.AttributeSet;

import com.galravia.app.R;
import com.galravia.app.ui.main_features.graphs.enums.Duration;
import com.galravia.app.ui.main_features.graphs.ui.DurationGraphBaseLayout;
import com.galravia.lib.core_components.utils.UiUtil;

public class DurationGraphGlobalLayout extends DurationGraphBaseLayout {
	
	public DurationGraphGlobalLayout(Context context) {
		super(context);
	}
	
	public DurationGraphGlobalLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public DurationGraphGlobalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	protected void loadDurationGraphs(Duration duration, boolean showLoader) {
		currencySpinner.setEnabled(false);
		currencySpinner.setClickable(false);
		topChartProgress.setVisibility(VISIBLE);
		bottomChartProgress.setVisibility(VISIBLE);
		UiUtil.setTextViewsToValue("", topChartSelectedValuePrimary, chartsSelectedDate, bottomChartSelectedValuePrimary);
		// Both charts get the same duration and currency state, but each keeps its own cache and
		// request, so one may draw from memory while the other waits on the network.
		checkDurationRadio(duration);
		topChart.loadGlobalGraph(graphDataAccess.getCurrencyState(), duration, showLoader);
		bottomChart.loadGlobalGraph(graphDataAccess.getCurrencyState(), duration, showLoader);
	}
	
	@Override
	protected int getTitleResId() {
		return R.string.market;
	}
	
	@Override
	public int getLayoutResId() {
		return R.layout.graph_global_with_durations_widget;
	}
	
}
