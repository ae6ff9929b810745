/*
 * Binds the five views of one day page to the fields of a DayChartViewHolder by looking each up by
 * id in the given root view, and clears those fields again on unbind. The constructor must run
 * before the holder's fields are read; unbind may run once, after which the binding has no target.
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

public class ClimateDayHistoryAdapter$DayChartViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can null the same holder's fields; set to null by unbind, which marks the
     * binding as cleared.
     */
    private ClimateDayHistoryAdapter.DayChartViewHolder target;

    @UiThread
    public ClimateDayHistoryAdapter$DayChartViewHolder_ViewBinding(ClimateDayHistoryAdapter.DayChartViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has another type; the
        // quoted field name goes into that exception's message.
        target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChart.class);
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
        target.mBarChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'mBarChart'", BarChart.class);
        target.leftScrollBtn = Utils.findRequiredViewAsType(source, R.id.left_scroll_btn, "field 'leftScrollBtn'", Button.class);
        target.rightScrollBtn = Utils.findRequiredViewAsType(source, R.id.right_scroll_btn, "field 'rightScrollBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClimateDayHistoryAdapter.DayChartViewHolder target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLineChart = null;
        target.dateTv = null;
        target.mBarChart = null;
        target.leftScrollBtn = null;
        target.rightScrollBtn = null;
    }
}
