/*
 * Turns the server's per-coin dominance series into chart-ready data and styling for the dominance
 * pie chart. buildDominanceMap keeps the last point of each series and returns a map ordered by
 * value, largest first. toPieEntries and createLegendColorMap then walk that map in the same
 * order, and getChartColors gives the legend and the data set the same colour list. As a result,
 * slice n, legend row n and colour n all refer to the same coin.
 */
package com.galravia.app.ui.main_features.graphs.ui.dominance;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Provides helper and utility methods for {@link GlobalDominanceFragment}
 */
public class PieChartHelper {

    /**
     * The first eleven colours handed out, in order of descending dominance; further coins take
     * colours from the library's template palettes.
     */
    private static final int[] TOP_CRYPTOS_COLORS = new int[]{
            Color.rgb(251, 168, 40),
            Color.rgb(241, 196, 15),
            Color.rgb(140, 140, 140),
            Color.rgb(52, 152, 219),
            Color.rgb(221, 153, 44),


            Color.rgb(182, 183, 187),
            Color.rgb(111, 182, 173),
            Color.rgb(182, 221, 48),
            Color.rgb(34, 139, 34),
            Color.rgb(65, 115, 179),
            Color.rgb(224, 114, 31)
    };

    /**
     * Each value in the server map is a list of points; only the second element of the last point
     * is kept for each symbol.
     */
    static HashMap<String, Float> buildDominanceMap(Map<String, List<List<Float>>> dominanceMapFromServer) {
        HashMap<String, Float> dominanceMap = new HashMap<>();

        for (Map.Entry<String, List<List<Float>>> entry : dominanceMapFromServer.entrySet()) {
            String coinSymbol = entry.getKey();
            List<List<Float>> coinDominanceGraphData = entry.getValue();
            float lastValue = PieChartHelper.getLastValue(coinDominanceGraphData);
            dominanceMap.put(coinSymbol, lastValue);
        }

        return sortByValues(dominanceMap);
    }

    /**
     * Sorts entries by value in descending order, comparing o2 to o1, and copies them into a
     * LinkedHashMap so iteration keeps that order; for example, {eth=18.5, btc=52.1} iterates btc,
     * then eth. Collections.sort is stable, so equal values keep the source map's order.
     */
    private static HashMap sortByValues(HashMap map) {
        List list = new LinkedList(map.entrySet());
        // Defined Custom Comparator here
        Collections.sort(list, new Comparator() {
            public int compare(Object o1, Object o2) {
                return ((Comparable) ((Map.Entry) (o2)).getValue())
                        .compareTo(((Map.Entry) (o1)).getValue());
            }
        });

        // Here I am copying the sorted list in HashMap
        // using LinkedHashMap to preserve the insertion order
        HashMap sortedHashMap = new LinkedHashMap();
        for (Iterator it = list.iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            sortedHashMap.put(entry.getKey(), entry.getValue());
        }
        return sortedHashMap;
    }


    static List<PieEntry> toPieEntries(Map<String, Float> dataMap) {
        List<PieEntry> pieEntries = new ArrayList<>();

        for (Map.Entry<String, Float> entry : dataMap.entrySet())
            pieEntries.add(new PieEntry(entry.getValue(), entry.getKey()));

        return pieEntries;
    }

    /**
     * Formats with Locale.UK so the decimal separator is a dot; a label "btc" with value 52.346
     * gives "Btc 52.35%".
     */
    static String formatSliceLabel(PieEntry pe) {
        String value = String.format(Locale.UK, "%.2f", pe.getValue());
        return StringUtils.capitalize(pe.getLabel()) + " " + value + "%";
    }

    /**
     * An empty series yields Float.MIN_VALUE, the smallest positive float, so that coin sorts
     * after every coin with a larger share.
     */
    private static float getLastValue(List<List<Float>> graphData) {
        if (!graphData.isEmpty())
            return graphData.get(graphData.size() - 1).get(1);
        else
            return Float.MIN_VALUE;
    }

    /**
     * Colour i goes to the i-th entry in the map's iteration order, matching setColors on the data
     * set. A map with more entries than the list has colours would make get throw
     * IndexOutOfBoundsException.
     */
    static Map<String, Integer> createLegendColorMap(Map<String, Float> dominanceMap) {
        Map<String, Integer> legendColorMap = new HashMap<>();
        List<Integer> modifiedList = getChartColors();
        int i = 0;
        for (Map.Entry<String, Float> entry : dominanceMap.entrySet()) {
            legendColorMap.put(entry.getKey(), modifiedList.get(i));
            i++;
        }
        return legendColorMap;
    }

    static PieDataSet createPieDataSet(List<PieEntry> pieEntries) {
        PieDataSet pieDataSet = populatePieDataSet(pieEntries);

        configurePieDataSet(pieDataSet);

        return pieDataSet;
    }

    @NonNull
    private static PieDataSet populatePieDataSet(List<PieEntry> pieEntries) {
        return new PieDataSet(pieEntries, "Dominance Chart");
    }

    /**
     * Values are not drawn on the slices. A selection shift of 7 moves a highlighted slice
     * outward, and a slice space of 1.9 leaves gaps between slices.
     */
    private static void configurePieDataSet(PieDataSet pieDataSet) {
        pieDataSet.setValueTextColor(Color.WHITE);
        pieDataSet.setForm(Legend.LegendForm.CIRCLE);
        pieDataSet.setSelectionShift(7);
        pieDataSet.setHighlightEnabled(true);

        pieDataSet.setDrawValues(false);
        pieDataSet.setDrawIcons(false);
        pieDataSet.setColors(getChartColors());
        pieDataSet.setSliceSpace(1.9f);
    }

    @NonNull
    static List<Integer> getChartColors() {
        List<Integer> colors = new ArrayList<>();

        for (int color : TOP_CRYPTOS_COLORS)
            colors.add(color);

        for (int color : ColorTemplate.LIBERTY_COLORS)
            colors.add(color);

        for (int color : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(color);

        for (int color : ColorTemplate.JOYFUL_COLORS)
            colors.add(color);
        return colors;
    }

}
