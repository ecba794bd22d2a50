/*
 * Draws the global market cap and volume chart for a chosen Duration, using graphsByDuration as a
 * per-duration cache of Graph objects. loadGlobalGraph redraws straight from that cache when it
 * has market cap entries. Otherwise it clears the chart and starts a Retrofit request built by
 * createGlobalCall, or reuses one already pending. Each response is reshaped by convertToOldModel
 * into [timestamp, value] point lists, stored under its duration, and drawn only if
 * selectedDuration still matches, so a late reply for an abandoned duration fills the cache
 * without touching the screen.
 */
package com.galravia.app.ui.main_features.graphs.ui.global;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.galravia.app.AppApplication;
import com.galravia.app.data.global_data.model.new_models.GlobalDataResponse;
import com.galravia.app.data.graphs.Graph;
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

public class CombinedGraphGlobalLayout extends CombinedGraphBaseLayout {
	
	public CombinedGraphGlobalLayout(Context context) {
		super(context);
	}
	
	public CombinedGraphGlobalLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CombinedGraphGlobalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	public Call loadGlobalGraph(CurrencyState currencyState, Duration duration, boolean showLoader) {
		// Assumes graphsByDuration holds a Graph for every Duration; a missing entry throws a
		// NullPointerException on the next line.
		Graph oldApiGraph = graphsByDuration.get(duration);
		// Set before any request so the callbacks below can compare it with their own duration and
		// skip drawing once another duration is selected.
		selectedDuration = duration;
		
		if (!oldApiGraph.getMarketCapEntries().isEmpty()) {
			configureChart();
			updateChartData(null, currencyState, getChartPosition());
			animateX(1000, Easing.EasingOption.EaseOutCirc);
			listener.onGraphLoaded(CombinedGraphBaseLayout.State.LOAD_SUCCESS, showLoader, duration);
		} else {
			clear();
			Call<GlobalDataResponse> apiCall;
			DateTime currentDate = new DateTime();
			long toTime = currentDate.getMillis();
			// A request already pending for this duration is kept on its Graph; it is returned as
			// is and not enqueued again, so repeated loads share one call.
			apiCall = oldApiGraph.getGlobalCall();
			if (apiCall == null) {
				apiCall = createGlobalCall(duration, currentDate, toTime);
				oldApiGraph.setGlobalCall(apiCall);
				apiCall.enqueue(new Callback<GlobalDataResponse>() {
					@Override
					public void onResponse(Call<GlobalDataResponse> call, Response<GlobalDataResponse> response) {
						GlobalDataResponse apiGraph = response.body();
						// Cleared first so a later load for this duration can start a fresh
						// request.
						graphsByDuration.get(duration).setGlobalCall(null);
						convertToOldModel(apiGraph, new ConvertToOldModelListener() {
							@Override
							public void onSuccess(Graph oldApiGraph) {
								if (oldApiGraph != null && !oldApiGraph.getMarketCapEntries().isEmpty()) {
									// Cached even when another duration is now selected, so
									// returning to this duration later is a cache hit.
									graphsByDuration.put(duration, oldApiGraph);
									if (selectedDuration == duration) {
										configureChart();
										updateChartData(null, currencyState, getChartPosition());
										animateX(1000, Easing.EasingOption.EaseOutCirc);
										listener.onGraphLoaded(CombinedGraphBaseLayout.State.LOAD_SUCCESS, showLoader, duration);
									}
								}
							}
							
							@Override
							public void onFailure(String reason) {
								if (selectedDuration == duration) {
									clear();
									listener.onGraphLoaded(CombinedGraphBaseLayout.State.LOAD_FAILURE, showLoader, duration);
								}
							}
						});
					}
					
					@Override
					public void onFailure(Call<GlobalDataResponse> call, Throwable throwable) {
						// Cleared on failure too, so the next load retries instead of returning
						// the failed call.
						graphsByDuration.get(duration).setGlobalCall(null);
						if (selectedDuration == duration) {
							clear();
							listener.onGraphLoaded(CombinedGraphBaseLayout.State.LOAD_FAILURE, showLoader, duration);
						}
					}
				});
			}
			return apiCall;
		}
		return null;
	}
	
	/**
	 * fromTime is currentDate moved back by the duration, e.g. DAY at 12:00 starts the window at
	 * 12:00 the previous day, and getGraphInterval picks the interval from that span. The service
	 * receives toTime before fromTime.
	 */
	protected Call<GlobalDataResponse> createGlobalCall(Duration duration, DateTime currentDate, long toTime) {
		Call<GlobalDataResponse> apiCall;
		long fromTime;
		switch (duration) {
			case DAY:
				fromTime = currentDate.minusDays(1).getMillis();
				String intervalFiller = getGraphInterval(fromTime, toTime);
				apiCall = AppApplication.getInstance().getServicesFactory().getGraphsService().getGlobalMarketCapTotalGraph("chart", intervalFiller, toTime, fromTime);
				break;
			case WEEK:
				fromTime = currentDate.minusWeeks(1).getMillis();
				intervalFiller = getGraphInterval(fromTime, toTime);
				apiCall = AppApplication.getInstance().getServicesFactory().getGraphsService().getGlobalMarketCapTotalGraph("chart", intervalFiller, toTime, fromTime);
				break;
			case MONTH:
				fromTime = currentDate.minusMonths(1).getMillis();
				intervalFiller = getGraphInterval(fromTime, toTime);
				apiCall = AppApplication.getInstance().getServicesFactory().getGraphsService().getGlobalMarketCapTotalGraph("chart", intervalFiller, toTime, fromTime);
				break;
			case MONTHS_3:
				fromTime = currentDate.minusMonths(3).getMillis();
				intervalFiller = getGraphInterval(fromTime, toTime);
				apiCall = AppApplication.getInstance().getServicesFactory().getGraphsService().getGlobalMarketCapTotalGraph("chart", intervalFiller, toTime, fromTime);
				break;
			case MONTHS_6:
				fromTime = currentDate.minusMonths(6).getMillis();
				intervalFiller = getGraphInterval(fromTime, toTime);
				apiCall = AppApplication.getInstance().getServicesFactory().getGraphsService().getGlobalMarketCapTotalGraph("chart", intervalFiller, toTime, fromTime);
				break;
			case YEAR:
				fromTime = currentDate.minusYears(1).getMillis();
				intervalFiller = getGraphInterval(fromTime, toTime);
				apiCall = AppApplication.getInstance().getServicesFactory().getGraphsService().getGlobalMarketCapTotalGraph("chart", intervalFiller, toTime, fromTime);
				break;
			// Any Duration without its own case lands here.
			default:
				// Whole history, starting from the earliest available data point
				fromTime = getLatestDateMillis("2013-04-28T18:47:21.000Z", 0L);
				intervalFiller = getGraphInterval(fromTime, toTime);
				apiCall = AppApplication.getInstance().getServicesFactory().getGraphsService().getGlobalMarketCapTotalGraph("chart", intervalFiller, toTime, fromTime);
				break;
		}
		return apiCall;
	}
	
	/**
	 * This layout makes no per-currency request and returns null.
	 */
	@Override
	public Call loadGraph(String currencyId, String currencySymbol, CurrencyState currencyState, Duration duration, String startDate,
			String endDate, boolean showLoader) {
		return null;
	}
	
	/**
	 * Redraws from the cached Graph only; with an empty cache it does nothing and makes no
	 * request.
	 */
	@Override
	public void convertGraph(String currencySymbol, CurrencyState currencyState, Duration duration) {
		Graph oldApiGraph = graphsByDuration.get(duration);
		selectedDuration = duration;
		if (!oldApiGraph.getMarketCapEntries().isEmpty()) {
			configureChart();
			updateChartData(null, currencyState, getChartPosition());
			animateX(1000, Easing.EasingOption.EaseOutCirc);
			listener.onGraphLoaded(CombinedGraphBaseLayout.State.LOAD_SUCCESS, false, selectedDuration);
		}
	}
	
	/**
	 * X values are millisecond timestamps, formatted for selectedDuration. Other values are
	 * truncated toward zero before shortening: 1534.75f becomes "1534.75", then 1534. Going
	 * through String.valueOf uses the float's short decimal form rather than its exact binary
	 * expansion.
	 */
	@Override
	public String getFormattedValue(float value, AxisBase axis) {
		if (axis instanceof XAxis) {
			return DateUtil.getFormattedDate((long) value, selectedDuration);
		} else {
			return MathUtil.getNumberShortNameWithPrecision(new BigDecimal(String.valueOf(value)).toBigInteger(), 2);
		}
	}
	
	/**
	 * Installs this layout as the left-axis formatter so getFormattedValue labels it; the bottom
	 * chart hides those labels.
	 */
	@Override
	protected void configureLeftAxis() {
		super.configureLeftAxis();
		mAxisLeft.setValueFormatter(this);
		if (getChartPosition() == ChartPosition.BOTTOM_CHART) {
			mAxisLeft.setDrawLabels(false);
		}
	}
	
	/**
	 * Only the bottom chart shows date labels, so a top and bottom pair prints the dates once; any
	 * other position keeps the base setting.
	 */
	@Override
	protected void configureXAxis() {
		super.configureXAxis();
		if (getChartPosition() == ChartPosition.TOP_CHART) {
			mXAxis.setDrawLabels(false);
		} else if (getChartPosition() == ChartPosition.BOTTOM_CHART) {
			mXAxis.setDrawLabels(true);
		}
	}
	
	// Maps the date-keyed response into [date, value] point lists for market cap and volume
	private void convertToOldModel(GlobalDataResponse newApiGraph, ConvertToOldModelListener convertToOldModelListener) {
		// Null, missing or empty data reports onFailure instead of a Graph. Each value list must
		// hold at least two numbers, market cap at index 0 and volume at index 1; a shorter list
		// throws IndexOutOfBoundsException. Points follow the map's own iteration order, with no
		// sorting here.
		if (newApiGraph != null && newApiGraph.getData() != null && newApiGraph.getData().size() > 0) {
			Map<String, List<Float>> data = newApiGraph.getData();
			ArrayList<Map.Entry<String, List<Float>>> dataEntrySet = new ArrayList<>(data.entrySet());
			List<List<Float>> marketCapList = new ArrayList<>();
			List<List<Float>> volumeList = new ArrayList<>();
			for (Map.Entry<String, List<Float>> entry : dataEntrySet) {
				List<Float> newMarketCapValues = entry.getValue();
				long date = DateUtil.convertReadableDateToMillis(entry.getKey(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
				float marketCap = entry.getValue().get(0);
				float volume = entry.getValue().get(1);
				List<Float> marketCapPoint = new ArrayList<>();
				List<Float> volumePoint = new ArrayList<>();
				// A float keeps 24 significant bits, so a present-day millisecond timestamp near
				// 1.7e12 is stored in steps of 131072 ms.
				marketCapPoint.add((float) date);
				marketCapPoint.add(marketCap);
				volumePoint.add((float) date);
				volumePoint.add(volume);
				marketCapList.add(marketCapPoint);
				volumeList.add(volumePoint);
			}
			Graph oldApiGraph = new Graph();
			oldApiGraph.setMarketCap(marketCapList);
			oldApiGraph.setVol24h(volumeList);
			
			convertToOldModelListener.onSuccess(oldApiGraph);
		} else {
			convertToOldModelListener.onFailure("No data found");
		}
	}
	
	/**
	 * Carries convertToOldModel's result: the built Graph, or a failure reason.
	 */
	private interface ConvertToOldModelListener {
		void onSuccess(Graph oldApiGraph);
		
		void onFailure(String reason);
	}
	
}
