/*
 * Finds each view that MainActivity keeps as a field inside the activity's layout, assigns it to
 * that field, and attaches click handling to six of them. All six clicks go to the activity's
 * single onViewClicked method. Lookups go through ButterKnife's Utils, which throw an
 * IllegalStateException when an id is absent or the view has an unexpected class, so the layout
 * and the field types listed here must stay in step. Between construction and unbind, the binder
 * holds the activity and the six clickable views, and unbind is where both are released.
 * Construction must run on the main thread after the content view exists, and unbind may run only
 * once.
 */
package com.bralaren.direktwetter.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralaren.direktwetter.R;
import com.ezon.health.widget_lib.DispatchViewPage;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Unbinder contract: the caller keeps this instance after binding and calls unbind exactly once,
 * when the views are no longer needed.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null as the "already cleared" marker and
   * refuses to run again.
   */
  private MainActivity target;

  /**
   * These six fields hold the clickable views apart from the activity's fields, so unbind can
   * still detach each listener after it has nulled the activity's references.
   */
  private View leftIvView;
  private View rightIconView;
  private View warningView;
  private View alarmRlView;
  private View chiefRlMiddleView;
  private View climateWarningIvView;

  /**
   * The one-argument form binds against the window's decor view, so setContentView must already
   * have run; otherwise the first required lookup below throws.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root, so the lookups resolve against any view tree containing these ids.
   * target is final because every click listener created below captures it.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Scratch holder reused for each view that needs both a field assignment and a click listener.
    View view;
    // findRequiredViewAsType looks the id up under source and casts the result; the quoted text is
    // used only in the exception message to name the field that failed. Lookups run top to bottom,
    // so if one throws, earlier fields stay assigned, later ones keep their old values, and no
    // binder is returned that could unbind them.
    target.designNavigationView = Utils.findRequiredViewAsType(source, R.id.nvLeft, "field 'designNavigationView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.rotate_header_scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.rotate_header_web_view_frame, "field 'frame'", PtrClassicFrameLayout.class);
    // For clickable views, lookup and cast are split: findRequiredView returns the untyped View,
    // so the same instance can take the listener and be stored for unbind, while castView checks
    // the class for the field.
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'leftIv' and method 'onViewClicked'");
    target.leftIv = Utils.castView(view, R.id.left_iv, "field 'leftIv'", ImageView.class);
    // Kept here because unbind nulls target.leftIv before it removes listeners.
    leftIvView = view;
    // DebouncingOnClickListener, a ButterKnife class, runs doClick only while a flag shared by all
    // its instances is set. It then clears the flag and posts a reset to the main thread, so a
    // second tap on any bound view before that post runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every clickable view forwards to this same method with the tapped view, so the handler
        // can tell the six sources apart only through that argument, for example by its id.
        target.onViewClicked(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.upDateTv = Utils.findRequiredViewAsType(source, R.id.up_date_tv, "field 'upDateTv'", TextView.class);
    // Same pattern as leftIv: untyped lookup, cast into the field, stored view, debounced forward
    // to onViewClicked.
    view = Utils.findRequiredView(source, R.id.right_icon, "field 'rightIcon' and method 'onViewClicked'");
    target.rightIcon = Utils.castView(view, R.id.right_icon, "field 'rightIcon'", ImageView.class);
    rightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.headerRl = Utils.findRequiredViewAsType(source, R.id.header_rl, "field 'headerRl'", RelativeLayout.class);
    target.chiefNum1 = Utils.findRequiredViewAsType(source, R.id.chief_num1, "field 'chiefNum1'", TextView.class);
    target.chiefNum2 = Utils.findRequiredViewAsType(source, R.id.chief_num2, "field 'chiefNum2'", TextView.class);
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'statusIv'", ImageView.class);
    target.chiefSection = Utils.findRequiredViewAsType(source, R.id.chief_section, "field 'chiefSection'", TextView.class);
    target.humidityIv = Utils.findRequiredViewAsType(source, R.id.humidity_iv, "field 'humidityIv'", ImageView.class);
    target.humidity = Utils.findRequiredViewAsType(source, R.id.humidity, "field 'humidity'", TextView.class);
    target.chiefLl = Utils.findRequiredViewAsType(source, R.id.chief_ll, "field 'chiefLl'", LinearLayout.class);
    // The listener on warning shares the debounce flag with the other five. A tap here that lands
    // right after a tap on rightIcon, before the reset is posted back, is ignored.
    view = Utils.findRequiredView(source, R.id.warning, "field 'warning' and method 'onViewClicked'");
    target.warning = Utils.castView(view, R.id.warning, "field 'warning'", ImageView.class);
    warningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.chiefFeelIv = Utils.findRequiredViewAsType(source, R.id.chief_feel_iv, "field 'chiefFeelIv'", ImageView.class);
    target.chiefFeelTv = Utils.findRequiredViewAsType(source, R.id.chief_feel_tv, "field 'chiefFeelTv'", TextView.class);
    target.pressureIv = Utils.findRequiredViewAsType(source, R.id.pressure_iv, "field 'pressureIv'", ImageView.class);
    target.pressureTv = Utils.findRequiredViewAsType(source, R.id.pressure_tv, "field 'pressureTv'", TextView.class);
    target.pressureUnit = Utils.findRequiredViewAsType(source, R.id.pressure_unit, "field 'pressureUnit'", TextView.class);
    // DispatchViewPage comes from an external widget library. The cast fails at bind time if the
    // layout declares another class for subset_view_page.
    target.subsetViewPage = Utils.findRequiredViewAsType(source, R.id.subset_view_page, "field 'subsetViewPage'", DispatchViewPage.class);
    target.pointGroup = Utils.findRequiredViewAsType(source, R.id.point_group, "field 'pointGroup'", LinearLayout.class);
    target.whitePoint = Utils.findRequiredViewAsType(source, R.id.white_point, "field 'whitePoint'", ImageView.class);
    // Each of the four forecast slots, one to four, binds a date text, a status icon, a
    // temperature text and its containing RelativeLayout. The layout must supply all sixteen ids,
    // or binding stops at the first one missing.
    target.oneDateTv = Utils.findRequiredViewAsType(source, R.id.one_date_tv, "field 'oneDateTv'", TextView.class);
    target.oneStatusIv = Utils.findRequiredViewAsType(source, R.id.one_status_iv, "field 'oneStatusIv'", ImageView.class);
    target.oneWeekTemperatureValue = Utils.findRequiredViewAsType(source, R.id.one_week_temperature_value, "field 'oneWeekTemperatureValue'", TextView.class);
    target.one = Utils.findRequiredViewAsType(source, R.id.one, "field 'one'", RelativeLayout.class);
    target.twoDateTv = Utils.findRequiredViewAsType(source, R.id.two_date_tv, "field 'twoDateTv'", TextView.class);
    target.twoStatusIv = Utils.findRequiredViewAsType(source, R.id.two_status_iv, "field 'twoStatusIv'", ImageView.class);
    target.twoWeekTemperatureValue = Utils.findRequiredViewAsType(source, R.id.two_week_temperature_value, "field 'twoWeekTemperatureValue'", TextView.class);
    target.two = Utils.findRequiredViewAsType(source, R.id.two, "field 'two'", RelativeLayout.class);
    target.threeDateTv = Utils.findRequiredViewAsType(source, R.id.three_date_tv, "field 'threeDateTv'", TextView.class);
    target.threeStatusIv = Utils.findRequiredViewAsType(source, R.id.three_status_iv, "field 'threeStatusIv'", ImageView.class);
    target.threeWeekTemperatureValue = Utils.findRequiredViewAsType(source, R.id.three_week_temperature_value, "field 'threeWeekTemperatureValue'", TextView.class);
    target.three = Utils.findRequiredViewAsType(source, R.id.three, "field 'three'", RelativeLayout.class);
    target.fourDateTv = Utils.findRequiredViewAsType(source, R.id.four_date_tv, "field 'fourDateTv'", TextView.class);
    target.fourStatusIv = Utils.findRequiredViewAsType(source, R.id.four_status_iv, "field 'fourStatusIv'", ImageView.class);
    target.fourWeekTemperatureValue = Utils.findRequiredViewAsType(source, R.id.four_week_temperature_value, "field 'fourWeekTemperatureValue'", TextView.class);
    target.four = Utils.findRequiredViewAsType(source, R.id.four, "field 'four'", RelativeLayout.class);
    target.weekWeather = Utils.findRequiredViewAsType(source, R.id.week_weather, "field 'weekWeather'", LinearLayout.class);
    target.mapTitle = Utils.findRequiredViewAsType(source, R.id.map_title, "field 'mapTitle'", TextView.class);
    target.mapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mapContainer'", FrameLayout.class);
    target.mapItem = Utils.findRequiredViewAsType(source, R.id.map_item, "field 'mapItem'", LinearLayout.class);
    target.homePage = Utils.findRequiredViewAsType(source, R.id.home_page, "field 'homePage'", RelativeLayout.class);
    target.chiefUnit = Utils.findRequiredViewAsType(source, R.id.chief_unit, "field 'chiefUnit'", TextView.class);
    target.blastVolumeIv = Utils.findRequiredViewAsType(source, R.id.blast_volume_iv, "field 'blastVolumeIv'", ImageView.class);
    target.blastVolumeTv = Utils.findRequiredViewAsType(source, R.id.blast_volume_tv, "field 'blastVolumeTv'", TextView.class);
    target.leftRl = Utils.findRequiredViewAsType(source, R.id.left_rl, "field 'leftRl'", RelativeLayout.class);
    target.directionTv = Utils.findRequiredViewAsType(source, R.id.direction_tv, "field 'directionTv'", TextView.class);
    target.blastVolumeValueTv = Utils.findRequiredViewAsType(source, R.id.blast_volume_value_tv, "field 'blastVolumeValueTv'", TextView.class);
    target.blastVolumeValueUnit = Utils.findRequiredViewAsType(source, R.id.blast_volume_value_unit, "field 'blastVolumeValueUnit'", TextView.class);
    target.blastVolumeRl = Utils.findRequiredViewAsType(source, R.id.blast_volume_rl, "field 'blastVolumeRl'", RelativeLayout.class);
    target.sunriseTimeIv = Utils.findRequiredViewAsType(source, R.id.sunrise_time_iv, "field 'sunriseTimeIv'", ImageView.class);
    target.sunriseTimeTv = Utils.findRequiredViewAsType(source, R.id.sunrise_time_tv, "field 'sunriseTimeTv'", TextView.class);
    target.bottomLeftRl = Utils.findRequiredViewAsType(source, R.id.bottom_left_rl, "field 'bottomLeftRl'", RelativeLayout.class);
    target.sunriseLable = Utils.findRequiredViewAsType(source, R.id.sunrise_lable, "field 'sunriseLable'", TextView.class);
    target.sunriseTime = Utils.findRequiredViewAsType(source, R.id.sunrise_time, "field 'sunriseTime'", TextView.class);
    target.sunsetLable = Utils.findRequiredViewAsType(source, R.id.sunset_lable, "field 'sunsetLable'", TextView.class);
    target.sunsetTime = Utils.findRequiredViewAsType(source, R.id.sunset_time, "field 'sunsetTime'", TextView.class);
    target.sunriseTimeMiddleRl = Utils.findRequiredViewAsType(source, R.id.sunrise_time_middle_rl, "field 'sunriseTimeMiddleRl'", RelativeLayout.class);
    target.sunriseTimeRl = Utils.findRequiredViewAsType(source, R.id.sunrise_time_rl, "field 'sunriseTimeRl'", RelativeLayout.class);
    target.homeBottom = Utils.findRequiredViewAsType(source, R.id.home_bottom, "field 'homeBottom'", LinearLayout.class);
    target.alarmIcon = Utils.findRequiredViewAsType(source, R.id.alarm_icon, "field 'alarmIcon'", ImageView.class);
    target.alarmMsg = Utils.findRequiredViewAsType(source, R.id.alarm_msg, "field 'alarmMsg'", TextView.class);
    target.alarmTime = Utils.findRequiredViewAsType(source, R.id.alarm_time, "field 'alarmTime'", TextView.class);
    // alarmRl is a container rather than an icon, yet it gets the same shared handler. castView
    // checks that it is a RelativeLayout before the field is set.
    view = Utils.findRequiredView(source, R.id.alarm_rl, "field 'alarmRl' and method 'onViewClicked'");
    target.alarmRl = Utils.castView(view, R.id.alarm_rl, "field 'alarmRl'", RelativeLayout.class);
    alarmRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // chiefRlMiddle, another RelativeLayout, is clickable in the same way; its view is kept for
    // listener removal in unbind.
    view = Utils.findRequiredView(source, R.id.chief_rl_middle, "field 'chiefRlMiddle' and method 'onViewClicked'");
    target.chiefRlMiddle = Utils.castView(view, R.id.chief_rl_middle, "field 'chiefRlMiddle'", RelativeLayout.class);
    chiefRlMiddleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.cellIv = Utils.findRequiredViewAsType(source, R.id.cell_iv, "field 'cellIv'", ImageView.class);
    // Bound as a RelativeLayout. The cast checks the class the layout declares for top_value_ll,
    // whatever the field name suggests.
    target.topValueLl = Utils.findRequiredViewAsType(source, R.id.top_value_ll, "field 'topValueLl'", RelativeLayout.class);
    target.minIv = Utils.findRequiredViewAsType(source, R.id.min_iv, "field 'minIv'", ImageView.class);
    target.todayMinValue = Utils.findRequiredViewAsType(source, R.id.today_min_value, "field 'todayMinValue'", TextView.class);
    target.maxIv = Utils.findRequiredViewAsType(source, R.id.max_iv, "field 'maxIv'", ImageView.class);
    target.todayMaxValue = Utils.findRequiredViewAsType(source, R.id.today_max_value, "field 'todayMaxValue'", TextView.class);
    // Here and in several lines below, the layout id differs from the field name (ll_air_volume,
    // level_iv, llFactoryModule, climate_fengsu_iv), so searching the XML by field name will not
    // find these views.
    target.airVolumeLl = Utils.findRequiredViewAsType(source, R.id.ll_air_volume, "field 'airVolumeLl'", LinearLayout.class);
    target.climateTempTv = Utils.findRequiredViewAsType(source, R.id.climate_temperature_tv, "field 'climateTempTv'", TextView.class);
    target.climateTempUnitTv = Utils.findRequiredViewAsType(source, R.id.climate_temp_unit_tv, "field 'climateTempUnitTv'", TextView.class);
    target.climateRainVolumeTv = Utils.findRequiredViewAsType(source, R.id.climate_rainvolume_tv, "field 'climateRainVolumeTv'", TextView.class);
    target.climateRainVolumeUnitTv = Utils.findRequiredViewAsType(source, R.id.climate_rainvolume_unit_tv, "field 'climateRainVolumeUnitTv'", TextView.class);
    target.climateWindTv = Utils.findRequiredViewAsType(source, R.id.climate_wind_tv, "field 'climateWindTv'", TextView.class);
    target.climateWindUnitTv = Utils.findRequiredViewAsType(source, R.id.climate_wind_unit_tv, "field 'climateWindUnitTv'", TextView.class);
    target.windAngelTv = Utils.findRequiredViewAsType(source, R.id.wind_angel_tv, "field 'windAngelTv'", TextView.class);
    target.climateRainValueTv = Utils.findRequiredViewAsType(source, R.id.climate_rainvalue_tv, "field 'climateRainValueTv'", TextView.class);
    target.climateRainValueUnitTv = Utils.findRequiredViewAsType(source, R.id.climate_rainvalue_unit_tv, "field 'climateRainValueUnitTv'", TextView.class);
    target.climateLevelIv = Utils.findRequiredViewAsType(source, R.id.level_iv, "field 'climateLevelIv'", ImageView.class);
    target.climateLevelTv = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'climateLevelTv'", TextView.class);
    target.climatePressureTv = Utils.findRequiredViewAsType(source, R.id.climate_pressure_tv, "field 'climatePressureTv'", TextView.class);
    target.climatePressureUnitTv = Utils.findRequiredViewAsType(source, R.id.climate_pressure_unit_tv, "field 'climatePressureUnitTv'", TextView.class);
    target.dripIv1 = Utils.findRequiredViewAsType(source, R.id.drip1_iv, "field 'dripIv1'", ImageView.class);
    target.dripIv2 = Utils.findRequiredViewAsType(source, R.id.drip2_iv, "field 'dripIv2'", ImageView.class);
    target.dripIv3 = Utils.findRequiredViewAsType(source, R.id.drip3_iv, "field 'dripIv3'", ImageView.class);
    target.factoryModuleLl = Utils.findRequiredViewAsType(source, R.id.llFactoryModule, "field 'factoryModuleLl'", LinearLayout.class);
    target.climateWindIv = Utils.findRequiredViewAsType(source, R.id.climate_fengsu_iv, "field 'climateWindIv'", ImageView.class);
    // Sixth and last clickable view; its stored reference is the final one cleared in unbind.
    view = Utils.findRequiredView(source, R.id.climate_warning_iv, "field 'climateWarningIv' and method 'onViewClicked'");
    target.climateWarningIv = Utils.castView(view, R.id.climate_warning_iv, "field 'climateWarningIv'", ImageView.class);
    climateWarningIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Last lookup. Once it returns, every field assigned above holds a view of the checked class
    // and the binder is ready to be returned.
    target.climatePositionTv = Utils.findRequiredViewAsType(source, R.id.climate_position_tv, "field 'climatePositionTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled before the resets while the activity stays
    // reachable for them.
    MainActivity target = this.target;
    // A second call throws instead of returning quietly, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binder itself no longer references the activity, whatever happens
    // below.
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree. Activity code that
    // reads any of these fields after unbind sees null.
    target.designNavigationView = null;
    target.drawerLayout = null;
    target.mScrollView = null;
    target.frame = null;
    target.leftIv = null;
    target.title = null;
    target.upDateTv = null;
    target.rightIcon = null;
    target.headerRl = null;
    target.chiefNum1 = null;
    target.chiefNum2 = null;
    target.statusIv = null;
    target.chiefSection = null;
    target.humidityIv = null;
    target.humidity = null;
    target.chiefLl = null;
    target.warning = null;
    target.chiefFeelIv = null;
    target.chiefFeelTv = null;
    target.pressureIv = null;
    target.pressureTv = null;
    target.pressureUnit = null;
    target.subsetViewPage = null;
    target.pointGroup = null;
    target.whitePoint = null;
    target.oneDateTv = null;
    target.oneStatusIv = null;
    target.oneWeekTemperatureValue = null;
    target.one = null;
    target.twoDateTv = null;
    target.twoStatusIv = null;
    target.twoWeekTemperatureValue = null;
    target.two = null;
    target.threeDateTv = null;
    target.threeStatusIv = null;
    target.threeWeekTemperatureValue = null;
    target.three = null;
    target.fourDateTv = null;
    target.fourStatusIv = null;
    target.fourWeekTemperatureValue = null;
    target.four = null;
    target.weekWeather = null;
    target.mapTitle = null;
    target.mapContainer = null;
    target.mapItem = null;
    target.homePage = null;
    target.chiefUnit = null;
    target.blastVolumeIv = null;
    target.blastVolumeTv = null;
    target.leftRl = null;
    target.directionTv = null;
    target.blastVolumeValueTv = null;
    target.blastVolumeValueUnit = null;
    target.blastVolumeRl = null;
    target.sunriseTimeIv = null;
    target.sunriseTimeTv = null;
    target.bottomLeftRl = null;
    target.sunriseLable = null;
    target.sunriseTime = null;
    target.sunsetLable = null;
    target.sunsetTime = null;
    target.sunriseTimeMiddleRl = null;
    target.sunriseTimeRl = null;
    target.homeBottom = null;
    target.alarmIcon = null;
    target.alarmMsg = null;
    target.alarmTime = null;
    target.alarmRl = null;
    target.chiefRlMiddle = null;
    target.tabLayout = null;
    target.cellIv = null;
    target.topValueLl = null;
    target.minIv = null;
    target.todayMinValue = null;
    target.maxIv = null;
    target.todayMaxValue = null;
    target.airVolumeLl = null;
    target.climateTempTv = null;
    target.climateTempUnitTv = null;
    target.climateRainVolumeTv = null;
    target.climateRainVolumeUnitTv = null;
    target.climateWindTv = null;
    target.climateWindUnitTv = null;
    target.windAngelTv = null;
    target.climateRainValueTv = null;
    target.climateRainValueUnitTv = null;
    target.climateLevelIv = null;
    target.climateLevelTv = null;
    target.climatePressureTv = null;
    target.climatePressureUnitTv = null;
    target.dripIv1 = null;
    target.dripIv2 = null;
    target.dripIv3 = null;
    target.factoryModuleLl = null;
    target.climateWindIv = null;
    target.climateWarningIv = null;
    target.climatePositionTv = null;

    // Each anonymous listener captured target. While a view keeps that listener, the activity
    // stays reachable through the view, so the listeners are detached before the stored views are
    // released.
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    rightIconView.setOnClickListener(null);
    rightIconView = null;
    warningView.setOnClickListener(null);
    warningView = null;
    alarmRlView.setOnClickListener(null);
    alarmRlView = null;
    chiefRlMiddleView.setOnClickListener(null);
    chiefRlMiddleView = null;
    // Once this pair runs, every reference the binder held is null and a further unbind call fails
    // at the check above.
    climateWarningIvView.setOnClickListener(null);
    climateWarningIvView = null;
  }
}
