/*
 * Wires a WeekChartViewHolder to its inflated item view. The constructor looks up the line chart,
 * the LineChart2, the date text, the bar chart and both scroll buttons by id and stores them in
 * the holder's fields, and unbind clears them again. Each lookup is required, so a layout missing
 * any of these ids fails when the binding is created instead of leaving a null field.
 */
package com.bralaren.direktwetter.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralaren.direktwetter.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.LineChart2;

public class ClimateWeekHistoryAdapter$WeekChartViewHolder_ViewBinding implements Unbinder {
    /**
     * This is the holder being filled; unbind sets it to null, which marks the binding as
     * released.
     */
    private ClimateWeekHistoryAdapter.WeekChartViewHolder target;

    @UiThread
    public ClimateWeekHistoryAdapter$WeekChartViewHolder_ViewBinding(ClimateWeekHistoryAdapter.WeekChartViewHolder target, View source) {
        this.target = target;

        target.mChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mChart'", LineChart.class);
        target.mChart2 = Utils.findRequiredViewAsType(source, R.id.line_chart2, "field 'mChart2'", LineChart2.class);
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
        target.mBarChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'mBarChart'", BarChart.class);
        target.leftScrollBtn = Utils.findRequiredViewAsType(source, R.id.left_scroll_btn, "field 'leftScrollBtn'", Button.class);
        target.rightScrollBtn = Utils.findRequiredViewAsType(source, R.id.right_scroll_btn, "field 'rightScrollBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClimateWeekHistoryAdapter.WeekChartViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mChart = null;
        target.mChart2 = null;
        target.dateTv = null;
        target.mBarChart = null;
        target.leftScrollBtn = null;
        target.rightScrollBtn = null;
    }
}
