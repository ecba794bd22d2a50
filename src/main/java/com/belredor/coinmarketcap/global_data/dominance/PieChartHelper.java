/*
 * Turns the dominance response into chart data. buildDominanceMap keeps the last value of each
 * coin's series and orders the coins largest first. toPieEntries and buildColorsMap then walk that
 * map in the same order. The data set takes its colours from the same palette list, so a coin's
 * slice colour and legend colour come from the same position. formatLegendLabel renders an entry
 * as a capitalised name with a two-decimal percentage.
 */
package com.belredor.coinmarketcap.global_data.dominance;

import android.graphics.Color;
import android.support.annotation.NonNull;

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

public class PieChartHelper {

  /**
   * This is the head of the combined palette, so the first coins take these colours in order.
   */
  private static final int COLORFUL_COLORS[] = {
      ColorTemplate.rgb("#FBA828"),
      ColorTemplate.rgb("#f1c40f"),
      ColorTemplate.rgb("#8C8C8C"),
      ColorTemplate.rgb("#3498db"),
      ColorTemplate.rgb("#DD992C"),

      ColorTemplate.rgb("#B6B7BB"),
      ColorTemplate.rgb("#6FB6AD"),
      ColorTemplate.rgb("#B6DD30"),
      ColorTemplate.rgb("#228B22"),
      ColorTemplate.rgb("#4173B3"),

      ColorTemplate.rgb("#E0721F"),
  };


  @NonNull
  private static PieDataSet populatePieDataSet(List<PieEntry> entries) {
    return new PieDataSet(entries, "Dominance Chart");
  }

  @NonNull
  static List<PieEntry> toPieEntries(Map<String, Float> data) {
    List<PieEntry> entries = new ArrayList<>();
    for (Map.Entry<String, Float> entry : data.entrySet()) {
      entries.add(new PieEntry(entry.getValue(), entry.getKey()));
    }
    return entries;
  }

  static Map<String, Integer> buildColorsMap(Map<String, Float> data) {
    Map<String, Integer> colors = new HashMap<>();
    int index = 0;
    List<Integer> pieColors = getChartColors();
    for (Map.Entry<String, Float> entry : data.entrySet()) {
      // The i-th coin gets the i-th palette colour. The get call throws if there are more coins
      // than palette colours.
      colors.put(entry.getKey(), pieColors.get(index++));
    }
    return colors;
  }

  static String formatLegendLabel(PieEntry entry) {
    // Locale.UK forces a dot as the decimal separator. For example, label bitcoin with value
    // 52.3456 gives "Bitcoin 52.35%".
    String value = String.format(Locale.UK, "%.2f", entry.getValue());
    return StringUtils.capitalize(entry.getLabel()) + " " + value + "%";
  }

  private static void configurePieDataSet(PieDataSet dataSet) {
    dataSet.setValueTextColor(Color.WHITE);
    dataSet.setForm(Legend.LegendForm.CIRCLE);
    dataSet.setSelectionShift(7f);
    dataSet.setHighlightEnabled(true);
    dataSet.setDrawValues(false);
    dataSet.setDrawIcons(false);
    // The data set picks colours from this list by entry index, which matches the per-position
    // colours from buildColorsMap.
    dataSet.setColors(getChartColors());
    dataSet.setSliceSpace(1.9f);
  }

  @NonNull
  static List<Integer> getChartColors() {
    List<Integer> colors = new ArrayList<>();
    for (int c : COLORFUL_COLORS) {
      colors.add(c);
    }
    for (int c : ColorTemplate.LIBERTY_COLORS) {
      colors.add(c);
    }
    for (int c : ColorTemplate.VORDIPLOM_COLORS) {
      colors.add(c);
    }
    for (int c : ColorTemplate.JOYFUL_COLORS) {
      colors.add(c);
    }
    return colors;
  }

  static PieDataSet createDataSet(List<PieEntry> data) {
    PieDataSet dataSet = populatePieDataSet(data);
    configurePieDataSet(dataSet);
    return dataSet;
  }


  private static float getLastValue(List<List<Float>> list) {
    if (!list.isEmpty()) {
      // Takes the second element of the series' last point. For example, [[a, 40.1], [b, 41.7]]
      // yields 41.7.
      return list.get(list.size() - 1).get(1);
    }
    // An empty series yields Float.MIN_VALUE, the smallest positive float, so the coin still
    // appears with a near-zero share.
    return Float.MIN_VALUE;
  }

  static HashMap<String, Float> buildDominanceMap(Map<String, List<List<Float>>> body) {
    HashMap<String, Float> dominanceMap = new HashMap<>();
    for (Map.Entry<String, List<List<Float>>> entry : body.entrySet()) {
      String coinName = entry.getKey();
      float percentage = getLastValue(entry.getValue());
      dominanceMap.put(coinName, percentage);
    }
    return sortByValues(dominanceMap);
  }

  private static HashMap sortByValues(HashMap map) {
    List list = new LinkedList(map.entrySet());
    // Defined Custom Comparator here
    Collections.sort(list, new Comparator() {
      // Compares o2 to o1, which gives descending order. For example, {eth=18, btc=52} sorts to
      // btc, then eth.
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
}
