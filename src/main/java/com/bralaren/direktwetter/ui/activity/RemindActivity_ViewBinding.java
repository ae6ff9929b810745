/*
 * Finds RemindActivity's views under a root view, stores each one in the matching activity field,
 * and sends clicks on the two image buttons to the activity's onClick. Every lookup is required,
 * so a missing id or a view of the wrong class throws instead of leaving a field null. The root is
 * the window's decor view in the one-argument constructor, so the activity's content must already
 * be in the window when binding runs. unbind reverses the work: it drops the target, nulls every
 * field and removes both click listeners, and it may be called only once.
 */
package com.bralaren.direktwetter.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.widget.loopView.LoopView;
import com.ezon.health.widget_lib.SwitchButton;

public class RemindActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; it stays set until unbind, and null afterwards marks
   * the bindings as cleared.
   */
  private RemindActivity target;

  /**
   * Keeps the view found for R.id.sumbit so unbind can still remove its listener after
   * target.sumbit has been set to null.
   */
  private View view7f0903ac;

  /**
   * Same role as the field above, for the view found under R.id.close.
   */
  private View view7f090192;

  /**
   * Delegates with the decor view as root, so ids are searched across the whole window hierarchy
   * rather than one sub-tree.
   */
  @UiThread
  public RemindActivity_ViewBinding(RemindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemindActivity_ViewBinding(final RemindActivity target, View source) {
    this.target = target;

    // Scratch holder reused for both clickable views: each is looked up untyped, cast into its
    // field, saved and then given a listener.
    View view;
    // findRequiredViewAsType searches source for the id and casts to the given class; the quoted
    // field name only labels the exception thrown when the view is absent or of another class.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.temperatureLable = Utils.findRequiredViewAsType(source, R.id.temperature_lable, "field 'temperatureLable'", TextView.class);
    target.temperatureSwichBtn = Utils.findRequiredViewAsType(source, R.id.temperature_swich_btn, "field 'temperatureSwichBtn'", SwitchButton.class);
    target.maxTemperatureTitle = Utils.findRequiredViewAsType(source, R.id.max_temperature_title, "field 'maxTemperatureTitle'", TextView.class);
    target.tempMaxLoopView = Utils.findRequiredViewAsType(source, R.id.temp_max_loop_view, "field 'tempMaxLoopView'", LoopView.class);
    // The unit views are bound as LoopView, not TextView, so the layout must place a LoopView
    // under each unit id or this cast throws.
    target.tempMaxUnit = Utils.findRequiredViewAsType(source, R.id.temp_max_unit, "field 'tempMaxUnit'", LoopView.class);
    target.minTemperatureTitle = Utils.findRequiredViewAsType(source, R.id.min_temperature_title, "field 'minTemperatureTitle'", TextView.class);
    target.tempMinLoopView = Utils.findRequiredViewAsType(source, R.id.temp_min_loop_view, "field 'tempMinLoopView'", LoopView.class);
    target.tempMinUnit = Utils.findRequiredViewAsType(source, R.id.temp_min_unit, "field 'tempMinUnit'", LoopView.class);
    // Each of the four groups (temperature, humidity, air volume, rain volume) has its max and min
    // rows bound as LinearLayout containers, apart from the title, picker and unit views inside
    // them.
    target.minTemperatureLl = Utils.findRequiredViewAsType(source, R.id.min_temperature_ll, "field 'minTemperatureLl'", LinearLayout.class);
    target.maxTemperatureLl = Utils.findRequiredViewAsType(source, R.id.max_temperature_ll, "field 'maxTemperatureLl'", LinearLayout.class);
    target.humidityLable = Utils.findRequiredViewAsType(source, R.id.humidity_lable, "field 'humidityLable'", TextView.class);
    target.humiditySwichBtn = Utils.findRequiredViewAsType(source, R.id.humidity_swich_btn, "field 'humiditySwichBtn'", SwitchButton.class);
    target.maxHumidityTitle = Utils.findRequiredViewAsType(source, R.id.max_humidity_title, "field 'maxHumidityTitle'", TextView.class);
    target.humidityMaxLoopView = Utils.findRequiredViewAsType(source, R.id.humidity_max_loop_view, "field 'humidityMaxLoopView'", LoopView.class);
    target.humidityMaxUnit = Utils.findRequiredViewAsType(source, R.id.humidity_max_unit, "field 'humidityMaxUnit'", LoopView.class);
    target.minHumidityTitle = Utils.findRequiredViewAsType(source, R.id.min_humidity_title, "field 'minHumidityTitle'", TextView.class);
    target.humidityMinLoopView = Utils.findRequiredViewAsType(source, R.id.humidity_min_loop_view, "field 'humidityMinLoopView'", LoopView.class);
    target.humidityMinUnit = Utils.findRequiredViewAsType(source, R.id.humidity_min_unit, "field 'humidityMinUnit'", LoopView.class);
    target.minHumidityLl = Utils.findRequiredViewAsType(source, R.id.min_humidity_ll, "field 'minHumidityLl'", LinearLayout.class);
    target.maxHumidityLl = Utils.findRequiredViewAsType(source, R.id.max_humidity_ll, "field 'maxHumidityLl'", LinearLayout.class);
    target.airvolumeLable = Utils.findRequiredViewAsType(source, R.id.airvolume_lable, "field 'airvolumeLable'", TextView.class);
    target.airvolumeSwichBtn = Utils.findRequiredViewAsType(source, R.id.airvolume_swich_btn, "field 'airvolumeSwichBtn'", SwitchButton.class);
    target.maxAirvolumeTitle = Utils.findRequiredViewAsType(source, R.id.max_airvolume_title, "field 'maxAirvolumeTitle'", TextView.class);
    target.airvolumeMaxLoopView = Utils.findRequiredViewAsType(source, R.id.airvolume_max_loop_view, "field 'airvolumeMaxLoopView'", LoopView.class);
    target.airvolumeMaxUnit = Utils.findRequiredViewAsType(source, R.id.airvolume_max_unit, "field 'airvolumeMaxUnit'", LoopView.class);
    target.minAirvolumeTitle = Utils.findRequiredViewAsType(source, R.id.min_airvolume_title, "field 'minAirvolumeTitle'", TextView.class);
    target.airvolumeMinLoopView = Utils.findRequiredViewAsType(source, R.id.airvolume_min_loop_view, "field 'airvolumeMinLoopView'", LoopView.class);
    target.airvolumeMinUnit = Utils.findRequiredViewAsType(source, R.id.airvolume_min_unit, "field 'airvolumeMinUnit'", LoopView.class);
    target.minAirvolumeLl = Utils.findRequiredViewAsType(source, R.id.min_airvolume_ll, "field 'minAirvolumeLl'", LinearLayout.class);
    target.maxAirvolumeLl = Utils.findRequiredViewAsType(source, R.id.max_airvolume_ll, "field 'maxAirvolumeLl'", LinearLayout.class);
    target.rainVolumeLable = Utils.findRequiredViewAsType(source, R.id.rainvolume_lable, "field 'rainVolumeLable'", TextView.class);
    target.rainvolumeSwichBtn = Utils.findRequiredViewAsType(source, R.id.rainvolume_swich_btn, "field 'rainvolumeSwichBtn'", SwitchButton.class);
    target.maxRainvolumeTitle = Utils.findRequiredViewAsType(source, R.id.max_rainvolume_title, "field 'maxRainvolumeTitle'", TextView.class);
    target.rainvolumeMaxLoopView = Utils.findRequiredViewAsType(source, R.id.rainvolume_max_loop_view, "field 'rainvolumeMaxLoopView'", LoopView.class);
    target.rainvolumeMaxUnit = Utils.findRequiredViewAsType(source, R.id.rainvolume_max_unit, "field 'rainvolumeMaxUnit'", LoopView.class);
    target.minRainvolumeTitle = Utils.findRequiredViewAsType(source, R.id.min_rainvolume_title, "field 'minRainvolumeTitle'", TextView.class);
    target.rainvolumeMinLoopView = Utils.findRequiredViewAsType(source, R.id.rainvolume_min_loop_view, "field 'rainvolumeMinLoopView'", LoopView.class);
    target.rainvolumeMinUnit = Utils.findRequiredViewAsType(source, R.id.rainvolume_min_unit, "field 'rainvolumeMinUnit'", LoopView.class);
    target.minRainvolumeLl = Utils.findRequiredViewAsType(source, R.id.min_rainvolume_ll, "field 'minRainvolumeLl'", LinearLayout.class);
    target.maxRainvolumeLl = Utils.findRequiredViewAsType(source, R.id.max_rainvolume_ll, "field 'maxRainvolumeLl'", LinearLayout.class);
    // Lookup and cast are split here because the untyped view is also kept in a field and needs a
    // listener; the message names both the field and the method so a missing id points at both.
    view = Utils.findRequiredView(source, R.id.sumbit, "field 'sumbit' and method 'onClick'");
    target.sumbit = Utils.castView(view, R.id.sumbit, "field 'sumbit'", ImageView.class);
    view7f0903ac = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a task it posts
    // re-enables them, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // sumbit and close both call the same target.onClick, so that method has to tell them
        // apart by the clicked view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    view7f090192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
    target.secondMainLayout = Utils.findRequiredViewAsType(source, R.id.second_main_layout, "field 'secondMainLayout'", LinearLayout.class);
    target.remindAirLl = Utils.findRequiredViewAsType(source, R.id.remind_air_ll, "field 'remindAirLl'", LinearLayout.class);
    target.remindRainLl = Utils.findRequiredViewAsType(source, R.id.remind_rain_ll, "field 'remindRainLl'", LinearLayout.class);
    // view2 and view3 are bound as plain View with no cast, so any view class is accepted under
    // those ids.
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.factoryModuleLl = Utils.findRequiredViewAsType(source, R.id.llFactoryModule, "field 'factoryModuleLl'", LinearLayout.class);
    target.tvTitleSub = Utils.findRequiredViewAsType(source, R.id.tv_title_sub, "field 'tvTitleSub'", TextView.class);
    // The field type is the androidx appcompat Toolbar, so the view under title_bar must be that
    // class or a subclass of it.
    target.tbCommon = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'tbCommon'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemindActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so even if a later step throws, the
    // binder is already marked as cleared.
    this.target = null;

    // After these assignments the activity holds no view references, and any of its code that
    // reads these fields after unbind sees null.
    target.title = null;
    target.temperatureLable = null;
    target.temperatureSwichBtn = null;
    target.maxTemperatureTitle = null;
    target.tempMaxLoopView = null;
    target.tempMaxUnit = null;
    target.minTemperatureTitle = null;
    target.tempMinLoopView = null;
    target.tempMinUnit = null;
    target.minTemperatureLl = null;
    target.maxTemperatureLl = null;
    target.humidityLable = null;
    target.humiditySwichBtn = null;
    target.maxHumidityTitle = null;
    target.humidityMaxLoopView = null;
    target.humidityMaxUnit = null;
    target.minHumidityTitle = null;
    target.humidityMinLoopView = null;
    target.humidityMinUnit = null;
    target.minHumidityLl = null;
    target.maxHumidityLl = null;
    target.airvolumeLable = null;
    target.airvolumeSwichBtn = null;
    target.maxAirvolumeTitle = null;
    target.airvolumeMaxLoopView = null;
    target.airvolumeMaxUnit = null;
    target.minAirvolumeTitle = null;
    target.airvolumeMinLoopView = null;
    target.airvolumeMinUnit = null;
    target.minAirvolumeLl = null;
    target.maxAirvolumeLl = null;
    target.rainVolumeLable = null;
    target.rainvolumeSwichBtn = null;
    target.maxRainvolumeTitle = null;
    target.rainvolumeMaxLoopView = null;
    target.rainvolumeMaxUnit = null;
    target.minRainvolumeTitle = null;
    target.rainvolumeMinLoopView = null;
    target.rainvolumeMinUnit = null;
    target.minRainvolumeLl = null;
    target.maxRainvolumeLl = null;
    target.sumbit = null;
    target.close = null;
    target.mainLayout = null;
    target.secondMainLayout = null;
    target.remindAirLl = null;
    target.remindRainLl = null;
    target.view2 = null;
    target.view3 = null;
    target.factoryModuleLl = null;
    target.tvTitleSub = null;
    target.tbCommon = null;

    // Listeners are removed through the kept views because target.sumbit and target.close were
    // already nulled above.
    view7f0903ac.setOnClickListener(null);
    view7f0903ac = null;
    view7f090192.setOnClickListener(null);
    view7f090192 = null;
  }
}
