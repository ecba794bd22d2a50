/*
 * Displays each coin's current share of market dominance as a pie chart with a clickable legend.
 * The first time the fragment becomes visible to the user, it requests dominance history for the
 * past hour and reduces each coin's series to its last value through PieChartHelper. It then posts
 * the result as a sticky EventBus event. The subscriber consumes that event on the main thread,
 * hides the progress bar and builds the chart. Slices, legend rows and colours are matched by
 * position in the same value-sorted map, so selecting a slice or tapping a legend row shows that
 * coin's label and percentage in the header, in its colour.
 */
package com.galravia.app.ui.main_features.graphs.ui.dominance;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
import com.galravia.app.R;
import com.galravia.app.data.graphs.DominanceRequests;
import com.galravia.app.ui.BaseFragment;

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

    @BindView(R.id.piechart)
    PieChart chart;

    @BindView(R.id.selected_dominant_coin)
    TextView selectedDominantCoin;

    @BindView(R.id.progress)
    ProgressBar progressBar;

    @BindView(R.id.flowlayout)
    FlowLayout flowLayout;

    /**
     * Colour per coin symbol, built from the same map as the slices. The header and the legend
     * read it, so it has to exist before data is added.
     */
    private Map<String, Integer> colorsLegendMap;

    public static GlobalDominanceFragment newInstance() {
        return new GlobalDominanceFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onUserFirstTimeVisible() {
        super.onUserFirstTimeVisible();
        loadChart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Requests the window from one hour before now to now, both as UTC milliseconds, and shows the
     * progress bar until the event arrives.
     */
    private void loadChart() {
        DateTime nowUTC = DateTime.now(DateTimeZone.UTC);

        progressBar.setVisibility(View.VISIBLE);

        DominanceRequests.sendRequest(nowUTC.minusHours(1).getMillis(), nowUTC.getMillis(), new DominanceRequests.DominanceRequestCallback() {
            @Override
            public void onResponse(Call<LinkedTreeMap<String, List<List<Float>>>> call, Response<LinkedTreeMap<String, List<List<Float>>>> response) {

                // A null response, a null body or an empty body is reported as an event with null
                // data, which hides the progress bar without touching the chart.
                if (response == null || response.body() == null || response.body()
                                                                           .isEmpty()) {
                    EventBus.getDefault().postSticky(new OnGlobalDominanceReceivedEvent(null));
                    return;
                }

                HashMap<String, Float> dominanceDataChartData =
                        PieChartHelper.buildDominanceMap(response.body());

                // A sticky post keeps the event until it is removed, so a subscriber registered
                // after the reply arrives still receives it.
                EventBus.getDefault()
                        .postSticky(new OnGlobalDominanceReceivedEvent(dominanceDataChartData));
            }

            @Override
            public void onFailure(Call<LinkedTreeMap<String, List<List<Float>>>> call, Throwable t) {
                EventBus.getDefault().postSticky(new OnGlobalDominanceReceivedEvent(null));
            }
        });
    }


    /**
     * Removing the sticky event first means it is handled once and is not delivered again on a
     * later registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnGlobalDominanceReceivedEvent(OnGlobalDominanceReceivedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        progressBar.setVisibility(View.GONE);

        HashMap<String, Float> dominanceDataMap = event.getData();

        if (dominanceDataMap != null) {
            setupGraphData(dominanceDataMap);
            chart.invalidate(); // refresh
        }

    }

    /**
     * Order matters: the colour map must exist before addDataToPieChart sets the header colour,
     * and the chart data must be set before attachLegend reads its data set.
     */
    private void setupGraphData(HashMap<String, Float> dominanceDataMap) {
        colorsLegendMap = PieChartHelper.createLegendColorMap(dominanceDataMap);

        configurePieChart();

        addDataToPieChart(dominanceDataMap);

        setSliceListeners();

        attachLegend(dominanceDataMap);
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
        selectedDominantCoin.setText(PieChartHelper.formatSliceLabel(pe));
        selectedDominantCoin.setTextColor(colorsLegendMap.get(pe.getLabel()));
    }

    /**
     * Builds one legend row per map entry. Index i pairs the n-th map entry with the n-th chart
     * entry, which holds because toPieEntries walked the same map in the same order; for example,
     * the highest-dominance coin is row 0, slice 0 and colour 0.
     */
    private void attachLegend(Map<String, Float> dataMap) {
        IPieDataSet pieDataSet = chart.getData().getDataSet();


        int i = 0;
        for (Map.Entry<String, Float> entry : dataMap.entrySet()) {
            PieEntry pieEntryForIndex = pieDataSet.getEntryForIndex(i);
            View item = getLayoutInflater().inflate(R.layout.global_dominance_legend_item, null);
            ViewGroup legendIndicator = item.findViewById(R.id.legend_indicator);
            legendIndicator.setBackgroundColor(colorsLegendMap.get(entry.getKey()));


            TextView coinNameTV = item.findViewById(R.id.legend_coin_name);

            LinearLayout legendContainer = item.findViewById(R.id.container);
            // Each row gets its own listener, with the entry and the index captured here before i
            // is incremented.
            legendContainer.setOnClickListener(onHighlightListener(pieEntryForIndex, i));

            i++;

            coinNameTV.setText(PieChartHelper.formatSliceLabel(pieEntryForIndex));
            coinNameTV.setTextColor(colorsLegendMap.get(entry.getKey()));

            flowLayout.addView(item);
        }
    }

    @NonNull
    private View.OnClickListener onHighlightListener(PieEntry pe, int index) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chart.highlightValue(new Highlight(index, pe.getY(), 0));
                setPieChartTextViewHeader(pe);
            }
        };
    }

    private void addDataToPieChart(@NonNull Map<String, Float> dominanceMap) {
        List<PieEntry> pieEntries = PieChartHelper.toPieEntries(dominanceMap);
        PieDataSet pieDataSet = PieChartHelper.createPieDataSet(pieEntries);
        PieData pieData = new PieData(pieDataSet);

        // The first entry is the largest share. The non-empty check on the response means the map,
        // and so this list, has at least one entry.
        setPieChartTextViewHeader(pieEntries.get(0));

        chart.setData(pieData);

        // set first item to be highlighted
        PieEntry pieEntryForIndex = pieDataSet.getEntryForIndex(0);
        // Highlighting x=0 selects the first slice, so the chart and the header agree from the
        // start.
        Highlight highlight = new Highlight(0, pieEntryForIndex.getY(), 0);
        chart.highlightValue(highlight);
    }

    private void configurePieChart() {
        chart.setDrawEntryLabels(false); // do not draw labels for each slice

        chart.setEntryLabelTextSize(13f);
        chart.setEntryLabelColor(Color.WHITE);

        chart.setTouchEnabled(true);

        chart.setUsePercentValues(false); // show raw values, not percentages
        chart.setRotationEnabled(true);
        chart.setRotationAngle(-30f);

        // Animates the chart in over 500 ms with an ease-in curve.
        chart.animateX(500, Easing.EasingOption.EaseInCirc);
        chart.setDrawHoleEnabled(false);

        chart.getLegend().setEnabled(false); // do not draw legend
        chart.getDescription().setEnabled(false);
        // Clears any highlight already on the chart before the new data is set.
        chart.highlightValues(null);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.global_dominance_fragment;
    }


    /**
     * Carries the dominance map from the network callback to the main-thread subscriber; null data
     * signals a failed or empty response.
     */
    private static class OnGlobalDominanceReceivedEvent {
        private HashMap<String, Float> data;

        OnGlobalDominanceReceivedEvent(HashMap<String, Float> data) {
            this.data = data;
        }

        HashMap<String, Float> getData() {
            return data;
        }
    }
}
