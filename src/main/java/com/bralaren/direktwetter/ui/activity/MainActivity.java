/*
 * Drives a weather station's home screen. It shows the bound station's sensor readings, a
 * YahooWeather forecast, alarm banners, per-channel tabs and pages, and a navigation drawer. The
 * activity is the HomeView for HomePresenterImp: pull-to-refresh calls getBindedDevice, and the
 * HomeView callbacks (showAirVolume, setDeviceInfo, refreshContentView, setAlarmSuccess,
 * setYahooData and others) each fill part of the screen or ask for the next piece of data. State
 * is shared through fields such as sensorDatases, nameList and weatherCode, and through
 * SharedPreferences keys for units, channel names and the MAC, which several methods write and
 * later read. An RxBus subscription reacts to session, device and connection events; some of these
 * wipe local data and show a dialog.
 */
package com.bralaren.direktwetter.ui.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.adapter.ViewPageAdapter;
import com.bralaren.direktwetter.base.ActivityCollector;
import com.bralaren.direktwetter.base.BaseApplication;
import com.bralaren.direktwetter.base.MvpBaseActivity;
import com.bralaren.direktwetter.base.RxBus;
import com.bralaren.direktwetter.bean.AlarmEventType;
import com.bralaren.direktwetter.bean.BindedDevice;
import com.bralaren.direktwetter.bean.DeviceAlarm;
import com.bralaren.direktwetter.bean.DeviceLocation;
import com.bralaren.direktwetter.bean.DeviceName;
import com.bralaren.direktwetter.bean.DeviceNearby;
import com.bralaren.direktwetter.bean.DeviceWeather;
import com.bralaren.direktwetter.bean.DeviceWeatherDetailData;
import com.bralaren.direktwetter.bean.EventData;
import com.bralaren.direktwetter.bean.MyDeviceName;
import com.bralaren.direktwetter.bean.RxBusEvent;
import com.bralaren.direktwetter.bean.SensorDatas;
import com.bralaren.direktwetter.bean.Unit;
import com.bralaren.direktwetter.bean.User;
import com.bralaren.direktwetter.bean.db.DaoHadle;
import com.bralaren.direktwetter.bean.yahoo.YahooForecasts;
import com.bralaren.direktwetter.bean.yahoo.YahooRealtime;
import com.bralaren.direktwetter.bean.yahoo.YahooWeather;
import com.bralaren.direktwetter.event.HomeEvent;
import com.bralaren.direktwetter.event.IMapManager;
import com.bralaren.direktwetter.net.ApiException;
import com.bralaren.direktwetter.net.CodeHandledSubscriber;
import com.bralaren.direktwetter.net.Constant;
import com.bralaren.direktwetter.net.ResponseData;
import com.bralaren.direktwetter.net.RetrofitUtil;
import com.bralaren.direktwetter.presenter.HomePresenterImp;
import com.bralaren.direktwetter.service.HistroyDataService;
import com.bralaren.direktwetter.utils.AnimationUtil;
import com.bralaren.direktwetter.utils.HomeUtil;
import com.bralaren.direktwetter.utils.MapHomeFactory;
import com.bralaren.direktwetter.utils.MyInternalStorage;
import com.bralaren.direktwetter.utils.RxUtil;
import com.bralaren.direktwetter.widget.NotUploadDataDialog;
import com.bralaren.direktwetter.widget.PtrStartCompleteHandler;
import com.bralaren.direktwetter.widget.RentalsSunHeaderView;
import com.bralaren.direktwetter.widget.UnboundDialog;
import com.ezon.health.utils_lib.AppUtils;
import com.ezon.health.utils_lib.ConvertUtils;
import com.ezon.health.utils_lib.LogUtils;
import com.ezon.health.utils_lib.SharedPreUtils;
import com.ezon.health.utils_lib.TimeUtils;
import com.ezon.health.utils_lib.ToastUtil;
import com.ezon.health.widget_lib.DispatchViewPage;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/*
* 首页
* */
public class MainActivity extends MvpBaseActivity<HomeEvent.HomeView, HomePresenterImp> implements HomeEvent.HomeView, MapHomeFactory.OnMapAddressListener, UnboundDialog.OnUnBoundClickListener {
    /**
     * Together with COUNTS this defines the hidden gesture on the version menu items: COUNTS taps
     * must fall within DURATION milliseconds, so five taps inside three seconds open
     * FunctionActivity.
     */
    private static final long DURATION = 3000;
    private static final int COUNTS = 5;
    public static final String TAG = "MainActivity";
    /**
     * Timestamp of the weather record on screen, taken from DeviceWeather.getTime. setUptime turns
     * it into the relative last-update text, and getUptime hands it to the presenter.
     */
    private long mStartLoadingTime = 0;
    private boolean mImageHasLoaded = false;
    /**
     * False only until the first onResume. The first resume skips autoRefresh because initView
     * already posts one; every later resume refreshes again.
     */
    private Boolean isRefresh = false;
    /**
     * Set either as country,city by setDeviceInfo or by the map's address() callback, whichever
     * runs last, and returned by getAddress.
     */
    private String addr;
    /**
     * The station's own MAC as reported in setNearInfo; passed to MineDeviceActivity and empty
     * until that callback arrives.
     */
    private String mainMac = "";
    private UnboundDialog unboundDialog;
    private String upStr;
    /**
     * MAC from the launching Intent's mac_device extra, null when none was passed. getMacId
     * returns this value, while getMac reads the stored preference instead.
     */
    private String mac;
    private ObjectAnimator animator;
    private Boolean isLog = true;
    private ViewPageAdapter pageAdapter;
    private String pageTag;
    /**
     * Weather status of the latest DeviceWeather, set in initWeather. It selects the page and
     * drawer background and is forwarded to MineDeviceActivity and RemindActivity.
     */
    private int weatherCode = 0;
    /**
     * The channel-0 sensor of type 1, captured in initHomePage. initWeather reads it for the
     * headline temperature and daily range, and the indoor warning button reads its channel.
     */
    private SensorDatas temperature;
    @BindView(R.id.nvLeft)
    NavigationView designNavigationView;
    /**
     * Gate for the 2-second interval subscriptions started by the RxBus handler. An event sets it
     * true; the first tick that finds the activity alive shows the dialog and sets it false, so
     * later ticks do nothing until another event arrives.
     */
    private boolean isShowUnboundDialog = false;
    private TranslateAnimation animation1;
    private TranslateAnimation animation2;
    private TranslateAnimation animation3;
    /**
     * Starts with isLog's value; setAlarmSuccess replaces it with the set_nick_name preference
     * before testing it.
     */
    private Boolean isInit = isLog;
    private List<DeviceAlarm> alarms;
    /**
     * Per-channel page data built from the latest sensor list. cellStatus indexes it by tab
     * position, so it must hold at least as many entries as there are tabs.
     */
    private List<DeviceWeatherDetailData> detailDataList;
    /**
     * The current interval subscription from the RxBus handler. Each new event disposes the
     * previous one before creating another, and onDestroy disposes the last one.
     */
    private Disposable disposable;
    private Disposable busDisposable;
    /**
     * The channel-0 sensor of type 2, captured in initHomePage; initWeather shows its value as a
     * humidity percentage.
     */
    private SensorDatas pressure;
    /**
     * Device names from the database minus the first entry, as left by initName. initTab labels
     * three tabs from indices 0 to 2, and the page adapter receives the same list.
     */
    private List<DeviceName> nameList;
    public static final String CHANGE_URL = "CHANGE_URL";
    /**
     * These strings are matched against RxBusEvent.getUpdateTheData in the onCreate subscription.
     * TOKEN_OUT is also put on the LoginActivity Intent as an extra.
     */
    public static final String TOKEN_OUT = "TOKEN_OUT";
    public static final String NOT_DEVICE = "NOT_DEVICE";
    public static final String OTHER_DEVICE = "OTHER_DEVICE";
    public static final String MTQQ_CONNECT = "MTQQ_CONNECT";
    public static final String NO_UPLOAD_DATA = "NO_UPLOAD_DATA";
    public static final String MASTER_NAME = "CH0";
    /**
     * Empty list handed to the ViewPageAdapter at construction; real page data arrives later
     * through setmDatas.
     */
    private List<DeviceWeatherDetailData> weatherDetailDataList;
    /**
     * Hardware generation from BindedDevice.getSerial, also saved under bind_serial. Value 1 hides
     * the air-volume row and value 2 shows it.
     */
    private int devSerial;
    @BindView(R.id.home_page)
    RelativeLayout homePage;
    @BindView(R.id.right_icon)
    ImageView rightIcon;
    @BindView(R.id.level_iv)
    ImageView climateLevelIv;
    @BindView(R.id.level_tv)
    TextView climateLevelTv;
    @BindView(R.id.climate_warning_iv)
    ImageView climateWarningIv;
    @BindView(R.id.climate_temperature_tv)
    TextView climateTempTv;
    @BindView(R.id.climate_temp_unit_tv)
    TextView climateTempUnitTv;
    @BindView(R.id.climate_fengsu_iv)
    ImageView climateWindIv;
    @BindView(R.id.climate_wind_tv)
    TextView climateWindTv;
    @BindView(R.id.climate_wind_unit_tv)
    TextView climateWindUnitTv;
    @BindView(R.id.wind_angel_tv)
    TextView windAngelTv;
    @BindView(R.id.climate_rainvalue_tv)
    TextView climateRainValueTv;
    @BindView(R.id.climate_rainvalue_unit_tv)
    TextView climateRainValueUnitTv;
    @BindView(R.id.climate_rainvolume_tv)
    TextView climateRainVolumeTv;
    @BindView(R.id.climate_rainvolume_unit_tv)
    TextView climateRainVolumeUnitTv;
    @BindView(R.id.climate_pressure_tv)
    TextView climatePressureTv;
    @BindView(R.id.climate_pressure_unit_tv)
    TextView climatePressureUnitTv;
    @BindView(R.id.climate_position_tv)
    TextView climatePositionTv;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.left_iv)
    ImageView leftIv;
    @BindView(R.id.left_rl)
    RelativeLayout leftRl;
    @BindView(R.id.warning)
    ImageView warning;
    @BindView(R.id.rotate_header_web_view_frame)
    PtrClassicFrameLayout frame;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.subset_view_page)
    DispatchViewPage subsetViewPage;
    @BindView(R.id.sunrise_lable)
    TextView sunriseLable;
    @BindView(R.id.sunrise_time)
    TextView sunriseTime;
    @BindView(R.id.sunrise_time_tv)
    TextView sunriseTimeTv;
    @BindView(R.id.sunrise_time_rl)
    RelativeLayout sunriseTimeRl;
    @BindView(R.id.sunrise_time_middle_rl)
    RelativeLayout sunriseTimeMiddleRl;
    @BindView(R.id.chief_unit)
    TextView chiefUnit;
    @BindView(R.id.chief_num1)
    TextView chiefNum1;
    @BindView(R.id.chief_num2)
    TextView chiefNum2;
    @BindView(R.id.chief_rl_middle)
    RelativeLayout chiefRlMiddle;
    @BindView(R.id.chief_ll)
    LinearLayout chiefLl;
    @BindView(R.id.chief_section)
    TextView chiefSection;
    @BindView(R.id.status_iv)
    ImageView statusIv;
    @BindView(R.id.sunset_lable)
    TextView sunsetLable;
    @BindView(R.id.sunset_time)
    TextView sunsetTime;
    @BindView(R.id.two_date_tv)
    TextView twoDateTv;
    @BindView(R.id.two_week_temperature_value)
    TextView twoWeekTemperatureValue;
    @BindView(R.id.three_date_tv)
    TextView threeDateTv;
    @BindView(R.id.three_week_temperature_value)
    TextView threeWeekTemperatureValue;
    @BindView(R.id.four_date_tv)
    TextView fourDateTv;
    @BindView(R.id.four_week_temperature_value)
    TextView fourWeekTemperatureValue;
    @BindView(R.id.today_min_value)
    TextView todayMinValue;
    @BindView(R.id.today_max_value)
    TextView todayMaxValue;
    @BindView(R.id.pressure_iv)
    ImageView pressureIv;
    @BindView(R.id.pressure_tv)
    TextView pressureTv;
    @BindView(R.id.humidity_iv)
    ImageView humidityIv;
    @BindView(R.id.humidity)
    TextView humidity;
    @BindView(R.id.pressure_unit)
    TextView pressureUnit;
    @BindView(R.id.rotate_header_scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.alarm_icon)
    ImageView alarmIcon;
    @BindView(R.id.alarm_msg)
    TextView alarmMsg;
    @BindView(R.id.alarm_time)
    TextView alarmTime;
    @BindView(R.id.cell_iv)
    ImageView cellIv;
    @BindView(R.id.alarm_rl)
    RelativeLayout alarmRl;
    @BindView(R.id.header_rl)
    RelativeLayout headerRl;
    @BindView(R.id.top_value_ll)
    RelativeLayout topValueLl;
    @BindView(R.id.up_date_tv)
    TextView upDateTv;
    @BindView(R.id.bottom_left_rl)
    RelativeLayout bottomLeftRl;
    @BindView(R.id.blast_volume_iv)
    ImageView blastVolumeIv;
    @BindView(R.id.blast_volume_tv)
    TextView blastVolumeTv;
    @BindView(R.id.blast_volume_value_tv)
    TextView blastVolumeValueTv;
    @BindView(R.id.blast_volume_value_unit)
    TextView blastVolumeValueUnit;
    @BindView(R.id.blast_volume_rl)
    RelativeLayout blastVolumeRl;
    @BindView(R.id.drip1_iv)
    ImageView dripIv1;
    @BindView(R.id.drip2_iv)
    ImageView dripIv2;
    @BindView(R.id.drip3_iv)
    ImageView dripIv3;
    @BindView(R.id.direction_tv)
    TextView directionTv;
    @BindView(R.id.sunrise_time_iv)
    ImageView sunriseTimeIv;
    @BindView(R.id.chief_feel_iv)
    ImageView chiefFeelIv;
    @BindView(R.id.chief_feel_tv)
    TextView chiefFeelTv;
    @BindView(R.id.ll_air_volume)
    LinearLayout airVolumeLl;
    @BindView(R.id.max_iv)
    ImageView maxIv;
    @BindView(R.id.min_iv)
    ImageView minIv;
    /**
     * 未来四天天气
     */
    @BindView(R.id.two_status_iv)
    ImageView twoStatusIv;
    @BindView(R.id.three_status_iv)
    ImageView threeStatusIv;
    @BindView(R.id.four_status_iv)
    ImageView fourStatusIv;
    @BindView(R.id.one_week_temperature_value)
    TextView oneWeekTemperatureValue;
    @BindView(R.id.one_date_tv)
    TextView oneDateTv;
    @BindView(R.id.one_status_iv)
    ImageView oneStatusIv;
    @BindView(R.id.week_weather)
    LinearLayout weekWeather;
    @BindView(R.id.map_item)
    LinearLayout mapItem;
    @BindView(R.id.map_title)
    TextView mapTitle;
    @BindView(R.id.white_point)
    ImageView whitePoint;
    @BindView(R.id.point_group)
    LinearLayout pointGroup;
    @BindView(R.id.map_container)
    FrameLayout mapContainer;
    @BindView(R.id.home_bottom)
    LinearLayout homeBottom;
    @BindView(R.id.two)
    RelativeLayout two;
    @BindView(R.id.three)
    RelativeLayout three;
    @BindView(R.id.four)
    RelativeLayout four;
    @BindView(R.id.llFactoryModule)
    LinearLayout factoryModuleLl;
    @BindView(R.id.one)
    RelativeLayout one;
    @BindView(R.id.title)
    TextView title;
    /*高德的地址*/
    private AMapLocation aMapLocation;
    /**
     * Pending alarm events, parsed in onResume from the alarm_info preference. Tapping the banner
     * walks through them using mCurrentAlarmPosition.
     */
    private List<AlarmEventType> list;
    private int mCurrentAlarmPosition = 0;
    /**
     * Sliding window of the last COUNTS tap times on the version items, oldest first. It holds
     * zeros until enough taps have arrived, and a zero can never pass the time test.
     */
    private long[] mHits = new long[COUNTS];
    /**
     * Station coordinates stored by setDeviceInfo when both country and city are known.
     */
    private LatLng latLng;
    /**
     * Map helper delivered through mapManager(). While it is null, dismissLoadingViews keeps the
     * progress dialog up, and setNearInfo does not forward nearby data.
     */
    private IMapManager mapManager;
    private MapHomeFactory mapHomeFactory;
    private int mPointMargin;//小白点的左右间距
    private YahooWeather yahooWeather;
    /**
     * Cleared by isGooglePlay when Play services report anything other than success.
     */
    boolean googleserviceFlag = true;
    @Override
    @SuppressLint("CheckResult")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG,"dbg onCreate");
        // Lets Firebase Messaging generate its registration token automatically.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        mac = getIntent().getStringExtra("mac_device");//获取所绑定的Mac地址
        // A non-empty MAC means the activity was opened right after binding. The app-wide bind
        // flag is set, the MAC is saved so getMac and later requests can read it, and a progress
        // dialog is shown. dismissLoadingViews only removes that dialog once the map manager
        // exists.
        if(!TextUtils.isEmpty(mac)){
            BaseApplication.getApplication().isBind = true;
            LogUtils.d("mac地址：++++++++++++++++++",mac);
            showProgressDialog();
            SharedPreUtils.putString(this,"mac_device",mac);
        }
        // Built before initView with this activity as its OnMapAddressListener, the interface that
        // declares address() and mapManager().
        mapHomeFactory = new MapHomeFactory(this, homePage, getFragmentManager(), this);
        initView();
        // getUser is dereferenced without a null check here and in initView, so a stored user must
        // exist when this screen opens.
        User user = DaoHadle.getUser();
        System.out.println("user.getOpenid() = " + user.getOpenid());
        /**
         * 开启mqtt
         */
        mPresenter.startMqtt();
        /*监听RxBus事件*/
        busDisposable = RxBus.getInstance().toObserverable(RxBusEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rxBusEvent -> {
                    // Expired session. The method stops the history upload service, clears stored
                    // user data and clears preferences while carrying over three keys. It then
                    // opens LoginActivity and finishes every collected activity. The user check
                    // makes repeated events after the wipe do nothing.
                    if (TOKEN_OUT.equals(rxBusEvent.getUpdateTheData())) {//token过期
                        if (DaoHadle.getUser() != null) {
                            HistroyDataService.stopService(MainActivity.this);
                            showToastMessage(R.string.token_time_out);
                            DaoHadle.cleanData();
                            String account_email = SharedPreUtils.getString(this, "ACCOUNT_EMAIL", "");
                            int urls = SharedPreUtils.getInt(this, "factory_url", -1);
                            String deviceName = SharedPreUtils.getString(this, "device_name", "");
                            // clearSharedPre removes every key, so the three values read just
                            // above are written back. Without that step the login email, the
                            // factory_url setting and the channel names would be lost.
                            SharedPreUtils.clearSharedPre(MainActivity.this);
                            SharedPreUtils.putString(MainActivity.this, "device_name", deviceName);
                            SharedPreUtils.putString(MainActivity.this, "ACCOUNT_EMAIL", account_email);
                            SharedPreUtils.putInt(MainActivity.this, "factory_url", urls);
                            startActivity(new Intent(MainActivity.this, LoginActivity.class).putExtra(TOKEN_OUT, TOKEN_OUT));
                            ActivityCollector.finishAll();
                            finish();
                        }
                    } else if (NOT_DEVICE.equals(rxBusEvent.getUpdateTheData())) {//当前没有设备
                        // No bound device. An interval fires at once and then every 2 seconds
                        // until a tick finds the activity not finishing. That tick resets local
                        // data the same way refreshDeviceFail does and shows UnboundDialog.
                        // Disposing any earlier interval first keeps two pending dialogs from
                        // piling up.
                        if (DaoHadle.getUser() != null) {
                            if (isLog) {
                                isShowUnboundDialog = true;
                                if (disposable != null) disposable.dispose();
                                // interval(0, 2, SECONDS) emits right away and then every two
                                // seconds. The subscription stays alive after the dialog appears,
                                // but its ticks are ignored because the flag is false, until it is
                                // replaced or onDestroy disposes it.
                                disposable = Observable.interval(0, 2, TimeUnit.SECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(aLong -> {
                                            if (!this.isFinishing() && isShowUnboundDialog) {
                                                frame.refreshComplete();
                                                dismissProgressDialog();
                                                HistroyDataService.stopService(MainActivity.this);
                                                DaoHadle.deleteData();
                                                String account_email = SharedPreUtils.getString(this, "ACCOUNT_EMAIL", "");
                                                int urls = SharedPreUtils.getInt(this, "factory_url", -1);
                                                String deviceName = SharedPreUtils.getString(this, "device_name", "");
                                                SharedPreUtils.clearSharedPre(MainActivity.this);
                                                SharedPreUtils.putString(MainActivity.this, "device_name", deviceName);
                                                SharedPreUtils.putString(MainActivity.this, "ACCOUNT_EMAIL", account_email);
                                                SharedPreUtils.putInt(MainActivity.this, "factory_url", urls);
                                                // The dialog gets this activity as its listener, so
                                                // its two choices come back through onUnBound and
                                                // onLogOut.
                                                unboundDialog = new UnboundDialog(MainActivity.this, MainActivity.this);
                                                unboundDialog.show();
                                                isShowUnboundDialog = false;
                                            }
                                        });

                            }
                        }
                    } else if (OTHER_DEVICE.equals(rxBusEvent.getUpdateTheData())) {//其它设备
                        // Another device is involved: same delayed reset and UnboundDialog as
                        // NOT_DEVICE, but without the stored-user and isLog checks.
                        isShowUnboundDialog = true;
                        if (disposable != null) disposable.dispose();
                        disposable = Observable.interval(0, 2, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aLong -> {
                                    if (!this.isFinishing() && isShowUnboundDialog) {
                                        frame.refreshComplete();
                                        dismissProgressDialog();
                                        HistroyDataService.stopService(MainActivity.this);
                                        DaoHadle.deleteData();
                                        String account_email = SharedPreUtils.getString(this, "ACCOUNT_EMAIL", "");
                                        int urls = SharedPreUtils.getInt(this, "factory_url", -1);
                                        String deviceName = SharedPreUtils.getString(this, "device_name", "");
                                        SharedPreUtils.clearSharedPre(MainActivity.this);
                                        SharedPreUtils.putString(MainActivity.this, "device_name", deviceName);
                                        SharedPreUtils.putString(MainActivity.this, "ACCOUNT_EMAIL", account_email);
                                        SharedPreUtils.putInt(MainActivity.this, "factory_url", urls);
                                        unboundDialog = new UnboundDialog(MainActivity.this, MainActivity.this);
                                        unboundDialog.show();
                                        isShowUnboundDialog = false;
                                    }
                                });
                    } else if (MTQQ_CONNECT.equals(rxBusEvent.getUpdateTheData())) {//重连mqtt
                        // Reconnect request: MQTT is started again through the presenter, as
                        // onCreate did.
                        System.out.println("mqtt1");
                        mPresenter.startMqtt();

                    } else if (NO_UPLOAD_DATA.equals(rxBusEvent.getUpdateTheData())) {//当前设备没有数据上传
                        // The station sends no data: the same 2-second gate shows
                        // NotUploadDataDialog once, without clearing any stored data.
                        isShowUnboundDialog = true;
                        if (disposable != null) disposable.dispose();
                        disposable = Observable.interval(0, 2, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aLong -> {
                                    if (!this.isFinishing() && isShowUnboundDialog) {
                                        NotUploadDataDialog notUploadDataDialog = new NotUploadDataDialog(this);
                                        notUploadDataDialog.show();
                                        isShowUnboundDialog = false;
                                    }
                                });
                    }
                });
    }


    /**
     * Returns the Intent MAC, which is null when the activity started without one; getMac returns
     * the persisted value instead.
     */
    @Override
    public String getMacId() {
        return mac;
    }

    /**
     * Builds the presenter bound to this view; onCreate, the refresh handler and the callbacks
     * reach it as mPresenter.
     */
    @Override
    protected HomePresenterImp createPresenter() {
        return new HomePresenterImp(this);
    }

    /**
     * Sets up the drawer, pull-to-refresh, tabs and pager, then renders the last weather record
     * stored in the database, so cached data shows before the first refresh completes. initName
     * must run before initViewPage because the adapter is built with nameList.
     */
    private void initView() {
        initAnimation();
        // A null tint list leaves the menu icons in their own colours instead of the default tint.
        designNavigationView.setItemIconTintList(null);
        TextView emailTv = designNavigationView.getHeaderView(0).findViewById(R.id.email_tv);
        emailTv.setText(DaoHadle.getUser().getEmail());
        // The seventh menu item carries the app version name, shifted right with leading spaces.
        designNavigationView.getMenu().getItem(6).setTitle("                " + BaseApplication.getVersionName());
        designNavigationView.setNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.menu_change_pwd:
                    //修改密码
                    startActivity(new Intent(this, ChangeActivity.class));
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    break;
                case R.id.menu_help:
                    //帮助
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(Constant.HELP_VIDEO_URL);
                    intent.setData(content_url);
                    startActivity(intent);
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    break;
                case R.id.menu_setting:
                    //设置
                    startActivity(new Intent(this, SettingActivity.class));
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    break;
                case R.id.menu_my_device:
                    //我的设备
                    String title1 = "";
                    // Uses the name of the channel-0 entry as the title. If several match, the
                    // last one wins; if none matches, the title stays empty.
                    for (int i = 0; i < DaoHadle.getDeviceName(this).size(); i++) {
                        if (DaoHadle.getDeviceName(this).get(i).getChanel() == 0) {
                            title1 = DaoHadle.getDeviceName(this).get(i).getName();
                        }
                    }
                    startActivity(new Intent(this, MineDeviceActivity.class)
                            .putExtra("main_mac_device", mainMac)
                            .putExtra("WEATHER_CODE", weatherCode)
                            .putExtra("title", title1)
                            .putExtra("CHANNEL", 0));
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    break;
                case R.id.menu_data:
                    //数据下载
                    startActivity(new Intent(this, DataDownloadActivity.class));
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    break;
                case R.id.menu_issuses:
                    //反馈
                    startActivity(new Intent(this, IssuesActivity.class));
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    break;
                case R.id.menu_version1:
                case R.id.menu_version2:
                    // Shift the tap times one slot left, then append now. If the oldest stored tap
                    // is within DURATION of now, five taps happened within three seconds. Example:
                    // taps at 10000, 10500, 11000, 11600 and 12400 ms leave mHits[0] at 10000,
                    // which is at least 12400-3000, so the screen opens. A sixth tap at 15000
                    // leaves 10500, below 12000, so nothing opens.
                    System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                    mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                    if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
                        startActivity(new Intent(MainActivity.this, FunctionActivity.class));
                    }
                    break;
            }
            return true;
        });
        // Rotation animation on the right icon; dismissLoadingViews cancels it when loading ends.
        animator = AnimationUtil.RotateAnimation(rightIcon);
        /*设置下拉刷新*/
        final RentalsSunHeaderView rentalsSunHeaderView = new RentalsSunHeaderView(getContext());
        // The header spans the width and wraps its height; its dp padding is converted to pixels
        // for the screen density.
        rentalsSunHeaderView.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        rentalsSunHeaderView.setPadding(0, ConvertUtils.dp2px(15f, this), 0, ConvertUtils.dp2px(10, this));
        rentalsSunHeaderView.setUp(frame);
        // The pull moves the header at one third of the finger's distance. Releasing past 20% of
        // the header height triggers a refresh. The loading state lasts at least one second, and
        // the header takes 1.5 seconds to close.
        frame.setResistance(3f);
        frame.setRatioOfHeaderHeightToRefresh(0.2f);
        frame.setLoadingMinTime(1000);
        frame.setDurationToCloseHeader(1500);
        frame.setHeaderView(rentalsSunHeaderView);
        frame.setLastUpdateTimeKey("2011:10:10");
        frame.addPtrUIHandler(rentalsSunHeaderView);
        frame.setPullToRefresh(true);
        // The first refresh is posted 100 ms later so it runs once the frame is laid out; it
        // reaches getBindedDevice through onRefreshBegin.
        frame.postDelayed(() -> frame.autoRefresh(true), 100);
        // onStart hides the top value block and shows the last-update text while pulling;
        // onComplete reverses this when the refresh finishes.
        frame.setPtrHandler(new PtrStartCompleteHandler(frame) {

            @Override
            public void onStart() {
                //下拉时，隐藏顶部数据
                topValueLl.setVisibility(View.GONE);
                topValueLl.setAnimation(AnimationUtil.moveToViewLocation());
                upDateTv.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start only when the scroll view is at its top; otherwise the gesture
                // scrolls the page content.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {//刷新
                // Every refresh begins with the bound-device query; the callbacks that follow fill
                // the screen.
                mPresenter.getBindedDevice();
            }

            @Override
            public void onComplete() {
                upDateTv.setVisibility(View.GONE);
                topValueLl.setVisibility(View.VISIBLE);
                topValueLl.setAnimation(AnimationUtil.moveToViewLocation());
            }
        });
        initName();
        initViewPage();
        // Loads the newest stored DeviceWeather through RxUtil and renders it with initHomePage.
        // An error or a missing record leaves the screen untouched until the first refresh.
        RxUtil.addWork(new RxUtil.RxActionListener<DeviceWeather>() {

            @Override
            public DeviceWeather doAction() {
                return DaoHadle.getLastWeather();
            }

            @Override
            public void reponseAction(DeviceWeather o) {
                initHomePage(o);
            }

            @Override
            public void reponseError(Throwable e) {

            }

            @Override
            public void reponseDataNull() {

            }
        });

    }

    /**
     * Three drip icons slide from 5 px above to 15 px below their place and restart endlessly.
     * Their durations of 1000, 500 and 750 ms keep them out of step. The animations are kept in
     * fields so restartAnimation can start them again after onStop clears them.
     */
    private void initAnimation() {
        animation1 = new TranslateAnimation(0, 0, -5, 15);
        animation1.setDuration(1000);
        animation1.setRepeatCount(-1);
        animation1.setRepeatMode(Animation.RESTART);
        dripIv1.startAnimation(animation1);
        animation2 = new TranslateAnimation(0, 0, -5, 15);
        animation2.setDuration(500);
        animation2.setRepeatCount(-1);
        animation2.setRepeatMode(Animation.RESTART);
        dripIv2.startAnimation(animation2);
        animation3 = new TranslateAnimation(0, 0, -5, 15);
        animation3.setDuration(750);
        animation3.setRepeatCount(-1);
        animation3.setRepeatMode(Animation.RESTART);
        dripIv3.startAnimation(animation3);
    }

    /**
     * Reloads names from the database and drops the first entry. initTab then needs at least three
     * entries left, which the four rows written by setAlarmSuccess and saveAlarmData provide.
     */
    private void initName() {
        nameList = (List<DeviceName>) DaoHadle.getDeviceName(this);
        if (nameList.size() > 0) {
            nameList.remove(0);
        }
    }

    //ViewPage数据
    private void initViewPage() {
        //添加前三个小白点
        for (int i = 0; i < 3; i++) {
            // Adds three grey dots, one per page. Every dot after the first gets a left margin
            // equal to the dot size, so the gap between dots is one dot wide.
            ImageView point = new ImageView(this);
            point.setImageResource(R.drawable.shape_point_normal);//设置默认状态
            int dimension = getResources().getDimensionPixelSize(R.dimen.point_size);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dimension, dimension);
            // The moving highlight gets the dot size as RelativeLayout params, because
            // onPageScrolled shifts it by changing leftMargin.
            whitePoint.setLayoutParams(layoutParams);//设置属性

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dimension, dimension);
            if (i > 0) {
                params.leftMargin = getResources().getDimensionPixelSize(R.dimen.point_size);
            }
            point.setLayoutParams(params);
            pointGroup.addView(point);
        }
        weatherDetailDataList = new ArrayList<>();
        pageAdapter = new ViewPageAdapter(this, weatherDetailDataList,nameList);
        subsetViewPage.setAdapter(pageAdapter);
        //计算每两个圆点之间的距离
        whitePoint.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The dot pitch is measured once after layout as the distance between the left
                // edges of the first two dots. The listener then removes itself. Example: a 10 px
                // dot plus a 10 px margin gives a pitch of 20.
                mPointMargin = pointGroup.getChildAt(1).getLeft() - pointGroup.getChildAt(0).getLeft();
                whitePoint.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        subsetViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //ViewPager滑动百分比与距离左侧空间移动百分比是一致的
                int distance = (int) (mPointMargin * (position + positionOffset));
                //给小白点设置对应的左间距
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) whitePoint.getLayoutParams();
                // The highlight tracks the swipe: margin = pitch × (position + offset). Example:
                // with a pitch of 20 px, halfway from page 1 to page 2 gives 20 × 1.5 = 30 px.
                params.leftMargin = distance;
                whitePoint.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {


                // Pull-to-refresh is switched off while the pager is dragged or settling and back
                // on when idle, so a sideways swipe cannot start a refresh.
                frame.setEnabled(state == ViewPager.SCROLL_STATE_IDLE);
            }
        });
    }

    /**
     * Rebuilds the three tabs from nameList indices 0 to 2. It clears earlier listeners, so
     * repeated calls from onResume and the alarm callbacks do not stack handlers. Tabs are added
     * before the listener is attached, so the automatic selection of the first tab does not
     * trigger cellStatus.
     */
    public void initTab() {
        tabLayout.removeAllTabs();
        for (int i = 0; i < 3; i++) {
            //循环添加设备名标签
            tabLayout.addTab(tabLayout.newTab().setText(nameList.get(i).getName()));
        }
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0 to 2 select the matching pager page; any other position only updates
                // the battery icon.
                switch (tab.getPosition()) {
                    case 0:
                        subsetViewPage.setCurrentItem(0);
                        break;
                    case 1:
                        subsetViewPage.setCurrentItem(1);
                        break;
                    case 2:
                        subsetViewPage.setCurrentItem(2);
                        break;
                    default:
                        break;
                }
                cellStatus(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Chooses the battery icon for a tab's channel. It reads the power flag from the temperature
     * reading, or from the humidity reading when there is no temperature. A flag of 0 shows
     * battery1_icon and anything else battery4_icon. Nothing changes before the first data
     * arrives, and position must be a valid index into detailDataList.
     */
    private void cellStatus(int position) {
        if (detailDataList != null) {
            DeviceWeatherDetailData detailData = detailDataList.get(position);//detailDataList来源是sensorDataes出来的
            int status = 0;
            if (detailData.getTemperatureData() != null) {
                status = detailData.getTemperatureData().getPower();
            } else if (detailData.getHumidityData() != null) {
                status = detailData.getHumidityData().getPower();
            }
            if (status == 0) {
                cellIv.setImageResource(R.mipmap.battery1_icon);
            } else {
                cellIv.setImageResource(R.mipmap.battery4_icon);
            }
        }
    }

    /**
     * Ends the refresh state and the icon rotation. The progress dialog closes only once
     * mapManager is set, so the dialog from a fresh binding stays until the map is ready. onPause,
     * onDestroy and mapManager() call this too.
     */
    @Override
    public void dismissLoadingViews() {
        frame.refreshComplete();
        if (animator != null) {
            animator.cancel();
        }
        if (mapManager != null) {
            dismissProgressDialog();
        }
    }

    @Override
    public void showLoadingViews() {
        showProgressDialog();
    }


    @Override
    public void showErrorViews(int code, String message) {
        // The message is shown as a toast.
        ToastUtil.show(message, this);
    }

    /*刷新界面*/
    @Override
    public void refreshContentView(DeviceWeather weather) {
        //开启上传数据服务
        if (!AppUtils.isServiceExisted(this, BaseApplication.getApplication().getServiceName())) {
            // The upload service is started only when isServiceExisted reports it absent, so
            // repeated refreshes do not start it twice.
            HistroyDataService.startService(MainActivity.this);
        }
        initHomePage(weather);

    }

    /**
     * Renders one DeviceWeather. Channel-99 readings fill the outdoor panel by sensor type.
     * Channel-0 readings of types 1 and 2 are kept for initWeather. The full list drives the tabs
     * and pages. Units come from preferences that getUint writes. The method gets the cached
     * record from initView and fresh data from refreshContentView.
     */
    private void initHomePage(DeviceWeather weather) {
        Gson gson = new Gson();
        // device_name holds five names in the order saveAlarmData writes them: channels 0 to 3,
        // then outdoor at index 4, which labels the position text. An empty preference makes Gson
        // return null, which leaves the label unchanged.
        List<MyDeviceName> ListNameData = gson.fromJson(SharedPreUtils.getString(this, "device_name", ""), new TypeToken<List<MyDeviceName>>() {
        }.getType());
        if(ListNameData != null ){
            climatePositionTv.setText(ListNameData.get(4).getDeivceName());
        }
        mStartLoadingTime = weather.getTime();
        setUptime();
        // setAlarmSuccess reuses this field to rebuild page data, so it always holds the most
        // recent sensor list.
        sensorDatases = (List<SensorDatas>) weather.getSensorDatas();//获取到内容列表(拿到所有设备数据)
        for (SensorDatas sensorDatas : sensorDatases) {
            // Channel-0 sensors of types 1 and 2 are remembered for initWeather; if there are
            // duplicates, the last one wins.
            if (1 == sensorDatas.getType() && 0 == sensorDatas.getChannel()) {
                temperature = sensorDatas;
            } else if (2 == sensorDatas.getType() && 0 == sensorDatas.getChannel()) {
                pressure = sensorDatas;
            }
            // Each channel-99 reading fills one outdoor field, chosen by its type in the branches
            // below.
            if (sensorDatas.getChannel() == 99L) {//channel99(室外)
                if (sensorDatas.getType() == 1L) { //当类型为1时 温度
                    // A no-reading marker is shown as "- -". Any other value is formatted by
                    // HomeUtil for the chosen temperature unit.
                    if("- -".equals( showWeather(sensorDatas.getCurVal()))){
                        climateTempTv.setText("- -");
                    }else {
                        climateTempTv.setText(HomeUtil.getTempValue2(sensorDatas.getCurVal(),MainActivity.this));//数值
                    }
                    climateTempUnitTv.setText("°");
                    //设置单位
                } else if (sensorDatas.getType() == 2) {//雨量
                    if("- -".equals( showWeather(sensorDatas.getCurVal()))) {
                        climateRainVolumeTv.setText(showWeather(sensorDatas.getCurVal()));//数值
                    }else {
                        // Shown as a whole number by truncation: 12.7 becomes 12.
                        climateRainVolumeTv.setText((int) sensorDatas.getCurVal() + "");//数值
                    }
                } else if (sensorDatas.getType() == 3) {//风速
                    if (sensorDatas.getDevWindVal() != null) {
                        // When wind speed is true (the default, KPH), the reading is shown as is.
                        // When false, it is converted with kmhToMph, after checking the markers on
                        // the raw value, because a converted marker would no longer match.
                        if(SharedPreUtils.getBoolean(MainActivity.this,"wind speed",true)){
                            climateWindTv.setText(showWeather(sensorDatas.getDevWindVal().getCurrWindSpeed()));//数值
                            climateWindUnitTv.setText(getString(R.string.KPH));
                            windAngelTv.setText(HomeUtil.getDirection((int) sensorDatas.getDevWindVal().getWindDirection(),this));
                        }else{
                            if(sensorDatas.getDevWindVal().getCurrWindSpeed() != 65535 && sensorDatas.getDevWindVal().getCurrWindSpeed() != 255){
                                float mph = HomeUtil.kmhToMph(sensorDatas.getDevWindVal().getCurrWindSpeed());
                                climateWindTv.setText(showWeather(mph));//数值
                                climateWindUnitTv.setText(getString(R.string.MPH));
                            }else{
                                climateWindTv.setText("- -");//数值
                            }
                            windAngelTv.setText(HomeUtil.getDirection((int) sensorDatas.getDevWindVal().getWindDirection(),this));
                        }
                        // The fan image is rotated clockwise by the wind direction in degrees; a
                        // marker direction leaves it upright.
                        Glide.with(this).load(R.mipmap.fengche).transform(new BitmapTransformation(this) {
                            @Override
                            protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
                                Matrix matrix = new Matrix();
                                if(sensorDatas.getDevWindVal().getWindDirection() != 65535 && sensorDatas.getDevWindVal().getWindDirection() != 255){
                                    matrix.postRotate(sensorDatas.getDevWindVal().getWindDirection());//按风向顺时针旋转
                                }else{
                                    matrix.postRotate(0);
                                }
                                return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
                            }

                            // Glide uses the transformation id in its cache key. Returning the
                            // angle keeps a bitmap rotated for one direction from being reused for
                            // another.
                            @Override
                            public String getId() {
                                if(sensorDatas.getDevWindVal().getWindDirection() != 65535 && sensorDatas.getDevWindVal().getWindDirection() != 255){
                                    return String.valueOf(sensorDatas.getDevWindVal().getWindDirection());
                                }else {
                                    return String.valueOf(0);
                                }
                            }
                        }).into(climateWindIv);

                    }
                } else if (sensorDatas.getType() == 4) {//雨量
                    if (sensorDatas.getDevRainfullVals() != null) {
                        // mm/h is used when the rain volume preference equals the mm/h string. Any
                        // other value, including none, shows inches per hour with two decimals.
                        if(getString(R.string.mmh).equals(SharedPreUtils.getString(this,"rain volume"))){
                            if(sensorDatas.getDevRainfullVals().getHourRainfall() != 65535 && sensorDatas.getDevRainfullVals().getHourRainfall() != 255 && sensorDatas.getDevRainfullVals().getHourRainfall() != 36391){
                                float inchhmm = HomeUtil.inchToMmh(sensorDatas.getDevRainfullVals().getHourRainfall());
                                climateRainValueTv.setText(String.format("%.1f", inchhmm));//数值
                            }else{
                                climateRainValueTv.setText("- -");//数值
                            }
                            climateRainValueUnitTv.setText(getString(R.string.mmh));

                        }else{
                            double inch_value = sensorDatas.getDevRainfullVals().getHourRainfall();
                            // The rounded copy is used only for the marker test. The shown text
                            // formats inch_value with %.2f, which rounds half up by itself: 0.125
                            // becomes 0.13.
                            BigDecimal bg = new BigDecimal(inch_value).setScale(2, RoundingMode.UP);//保留2位小数，向上进位
                            if("- -".equals( showWeather(bg.floatValue()))){
                                climateRainValueTv.setText("- -");
                            }else{
                                climateRainValueTv.setText(String.format("%.2f", inch_value));
                            }
                            climateRainValueUnitTv.setText(getString(R.string.inchh));
                        }
                    }
                } else if (sensorDatas.getType() == 5) {
                }else if (sensorDatas.getType() == 6) {//紫外
                    if (sensorDatas.getDevLightVals() != null) {
                        // UV bands: up to 2 is LOW, up to 5 MODERATE, up to 8 HIGH, up to 10 VERY
                        // HIGH, and above that EXTREME; marker values show LOW. Example: 7 fails
                        // the up-to-5 test and passes up-to-8, so it shows HIGH.
                        if(sensorDatas.getDevLightVals().getCurrUltraviolet() != 65535 && sensorDatas.getDevLightVals().getCurrUltraviolet() != 255 && sensorDatas.getDevLightVals().getCurrUltraviolet() != -99){
                            if(sensorDatas.getDevLightVals().getCurrUltraviolet() <= 2){
                                climateLevelIv.setImageDrawable(getResources().getDrawable(R.mipmap.low0_2));
                                climateLevelTv.setText("LOW");
                            }else if(sensorDatas.getDevLightVals().getCurrUltraviolet() <= 5){
                                climateLevelIv.setImageDrawable(getResources().getDrawable(R.mipmap.middle3_5));
                                climateLevelTv.setText("MODERATE");
                            }else if(sensorDatas.getDevLightVals().getCurrUltraviolet() <= 8){
                                climateLevelIv.setImageDrawable(getResources().getDrawable(R.mipmap.high6_7));
                                climateLevelTv.setText("HIGH");
                            }else if(sensorDatas.getDevLightVals().getCurrUltraviolet() <= 10){
                                climateLevelIv.setImageDrawable(getResources().getDrawable(R.mipmap.out8_10));
                                climateLevelTv.setText("VERY HIGH");
                            }else{
                                climateLevelIv.setImageDrawable(getResources().getDrawable(R.mipmap.danger11));
                                climateLevelTv.setText("EXTREME");
                            }
                        }else {
                            climateLevelIv.setImageDrawable(getResources().getDrawable(R.mipmap.low0_2));
                            climateLevelTv.setText("LOW");
                        }
                    }

                } else if (sensorDatas.getType() == 7) {//气压
                    // The reading is taken as hPa, and the pressure unit preference picks the
                    // display. In hPa it is truncated to a whole number: 1013.6 becomes 1013.
                    if (getString(R.string.hpa).equals(SharedPreUtils.getString(this,"pressure unit"))) {
                        if("- -".equals( showWeather(sensorDatas.getCurVal()))){
                            climatePressureTv.setText(showWeather(sensorDatas.getCurVal()));//数值
                        }else {
                            climatePressureTv.setText((int) sensorDatas.getCurVal() + "");//数值
                        }
                    } else if (getString(R.string.inhg).equals(SharedPreUtils.getString(this,"pressure unit"))) {
                        // Dividing by 33.86 gives inHg, rounded up to two places: 1013 hPa gives
                        // 29.917, shown as 29.92.
                        double inhg = sensorDatas.getCurVal() / 33.86;
                        BigDecimal bg = new BigDecimal(inhg).setScale(2, RoundingMode.UP);//保留2位小数，向上进位
                        // The "no value" marks are tested on the reading itself, before the conversion.
                        climatePressureTv.setText("- -".equals(showWeather(sensorDatas.getCurVal())) ? "- -" : showWeather(bg.floatValue()));//数值
                    } else if (getString(R.string.mmhg).equals(SharedPreUtils.getString(this,"pressure unit"))) {
                        // Dividing by 1.3332 gives mmHg, rounded up to one place: 1013 hPa gives
                        // 759.83, shown as 759.9.
                        double mmhg = sensorDatas.getCurVal() / 1.3332;
                        BigDecimal bg = new BigDecimal(mmhg).setScale(1, RoundingMode.UP);//保留1位小数，向上进位
                        climatePressureTv.setText("- -".equals(showWeather(sensorDatas.getCurVal())) ? "- -" : showWeather(bg.floatValue()));//数值
                    } else {
                        // With no unit stored, the raw float text is shown, for example 1013.0,
                        // and the unit label below is set from the same empty preference.
                        climatePressureTv.setText(showWeather(sensorDatas.getCurVal()));
                    }
                    //设置单位
                    climatePressureUnitTv.setText(SharedPreUtils.getString(this,"pressure unit"));
                }
            }
        }
        // An empty sensor list leaves tabs, pages and the headline untouched. Otherwise
        // initWeather needs the channel-0 temperature sensor found above to be present.
        if (sensorDatases.size() > 0) {
            detailDataList = HomeUtil.getPageData(sensorDatases);
            initTab();
            pageAdapter.setmDatas(detailDataList);//刷新列表信息
            initWeather(temperature, pressure, weather.getWeatherStatus());
        }
    }

    /**
     * Shared no-reading test. 65535, 255 and 36391 become "- -", and any other value becomes its
     * float text, for example 23.5f as "23.5" and 1013f as "1013.0". Callers compare the result
     * with "- -" to choose a branch.
     */
    private String showWeather(float value) {
        if (value != 65535 &&
                value != 255 &&
                value != 36391
                ) {
            return value + "";
        } else {
            return "- -";
        }
    }

    /**
     * Fills the headline temperature, today's range, the backgrounds and humidity. The temperature
     * text is split at its first '.' into two views, so "23.5" becomes "23" and ".5".
     * HomeUtil.getTempValue1 must therefore return text containing a decimal point, and
     * sensorDatas must not be null.
     */
    private void initWeather(SensorDatas sensorDatas, SensorDatas pressure, int settingWeather) {//设置天气图标
        if("- -".equals( showWeather(sensorDatas.getCurVal()))){
            chiefNum1.setText("- -");//数值
            chiefNum2.setText("");
        }else{
            String tempValue1 = HomeUtil.getTempValue1(sensorDatas.getCurVal(),MainActivity.this);
            chiefNum1.setText(tempValue1.substring(0,tempValue1.indexOf(".")));//数值
            chiefNum2.setText(tempValue1.substring(tempValue1.indexOf(".")));//数值
        }
        // The code is stored and given to the page adapter before the backgrounds change, so the
        // pages and screens opened later use the same value.
        this.weatherCode = settingWeather;
        pageAdapter.setmWeatherCode(weatherCode);

        if("- -".equals( showWeather(sensorDatas.getLowVal()))){
            todayMinValue.setText("- -°");//数值
        }else{
            todayMinValue.setText(HomeUtil.getTempValue1(sensorDatas.getLowVal(),MainActivity.this) + "°");//数值
        }
        if("- -".equals( showWeather(sensorDatas.getHihgVal()))){
            todayMaxValue.setText("- -°");//数值
        }else{
            todayMaxValue.setText(HomeUtil.getTempValue1(sensorDatas.getHihgVal(),MainActivity.this) + "°");//数值
        }
        // The same weather background is applied to the home page and the drawer.
        homePage.setBackgroundResource(HomeUtil.getBackGroundImage(settingWeather));
        designNavigationView.setBackgroundResource(HomeUtil.getBackGroundImage(settingWeather));

        //湿度
        if (pressure != null) {
            // Rounded to the nearest whole percent: 56.5 becomes 57%.
            int press = Math.round(pressure.getCurVal());
            humidity.setText(press + "%");//数值
        }
    }

    @Override
    public void showToastMessage(int msg) {
        String toastMsg = getString(msg);
        ToastUtil.show(toastMsg, this);
    }

    /**
     * Serialises the payload to JSON and writes it to YahooData.txt on an IO thread. A successful
     * write emits an empty string and a failed one emits the JSON. Either way the subscriber then
     * renders the same object on the main thread.
     */
    @Override
    public void setYahooData(YahooWeather yahooWeather) {
        String stringWeahter = new Gson().toJson(yahooWeather);
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            try {
                //文件方式存储
                new MyInternalStorage(MainActivity.this).save("YahooData.txt", stringWeahter);
                emitter.onNext("");
            } catch (Exception e) {
                emitter.onNext(stringWeahter);
            }
            emitter.onComplete();//数据发送完成
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // Renders from the captured yahooWeather object rather than the emitted
                    // string, so the city title and forecast update even when the write failed.
                    YahooRealtime yahooRealtime = yahooWeather.getRealtime();
                    title.setText(yahooWeather.location.getCity());//数值
                    initRealtTime(yahooRealtime, yahooWeather.forecast.forecasts);

                });

    }

    /**
     * Fills the feels-like temperature, pressure, wind, sunrise and sunset, and up to five
     * forecast days. Index 0 gives today's range and icon; indices 1 to 4 go to the rows named one
     * to four. A shorter list leaves the remaining rows showing whatever they held before.
     */
    private void initRealtTime(YahooRealtime mYahooRealtime, List<YahooForecasts> forecasts) {

        String unit;
        // TEMPERATURE_VALUE true means Celsius, as getUint stores it for temperature unit 0.
        Boolean celsiusUnit = SharedPreUtils.getBoolean(MainActivity.this, "TEMPERATURE_VALUE", true);
        if (celsiusUnit) {//℃ 和 ℉ 判断
            unit = getString(R.string.centigrade);
        } else {
            unit = getString(R.string.Fahrenheit);
        }

        chiefFeelTv.setText(HomeUtil.getTempValue3(mYahooRealtime.getTempFeel(),MainActivity.this));

        chiefUnit.setText("°");

        // With no stored unit the label keeps its current text, but the empty name is still passed
        // to getAtmosValue.
        String pressure_unit_name = SharedPreUtils.getString(this, "pressure unit");
        if(!TextUtils.isEmpty(pressure_unit_name)){
            pressureUnit.setText(pressure_unit_name);//数值
        }
        pressureTv.setText(mYahooRealtime.getAtmosValue(pressure_unit_name));//数值

        blastVolumeValueTv.setText(mYahooRealtime.getWindSpeedValue(this)+"");//数值
        blastVolumeValueUnit.setText(mYahooRealtime.getWindSpeedUnit(this));
        directionTv.setText(HomeUtil.getDirection(mYahooRealtime.getWindDirection(),MainActivity.this));//风向
        sunriseTime.setText(mYahooRealtime.getSunrise());//数值
        sunsetTime.setText(mYahooRealtime.getSunset());//数值

        if (forecasts != null) {
            if (forecasts.size() > 0) {
                chiefSection.setText(HomeUtil.getTempValue(forecasts.get(0).getLow(),MainActivity.this) + "°" + "~" + HomeUtil.getTempValue(forecasts.get(0).getHigh(),MainActivity.this) + "°");//数值
                // Icons are looked up by resource name, "code" plus the forecast's weather code;
                // code 32 would look up "code32".
                statusIv.setImageResource(HomeUtil.getResource("code" + forecasts.get(0).getWeatherCode().getCode(),MainActivity.this));//数值
            }
            if (forecasts.size() > 1) {
                oneDateTv.setText(getWeekDayYahoo(forecasts.get(1).getDay()));//数值
                oneWeekTemperatureValue.setText(HomeUtil.getTempValue( forecasts.get(1).getLow(),forecasts.get(1).getHigh(),MainActivity.this));//数值
                oneStatusIv.setImageResource(HomeUtil.getResource("code" + forecasts.get(1).getWeatherCode().getCode(),MainActivity.this));//数值
            }
            if (forecasts.size() > 2) {
                twoDateTv.setText(getWeekDayYahoo(forecasts.get(2).getDay()));//数值
                twoWeekTemperatureValue.setText(HomeUtil.getTempValue(forecasts.get(2).getLow(),forecasts.get(2).getHigh(),MainActivity.this));//数值
                twoStatusIv.setImageResource(HomeUtil.getResource("code" + forecasts.get(2).getWeatherCode().getCode(),MainActivity.this));//数值
            }
            if (forecasts.size() > 3) {
                threeDateTv.setText(getWeekDayYahoo(forecasts.get(3).getDay()));//数值
                threeWeekTemperatureValue.setText(HomeUtil.getTempValue(forecasts.get(3).getLow(),forecasts.get(3).getHigh(),MainActivity.this));//数值
                threeStatusIv.setImageResource(HomeUtil.getResource("code" + forecasts.get(3).getWeatherCode().getCode(),MainActivity.this));//数值
            }
            if (forecasts.size() > 4) {
                fourDateTv.setText(getWeekDayYahoo(forecasts.get(4).getDay()));//数值
                fourWeekTemperatureValue.setText(HomeUtil.getTempValue(forecasts.get(4).getLow(),forecasts.get(4).getHigh(),MainActivity.this));//数值
                fourStatusIv.setImageResource(HomeUtil.getResource("code" + forecasts.get(4).getWeatherCode().getCode(),MainActivity.this));//数值
            }
        }
    }

    /**
     * Maps a three-letter English day abbreviation to the localised day name. Any other text,
     * including a different letter case, gives an empty string, and a null argument throws because
     * switch on a String dereferences it.
     */
    private String getWeekDayYahoo(String yahooTime){
        String week = "";
        switch (yahooTime){
            case "Mon":
                week = getString(R.string.monday);
                break;
            case "Tue":
                week = getString(R.string.tuesday);
                break;
            case "Wed":
                week = getString(R.string.wednesday);
                break;
            case "Thu":
                week = getString(R.string.thursday);
                break;
            case "Fri":
                week = getString(R.string.friday);
                break;
            case "Sat":
                week = getString(R.string.saturday);
                break;
            case "Sun":
                week = getString(R.string.sunday);
                break;
            default:
                break;
        }
        return week;
    }

    @Override
    public String getAddress() {
        return addr;
    }

    @Override
    public void setDeviceInfo(DeviceLocation location) {
        // When both country and city are known, the method stores "country,city" as the address,
        // starts the weather, YahooWeather and nearby requests, and keeps the coordinates.
        // Otherwise it shows a toast and opens MapActivity with ACTION "1" and TYPE 1 so a
        // location can be set.
        if (location.getCountry() != null && location.getCity() != null) {
            addr = location.getCountry() + "," + location.getCity();
            mPresenter.requestData();
            mPresenter.getYahooData();
            mPresenter.getDeviceNeary();
            latLng = new LatLng(location.getLat(), location.getLng());
        } else {
            Toast.makeText(this, R.string.no_location, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(MainActivity.this, MapActivity.class);
            intent.putExtra("ACTION", "1");
            intent.putExtra("TYPE", 1);
            startActivity(intent);
        }
    }

    @Override
    public void setNearInfo(DeviceNearby deviceNearby) {
        // getSelf must be present; its MAC becomes mainMac. Nearby data reaches the map only once
        // mapManager is set, and data that arrives earlier is not kept.
        mainMac = deviceNearby.getSelf().getMac();
        if (mapManager != null) {
            mapManager.bindLocationData(deviceNearby);
        }
    }

    @Override
    public Long getUptime() {
        return mStartLoadingTime;
    }

    /**
     * Reads the MAC persisted by onCreate or showAirVolume, unlike getMacId.
     */
    @Override
    public String getMac() {
        return SharedPreUtils.getString(this, "mac_device");
    }


    @Override
    public void alarmTos(EventData eventData) {
        // Vibrates once: a 300 ms pause, then 500 ms on, and the repeat index -1 means no repeat.
        // The header is then replaced by a banner that fills the alarm_msg format with the channel
        // name and alarm type. Alarm times in the "yyyy-MM-dd'T'HH:mm:ss.SSSZ" pattern are shown
        // as "yyyy-MM-dd HH:mm:ss". Without a time, the banner keeps its previous time text.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        long[] pattern = {300, 500};
        vibrator.vibrate(pattern, -1);
        String msg = getResources().getString(R.string.alarm_msg);
        String channelNames = HomeUtil.getDeviceName(eventData.getChannel(),MainActivity.this);
        String function = HomeUtil.getAlarmMode(eventData.getType(),MainActivity.this);
        String msgDown = String.format(msg, channelNames, function);
        alarmMsg.setText(msgDown);//数值
        if (!TextUtils.isEmpty(eventData.getAlarmTime())) {
            String trranTime = TimeUtils.stringToString(eventData.getAlarmTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd HH:mm:ss");
            alarmTime.setText(trranTime);//数值

        }
        headerRl.setVisibility(View.GONE);
        alarmRl.setVisibility(View.VISIBLE);
        alarmRl.setAnimation(AnimationUtil.moveToViewTopLocation());
    }

    /**
     * The latest sensor list, set by initHomePage and reused by setAlarmSuccess.
     */
    private List<SensorDatas> sensorDatases;

    /**
     * On the first run, while set_nick_name is still true, channel names are stored. They come
     * from the alarm list when no device_name JSON exists, or are rebuilt from that JSON
     * otherwise. The flag is then set false, so later calls skip this step. Tabs and pages are
     * rebuilt afterwards, which requires initHomePage to have set sensorDatases already.
     */
    @Override
    public void setAlarmSuccess(List<DeviceAlarm> list) {
        isInit = SharedPreUtils.getBoolean(MainActivity.this, "set_nick_name", true);
        if (isInit) {
            /*保存名称*/
            if (TextUtils.isEmpty(SharedPreUtils.getString(MainActivity.this, "device_name", ""))) {
                saveAlarmData(list);
            } else {
                // Entries 0 to 3 of the stored JSON become channels 0 to 3. The outdoor name at
                // index 4 stays only in the preference.
                ArrayList<MyDeviceName> listNameData = new Gson().fromJson(SharedPreUtils.getString(MainActivity.this, "device_name", ""), new TypeToken<List<MyDeviceName>>() {
                }.getType());
                List<DeviceName> nameList = new ArrayList<>();
                for (int i = 0; i < 4; i++) {
                    DeviceName deviceName = new DeviceName();
                    deviceName.setId((long) i);
                    deviceName.setChanel(i);
                    if (i == 0) {
                        deviceName.setName(listNameData.get(0).getDeivceName());
                    }
                    if (i == 1) {
                        deviceName.setName(listNameData.get(1).getDeivceName());
                    }
                    if (i == 2) {
                        deviceName.setName(listNameData.get(2).getDeivceName());
                    }
                    if (i == 3) {
                        deviceName.setName(listNameData.get(3).getDeivceName());
                    }
                    nameList.add(deviceName);
                }
                // insertOrReplace with the fixed ids 0 to 3 overwrites existing rows rather than
                // adding new ones, so the table keeps four rows however often this runs.
                BaseApplication.getApplication().getDaoSession().getDeviceNameDao().insertOrReplaceInTx(nameList);
            }
            SharedPreUtils.putBoolean(MainActivity.this, "set_nick_name", false);
        }
        initName();
        initTab();
        List<DeviceWeatherDetailData> pageData = HomeUtil.getPageData(sensorDatases);
        pageAdapter.setmDatas(pageData);
        // Indoor icon: the first channel-0 entry with a non-zero alarm mode sets warningicon_k and
        // stops the loop. A zero mode sets warningicon, which a later non-zero entry can still
        // override. Without channel-0 entries the icon stays as it was.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getChannel() == 0) {
                    //通道0
                    if (list.get(i).getAlarmMode() != 0) {
                        warning.setImageResource(R.mipmap.warningicon_k);
                        break;
                    } else {
                        warning.setImageResource(R.mipmap.warningicon);
                    }
                }
            }
            //设置天气提示
            for (int j = 0; j < list.size(); j++) {
                // Same rule for channel 99, using the red and green outdoor icons.
                if (list.get(j).getChannel() == 99) {
                    if (list.get(j).getAlarmMode() != 0) {
                        climateWarningIv.setImageResource(R.mipmap.outdoor_red);
                        break;
                    } else {
                        climateWarningIv.setImageResource(R.mipmap.outdoor_green);
                    }
                }
            }
        }
    }

    /**
     * Picks one name per channel from entries of type 0 or 1, using the string default when a name
     * is null or no entry matches. Every channel other than 0 to 3 counts as outdoor. All five
     * names go into the device_name JSON in the order 0, 1, 2, 3, outdoor, and the first four also
     * go into the database. Example: if only channel 1 is named "Garage", the list is master
     * default, Garage, ch2 default, ch3 default, outdoor default.
     */
    private void saveAlarmData(List<DeviceAlarm> list) {
        String deviceName0 = null;
        String deviceName1 = null;
        String deviceName2 = null;
        String deviceName3 = null;
        String deviceName99 = null;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getChannel() == 0) {
                if (list.get(i).getType() == 1 || list.get(i).getType() == 0) {
                    deviceName0 = list.get(i).getName() == null ? getString(R.string.defualt_master_name) : list.get(i).getName();
                }
            } else if (list.get(i).getChannel() == 1) {
                if (list.get(i).getType() == 1 || list.get(i).getType() == 0) {
                    deviceName1 = list.get(i).getName() == null ? getString(R.string.defualt_ch1) : list.get(i).getName();
                }
            } else if (list.get(i).getChannel() == 2) {
                if (list.get(i).getType() == 1 || list.get(i).getType() == 0) {
                    deviceName2 = list.get(i).getName() == null ? getString(R.string.defualt_ch2) : list.get(i).getName();
                }
            } else if (list.get(i).getChannel() == 3) {
                if (list.get(i).getType() == 1 || list.get(i).getType() == 0) {
                    deviceName3 = list.get(i).getName() == null ? getString(R.string.defualt_ch3) : list.get(i).getName();
                }
            } else {
                if (list.get(i).getType() == 1 || list.get(i).getType() == 0) {
                    deviceName99 = list.get(i).getName() == null ? getString(R.string.defualt_outdoor) : list.get(i).getName();
                }
            }
        }

        // This check also replaces a name that is an empty string, which the null test in the loop
        // lets through.
        if (TextUtils.isEmpty(deviceName0)) {
            deviceName0 = getString(R.string.defualt_master_name);
        }
        if (TextUtils.isEmpty(deviceName1)) {
            deviceName1 = getString(R.string.defualt_ch1);
        }
        if (TextUtils.isEmpty(deviceName2)) {
            deviceName2 = getString(R.string.defualt_ch2);
        }
        if (TextUtils.isEmpty(deviceName3)) {
            deviceName3 = getString(R.string.defualt_ch3);
        }
        if (TextUtils.isEmpty(deviceName99)) {
            deviceName99 = getString(R.string.defualt_outdoor);
        }
        List<MyDeviceName> listName = new ArrayList<>();
        listName.add(new MyDeviceName(deviceName0));
        listName.add(new MyDeviceName(deviceName1));
        listName.add(new MyDeviceName(deviceName2));
        listName.add(new MyDeviceName(deviceName3));
        listName.add(new MyDeviceName(deviceName99));
        SharedPreUtils.putString(MainActivity.this, "device_name", new Gson().toJson(listName));
        List<DeviceName> nameList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            DeviceName deviceName = new DeviceName();
            deviceName.setId((long) i);
            deviceName.setChanel(i);
            if (i == 0) deviceName.setName(deviceName0);
            if (i == 1) deviceName.setName(deviceName1);
            if (i == 2) deviceName.setName(deviceName2);
            if (i == 3) deviceName.setName(deviceName3);
            nameList.add(deviceName);
        }
        BaseApplication.getApplication().getDaoSession().getDeviceNameDao().insertOrReplaceInTx(nameList);
    }

    /**
     * Without alarm data, the tabs are still rebuilt from the names already stored.
     */
    @Override
    public void setAlarmFail() {
        initName();
        initTab();
    }

    @Override
    public void undBindDevice() {
        // Acts only when no MAC is stored: MapActivity opens and this screen closes.
        if (TextUtils.isEmpty(SharedPreUtils.getString(this, "mac_device"))) {
            startActivity(new Intent(MainActivity.this, MapActivity.class));
            finish();
        }
    }

    /**
     * Stores the MAC, generation and matching mode for later reads. It shows the air-volume row
     * for generation 2 and hides it for generation 1; any other value leaves the row as it was. It
     * then fetches the units and asks the presenter for device info and alarms.
     */
    @Override
    public void showAirVolume(BindedDevice bindedDevice) {//设备绑定成功数据返回
        frame.refreshComplete();
        //保存MAC地址
        SharedPreUtils.putString(MainActivity.this, "mac_device", bindedDevice.getMac());
        devSerial = bindedDevice.getSerial();
        SharedPreUtils.putInt(MainActivity.this, "bind_serial", bindedDevice.getSerial());
        SharedPreUtils.putString(this, "matching mode", bindedDevice.getMatchingMode());
        if (bindedDevice.getSerial() == 1) {//1一代
            airVolumeLl.setVisibility(View.GONE);
        } else if (bindedDevice.getSerial() == 2) {//2二代
            airVolumeLl.setVisibility(View.VISIBLE);
        }
        getUint();
        mPresenter.getDeviceInfo();
        mPresenter.getAlarm();
    }

    /**
     * Performs the same reset as the NOT_DEVICE bus event, but at once. It stops uploads, deletes
     * data and clears preferences except ACCOUNT_EMAIL, factory_url and device_name, then shows
     * UnboundDialog.
     */
    @Override
    public void refreshDeviceFail() {
        frame.refreshComplete();
        dismissProgressDialog();
        HistroyDataService.stopService(MainActivity.this);/*停掉数据上传服务*/
        DaoHadle.deleteData();
        String account_email = SharedPreUtils.getString(this, "ACCOUNT_EMAIL", "");
        int urls = SharedPreUtils.getInt(this, "factory_url", -1);
        String deviceName = SharedPreUtils.getString(this, "device_name", "");
        SharedPreUtils.clearSharedPre(MainActivity.this);/*清除保存的数据*/
        SharedPreUtils.putString(MainActivity.this, "device_name", deviceName);
        SharedPreUtils.putString(MainActivity.this, "ACCOUNT_EMAIL", account_email);
        SharedPreUtils.putInt(MainActivity.this, "factory_url", urls);
        unboundDialog = new UnboundDialog(MainActivity.this, MainActivity.this);
        unboundDialog.show();
    }

    /**
     * A null payload leaves the screen as it is. Otherwise it renders like setYahooData but
     * without writing the file.
     */
    @Override
    public void refreshYahooData(YahooWeather yahooWeather) {
        if (yahooWeather == null) {
            return;
        }
        YahooRealtime yahooRealtime = yahooWeather.realtime;
        title.setText(yahooWeather.location.getCity());//数值
        initRealtTime(yahooRealtime, yahooWeather.forecast.forecasts);
    }

    /**
     * Shows the time elapsed since mStartLoadingTime in friendly form after the last-update label.
     */
    public void setUptime() {
        upStr = TimeUtils.getFriendlyTimeSpanByNow(mStartLoadingTime, this);
        upDateTv.setText(getString(R.string.last_update) + upStr);//数值
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapHomeFactory != null) mapHomeFactory.onResume();
        // Ends the refresh and the icon rotation so they do not continue while the screen is
        // hidden.
        dismissLoadingViews();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // factory_url 0 hides the factory module; any other value, including the default -1, shows
        // it.
        if (SharedPreUtils.getInt(this, "factory_url", -1) == 0) {//隐藏工厂模块
            factoryModuleLl.setVisibility(View.GONE);
        } else {
            factoryModuleLl.setVisibility(View.VISIBLE);
        }
        // initName replaces nameList with a new list, so the adapter is handed that list before
        // the tabs are rebuilt. This picks up names edited on other screens.
        initName();
        pageAdapter.setNameList(nameList);
        initTab();
        mPresenter.getYahooDataFormFile(this);
        // Returns to the top, where checkCanDoRefresh allows a pull again.
        mScrollView.scrollTo(0, 0);
        mScrollView.scrollBy(0, 0);
        // Skipped on the first resume, which the refresh posted by initView already covers.
        if (isRefresh) {
            frame.autoRefresh(true);
        }
        isRefresh = true;
        // The screen is locked to portrait each time it resumes.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        restartAnimation();
        // Saved alarms are shown starting from the first one; each banner tap in onViewClicked
        // moves to the next.
        String alarmNowInfo = SharedPreUtils.getString(this, "alarm_info");
        if (!TextUtils.isEmpty(alarmNowInfo)) {
            list = new Gson().fromJson(alarmNowInfo, new TypeToken<List<AlarmEventType>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                alarmTos(list.get(0).getEventData());
                mCurrentAlarmPosition = 0;
            }
        }
    }

    /**
     * Starts the drip animations again after onStop cleared them.
     */
    private void restartAnimation() {
        dripIv1.startAnimation(animation1);
        dripIv2.startAnimation(animation2);
        dripIv3.startAnimation(animation3);
    }

    /**
     * Fetches the account's unit choices and stores them as preferences. Temperature 0 means
     * Celsius and any other value Fahrenheit. Pressure 0, 1 and 2 mean hPa, inHg and mmHg. Wind 0
     * means KPH and 1 MPH. Rain 0 means inch/h and 1 mm/h. Null fields and other codes leave the
     * stored choice as it was, and errors are ignored.
     */
    private void getUint() {//选择单位
        RetrofitUtil.getHttpService().getUnit(DaoHadle.getUser().getToken())
                .compose(new RetrofitUtil.CommonOptions<>())
                .subscribe(new CodeHandledSubscriber<ResponseData<Unit>>(this) {
                    @Override
                    protected void onBusinessNext(ResponseData<Unit> data) {
                        Unit unit = data.getContent();
                        if (unit != null) {
                            if (unit.getTempUnit() != null) {
                                if (unit.getTempUnit() == 0) {
                                    SharedPreUtils.putBoolean(MainActivity.this, "TEMPERATURE_VALUE", true);
                                } else {
                                    SharedPreUtils.putBoolean(MainActivity.this, "TEMPERATURE_VALUE", false);
                                }
                            }
                            if (unit.getAtmoUnit() != null) {
                                if (unit.getAtmoUnit() == 0) {//百帕
                                    SharedPreUtils.putString(MainActivity.this, "pressure unit", getString(R.string.hpa));
                                } else if (unit.getAtmoUnit() == 1) {//英寸汞柱
                                    SharedPreUtils.putString(MainActivity.this, "pressure unit", getString(R.string.inhg));
                                } else if (unit.getAtmoUnit() == 2) {//毫米汞柱
                                    SharedPreUtils.putString(MainActivity.this, "pressure unit", getString(R.string.mmhg));
                                }
                            }
                            if (unit.getWindSpeedUnit() != null) {
                                if (unit.getWindSpeedUnit() == 0) {//KPH
                                    SharedPreUtils.putBoolean(MainActivity.this,"wind speed",true);
                                } else if (unit.getWindSpeedUnit() == 1) {//MPH
                                    SharedPreUtils.putBoolean(MainActivity.this,"wind speed",false);
                                }
                            }
                            if(unit.getRainfallUnit() != null){
                                if(unit.getRainfallUnit() == 0){
                                    SharedPreUtils.putString(MainActivity.this,"rain volume",getString(R.string.inchh));
                                }else if(unit.getRainfallUnit() == 1){
                                    SharedPreUtils.putString(MainActivity.this,"rain volume",getString(R.string.mmh));
                                }
                            }
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoadingViews();
        // Disposes the dialog interval and the bus subscription so no tick or event reaches this
        // screen's views after destruction.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        if (busDisposable != null && !busDisposable.isDisposed()) {
            busDisposable.dispose();
        }
    }

    @Override
    public void address(String address) {
        this.addr = address;
    }

    /**
     * Once the map manager arrives, the progress dialog can close, because dismissLoadingViews
     * checks this field.
     */
    @Override
    public void mapManager(IMapManager mapManager) {
        this.mapManager = mapManager;
        dismissLoadingViews();
    }

    @OnClick({R.id.left_iv, R.id.warning, R.id.climate_warning_iv, R.id.alarm_rl, R.id.right_icon})
    public void onViewClicked(View view) {
        // The counter and title text are used by the indoor warning case.
        int i = 0;
        String temp = "";
        switch (view.getId()) {
            case R.id.right_icon:
                startActivity(new Intent(this, ClimateActivity.class));
                break;
            case R.id.left_iv:
                if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.closeDrawers();
                } else {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
                break;
            case R.id.warning:
                // The indoor warning needs the channel-0 temperature sensor, so before the first
                // render a tap does nothing. The title becomes the stored name of that channel;
                // the last match wins, and the title is empty if nothing matches.
                if (temperature == null) return;
                // 室内警告
                List<DeviceName> deviceName = DaoHadle.getDeviceName(this);
                long channel = temperature.getChannel();
                if (deviceName.size() > 0) {
                    for (; i < deviceName.size(); i++) {
                        if (deviceName.get(i).getChanel() == channel) {
                            temp = deviceName.get(i).getName();
                        }
                    }
                }
                Intent intent = new Intent(this, RemindActivity.class);//指标预留提醒
                intent.putExtra("title", MASTER_NAME);
                intent.putExtra("title", temp);
                intent.putExtra("CHANNEL", (int) channel);
                intent.putExtra("WEATHER_CODE", weatherCode);
                startActivity(intent);
                break;
            case R.id.climate_warning_iv:
                // 天气警告
                Intent intent2 = new Intent(this, RemindActivity.class);
                // Outdoor warnings use channel 99, with the location text as the title.
                intent2.putExtra("title", climatePositionTv.getText().toString());
                intent2.putExtra("CHANNEL", 99);
                intent2.putExtra("WEATHER_CODE", weatherCode);
                startActivity(intent2);
                break;
            case R.id.alarm_rl:
                // Closes the banner, and if another saved alarm remains, shows it right away.
                // After the last alarm, the list and alarm_info are cleared so onResume does not
                // show them again. Example: three saved alarms take three taps, showing positions
                // 1 and 2, then clearing.
                headerRl.setVisibility(View.VISIBLE);
                alarmRl.setVisibility(View.GONE);
                if (list != null && mCurrentAlarmPosition + 1 < list.size()) {//判断是否还有警告通知（多条）
                    mCurrentAlarmPosition++;
                    alarmTos(list.get(mCurrentAlarmPosition).getEventData());
                } else {
                    mCurrentAlarmPosition = 0;
                    if (list != null) {
                        list.clear();//清空数值
                    }
                    SharedPreUtils.putString(this, "alarm_info", "");

                }
                break;
            default:
                break;
        }
    }


    /**
     * UnboundDialog choice: go to MapActivity to bind a device, and close this screen.
     */
    @Override
    public void onUnBound() {
                startActivity(new Intent(this, MapActivity.class));
                finish();

    }

    /**
     * UnboundDialog choice: clear stored user data and return to login.
     */
    @Override
    public void onLogOut() {
        DaoHadle.cleanData();
        startActivity(new Intent(this, LoginActivity.class));
        finish();

    }

    /**
     * The drip animations stop while the screen is not visible; onResume starts them again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        dripIv1.clearAnimation();
        dripIv2.clearAnimation();
        dripIv3.clearAnimation();
    }

    @Override
    public void getDeviceFail(int msg) {
    }

    @Override
    public void openMqttSuccess() {

    }

    /**
     * Asks Play services whether it is available. If not, it shows the platform's resolution
     * dialog when the user can fix the problem, and clears googleserviceFlag either way.
     */
    private void isGooglePlay(){
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode, 2404).show();
            }
            googleserviceFlag = false;
        }
        Log.d(TAG,"dbg 设备是否支持google service:"+googleserviceFlag+" resultCode:"+resultCode);
    }

    /**
     * Layout that MvpBaseActivity inflates for this screen.
     */
    @Override
    protected int getActivityRId() {
        return R.layout.activity_main;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
