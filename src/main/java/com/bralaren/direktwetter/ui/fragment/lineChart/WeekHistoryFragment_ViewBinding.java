/*
 * Fills WeekHistoryFragment's six annotated view fields from its inflated layout and clears them
 * again. The fragment gets one instance from each ButterKnife.bind call in onCreateView. It calls
 * unbind in onDestroyView, and that call may run only once per instance.
 */
package com.bralaren.direktwetter.ui.fragment.lineChart;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.widget.HorizonSlideRecycleView;

public class WeekHistoryFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private WeekHistoryFragment target;

  @UiThread
  public WeekHistoryFragment_ViewBinding(WeekHistoryFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from the layout or
    // has another view class, so the layout must contain all six ids.
    target.chartList = Utils.findRequiredViewAsType(source, R.id.chart_list, "field 'chartList'", HorizonSlideRecycleView.class);
    target.temperatureBtn = Utils.findRequiredViewAsType(source, R.id.temperature_btn, "field 'temperatureBtn'", RadioButton.class);
    target.humidityBtn = Utils.findRequiredViewAsType(source, R.id.humidity_btn, "field 'humidityBtn'", RadioButton.class);
    target.pressureBtn = Utils.findRequiredViewAsType(source, R.id.pressure_btn, "field 'pressureBtn'", RadioButton.class);
    target.selectType = Utils.findRequiredViewAsType(source, R.id.select_type, "field 'selectType'", RadioGroup.class);
    target.currentUnit = Utils.findRequiredViewAsType(source, R.id.current_unit, "field 'currentUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekHistoryFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this object keeps no reference to the fragment.
    this.target = null;

    // Dropping the view references lets the old view hierarchy be freed while the fragment object
    // lives on.
    target.chartList = null;
    target.temperatureBtn = null;
    target.humidityBtn = null;
    target.pressureBtn = null;
    target.selectType = null;
    target.currentUnit = null;
  }
}
