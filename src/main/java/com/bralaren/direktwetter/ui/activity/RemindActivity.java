/*
 * Shows and edits the alarm thresholds of one device channel for temperature, humidity, wind and
 * rain, each with an on/off switch and wheel pickers. onCreate reads the channel and a weather
 * code from the intent and styles the screen, and readAlarmData asks the presenter for data.
 * refreshContentView then takes this channel's entries from the result, and the init methods fill
 * each wheel and place it on the stored value. Wheel listeners keep only the selected indices in
 * fields. The submit click turns those indices back into values, checks them, writes them into
 * four DeviceAlarm objects, rebuilds deviceAlarmList from them and calls settingAlarmPost. An
 * RxBus subscription, held until onDestroy, reports a missing device.
 */
package com.bralaren.direktwetter.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.base.MvpBaseActivity;
import com.bralaren.direktwetter.base.RxBus;
import com.bralaren.direktwetter.bean.DeviceAlarm;
import com.bralaren.direktwetter.bean.RxBusEvent;
import com.bralaren.direktwetter.event.RemindEvent;
import com.bralaren.direktwetter.presenter.RemindPresenterImp;
import com.bralaren.direktwetter.utils.AnimationUtil;
import com.bralaren.direktwetter.utils.HomeUtil;
import com.bralaren.direktwetter.utils.TemperatureUtils;
import com.bralaren.direktwetter.widget.loopView.LoopView;
import com.bralaren.direktwetter.widget.loopView.OnItemSelectedListener;
import com.ezon.health.utils_lib.SharedPreUtils;
import com.ezon.health.utils_lib.ToastUtil;
import com.ezon.health.widget_lib.SwitchButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

//警报设置
public class RemindActivity extends MvpBaseActivity<RemindEvent.RemindView, RemindPresenterImp> implements RemindEvent.RemindView {

    /**
     * View fields below are filled by ButterKnife.bind in onCreate, so each is null until that
     * call returns.
     */
    @BindView(R.id.llFactoryModule)
    LinearLayout factoryModuleLl;

    /**
     * Unit wheels: settingUnit gives each a single entry (the centigrade or Fahrenheit string,
     * "%", km/h or mph, the mmh or inchh string), so they act as a fixed label beside the value
     * wheel.
     */
    @BindView(R.id.temp_max_unit)
    LoopView tempMaxUnit;
    @BindView(R.id.temp_min_unit)
    LoopView tempMinUnit;
    @BindView(R.id.humidity_max_unit)
    LoopView humidityMaxUnit;
    @BindView(R.id.humidity_min_unit)
    LoopView humidityMinUnit;
    @BindView(R.id.airvolume_max_unit)
    LoopView airvolumeMaxUnit;
    @BindView(R.id.airvolume_min_unit)
    LoopView airvolumeMinUnit;
    @BindView(R.id.rainvolume_max_unit)
    LoopView rainvolumeMaxUnit;
    @BindView(R.id.rainvolume_min_unit)
    LoopView rainvolumeMinUnit;
    /**
     * Value wheels: the init methods fill them with number strings, and their listeners copy each
     * selection into the matching index field that submit reads.
     */
    @BindView(R.id.temp_max_loop_view)
    LoopView tempMaxLoopView;
    @BindView(R.id.temp_min_loop_view)
    LoopView tempMinLoopView;
    @BindView(R.id.humidity_max_loop_view)
    LoopView humidityMaxLoopView;
    @BindView(R.id.humidity_min_loop_view)
    LoopView humidityMinLoopView;
    @BindView(R.id.main_layout)
    RelativeLayout mainLayout;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.tv_title_sub)
    TextView tvTitleSub;

    @BindView(R.id.title_bar)
    Toolbar tbCommon;

    @BindView(R.id.airvolume_max_loop_view)
    LoopView airvolumeMaxLoopView;
    @BindView(R.id.airvolume_min_loop_view)
    LoopView airvolumeMinLoopView;
    @BindView(R.id.rainvolume_max_loop_view)
    LoopView rainvolumeMaxLoopView;
    @BindView(R.id.rainvolume_min_loop_view)
    LoopView rainvolumeMinLoopView;
    /**
     * The checked state of each switch decides the alarm mode written on submit and whether the
     * low/high comparison is enforced; the listeners set in initView only show or hide the max
     * row.
     */
    @BindView(R.id.temperature_swich_btn)
    SwitchButton temperatureSwichBtn;
    @BindView(R.id.humidity_swich_btn)
    SwitchButton humiditySwichBtn;
    @BindView(R.id.airvolume_swich_btn)
    SwitchButton airvolumeSwichBtn;
    @BindView(R.id.rainvolume_swich_btn)
    SwitchButton rainvolumeSwichBtn;
    @BindView(R.id.sumbit)
    ImageView sumbit;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.max_temperature_ll)
    LinearLayout maxTemperatureLl;
    @BindView(R.id.min_temperature_ll)
    LinearLayout minTemperatureLl;
    @BindView(R.id.max_humidity_ll)
    LinearLayout maxHumidityLl;
    @BindView(R.id.min_humidity_ll)
    LinearLayout minHumidityLl;
    @BindView(R.id.max_airvolume_ll)
    LinearLayout maxAirvolumeLl;
    @BindView(R.id.min_airvolume_ll)
    LinearLayout minAirvolumeLl;
    @BindView(R.id.max_rainvolume_ll)
    LinearLayout maxRainvolumeLl;
    @BindView(R.id.min_rainvolume_ll)
    LinearLayout minRainvolumeLl;
    /**
     * Wind and rain sections, shown together with the dividers view2 and view3 only when current
     * is 99.
     */
    @BindView(R.id.remind_air_ll)
    LinearLayout remindAirLl;
    @BindView(R.id.remind_rain_ll)
    LinearLayout remindRainLl;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.temperature_lable)
    TextView temperatureLable;
    @BindView(R.id.max_temperature_title)
    TextView maxTemperatureTitle;
    @BindView(R.id.min_temperature_title)
    TextView minTemperatureTitle;
    @BindView(R.id.humidity_lable)
    TextView humidityLable;
    @BindView(R.id.max_humidity_title)
    TextView maxHumidityTitle;
    @BindView(R.id.min_humidity_title)
    TextView minHumidityTitle;
    @BindView(R.id.airvolume_lable)
    TextView airvolumeLable;
    @BindView(R.id.max_airvolume_title)
    TextView maxAirvolumeTitle;
    @BindView(R.id.min_airvolume_title)
    TextView minAirvolumeTitle;
    @BindView(R.id.rainvolume_lable)
    TextView rainVolumeLable;
    @BindView(R.id.max_rainvolume_title)
    TextView maxRainvolumeTitle;
    @BindView(R.id.min_rainvolume_title)
    TextView minRainvolumeTitle;
    @BindView(R.id.second_main_layout)
    LinearLayout secondMainLayout;

    /**
     * Channel number from the CHANNEL extra, 0 when missing; alarms are matched against it, and
     * new default alarms are created with it.
     */
    private int current;
    /**
     * Weather code from the WEATHER_CODE extra; 9999 selects a white background, a visible toolbar
     * and black wheel text, and any other value selects a background image from HomeUtil.
     */
    private int weatherCode;
    /**
     * RxBus subscription made in onCreate and disposed in onDestroy.
     */
    private Disposable disposable;
    /**
     * Intent extra keys; CHANNEL and WEATHER_CODE are read in onCreate, TITLE in initView.
     */
    public static final String CHANNEL = "CHANNEL";
    public static final String WEATHER_CODE = "WEATHER_CODE";
    /**
     * List returned by getAlarm. After refreshContentView it is the presenter's list object
     * itself, and submit replaces its contents with exactly this channel's four alarms.
     */
    private List<DeviceAlarm> deviceAlarmList;
    /**
     * Alarm objects being edited, one per kind. They stay null until refreshContentView finds a
     * match, and each init method creates a default for any that is still null.
     */
    private DeviceAlarm deviceAirVolumeAlarm;
    private DeviceAlarm deviceHumidityAlarm;
    private ArrayList<String> humidityNormalList;
    /**
     * Selected wheel positions: set by the init methods from stored values, then by wheel
     * listeners, and read only on submit.
     */
    private int maxHumidityIndex;
    private int minHumidityIndex;
    /**
     * Temperature unit flag from the TEMPERATURE_VALUE preference (default true). It is passed to
     * TemperatureUtils both when showing and when storing values, so both directions use the same
     * unit.
     */
    private Boolean isC;
    private int maxTemperatureIndex;
    private int minTemperatureIndex;
    private int tempIndex;
    /**
     * Numbers parsed back from the wheel entry strings at submit time.
     */
    private int maxTemperatureValue;
    private int minTemperatureValue;
    private ArrayList<String> airvolumeNormalList;
    private int maxAirVolumeValue;
    private int minAirVolumeValue;
    private int maxAirVolumeIndex;
    private int minAirVolumeIndex;
    private DeviceAlarm deviceTempAlarm;
    private ArrayList<String> tempNormalList;
    private int maxhumidityValue;
    private int minhumidityValue;
    private int humidIndex;
    private DeviceAlarm deviceRainVolumeAlarm;
    private ArrayList<String> rainvolumeNormalList;
    private float maxRainVolumeValue;
    private float minRainVolumeValue;
    private int maxRainVolumeIndex;
    private int minRainVolumeIndex;
    public static final String TITLE = "title";
    private String titleStr;
    /**
     * Lets the NOT_DEVICE event close the loading dialog and show its toast only once per activity
     * instance.
     */
    private boolean isLog = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        current = getIntent().getIntExtra(CHANNEL, 0);
        weatherCode = getIntent().getIntExtra(WEATHER_CODE, 0);
        // A missing WEATHER_CODE extra gives 0, which takes the background-image branch; only 9999
        // gives the plain white layout.
        if (weatherCode != 9999) {
            mainLayout.setBackgroundResource(HomeUtil.getBackGroundImage(weatherCode));
            tbCommon.setVisibility(View.GONE);
        } else {
            mainLayout.setBackgroundColor(Color.WHITE);
            secondMainLayout.setBackgroundResource(0);
            title.setVisibility(View.GONE);
            tbCommon.setVisibility(View.VISIBLE);
        }
        // Start with an empty list so getAlarm never returns null before the presenter answers.
        deviceAlarmList = new ArrayList<>();
        initView();
        // Only events whose getUpdateTheData equals "NOT_DEVICE" are acted on; any other event
        // passes through unused.
        disposable = RxBus.getInstance().toObserverable(RxBusEvent.class).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RxBusEvent>() {
            @Override
            public void accept(RxBusEvent result) throws Exception {
                if ("NOT_DEVICE".equals(result.getUpdateTheData())) {
                    // The first such event dismisses the dialog and toasts its getError text;
                    // isLog then stays false, so later ones are ignored.
                    if (isLog) {
                        isLog = false;
                        dismissLoadingViews();
                        Toast.makeText(RemindActivity.this, result.getError(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    protected RemindPresenterImp createPresenter() {
        return new RemindPresenterImp(this);
    }

    private void initView() {
        // Only a stored value of 0 hides the factory module; the default -1, used when the
        // preference is unset, shows it.
        int url = SharedPreUtils.getInt(this, "factory_url", -1);
        if (0 == url) {
            factoryModuleLl.setVisibility(View.GONE);
        } else {
            factoryModuleLl.setVisibility(View.VISIBLE);
        }
        // For channels other than 99 the wind and rain sections stay hidden, yet their alarm
        // objects are still built with defaults and sent on submit.
        if (current == 99) {
            remindAirLl.setVisibility(View.VISIBLE);
            remindRainLl.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            view3.setVisibility(View.VISIBLE);
        } else {
            remindAirLl.setVisibility(View.GONE);
            remindRainLl.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
        }
        // Context.getColor(int) needs API level 23, hence the M check; below it the text keeps the
        // layout's colors.
        if (weatherCode == 9999 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            title.setTextColor(getColor(R.color.font_4d));
            temperatureLable.setTextColor(getColor(R.color.font_4d));
            maxTemperatureTitle.setTextColor(getColor(R.color.font_4d));
            minTemperatureTitle.setTextColor(getColor(R.color.font_4d));
            humidityLable.setTextColor(getColor(R.color.font_4d));
            maxHumidityTitle.setTextColor(getColor(R.color.font_4d));
            minHumidityTitle.setTextColor(getColor(R.color.font_4d));
            if (current == 99) {
                airvolumeLable.setTextColor(getColor(R.color.font_4d));
                maxAirvolumeTitle.setTextColor(getColor(R.color.font_4d));
                minAirvolumeTitle.setTextColor(getColor(R.color.font_4d));
                rainVolumeLable.setTextColor(getColor(R.color.font_4d));
                maxRainvolumeTitle.setTextColor(getColor(R.color.font_4d));
                minRainvolumeTitle.setTextColor(getColor(R.color.font_4d));
            }
            sumbit.setColorFilter(getColor(R.color.font_4d));
            close.setColorFilter(getColor(R.color.font_4d));
        }

        // readAlarmData runs before titleStr is read and before the switch listeners are attached.
        readAlarmData();
        titleStr = getIntent().getStringExtra(TITLE);
        // Each switch listener only toggles and animates the max row of its section; the values
        // themselves are read at submit, not here.
        temperatureSwichBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                maxTemperatureLl.setVisibility(View.VISIBLE);
                maxTemperatureLl.setAnimation(AnimationUtil.moveToViewTopLocation());
            } else {
                maxTemperatureLl.setVisibility(View.GONE);
            }
        });
        humiditySwichBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                maxHumidityLl.setVisibility(View.VISIBLE);
                maxHumidityLl.setAnimation(AnimationUtil.moveToViewTopLocation());
            } else {
                maxHumidityLl.setVisibility(View.GONE);
            }
        });
        airvolumeSwichBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                maxAirvolumeLl.setVisibility(View.VISIBLE);
                maxAirvolumeLl.setAnimation(AnimationUtil.moveToViewTopLocation());
            } else {
                maxAirvolumeLl.setVisibility(View.GONE);
            }

        });
        rainvolumeSwichBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                maxRainvolumeLl.setVisibility(View.VISIBLE);
                maxRainvolumeLl.setAnimation(AnimationUtil.moveToViewTopLocation());
            } else {
                maxRainvolumeLl.setVisibility(View.GONE);
            }

        });
    }

    //读取本地策略数据
    private void readAlarmData() {
        Gson gson = new Gson();
        // No settings are cached locally: the "alarm_info" preference holds pending alarm events
        // (MyReceiver writes them, MainActivity shows and clears them), not DeviceAlarm settings.
        // So the presenter is asked for data, and the pickers are built once refreshContentView
        // receives it.
        String alarmInfo = null;
        if (!TextUtils.isEmpty(alarmInfo)) {
            deviceAlarmList = gson.fromJson(alarmInfo,
                    new TypeToken<List<DeviceAlarm>>() {
                    }.getType());
            for (int i = 0; i < deviceAlarmList.size(); i++) {
                if (deviceAlarmList.get(i).getChannel() == current) {
                    if (deviceAlarmList.get(i).getType() == 0 || deviceAlarmList.get(i).getType() == 1) {
                        deviceTempAlarm = deviceAlarmList.get(i);
                        tempIndex = i;
                        if (deviceAlarmList.get(i).getAlarmMode() != 0) {
                            temperatureSwichBtn.setChecked(true);
                            maxTemperatureLl.setVisibility(View.VISIBLE);
                            maxTemperatureLl.setAnimation(AnimationUtil.moveToViewTopLocation());
                        } else {
                            temperatureSwichBtn.setChecked(false);
                        }
                    } else if (deviceAlarmList.get(i).getType() == 2) {
                        deviceHumidityAlarm = deviceAlarmList.get(i);
                        humidIndex = i;
                        if (deviceAlarmList.get(i).getAlarmMode() != 0) {
                            humiditySwichBtn.setChecked(true);
                            maxHumidityLl.setVisibility(View.VISIBLE);
                            maxHumidityLl.setAnimation(AnimationUtil.moveToViewTopLocation());
                        } else {
                            humiditySwichBtn.setChecked(false);
                        }
                    } else if (deviceAlarmList.get(i).getType() == 3) {
                        deviceAirVolumeAlarm = deviceAlarmList.get(i);
                        if (deviceAlarmList.get(i).getAlarmMode() != 0) {
                            airvolumeSwichBtn.setChecked(true);
                            maxAirvolumeLl.setVisibility(View.VISIBLE);
                            maxAirvolumeLl.setAnimation(AnimationUtil.moveToViewTopLocation());
                        } else {
                            airvolumeSwichBtn.setChecked(false);
                        }
                    } else if (deviceAlarmList.get(i).getType() == 4) {
                        deviceRainVolumeAlarm = deviceAlarmList.get(i);
                        if (deviceAlarmList.get(i).getAlarmMode() != 0) {
                            rainvolumeSwichBtn.setChecked(true);
                            maxRainvolumeLl.setVisibility(View.VISIBLE);
                            maxRainvolumeLl.setAnimation(AnimationUtil.moveToViewTopLocation());
                        } else {
                            rainvolumeSwichBtn.setChecked(false);
                        }
                    }
                }
            }

            initTemperature();
            initHumidity();
            initAirVolume();
            initRainVolume();
        } else {
            mPresenter.requestData();
        }

    }

    //初始化温度轮
    private void initTemperature() {

        tempNormalList = new ArrayList<>();
        ArrayList<String> unitTempList = new ArrayList<>();
        isC = SharedPreUtils.getBoolean(this, "TEMPERATURE_VALUE", true);
        int startTempVal;
        int endTempVal;
        // Celsius entries run -19..59 (80 items, index = value + 19) and Fahrenheit -2..138 (141
        // items, index = value + 2), because the loop end is exclusive.
        if (isC) {
            startTempVal = -19;
            endTempVal = 60;
            unitTempList.add(getString(R.string.centigrade));
            settingUnit(tempMaxUnit, unitTempList);
            settingUnit(tempMinUnit, unitTempList);
        } else {
            startTempVal = -2;
            endTempVal = 139;
            unitTempList.add(getString(R.string.Fahrenheit));
            settingUnit(tempMaxUnit, unitTempList);
            settingUnit(tempMinUnit, unitTempList);
        }
        for (int i = startTempVal; i < endTempVal; i++) {
            tempNormalList.add(String.valueOf(i));
        }
        // With no temperature alarm for this channel, a new one is created and given defaults by
        // HomeUtil.setDefault with kind 1.
        if (deviceTempAlarm == null) {
            deviceTempAlarm = new DeviceAlarm();
            deviceTempAlarm.setChannel(current);
            HomeUtil.setDefault(deviceTempAlarm, 1, this);
        }
        // The heading is the temperature alarm's name, or the TITLE extra when that is empty. It
        // goes to title for normal weather codes and to tvTitleSub for 9999, where title is
        // hidden.
        if (TextUtils.isEmpty(deviceTempAlarm.getName())) {
            if (weatherCode != 9999) {
                title.setText(titleStr);
            } else {
                tvTitleSub.setText(titleStr);
            }
        } else {
            if (weatherCode != 9999) {
                title.setText(deviceTempAlarm.getName());
            } else {
                tvTitleSub.setText(deviceTempAlarm.getName());
            }
        }
        // The stored high bound goes through TemperatureUtils.getTemperatureValue with the unit
        // flag, and the int cast truncates it. For example, 25.7 matches "25" at Celsius index 44,
        // and -3.7 matches "-3".
        String maxTemp = String.valueOf((int) TemperatureUtils.getTemperatureValue(
                deviceTempAlarm.getAlarmHighVal(), isC));
        maxTemperatureIndex = tempNormalList.indexOf(maxTemp);
        // A value not in the list, such as 70 in Celsius, falls back to index 0, which is -19 in
        // Celsius or -2 in Fahrenheit.
        if (maxTemperatureIndex < 0) {
            maxTemperatureIndex = 0;
        }
        settingLoopView(tempMaxLoopView, tempNormalList, maxTemperatureIndex);
        tempMaxLoopView.setListener(index -> maxTemperatureIndex = index);
        // Same conversion and fallback for the low bound; both wheels share tempNormalList.
        String minTemp = String.valueOf((int) TemperatureUtils.getTemperatureValue(
                deviceTempAlarm.getAlarmLowVal(), isC));
        minTemperatureIndex = tempNormalList.indexOf(minTemp);
        if (minTemperatureIndex < 0) {
            minTemperatureIndex = 0;
        }
        settingLoopView(tempMinLoopView, tempNormalList, minTemperatureIndex);
        tempMinLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                minTemperatureIndex = index;
            }
        });
    }

    //初始化湿度
    private void initHumidity() {
        humidityNormalList = new ArrayList<>();
        ArrayList<String> unitHumidityList = new ArrayList<>();

        // Humidity entries are 1..95, so index = value − 1. For example, 60% sits at index 59, and
        // 0 or anything above 95 falls back to index 0 (1%).
        for (int i = 1; i < 96; i++) {
            humidityNormalList.add(String.valueOf(i));
        }
        unitHumidityList.add("%");
        settingUnit(humidityMaxUnit, unitHumidityList);
        settingUnit(humidityMinUnit, unitHumidityList);
        // A missing humidity alarm is created for this channel with HomeUtil defaults for kind 2.
        if (deviceHumidityAlarm == null) {
            deviceHumidityAlarm = new DeviceAlarm();
            deviceHumidityAlarm.setChannel(current);
            HomeUtil.setDefault(deviceHumidityAlarm, 2, this);
        }
        // Bounds are truncated to int before lookup, so a stored 55.9 selects "55".
        String maxHumidity = String.valueOf((int) deviceHumidityAlarm.getAlarmHighVal());
        maxHumidityIndex = humidityNormalList.indexOf(maxHumidity);
        if (maxHumidityIndex < 0) {
            maxHumidityIndex = 0;
        }
        settingLoopView(humidityMaxLoopView, humidityNormalList, maxHumidityIndex);
        humidityMaxLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                maxHumidityIndex = index;
            }
        });
        String minHumidity = String.valueOf((int) deviceHumidityAlarm.getAlarmLowVal());
        minHumidityIndex = humidityNormalList.indexOf(minHumidity);
        if (minHumidityIndex < 0) {
            minHumidityIndex = 0;
        }
        settingLoopView(humidityMinLoopView, humidityNormalList, minHumidityIndex);
        humidityMinLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                minHumidityIndex = index;
            }
        });
    }

    //初始化风力
    private void initAirVolume() {
        airvolumeNormalList = new ArrayList<>();
        ArrayList<String> unitAirVolumeList = new ArrayList<>();
        //true km/h    false mph
        if (SharedPreUtils.getBoolean(this, "wind speed",
                true)) {
            // The unit label is the only difference; the value list below is 0..180 in both units,
            // with index equal to value.
            unitAirVolumeList.add("km/h");
        } else {
            unitAirVolumeList.add("mph");
        }

        settingUnit(airvolumeMaxUnit, unitAirVolumeList);
        settingUnit(airvolumeMinUnit, unitAirVolumeList);
        for (int i = 0; i < 181; i++) {
            airvolumeNormalList.add(String.valueOf(i));
        }

        // A missing wind alarm is created for this channel with HomeUtil defaults for kind 3.
        if (deviceAirVolumeAlarm == null) {
            deviceAirVolumeAlarm = new DeviceAlarm();
            deviceAirVolumeAlarm.setChannel(current);
            HomeUtil.setDefault(deviceAirVolumeAlarm, 3, this);
        }
        String maxAirvolume;
        // In mph mode the stored wind bound (km/h) is divided by 1.6 and rounded before it is
        // looked up. For example, 50 becomes 31.25, which selects "31". The 0–180 list is the same
        // in both units.
        if (SharedPreUtils.getBoolean(this, "wind speed",
                true)) {
            maxAirvolume = String.valueOf((int) deviceAirVolumeAlarm.getAlarmHighVal());
        } else {
            maxAirvolume = String.valueOf(
                    Math.round(deviceAirVolumeAlarm.getAlarmHighVal() / 1.6));
        }
        maxAirVolumeIndex = airvolumeNormalList.indexOf(maxAirvolume);
        if (maxAirVolumeIndex < 0) {
            maxAirVolumeIndex = 0;
        }
        settingLoopView(airvolumeMaxLoopView, airvolumeNormalList, maxAirVolumeIndex);
        airvolumeMaxLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                maxAirVolumeIndex = index;
            }
        });
        // The low bound is converted and matched in the same way, with index 0 as the fallback.
        String minAirvolume;
        if (SharedPreUtils.getBoolean(this, "wind speed",
                true)) {
            minAirvolume = String.valueOf((int) deviceAirVolumeAlarm.getAlarmLowVal());
        } else {
            minAirvolume = String.valueOf(
                    Math.round(deviceAirVolumeAlarm.getAlarmLowVal() / 1.6));
        }
        minAirVolumeIndex = airvolumeNormalList.indexOf(minAirvolume);
        if (minAirVolumeIndex < 0) {
            minAirVolumeIndex = 0;
        }
        settingLoopView(airvolumeMinLoopView, airvolumeNormalList, minAirVolumeIndex);
        airvolumeMinLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                minAirVolumeIndex = index;
            }
        });
    }

    //初始化降雨量
    private void initRainVolume() {
        rainvolumeNormalList = new ArrayList<>();
        ArrayList<String> unitrainvolumeList = new ArrayList<>();
        //mmh inchh

        if (getString(R.string.mmh).equals(SharedPreUtils.getString(this, "rain volume"))) {
            unitrainvolumeList.add(getString(R.string.mmh));
            // The mm/h list is 1..50 (index = value − 1). The inch/h list has 201 entries printed
            // from i/100 as Java doubles, for example "0.0", "0.05", "0.1" and "2.0".
            for (int i = 1; i < 51; i++) {
                rainvolumeNormalList.add(String.valueOf(i));
            }
        } else {
            unitrainvolumeList.add(getString(R.string.inchh));
            for (int i = 0; i < 201; i++) {
                rainvolumeNormalList.add(String.valueOf(i * 1.0 / 100d));
            }
        }
        settingUnit(rainvolumeMaxUnit, unitrainvolumeList);
        settingUnit(rainvolumeMinUnit, unitrainvolumeList);
        // A missing rain alarm is created for this channel with HomeUtil defaults for kind 4.
        if (deviceRainVolumeAlarm == null) {
            deviceRainVolumeAlarm = new DeviceAlarm();
            deviceRainVolumeAlarm.setChannel(current);
            HomeUtil.setDefault(deviceRainVolumeAlarm, 4, this);
        }
        String maxRainvolume;

        // The stored rain bound is in inches. In mm/h mode it is multiplied by 25.4 and rounded
        // to a whole number so it can match an entry. For example, 0.47 gives 11.938, shown as
        // "12" at index 11. In inch/h mode the stored value is matched as is, so it must print
        // exactly like one of the "0.0"…"2.0" entries or the picker falls back to index 0.
        if (getString(R.string.mmh).equals(SharedPreUtils.getString(this, "rain volume"))) {
            maxRainvolume = String.valueOf(
                    Math.round(25.4 * deviceRainVolumeAlarm.getAlarmHighVal()));
        } else {
            maxRainvolume = String.valueOf(
                    deviceRainVolumeAlarm.getAlarmHighVal());
        }
        maxRainVolumeIndex = rainvolumeNormalList.indexOf(maxRainvolume);
        if (maxRainVolumeIndex < 0) {
            maxRainVolumeIndex = 0;
        }
        settingLoopView(rainvolumeMaxLoopView, rainvolumeNormalList, maxRainVolumeIndex);
        rainvolumeMaxLoopView.setListener(index -> maxRainVolumeIndex = index);
        // The low bound uses the same unit rule and index-0 fallback as the high bound.
        String minRainVolume;
        if (getString(R.string.mmh).equals(SharedPreUtils.getString(this, "rain volume"))) {
            minRainVolume = String.valueOf(
                    Math.round(25.4 * deviceRainVolumeAlarm.getAlarmLowVal()));
        } else {
            minRainVolume = String.valueOf(
                    deviceRainVolumeAlarm.getAlarmLowVal());
        }
        minRainVolumeIndex = rainvolumeNormalList.indexOf(minRainVolume);
        if (minRainVolumeIndex < 0) {
            minRainVolumeIndex = 0;
        }
        settingLoopView(rainvolumeMinLoopView, rainvolumeNormalList, minRainVolumeIndex);
        rainvolumeMinLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                minRainVolumeIndex = index;
            }
        });
    }


    /**
     * Shared value-wheel setup: black text only for weather code 9999, 5 visible rows, no
     * wrap-around, and a start position from the caller, which the init methods keep in range
     * through their 0 fallback.
     */
    public void settingLoopView(LoopView loopView, List<String> list, int currentIndex) {
        if (weatherCode == 9999) {
            loopView.setCenterTextColor(Color.BLACK);
            loopView.setOuterTextColor(Color.BLACK);
        }
        loopView.setTextSize(12f);
        loopView.setItems(list);
        loopView.setCurrentPosition(currentIndex);
        loopView.setItemsVisibleCount(5);
        loopView.setNotLoop();
    }

    /**
     * Unit wheels use smaller text and 2 visible rows, and always sit at position 0, their only
     * entry.
     */
    public void settingUnit(LoopView loopView, List<String> list) {
        if (weatherCode == 9999) {
            loopView.setCenterTextColor(Color.BLACK);
            loopView.setOuterTextColor(Color.BLACK);
        }
        loopView.setTextSize(9f);
        loopView.setItems(list);
        loopView.setItemsVisibleCount(2);
        loopView.setNotLoop();
        loopView.setCurrentPosition(0);

    }


    /**
     * Loading hooks for the presenter map onto the base activity's progress dialog.
     */
    @Override
    public void dismissLoadingViews() {
        dismissProgressDialog();
    }

    @Override
    public void showLoadingViews() {
        showProgressDialog();

    }

    /**
     * Shows errorInfo as a toast; the type argument is not used here.
     */
    @Override
    public void showErrorViews(int type, String errorInfo) {
        ToastUtil.show(errorInfo, this);

    }

    /**
     * Keeps the given list and, for entries of this channel, picks one alarm per kind: type 0 or 1
     * is temperature, 2 humidity, 3 wind and 4 rain. A later entry of the same kind replaces an
     * earlier one, and any alarmMode other than 0 checks its switch.
     */
    @Override
    public void refreshContentView(List<DeviceAlarm> alarmList) {
        deviceAlarmList = alarmList;
        for (int i = 0; i < alarmList.size(); i++) {
            if (alarmList.get(i).getChannel() == current) {
                if (alarmList.get(i).getType() == 0 || alarmList.get(i).getType() == 1) {
                    deviceTempAlarm = alarmList.get(i);
                    tempIndex = i;
                    if (alarmList.get(i).getAlarmMode() != 0) {
                        temperatureSwichBtn.setChecked(true);
                    } else {
                        temperatureSwichBtn.setChecked(false);
                    }
                }
                if (alarmList.get(i).getType() == 2) {
                    deviceHumidityAlarm = alarmList.get(i);
                    humidIndex = i;
                    if (alarmList.get(i).getAlarmMode() != 0) {
                        humiditySwichBtn.setChecked(true);
                    } else {
                        humiditySwichBtn.setChecked(false);
                    }
                }
                if (alarmList.get(i).getType() == 3) {
                    deviceAirVolumeAlarm = alarmList.get(i);

                    if (alarmList.get(i).getAlarmMode() != 0) {
                        airvolumeSwichBtn.setChecked(true);
                    } else {
                        airvolumeSwichBtn.setChecked(false);
                    }
                }
                if (alarmList.get(i).getType() == 4) {
                    deviceRainVolumeAlarm = alarmList.get(i);
                    if (alarmList.get(i).getAlarmMode() != 0) {
                        rainvolumeSwichBtn.setChecked(true);
                    } else {
                        rainvolumeSwichBtn.setChecked(false);
                    }
                }
            }
        }
        // The init methods run after the loop so they see the chosen alarms. A kind with no entry
        // keeps its earlier object or, if still null, gets a default, and every wheel is rebuilt,
        // so unsaved selections are reset.
        initTemperature();
        initHumidity();
        initAirVolume();
        initRainVolume();
    }

    @Override
    public void showToastMessage(int stringId) {
        // Resolves the string resource with this activity before showing the toast.
        ToastUtil.show(getString(stringId), this);
    }

    @Override
    public Context getContext() {
        return this;
    }


    /**
     * Returns the live list, not a copy. After submit it holds this channel's alarms in the order
     * temperature, humidity, wind, rain.
     */
    @Override
    public List<DeviceAlarm> getAlarm() {
        return deviceAlarmList;
    }

    //设置成功
    @Override
    public void settingSuccess() {
        onBackPressed();
        showToastMessage(R.string.setting_successed);
    }

    @OnClick({R.id.close, R.id.sumbit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                // Close finishes without writing anything into the alarm objects.
                finish();
                break;
            case R.id.sumbit:
                // Entry strings are parsed back to numbers. For example, Celsius index 44 gives
                // 25, which is stored through TemperatureUtils.putTemperatureValue with the same
                // unit flag used when reading.
                maxTemperatureValue = Integer.valueOf(tempNormalList.get(maxTemperatureIndex));
                deviceTempAlarm.setAlarmHighVal(TemperatureUtils.putTemperatureValue(maxTemperatureValue, isC));
                minTemperatureValue = Integer.valueOf(tempNormalList.get(minTemperatureIndex));
                deviceTempAlarm.setAlarmLowVal(TemperatureUtils.putTemperatureValue(minTemperatureValue, isC));
                // A low that is not below the high is rejected only while the switch is on.
                // Returning here skips every later section and the post, so nothing is sent.
                if (minTemperatureValue >= maxTemperatureValue && temperatureSwichBtn.isChecked()) {
                    ToastUtil.show(getString(R.string.temperature_setting_error), this);
                    return;
                }
                // An enabled temperature or humidity alarm gets mode 3 and a disabled one gets 0;
                // wind and rain below use 1 for enabled.
                if (temperatureSwichBtn.isChecked()) {
                    deviceTempAlarm.setAlarmMode(3);
                } else {
                    deviceTempAlarm.setAlarmMode(0);
                }


                // Index 59 parses to 60. The same low-versus-high rule applies, again only while
                // the switch is on.
                maxhumidityValue = Integer.valueOf(humidityNormalList.get(maxHumidityIndex));
                minhumidityValue = Integer.valueOf(humidityNormalList.get(minHumidityIndex));
                if (minhumidityValue >= maxhumidityValue && humiditySwichBtn.isChecked()) {
                    ToastUtil.show(getString(R.string.huimidity_setting_error), this);
                    return;
                }
                deviceHumidityAlarm.setAlarmHighVal(maxhumidityValue);
                deviceHumidityAlarm.setAlarmLowVal(minhumidityValue);
                if (humiditySwichBtn.isChecked()) {
                    deviceHumidityAlarm.setAlarmMode(3);
                } else {
                    deviceHumidityAlarm.setAlarmMode(0);
                }


                // Only the high bound comes from the wheel. In mph mode a selected 31 is stored as
                // 49.6, and the low bound is fixed at 0.
                maxAirVolumeValue = Integer.valueOf(airvolumeNormalList.get(maxAirVolumeIndex));
                // The wheel shows mph in mph mode; the alarm keeps km/h, as initAirVolume reads it.
                deviceAirVolumeAlarm.setAlarmHighVal(SharedPreUtils.getBoolean(this, "wind speed", true) ? maxAirVolumeValue : maxAirVolumeValue * 1.6f);
                deviceAirVolumeAlarm.setAlarmLowVal(0);
                if (airvolumeSwichBtn.isChecked()) {
                    deviceAirVolumeAlarm.setAlarmMode(1);
                } else {
                    deviceAirVolumeAlarm.setAlarmMode(0);
                }


                // Parsed as a float from the entry text. In mm/h mode 12 becomes 12/25.4 =
                // 0.4724…, rounded half-up to two places as 0.47, which initRainVolume shows again
                // as "12".
                maxRainVolumeValue = Float.valueOf(rainvolumeNormalList.get(maxRainVolumeIndex));

                if (getString(R.string.mmh).equals(SharedPreUtils.getString(this, "rain volume"))) {
                    deviceRainVolumeAlarm.setAlarmHighVal(new BigDecimal(
                            maxRainVolumeValue/25.4d).setScale(2, RoundingMode.HALF_UP).floatValue());
                } else {
                    deviceRainVolumeAlarm.setAlarmHighVal(maxRainVolumeValue);
                }
                // Rain also keeps only an upper bound; the low value is always 0.
                deviceRainVolumeAlarm.setAlarmLowVal(0);

                if (rainvolumeSwichBtn.isChecked()) {
                    deviceRainVolumeAlarm.setAlarmMode(1);
                } else {
                    deviceRainVolumeAlarm.setAlarmMode(0);
                }

                // The list is cleared and refilled with the four objects in a fixed order. The
                // temperature type is set to 1 even when the alarm arrived as type 0.
                deviceAlarmList.clear();
                deviceTempAlarm.setType(1);
                deviceHumidityAlarm.setType(2);
                deviceAirVolumeAlarm.setType(3);
                deviceRainVolumeAlarm.setType(4);
                deviceAlarmList.add(deviceTempAlarm);
                deviceAlarmList.add(deviceHumidityAlarm);
                deviceAlarmList.add(deviceAirVolumeAlarm);
                deviceAlarmList.add(deviceRainVolumeAlarm);
                // settingAlarmPost takes no arguments; the list just built is available to the
                // presenter through getAlarm.
                mPresenter.settingAlarmPost();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the RxBus subscription so later events no longer reach this destroyed activity's
        // views or show its toast.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    protected int getActivityRId() {
        // Layout resource for this screen, supplied to the base activity.
        return R.layout.activity_remind;
    }

}
