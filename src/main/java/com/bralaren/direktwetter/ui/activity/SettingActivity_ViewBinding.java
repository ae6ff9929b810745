/*
 * Connects SettingActivity's annotated fields to views found by id, and routes clicks on its six
 * clickable views to onViewClicked. The constructor looks up every view in the given root,
 * throwing if a required id is missing or has the wrong class. It keeps the six clickable views so
 * their listeners can be removed later. unbind clears the target's fields and those listeners, and
 * it can succeed only once.
 */
package com.bralaren.direktwetter.ui.activity;

import android.view.View;
import android.widget.Button;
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

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SettingActivity target;

  /**
   * Clickable views are held here because unbind nulls the target's fields before it removes their
   * listeners.
   */
  private View masterTemperatureRlView;
  private View masterPressureRlView;
  private View logOutBtnView;
  private View masterWindRlView;
  private View deleteAccountTvView;
  private View masterRainRlView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Without an explicit root, the search covers the window's decor view, which holds the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another class; the quoted
    // text names the field in that error message.
    target.backSub = Utils.findRequiredViewAsType(source, R.id.back_sub, "field 'backSub'", ImageView.class);
    target.titleSub = Utils.findRequiredViewAsType(source, R.id.title_sub, "field 'titleSub'", TextView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", TextView.class);
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.masterHint = Utils.findRequiredViewAsType(source, R.id.master_hint, "field 'masterHint'", TextView.class);
    target.masterTemperatureLable = Utils.findRequiredViewAsType(source, R.id.master_temperature_lable, "field 'masterTemperatureLable'", TextView.class);
    target.masterTemperatureValue = Utils.findRequiredViewAsType(source, R.id.master_temperature_value, "field 'masterTemperatureValue'", TextView.class);
    target.masterTemperatureEnterIv = Utils.findRequiredViewAsType(source, R.id.master_temperature_enter_iv, "field 'masterTemperatureEnterIv'", ImageView.class);
    // For a clickable view, the view is found, cast and stored on the target, then kept here and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.master_temperature_rl, "field 'masterTemperatureRl' and method 'onViewClicked'");
    target.masterTemperatureRl = Utils.castView(view, R.id.master_temperature_rl, "field 'masterTemperatureRl'", RelativeLayout.class);
    masterTemperatureRlView = view;
    // The debouncing listener ignores repeated clicks delivered in quick succession, then passes
    // the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.masterPressureLable = Utils.findRequiredViewAsType(source, R.id.master_pressure_lable, "field 'masterPressureLable'", TextView.class);
    target.masterPressureValue = Utils.findRequiredViewAsType(source, R.id.master_pressure_value, "field 'masterPressureValue'", TextView.class);
    target.masterPressureEnterIv = Utils.findRequiredViewAsType(source, R.id.master_pressure_enter_iv, "field 'masterPressureEnterIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.master_pressure_rl, "field 'masterPressureRl' and method 'onViewClicked'");
    target.masterPressureRl = Utils.castView(view, R.id.master_pressure_rl, "field 'masterPressureRl'", RelativeLayout.class);
    masterPressureRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.log_out_btn, "field 'logOutBtn' and method 'onViewClicked'");
    target.logOutBtn = Utils.castView(view, R.id.log_out_btn, "field 'logOutBtn'", Button.class);
    logOutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.masterWindLable = Utils.findRequiredViewAsType(source, R.id.master_wind_lable, "field 'masterWindLable'", TextView.class);
    target.masterWindValue = Utils.findRequiredViewAsType(source, R.id.master_wind_value, "field 'masterWindValue'", TextView.class);
    target.masterWindEnterIv = Utils.findRequiredViewAsType(source, R.id.master_wind_enter_iv, "field 'masterWindEnterIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.master_wind_rl, "field 'masterWindRl' and method 'onViewClicked'");
    target.masterWindRl = Utils.castView(view, R.id.master_wind_rl, "field 'masterWindRl'", RelativeLayout.class);
    masterWindRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id is master_rain_value but the field is masterRainVolume; the field name comes from the
    // annotation, not from the id.
    target.masterRainVolume = Utils.findRequiredViewAsType(source, R.id.master_rain_value, "field 'masterRainVolume'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete_account_tv, "field 'deleteAccountTv' and method 'onViewClicked'");
    target.deleteAccountTv = Utils.castView(view, R.id.delete_account_tv, "field 'deleteAccountTv'", TextView.class);
    deleteAccountTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.factoryModuleLl = Utils.findRequiredViewAsType(source, R.id.llFactoryModule, "field 'factoryModuleLl'", LinearLayout.class);
    // The rain row is bound even when onCreate later hides it; a GONE view still exists, so the
    // required lookup succeeds.
    view = Utils.findRequiredView(source, R.id.master_rain_rl, "field 'masterRainRl' and method 'onViewClicked'");
    target.masterRainRl = Utils.castView(view, R.id.master_rain_rl, "field 'masterRainRl'", RelativeLayout.class);
    masterRainRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what lets the guard above reject repeat calls.
    this.target = null;

    // Nulling the fields stops the activity object from holding on to views after unbind.
    target.backSub = null;
    target.titleSub = null;
    target.setting = null;
    target.titleRl = null;
    target.masterHint = null;
    target.masterTemperatureLable = null;
    target.masterTemperatureValue = null;
    target.masterTemperatureEnterIv = null;
    target.masterTemperatureRl = null;
    target.masterPressureLable = null;
    target.masterPressureValue = null;
    target.masterPressureEnterIv = null;
    target.masterPressureRl = null;
    target.logOutBtn = null;
    target.masterWindLable = null;
    target.masterWindValue = null;
    target.masterWindEnterIv = null;
    target.masterWindRl = null;
    target.masterRainVolume = null;
    target.deleteAccountTv = null;
    target.factoryModuleLl = null;
    target.masterRainRl = null;

    // Removing the listeners drops the anonymous click handlers, each of which refers back to the
    // activity.
    masterTemperatureRlView.setOnClickListener(null);
    masterTemperatureRlView = null;
    masterPressureRlView.setOnClickListener(null);
    masterPressureRlView = null;
    logOutBtnView.setOnClickListener(null);
    logOutBtnView = null;
    masterWindRlView.setOnClickListener(null);
    masterWindRlView = null;
    deleteAccountTvView.setOnClickListener(null);
    deleteAccountTvView = null;
    masterRainRlView.setOnClickListener(null);
    masterRainRlView = null;
  }
}
