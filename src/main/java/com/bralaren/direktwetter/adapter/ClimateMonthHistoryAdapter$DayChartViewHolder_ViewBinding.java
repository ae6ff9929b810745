/*
 * Looks up the six views of a DayChartViewHolder in an inflated item view and stores them in the
 * holder's fields, then sets those fields back to null on unbind. All lookups happen once in the
 * constructor, and unbind may run only once for each binding.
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

public class ClimateMonthHistoryAdapter$DayChartViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks this binding as already
     * released.
     */
    private ClimateMonthHistoryAdapter.DayChartViewHolder target;

    @UiThread
    public ClimateMonthHistoryAdapter$DayChartViewHolder_ViewBinding(ClimateMonthHistoryAdapter.DayChartViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, if the id is missing from the layout or
        // the view has another type. A mismatched layout therefore fails when the holder is
        // created, not later when the field is first used.
        target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChart.class);
        target.mLineChart2 = Utils.findRequiredViewAsType(source, R.id.line_chart2, "field 'mLineChart2'", LineChart2.class);
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
        target.mBarChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'mBarChart'", BarChart.class);
        target.leftScrollBtn = Utils.findRequiredViewAsType(source, R.id.left_scroll_btn, "field 'leftScrollBtn'", Button.class);
        target.rightScrollBtn = Utils.findRequiredViewAsType(source, R.id.right_scroll_btn, "field 'rightScrollBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClimateMonthHistoryAdapter.DayChartViewHolder target = this.target;
        // A second unbind finds target already null and throws. Clearing this.target first marks
        // the binding as spent, while the local copy still lets each field be nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLineChart = null;
        target.mLineChart2 = null;
        target.dateTv = null;
        target.mBarChart = null;
        target.leftScrollBtn = null;
        target.rightScrollBtn = null;
    }
}
