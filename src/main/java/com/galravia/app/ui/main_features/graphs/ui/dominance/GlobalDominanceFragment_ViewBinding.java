/*
 * Binds the four view fields of GlobalDominanceFragment to their views by id and clears them again
 * on unbind.
 */
package com.galravia.app.ui.main_features.graphs.ui.dominance;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.galravia.app.R;

import org.apmem.tools.layouts.FlowLayout;

public class GlobalDominanceFragment_ViewBinding implements Unbinder {
  private GlobalDominanceFragment target;

  /**
   * Each lookup is required: Utils.findRequiredViewAsType fails, naming the quoted field, if the
   * id is missing or the view has another type.
   */
  @UiThread
  public GlobalDominanceFragment_ViewBinding(GlobalDominanceFragment target, View source) {
    this.target = target;

    target.selectedDominantCoin = Utils.findRequiredViewAsType(source, R.id.selected_dominant_coin, "field 'selectedDominantCoin'", TextView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.piechart, "field 'chart'", PieChart.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowLayout'", FlowLayout.class);
  }

  /**
   * Nulls every bound field so the fragment no longer holds its views; a second call throws
   * because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    GlobalDominanceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectedDominantCoin = null;
    target.chart = null;
    target.progressBar = null;
    target.flowLayout = null;
  }
}
