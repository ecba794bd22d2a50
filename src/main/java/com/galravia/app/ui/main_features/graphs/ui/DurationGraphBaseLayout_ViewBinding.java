/*
 * Binds each view field of a DurationGraphBaseLayout to the view with the matching id under a
 * source view, and clears those fields again on unbind. The constructor looks up each id with
 * Utils.findRequiredViewAsType, which fails if the view is missing or has another type. unbind
 * nulls the same thirteen fields and only works once, because the target reference is dropped on
 * the first call.
 */
package com.galravia.app.ui.main_features.graphs.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class DurationGraphBaseLayout_ViewBinding implements Unbinder {
  /**
   * Holds the layout whose fields were set; it becomes null after unbind, which marks the bindings
   * as cleared.
   */
  private DurationGraphBaseLayout target;

  @UiThread
  public DurationGraphBaseLayout_ViewBinding(DurationGraphBaseLayout target) {
    // Uses the layout itself as the source, so its child views must already exist when this runs.
    this(target, target);
  }

  @UiThread
  public DurationGraphBaseLayout_ViewBinding(DurationGraphBaseLayout target, View source) {
    this.target = target;

    // The quoted field description is only used in the error raised when the id is missing or the
    // view is of the wrong type.
    target.topChart = Utils.findRequiredViewAsType(source, R.id.top_graph, "field 'topChart'", CombinedGraphBaseLayout.class);
    target.bottomChart = Utils.findRequiredViewAsType(source, R.id.bottom_graph, "field 'bottomChart'", CombinedGraphBaseLayout.class);
    target.topChartProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'topChartProgress'", ProgressBar.class);
    target.bottomChartProgress = Utils.findRequiredViewAsType(source, R.id.bottom_chart_progress, "field 'bottomChartProgress'", ProgressBar.class);
    target.currencySpinner = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currencySpinner'", Spinner.class);
    target.topChartSelectedValuePrimary = Utils.findRequiredViewAsType(source, R.id.selected_value_primary, "field 'topChartSelectedValuePrimary'", TextView.class);
    target.bottomChartSelectedValuePrimary = Utils.findRequiredViewAsType(source, R.id.selected_volume_value_primary, "field 'bottomChartSelectedValuePrimary'", TextView.class);
    target.chartsSelectedDate = Utils.findRequiredViewAsType(source, R.id.charts_selected_date, "field 'chartsSelectedDate'", TextView.class);
    target.topChartHighestValueTv = Utils.findRequiredViewAsType(source, R.id.top_chart_highest_value, "field 'topChartHighestValueTv'", TextView.class);
    target.topChartLowestValueTv = Utils.findRequiredViewAsType(source, R.id.top_chart_lowest_value, "field 'topChartLowestValueTv'", TextView.class);
    target.bottomChartHighestValueTv = Utils.findRequiredViewAsType(source, R.id.bottom_chart_highest_value, "field 'bottomChartHighestValueTv'", TextView.class);
    target.bottomChartLowestValueTv = Utils.findRequiredViewAsType(source, R.id.bottom_chart_lowest_value, "field 'bottomChartLowestValueTv'", TextView.class);
    target.mDurationRadioGroup = Utils.findRequiredViewAsType(source, R.id.duration_radio_group, "field 'mDurationRadioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DurationGraphBaseLayout target = this.target;
    // A second unbind call fails here instead of silently nulling fields on a layout that may have
    // been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind call hits the
    // check above.
    this.target = null;

    target.topChart = null;
    target.bottomChart = null;
    target.topChartProgress = null;
    target.bottomChartProgress = null;
    target.currencySpinner = null;
    target.topChartSelectedValuePrimary = null;
    target.bottomChartSelectedValuePrimary = null;
    target.chartsSelectedDate = null;
    target.topChartHighestValueTv = null;
    target.topChartLowestValueTv = null;
    target.bottomChartHighestValueTv = null;
    target.bottomChartLowestValueTv = null;
    target.mDurationRadioGroup = null;
  }
}
