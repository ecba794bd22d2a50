/*
 * Connects the fragment's four view fields to views found by id in the inflated layout. It clears
 * those fields again on unbind.
 */
package com.belredor.coinmarketcap.global_data.dominance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.belredor.coinmarketcap.R;

import org.apmem.tools.layouts.FlowLayout;

public class GlobalDominanceFragment_ViewBinding implements Unbinder {
  private GlobalDominanceFragment target;

  @UiThread
  public GlobalDominanceFragment_ViewBinding(GlobalDominanceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type.
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowLayout'", FlowLayout.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.piechart, "field 'chart'", PieChart.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.selectedDominantCoin = Utils.findRequiredViewAsType(source, R.id.selected_dominant_coin, "field 'selectedDominantCoin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GlobalDominanceFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views from a layout that is being
    // released.
    target.flowLayout = null;
    target.chart = null;
    target.progressBar = null;
    target.selectedDominantCoin = null;
  }
}
