/*
 * Connects MineDeviceActivity's layout to its fields and routes taps from twelve views to
 * target.onViewClicked. These are the setting text, the alias, ch1, ch2, ch3 and outdoor value
 * texts, the location row, and five alarm rows that are looked up only for their listener and
 * never stored on the activity. Each lookup throws IllegalStateException when the id is missing or
 * the view has another type. The binding holds every clickable view itself, so unbind, which may
 * be called once, can null the activity's fields and then remove all twelve listeners.
 */
package com.bralaren.direktwetter.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralaren.direktwetter.R;

/**
 * Binds the name, location and MAC rows of MineDeviceActivity; the name values, the alarm rows,
 * the setting text and the location row go to onViewClicked.
 */
public class MineDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards, which is also the guard against a second
   * unbind.
   */
  private MineDeviceActivity target;

  /**
   * One field per clickable view. The five alarm rows exist only here because the activity has no
   * field for them, and unbind uses all twelve to detach listeners.
   */
  private View aliasValueView;
  private View ch1ValueView;
  private View ch2ValueView;
  private View outdoorValueView;
  private View ch3ValueView;
  private View masterAlarmRlView;
  private View ch1AlarmRlView;
  private View ch2AlarmRlView;
  private View outdoorAlarmRlView;
  private View ch3AlarmRlView;
  private View settingView;
  private View deviceLocationRlView;

  @UiThread
  public MineDeviceActivity_ViewBinding(MineDeviceActivity target) {
    // The decor view is the root, so the content view must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineDeviceActivity_ViewBinding(final MineDeviceActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, carrying it from lookup to cast
    // to listener.
    View view;
    target.backSub = Utils.findRequiredViewAsType(source, R.id.back_sub, "field 'backSub'", ImageView.class);
    target.titleSub = Utils.findRequiredViewAsType(source, R.id.title_sub, "field 'titleSub'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    // The description names both the field and the method and appears in the exception when the
    // setting view is missing.
    view = Utils.findRequiredView(source, R.id.setting, "field 'setting' and method 'onViewClicked'");
    // The view must cast to TextView even though it takes clicks; changing its type in the layout
    // makes this throw.
    target.setting = Utils.castView(view, R.id.setting, "field 'setting'", TextView.class);
    settingView = view;
    // After one click, further clicks on any debounced view are ignored until a runnable posted to
    // the view re-enables them, so a double tap in one frame calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same method with the clicked view, so onViewClicked has to tell
        // the twelve sources apart by that view, for instance by its id.
        target.onViewClicked(p0);
      }
    });
    target.factoryModuleLl = Utils.findRequiredViewAsType(source, R.id.llFactoryModule, "field 'factoryModuleLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.alias_value, "field 'aliasValue' and method 'onViewClicked'");
    target.aliasValue = Utils.castView(view, R.id.alias_value, "field 'aliasValue'", TextView.class);
    aliasValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aliasLable = Utils.findRequiredViewAsType(source, R.id.alias_lable, "field 'aliasLable'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ch1_value, "field 'ch1Value' and method 'onViewClicked'");
    target.ch1Value = Utils.castView(view, R.id.ch1_value, "field 'ch1Value'", TextView.class);
    ch1ValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ch2_value, "field 'ch2Value' and method 'onViewClicked'");
    target.ch2Value = Utils.castView(view, R.id.ch2_value, "field 'ch2Value'", TextView.class);
    ch2ValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ch2Lable = Utils.findRequiredViewAsType(source, R.id.ch2_lable, "field 'ch2Lable'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ch3_value, "field 'ch3Value' and method 'onViewClicked'");
    target.ch3Value = Utils.castView(view, R.id.ch3_value, "field 'ch3Value'", TextView.class);
    ch3ValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ch3Lable = Utils.findRequiredViewAsType(source, R.id.ch3_lable, "field 'ch3Lable'", TextView.class);
    view = Utils.findRequiredView(source, R.id.outdoor_value, "field 'outdoorValue' and method 'onViewClicked'");
    target.outdoorValue = Utils.castView(view, R.id.outdoor_value, "field 'outdoorValue'", TextView.class);
    outdoorValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The location row is both stored and clickable; its label, arrow and value texts below are
    // stored only.
    view = Utils.findRequiredView(source, R.id.device_location_rl, "field 'deviceLocationRl' and method 'onViewClicked'");
    target.deviceLocationRl = Utils.castView(view, R.id.device_location_rl, "field 'deviceLocationRl'", RelativeLayout.class);
    deviceLocationRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.deviceLocationLable = Utils.findRequiredViewAsType(source, R.id.device_location_lable, "field 'deviceLocationLable'", TextView.class);
    target.locationEnterIv = Utils.findRequiredViewAsType(source, R.id.location_enter_iv, "field 'locationEnterIv'", ImageView.class);
    target.locationValue = Utils.findRequiredViewAsType(source, R.id.location_value, "field 'locationValue'", TextView.class);
    // The MAC row and its texts are display-only: they get no listener and so need no listener
    // removal in unbind.
    target.deviceMacRl = Utils.findRequiredViewAsType(source, R.id.device_mac_rl, "field 'deviceMacRl'", RelativeLayout.class);
    target.deviceMacLable = Utils.findRequiredViewAsType(source, R.id.device_mac_lable, "field 'deviceMacLable'", TextView.class);
    target.deviceMacValue = Utils.findRequiredViewAsType(source, R.id.device_mac_value, "field 'deviceMacValue'", TextView.class);
    target.outdoorLl = Utils.findRequiredViewAsType(source, R.id.ll_outdoor, "field 'outdoorLl'", LinearLayout.class);
    // Lookup without a cast: only the listener needs this view, so the description names the
    // method alone.
    view = Utils.findRequiredView(source, R.id.master_alarm_rl, "method 'onViewClicked'");
    masterAlarmRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ch1_alarm_rl, "method 'onViewClicked'");
    ch1AlarmRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ch2_alarm_rl, "method 'onViewClicked'");
    ch2AlarmRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.outdoor_alarm_rl, "method 'onViewClicked'");
    outdoorAlarmRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ch3_alarm_rl, "method 'onViewClicked'");
    ch3AlarmRlView = view;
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
    MineDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw rather than repeat the work.
    this.target = null;

    // Every stored field is nulled, the clickable ones included, before the listeners are removed.
    // The removal below still works because it uses the binding's own view references.
    target.backSub = null;
    target.titleSub = null;
    target.scrollView = null;
    target.titleRl = null;
    target.setting = null;
    target.factoryModuleLl = null;
    target.aliasValue = null;
    target.aliasLable = null;
    target.ch1Value = null;
    target.ch2Value = null;
    target.ch2Lable = null;
    target.ch3Value = null;
    target.ch3Lable = null;
    target.outdoorValue = null;
    target.deviceLocationRl = null;
    target.deviceLocationLable = null;
    target.locationEnterIv = null;
    target.locationValue = null;
    target.deviceMacRl = null;
    target.deviceMacLable = null;
    target.deviceMacValue = null;
    target.outdoorLl = null;

    // Removing each listener drops the anonymous class that captured target, so the views stop
    // keeping the activity reachable; each of the twelve views set up in the constructor appears
    // once here.
    aliasValueView.setOnClickListener(null);
    aliasValueView = null;
    ch1ValueView.setOnClickListener(null);
    ch1ValueView = null;
    ch2ValueView.setOnClickListener(null);
    ch2ValueView = null;
    outdoorValueView.setOnClickListener(null);
    outdoorValueView = null;
    ch3ValueView.setOnClickListener(null);
    ch3ValueView = null;
    masterAlarmRlView.setOnClickListener(null);
    masterAlarmRlView = null;
    ch1AlarmRlView.setOnClickListener(null);
    ch1AlarmRlView = null;
    ch2AlarmRlView.setOnClickListener(null);
    ch2AlarmRlView = null;
    outdoorAlarmRlView.setOnClickListener(null);
    outdoorAlarmRlView = null;
    ch3AlarmRlView.setOnClickListener(null);
    ch3AlarmRlView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    deviceLocationRlView.setOnClickListener(null);
    deviceLocationRlView = null;
  }
}
