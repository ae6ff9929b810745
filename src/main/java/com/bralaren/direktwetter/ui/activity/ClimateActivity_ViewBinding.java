/*
 * Connects ClimateActivity's layout to its fields. Each view is looked up by id under the source
 * view, checked against the field's type and stored on the activity. The five selector and tab
 * rows also get a click listener that forwards to target.onViewClicked. The binding keeps the
 * target and those five views so that unbind can null the activity's fields and detach the
 * listeners. unbind may run only once, after the constructor.
 */
package com.bralaren.direktwetter.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralaren.direktwetter.R;

/**
 * Binds the device/type selectors and the day/week/month tabs of ClimateActivity; the selectors
 * and tabs go to onViewClicked.
 */
public class ClimateActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks bindings that are already cleared.
   */
  private ClimateActivity target;

  /**
   * The clickable views are kept here, not only on the activity, because unbind nulls the
   * activity's fields first and still needs these views to remove the listeners.
   */
  private View climateLeftRlView;
  private View climateRightRlView;
  private View climateDayRlView;
  private View climateWeekRlView;
  private View climateMonthRlView;

  @UiThread
  public ClimateActivity_ViewBinding(ClimateActivity target) {
    // Uses the window's decor view as root, so setContentView must already have run; otherwise the
    // first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClimateActivity_ViewBinding(final ClimateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this description when the id is
    // missing, so a layout that drops a bound id fails here at bind time.
    view = Utils.findRequiredView(source, R.id.climate_left_rl, "field 'climateLeftRl' and method 'onViewClicked'");
    // castView checks the class. This row must stay a RelativeLayout while the right row is a
    // LinearLayout; a changed type in the layout throws IllegalStateException.
    target.climateLeftRl = Utils.castView(view, R.id.climate_left_rl, "field 'climateLeftRl'", RelativeLayout.class);
    climateLeftRlView = view;
    // The debouncing listener shares one enabled flag with every other debouncing listener and
    // turns it back on through a runnable posted to the view. A double tap inside one frame
    // therefore calls onViewClicked once, and all five rows reach that same handler with the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.climateDeviceTitle = Utils.findRequiredViewAsType(source, R.id.climate_device_title, "field 'climateDeviceTitle'", TextView.class);
    target.climateTypeTitle = Utils.findRequiredViewAsType(source, R.id.climate_type_title, "field 'climateTypeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.climate_right_rl, "field 'climateRightRl' and method 'onViewClicked'");
    target.climateRightRl = Utils.castView(view, R.id.climate_right_rl, "field 'climateRightRl'", LinearLayout.class);
    climateRightRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.climateDayTv = Utils.findRequiredViewAsType(source, R.id.climate_day_tv, "field 'climateDayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.climate_day_rl, "field 'climateDayRl' and method 'onViewClicked'");
    target.climateDayRl = Utils.castView(view, R.id.climate_day_rl, "field 'climateDayRl'", RelativeLayout.class);
    climateDayRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.climateDayView = Utils.findRequiredViewAsType(source, R.id.climate_day_view, "field 'climateDayView'", View.class);
    target.climateWeekTv = Utils.findRequiredViewAsType(source, R.id.climate_week_tv, "field 'climateWeekTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.climate_week_rl, "field 'climateWeekRl' and method 'onViewClicked'");
    target.climateWeekRl = Utils.castView(view, R.id.climate_week_rl, "field 'climateWeekRl'", RelativeLayout.class);
    climateWeekRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.climateWeekView = Utils.findRequiredViewAsType(source, R.id.climate_week_view, "field 'climateWeekView'", View.class);
    target.backImage = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'backImage'", ImageView.class);
    target.climateMonthTv = Utils.findRequiredViewAsType(source, R.id.climate_month_tv, "field 'climateMonthTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.climate_month_rl, "field 'climateMonthRl' and method 'onViewClicked'");
    target.climateMonthRl = Utils.castView(view, R.id.climate_month_rl, "field 'climateMonthRl'", RelativeLayout.class);
    climateMonthRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.climateMonthView = Utils.findRequiredViewAsType(source, R.id.climate_month_view, "field 'climateMonthView'", View.class);
    target.factoryModuleLl = Utils.findRequiredViewAsType(source, R.id.llFactoryModule, "field 'factoryModuleLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClimateActivity target = this.target;
    // A second unbind throws here instead of silently nulling fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.climateLeftRl = null;
    target.climateDeviceTitle = null;
    target.climateTypeTitle = null;
    target.climateRightRl = null;
    target.climateDayTv = null;
    target.climateDayRl = null;
    target.climateDayView = null;
    target.climateWeekTv = null;
    target.climateWeekRl = null;
    target.climateWeekView = null;
    target.backImage = null;
    target.climateMonthTv = null;
    target.climateMonthRl = null;
    target.climateMonthView = null;
    target.factoryModuleLl = null;

    // Removing the listeners drops the anonymous classes that captured target, so the views no
    // longer keep the activity reachable.
    climateLeftRlView.setOnClickListener(null);
    climateLeftRlView = null;
    climateRightRlView.setOnClickListener(null);
    climateRightRlView = null;
    climateDayRlView.setOnClickListener(null);
    climateDayRlView = null;
    climateWeekRlView.setOnClickListener(null);
    climateWeekRlView = null;
    climateMonthRlView.setOnClickListener(null);
    climateMonthRlView = null;
  }
}
