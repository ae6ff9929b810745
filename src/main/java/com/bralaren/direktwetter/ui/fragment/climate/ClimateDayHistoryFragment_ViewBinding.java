/*
 * Connects ClimateDayHistoryFragment to the views in its layout: the constructor fills the three
 * bound fields, and unbind nulls them again and may run only once.
 */
package com.bralaren.direktwetter.ui.fragment.climate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.widget.HorizonSlideRecycleView;
import com.bralaren.direktwetter.widget.TouchLinearLayout;

public class ClimateDayHistoryFragment_ViewBinding implements Unbinder {
    private ClimateDayHistoryFragment target;

    @UiThread
    public ClimateDayHistoryFragment_ViewBinding(ClimateDayHistoryFragment target, View source) {
        this.target = target;

        target.climateChartList = Utils.findRequiredViewAsType(source, R.id.climate_chart_list, "field 'climateChartList'", HorizonSlideRecycleView.class);
        target.climateCurrentUnit = Utils.findRequiredViewAsType(source, R.id.climate_current_unit, "field 'climateCurrentUnit'", TextView.class);
        target.llTouch = Utils.findRequiredViewAsType(source, R.id.ll_touch, "field 'llTouch'", TouchLinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Target is cleared before the fields, so a second call finds null and throws
        // IllegalStateException.
        ClimateDayHistoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.climateChartList = null;
        target.climateCurrentUnit = null;
        target.llTouch = null;
    }
}
