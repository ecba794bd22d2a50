/*
 * Shows each coin's share of market dominance as a pie chart with a clickable legend. When the
 * fragment first becomes visible, it requests the last hour of dominance data and reduces it to
 * one latest value per coin, sorted largest first. It posts that map as a sticky EventBus event,
 * and the main-thread subscriber builds the chart, its colours and its legend from it.
 * colorsLegendMap is shared so the header text and legend items use the same colour per coin.
 * Tapping a slice or a legend item updates the header above the chart.
 */
package com.belredor.coinmarketcap.global_data.dominance;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.internal.LinkedTreeMap;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.ui.fragments.BaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import retrofit2.Call;
import retrofit2.Response;

public class GlobalDominanceFragment extends BaseFragment.BaseWithSubscribersFragment {

    /**
     * Maps each coin name to its colour and is rebuilt on each data load. It must be filled before
     * any header update, because setPieChartTextViewHeader reads it.
     */
    private Map<String, Integer> colorsLegendMap;

    @BindView(R.id.flowlayout)
    FlowLayout flowLayout;

    @BindView(R.id.piechart)
    PieChart chart;

    @BindView(R.id.progress)
    ProgressBar progressBar;

    @BindView(R.id.selected_dominant_coin)
    TextView selectedDominantCoin;


    public static GlobalDominanceFragment newInstance() {
        return new GlobalDominanceFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Starts the data load when the base fragment reports that the user sees this fragment for the
     * first time.
     */
    @Override
    protected void onUserFirstTimeVisible() {
        super.onUserFirstTimeVisible();
        loadChart();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    //data
    private void loadChart() {
        // The window is the hour ending now in UTC, sent as epoch milliseconds. For example, a now
        // of 12:00 UTC requests 11:00 to 12:00.
        DateTime now = DateTime.now(DateTimeZone.UTC);
        DateTime start = now.minusHours(1);
        DateTime end = now;

        progressBar.setVisibility(View.VISIBLE);

        DominanceRequests.sendRequest(start.getMillis(), end.getMillis(), new DominanceRequests.DominanceRequestCallback() {
            @Override
            public void onResponse(Call<LinkedTreeMap<String, List<List<Float>>>> call, final Response<LinkedTreeMap<String, List<List<Float>>>> response) {
                // A missing or empty body is handled like a failure. This also guarantees that any
                // map reaching the chart has at least one entry.
                if (response != null && response.body() != null && !response.body().isEmpty()) {
                    HashMap<String, Float> dominanceMap = PieChartHelper.buildDominanceMap(response.body());
                    // Posted sticky so that a subscriber not registered at this moment still
                    // receives the event when it registers.
                    EventBus.getDefault().postSticky(new OnGlobalDominanceReceivedEvent(dominanceMap));
                } else {
                    EventBus.getDefault().postSticky(new OnGlobalDominanceReceivedEvent(null));
                }
            }

            @Override
            public void onFailure(Call<LinkedTreeMap<String, List<List<Float>>>> call, Throwable t) {
                EventBus.getDefault().postSticky(new OnGlobalDominanceReceivedEvent(null));
            }
        });
    }


    //UI
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnGlobalDominanceReceivedEvent(OnGlobalDominanceReceivedEvent event) {
        // Removing the sticky event stops it from being delivered again on a later registration,
        // which would run setupGraphData again.
        EventBus.getDefault().removeStickyEvent(event);

        progressBar.setVisibility(View.GONE);
        HashMap<String, Float> data = event.getData();
        // A null map means the request failed or returned nothing, so only the progress bar is
        // hidden.
        if (data != null) {
            setupGraphData(data);
            chart.invalidate();
        }
    }


    private void setupGraphData(HashMap<String, Float> data) {
        // The order matters. The header update inside addDataToPieChart reads the colours, and
        // attachLegend reads the chart data that addDataToPieChart sets.
        colorsLegendMap = PieChartHelper.buildColorsMap(data);
        configurePieChart();
        addDataToPieChart(data);
        setSliceListeners();
        attachLegend(data);
    }

    private void setSliceListeners() {
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                PieEntry pe = (PieEntry) e;
                setPieChartTextViewHeader(pe);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    private void setPieChartTextViewHeader(PieEntry pe) {
        selectedDominantCoin.setText(PieChartHelper.formatLegendLabel(pe));
        // The colour is looked up by label, which is the same coin-name key that buildColorsMap
        // used.
        selectedDominantCoin.setTextColor(colorsLegendMap.get(pe.getLabel()));
    }

    private void attachLegend(Map<String, Float> data) {
        IPieDataSet set = chart.getData().getDataSet();
        int index = 0;
        // Walks the map in the same order that toPieEntries used, so the entry at each index
        // matches the coin. The sorted LinkedHashMap keeps that order stable, largest share first.
        for (Map.Entry<String, Float> coin : data.entrySet()) {
            PieEntry entry = set.getEntryForIndex(index);
            View v = getLayoutInflater().inflate(R.layout.global_dominance_legend_item, null);
            ViewGroup coinIcon = (ViewGroup) v.findViewById(R.id.legend_indicator);
            coinIcon.setBackgroundColor(colorsLegendMap.get(coin.getKey()));
            TextView coinName = (TextView) v.findViewById(R.id.legend_coin_name);
            LinearLayout container = (LinearLayout) v.findViewById(R.id.container);
            // Each legend item captures its own entry and index, so clicking it highlights the
            // matching slice.
            container.setOnClickListener(onHighlightListener(entry, index++));
            coinName.setText(PieChartHelper.formatLegendLabel(entry));
            coinName.setTextColor(colorsLegendMap.get(coin.getKey()));
            flowLayout.addView(v);
        }
    }

    @NonNull
    private View.OnClickListener onHighlightListener(final PieEntry entry, final int index) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a pie chart, the highlight's x is the entry index. The data set index is 0
                // because the chart holds a single data set.
                chart.highlightValue(new Highlight(index, entry.getY(), 0));
                setPieChartTextViewHeader(entry);
            }
        };
    }

    private void addDataToPieChart(@NonNull Map<String, Float> data) {
        List<PieEntry> entries = PieChartHelper.toPieEntries(data);
        PieDataSet dataSet = PieChartHelper.createDataSet(entries);
        PieData pieData = new PieData(dataSet);
        // Relies on a non-empty map. The header starts with the first entry, which is the largest.
        setPieChartTextViewHeader(entries.get(0));

        chart.setData(pieData);
        //highlight first value.
        PieEntry v = dataSet.getEntryForIndex(0);
        // Pre-selects the first slice so the header and the chart agree after loading.
        chart.highlightValue(new Highlight(0F, v.getY(), 0));
    }


    private void configurePieChart() {
        chart.setDrawEntryLabels(false);
        chart.setEntryLabelTextSize(13f);
        chart.setEntryLabelColor(Color.WHITE);
        //appearance
        chart.setTouchEnabled(true);
        chart.setUsePercentValues(false);
        chart.setRotationEnabled(true);
        chart.setRotationAngle(-30);
        chart.animateX(500, Easing.EasingOption.EaseInCirc);
        chart.setDrawHoleEnabled(false);
        //disable stuff
        chart.getLegend().setEnabled(false);
        chart.getDescription().setEnabled(false);
        // Clears any highlight left from an earlier load before addDataToPieChart highlights the
        // first slice.
        chart.highlightValues(null);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.global_dominance_fragment;
    }


    //region EventBus
    private static class OnGlobalDominanceReceivedEvent {
        /**
         * Null when the request failed or returned an empty body. Otherwise it maps coin name to
         * latest dominance in descending order.
         */
        private HashMap<String, Float> data;

        OnGlobalDominanceReceivedEvent(HashMap<String, Float> data) {
            this.data = data;
        }

        HashMap<String, Float> getData() {
            return data;
        }
    }
}
