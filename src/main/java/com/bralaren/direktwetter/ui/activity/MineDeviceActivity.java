/*
 * Shows the settings of a paired weather station: editable names for the master unit, channels CH1
 * to CH3 and an outdoor sensor, the device MAC, the stored location, and rows that open alarm and
 * map screens. Names come from a JSON list cached in shared preferences under "device_name" when
 * it exists; otherwise the presenter's requestData is called, and the view callback
 * refreshContentView fills and caches them. Both paths, and every rename accepted through onAgree,
 * end in insertVaule, which copies the first four names into the DeviceName table. An RxBus
 * subscription made in onCreate reports a NOT_DEVICE event once and is disposed in onDestroy.
 */
package com.bralaren.direktwetter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.base.BaseApplication;
import com.bralaren.direktwetter.base.MvpBaseActivity;
import com.bralaren.direktwetter.base.RxBus;
import com.bralaren.direktwetter.bean.DeviceAlarm;
import com.bralaren.direktwetter.bean.DeviceLocation;
import com.bralaren.direktwetter.bean.DeviceName;
import com.bralaren.direktwetter.bean.MyDeviceName;
import com.bralaren.direktwetter.bean.RxBusEvent;
import com.bralaren.direktwetter.bean.db.DaoHadle;
import com.bralaren.direktwetter.event.RemindEvent;
import com.bralaren.direktwetter.presenter.RemindPresenterImp;
import com.bralaren.direktwetter.utils.HomeUtil;
import com.bralaren.direktwetter.widget.HuimidityPopWindow;
import com.bralaren.direktwetter.widget.NameInputPopWindow;
import com.bralaren.direktwetter.widget.TemperaturePopWindow;
import com.ezon.health.utils_lib.SharedPreUtils;
import com.ezon.health.utils_lib.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the MVP view for RemindPresenterImp and as the confirm/cancel listener of the rename
 * pop-up, so the presenter and NameInputPopWindow both call back into this activity.
 */
public class MineDeviceActivity extends MvpBaseActivity<RemindEvent.RemindView, RemindPresenterImp>
        implements RemindEvent.RemindView, NameInputPopWindow.OnCheckClickListener {
    /**
     * These five indices are the positions in the cached five-entry name list and the index handed
     * to NameInputPopWindow; MASTER to CH3 also match DeviceAlarm channels, while the outdoor
     * alarm row sends channel 99 instead of OUTDOOR.
     */
    public static final int MASTER = 0;
    public static final int CH1 = 1;
    public static final int CH2 = 2;
    public static final int CH3 = 3;
    public static final int OUTDOOR = 4;
    @BindView(R.id.back_sub)
    ImageView backSub;
    @BindView(R.id.title_sub)
    TextView titleSub;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.setting)
    TextView setting;
    @BindView(R.id.llFactoryModule)
    LinearLayout factoryModuleLl;

    @BindView(R.id.alias_value)
    TextView aliasValue;
    @BindView(R.id.alias_lable)
    TextView aliasLable;
    @BindView(R.id.ch1_value)
    TextView ch1Value;
    @BindView(R.id.ch2_value)
    TextView ch2Value;
    @BindView(R.id.ch2_lable)
    TextView ch2Lable;
    @BindView(R.id.ch3_value)
    TextView ch3Value;
    @BindView(R.id.ch3_lable)
    TextView ch3Lable;
    @BindView(R.id.outdoor_value)
    TextView outdoorValue;


    @BindView(R.id.device_location_rl)
    RelativeLayout deviceLocationRl;
    @BindView(R.id.device_location_lable)
    TextView deviceLocationLable;
    @BindView(R.id.location_enter_iv)
    ImageView locationEnterIv;
    @BindView(R.id.location_value)
    TextView locationValue;
    @BindView(R.id.device_mac_rl)
    RelativeLayout deviceMacRl;
    @BindView(R.id.device_mac_lable)
    TextView deviceMacLable;
    @BindView(R.id.device_mac_value)
    TextView deviceMacValue;
    @BindView(R.id.ll_outdoor)
    LinearLayout outdoorLl;

    /**
     * Refreshed from the database by initCity on every resume.
     */
    private DeviceLocation deviceLocation;

    private List<DeviceAlarm> deviceAlarmList;
    private String title;//Wetter Alarm title
    private int weatherCode;
    /**
     * Read from the "CHANNEL" extra (default -1) and passed on unchanged when the master alarm row
     * is tapped.
     */
    private int channel;
    /**
     * Replaced with a new pop-up on every name tap; only the most recent one is kept.
     */
    private NameInputPopWindow nameInputPopWindow;

    private Disposable disposable;

    //Master
    private DeviceAlarm masterTempDeviceAlarm = new DeviceAlarm(MASTER);
    //CH1
    private DeviceAlarm ch1TempDeviceAlarm = new DeviceAlarm(CH1);
    //CH2
    private DeviceAlarm ch2TempDeviceAlarm = new DeviceAlarm(CH2);
    //CH3
    private DeviceAlarm ch3TempDeviceAlarm = new DeviceAlarm(CH3);

    //Master
    private DeviceAlarm masterHumidityDeviceAlarm = new DeviceAlarm(MASTER);
    //CH1
    private DeviceAlarm ch1HumidityDeviceAlarm = new DeviceAlarm(CH1);
    //CH2
    private DeviceAlarm ch2HumidityDeviceAlarm = new DeviceAlarm(CH2);
    //CH3
    private DeviceAlarm ch3HumidityDeviceAlarm = new DeviceAlarm(CH3);

    /**
     * Stays true until the first NOT_DEVICE event, so the toast and dialog dismissal happen at
     * most once per activity instance; nothing in this class sets it back.
     */
    private boolean isLog = true;

    private TemperaturePopWindow temperaturePopWindow;
    private HuimidityPopWindow huimidityPopWindow;
    private String mainMac;
    /**
     * Shared by initView and refreshContentView for reading and writing the "device_name" JSON
     * list.
     */
    private Gson gson=new Gson();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before initView, because initView and the click handler use every
        // @BindView field.
        ButterKnife.bind(this);
        title = getIntent().getStringExtra("title");
        //Get weather code
        weatherCode = getIntent().getIntExtra("WEATHER_CODE", -1);
        //Device channel, 0 for master, 1 for CH1, 2 for CH2
        channel = getIntent().getIntExtra("CHANNEL", -1);
        //Main device Mac
        mainMac = getIntent().getStringExtra("main_mac_device");
        //--------- Create and initialize default values for each four channels ------//
        //Master
        HomeUtil.setDefault(masterTempDeviceAlarm, 1, this);
        //CH1
        HomeUtil.setDefault(ch1TempDeviceAlarm, 1, this);
        //CH2
        HomeUtil.setDefault(ch2TempDeviceAlarm, 1, this);
        //CH3
        HomeUtil.setDefault(ch3TempDeviceAlarm, 1, this);

        //Master
        HomeUtil.setDefault(masterHumidityDeviceAlarm, 2, this);
        //CH1
        HomeUtil.setDefault(ch1HumidityDeviceAlarm, 2, this);
        //CH2
        HomeUtil.setDefault(ch2HumidityDeviceAlarm, 2, this);
        //CH3
        HomeUtil.setDefault(ch3HumidityDeviceAlarm, 2, this);

        // Runs after the eight alarm defaults are set, and may call the presenter when no names
        // are cached yet.
        initView();

        //Start listening the command: NOT_DEVICE
        disposable = RxBus.getInstance().toObserverable(RxBusEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RxBusEvent>() {
                    @Override
                    public void accept(RxBusEvent rxBusEvent) throws Exception {
                        // Events with any other update tag are ignored, as are repeated NOT_DEVICE
                        // events once isLog is false.
                        if ("NOT_DEVICE".equals(rxBusEvent.getUpdateTheData()) && isLog) {
                            isLog = false;
                            // Closes any progress dialog opened for a presenter request before the
                            // error text is shown.
                            dismissLoadingViews();
                            Toast.makeText(MineDeviceActivity.this, rxBusEvent.getError(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected RemindPresenterImp createPresenter() {
        return new RemindPresenterImp(this);
    }

    @Override
    protected int getActivityRId() {
        return R.layout.activity_mine_device;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here lets a location saved while another screen was in front, such as the map,
        // appear when the user comes back.
        initCity();
    }

    public void initCity() {
        // A null result means no location is stored, so the label is cleared rather than keeping
        // an older city.
        deviceLocation = DaoHadle.getDeviceLocation();
        if (deviceLocation == null) {
            locationValue.setText("");
            return;
        }
        String city = deviceLocation.getCity();
        locationValue.setText(city);
    }

    /**
     * Initial data
     */
    private void initView() {
        // The factory block is hidden only when "factory_url" is exactly 0; a missing key gives -1
        // and leaves it visible.
        if (SharedPreUtils.getInt(this,"factory_url",-1)==0){
            factoryModuleLl.setVisibility(View.GONE);
        }else {
            factoryModuleLl.setVisibility(View.VISIBLE);
        }
        // On first start the city is read twice, here and again in onResume; the second read just
        // overwrites the label.
        initCity();
        titleSub.setText(getString(R.string.mine_device));
        setting.setVisibility(View.VISIBLE);
        setting.setText(getString(R.string.relocation));

        // A missing "mac_device" value yields an empty label instead of passing null to setText.
        if (SharedPreUtils.getString(this, "mac_device") != null) {
            deviceMacValue.setText(SharedPreUtils.getString(this, "mac_device"));
        } else {
            deviceMacValue.setText("");
        }
        int i = SharedPreUtils.getInt(this, "bind_serial", -1);
        // A "bind_serial" of 1 or a missing key (-1) hides the outdoor row; any other stored value
        // shows it.
        if (i == 1 || i == -1) {
            outdoorLl.setVisibility(View.GONE);
        }else {
            outdoorLl.setVisibility(View.VISIBLE);
        }

        //If no device names are stored yet, request the data.
        if (TextUtils.isEmpty(SharedPreUtils.getString(MineDeviceActivity.this, "device_name", ""))) {
            mPresenter.requestData();
        } else {
            // The cached list must hold at least five entries in the order master, CH1, CH2, CH3,
            // outdoor; a shorter list would throw on the get calls below.
            List<MyDeviceName> myDeviceNames = gson.fromJson(SharedPreUtils.getString(this, "device_name", ""), new TypeToken<List<MyDeviceName>>() {
            }.getType());
            aliasValue.setText(myDeviceNames.get(0).getDeivceName());
            ch1Value.setText(myDeviceNames.get(1).getDeivceName());
            ch2Value.setText(myDeviceNames.get(2).getDeivceName());
            ch3Value.setText(myDeviceNames.get(3).getDeivceName());
            outdoorValue.setText(myDeviceNames.get(4).getDeivceName());
            // Keeps the DeviceName table in step with the cached names even when no request is
            // made.
            insertVaule();
        }
    }

    @OnClick({R.id.alias_value, R.id.ch1_value, R.id.ch2_value, R.id.outdoor_value, R.id.ch3_value, R.id.master_alarm_rl, R.id.ch1_alarm_rl, R.id.ch2_alarm_rl, R.id.outdoor_alarm_rl, R.id.ch3_alarm_rl,
            R.id.setting, R.id.device_location_rl})
    public void onViewClicked(View view) {
        // Alarm rows open RemindActivity with the shown label as title and WEATHER_CODE 9999; name
        // labels open the rename pop-up instead.
        switch (view.getId()) {
            case R.id.master_alarm_rl: {
                Intent intent = new Intent(this, RemindActivity.class);
                intent.putExtra("title", aliasValue.getText().toString());
                // Unlike the other rows, the master row forwards the channel this activity was
                // started with, so it is -1 when that extra was absent.
                intent.putExtra("CHANNEL", channel);
                intent.putExtra("WEATHER_CODE", 9999);
                startActivity(intent);
                break;
            }
            case R.id.ch1_alarm_rl: {
                Intent intent = new Intent(this, RemindActivity.class);
                intent.putExtra("title", ch1Value.getText().toString());
                intent.putExtra("CHANNEL", CH1);
                intent.putExtra("WEATHER_CODE", 9999);
                startActivity(intent);

                break;
            }
            case R.id.ch2_alarm_rl: {
                Intent intent = new Intent(this, RemindActivity.class);
                intent.putExtra("title", ch2Value.getText().toString());
                intent.putExtra("CHANNEL", CH2);
                intent.putExtra("WEATHER_CODE", 9999);
                startActivity(intent);
                break;
            }
            case R.id.ch3_alarm_rl: {
                Intent intent = new Intent(this, RemindActivity.class);
                intent.putExtra("title", ch3Value.getText().toString());
                intent.putExtra("CHANNEL", CH3);
                intent.putExtra("WEATHER_CODE", 9999);
                startActivity(intent);
                break;
            }
            case R.id.outdoor_alarm_rl: {
                Intent intent = new Intent(this, RemindActivity.class);
                intent.putExtra("title", outdoorValue.getText().toString());
                // The outdoor row sends 99, not OUTDOOR (4), as its channel.
                intent.putExtra("CHANNEL", 99);
                intent.putExtra("WEATHER_CODE", 9999);
                startActivity(intent);
                break;
            }
            case R.id.setting: {
                Intent intent = new Intent(this, MapActivity.class);
                // The relocation button and the location row both open MapActivity and differ only
                // in ACTION and TYPE: "2"/2 here and "1"/1 for the location row.
                intent.putExtra("ACTION", "2");
                intent.putExtra("TYPE", 2);
                startActivity(intent);
                break;
            }
            case R.id.device_location_rl: {
                Intent intent = new Intent(this, MapActivity.class);
                intent.putExtra("ACTION", "1");
                intent.putExtra("TYPE", 1);
                startActivity(intent);
                break;
            }
            case R.id.alias_value: {
                // The pop-up starts with the current label text and reports back through onAgree
                // with MASTER as the index.
                nameInputPopWindow = new NameInputPopWindow(this, aliasValue.getText().toString(), this, MASTER);
                nameInputPopWindow.showPopupWindow(view);
                break;
            }
            case R.id.ch1_value: {
                nameInputPopWindow = new NameInputPopWindow(this, ch1Value.getText().toString(), this, CH1);
                nameInputPopWindow.showPopupWindow(view);
                break;
            }
            case R.id.ch2_value: {
                nameInputPopWindow = new NameInputPopWindow(this, ch2Value.getText().toString(), this, CH2);
                nameInputPopWindow.showPopupWindow(view);
                break;
            }
            case R.id.ch3_value: {
                nameInputPopWindow = new NameInputPopWindow(this, ch3Value.getText().toString(), this, CH3);
                nameInputPopWindow.showPopupWindow(view);
                break;
            }
            case R.id.outdoor_value: {
                nameInputPopWindow = new NameInputPopWindow(this, outdoorValue.getText().toString(), this, OUTDOOR);
                nameInputPopWindow.showPopupWindow(view);
                break;
            }
        }
    }

    @Override
    public void dismissLoadingViews() {
        dismissProgressDialog();
    }

    @Override
    public void showLoadingViews() {
        showProgressDialog();
    }

    @Override
    public void showErrorViews(int errorCode, String msg) {
        // The error code is ignored; only the message is shown.
        ToastUtil.show(msg, this);
    }

    @Override
    public void refreshContentView(List<DeviceAlarm> data) {
        // Only records of type 0 or 1 set a name; channels 0 to 3 pick their own label, and every
        // other channel goes to the outdoor label. A null name becomes that slot's default string,
        // and a later record for the same slot overwrites an earlier one. Example: a channel 2,
        // type 1 record with name null sets ch2Value to the default CH2 name, while a channel 1,
        // type 2 record changes nothing.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getChannel() == 0) {
                if (data.get(i).getType() == 1 || data.get(i).getType() == 0) {
                    aliasValue.setText(data.get(i).getName() == null ? getString(R.string.defualt_master_name) : data.get(i).getName());
                }
            } else if (data.get(i).getChannel() == 1) {
                if (data.get(i).getType() == 1 || data.get(i).getType() == 0) {
                    ch1Value.setText(data.get(i).getName() == null ? getString(R.string.defualt_ch1) : data.get(i).getName());
                }

            } else if (data.get(i).getChannel() == 2) {
                if (data.get(i).getType() == 1 || data.get(i).getType() == 0) {
                    ch2Value.setText(data.get(i).getName() == null ? getString(R.string.defualt_ch2) : data.get(i).getName());
                }

            } else if (data.get(i).getChannel() == 3) {
                if (data.get(i).getType() == 1 || data.get(i).getType() == 0) {
                    ch3Value.setText(data.get(i).getName() == null ? getString(R.string.defualt_ch3) : data.get(i).getName());
                }
            } else {
                if (data.get(i).getType() == 1 || data.get(i).getType() == 0) {
                    outdoorValue.setText(data.get(i).getName() == null ? getString(R.string.defualt_outdoor) : data.get(i).getName());
                }
            }
        }
        // Slots that got no matching record, or an empty name, fall back to their default strings,
        // so the cached list never holds an empty name.
        if (TextUtils.isEmpty(aliasValue.getText().toString())) {
            aliasValue.setText(getString(R.string.defualt_master_name));
        }
        if (TextUtils.isEmpty(ch1Value.getText().toString())) {
            ch1Value.setText(getString(R.string.defualt_ch1));
        }
        if (TextUtils.isEmpty(ch2Value.getText().toString())) {
            ch2Value.setText(getString(R.string.defualt_ch2));
        }
        if (TextUtils.isEmpty(ch3Value.getText().toString())) {
            ch3Value.setText(getString(R.string.defualt_ch3));
        }
        if (TextUtils.isEmpty(outdoorValue.getText().toString())) {
            outdoorValue.setText(getString(R.string.defualt_outdoor));
        }
        // The order added here must match the indices that initView and onAgree read: 0 master, 1
        // CH1, 2 CH2, 3 CH3, 4 outdoor.
        List<MyDeviceName> myDeviceNameList = new ArrayList<>();
        myDeviceNameList.add(new MyDeviceName(aliasValue.getText().toString()));
        myDeviceNameList.add(new MyDeviceName(ch1Value.getText().toString()));
        myDeviceNameList.add(new MyDeviceName(ch2Value.getText().toString()));
        myDeviceNameList.add(new MyDeviceName(ch3Value.getText().toString()));
        myDeviceNameList.add(new MyDeviceName(outdoorValue.getText().toString()));
        SharedPreUtils.putString(this, "device_name", gson.toJson(myDeviceNameList));
        insertVaule();
    }

    /**
     * Builds one row per index 0 to 3, using the index as both id and channel, so every call
     * writes the same four ids; the outdoor name is never written to this table.
     */
    private void insertVaule() {
        List<DeviceName> deviceNameList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            DeviceName deviceName = new DeviceName();
            deviceName.setId((long) i);
            deviceName.setChanel(i);
            if (i == 0) {
                deviceName.setName(aliasValue.getText().toString());
            }
            if (i == 1) {
                deviceName.setName(ch1Value.getText().toString());
            }
            if (i == 2) {
                deviceName.setName(ch2Value.getText().toString());
            }
            if (i == 3) {
                deviceName.setName(ch3Value.getText().toString());
            }
            deviceNameList.add(deviceName);
        }
        // The rows are written in a single transaction, and insert-or-replace lets repeated calls
        // update rows instead of failing on existing ids.
        BaseApplication.getApplication().getDaoSession().getDeviceNameDao().insertOrReplaceInTx(deviceNameList);
    }

    @Override
    public void showToastMessage(int id) {
        ToastUtil.show(getString(id), this);
    }

    @Override
    public List<DeviceAlarm> getAlarm() {
        return deviceAlarmList;
    }


    @Override
    public void settingSuccess() {
        // Fetches the data again after a successful setting, so the labels and the cache are
        // rebuilt through refreshContentView.
        mPresenter.requestData();
        showToastMessage(R.string.Setting_Success);
    }

    @Override
    public void onAgree(String newName, int index) {
        Gson gson = new Gson();
        // Gson returns null for an empty string, which happens when nothing has been cached yet;
        // the default list built below covers that case.
        List<MyDeviceName> myDeviceNames = gson.fromJson(SharedPreUtils.getString(this, "device_name", ""), new TypeToken<List<MyDeviceName>>() {
        }.getType());
        if (myDeviceNames == null) {
            myDeviceNames = new ArrayList<>();
            myDeviceNames.add(new MyDeviceName(getString(R.string.defualt_master_name)));
            myDeviceNames.add(new MyDeviceName(getString(R.string.defualt_ch1)));
            myDeviceNames.add(new MyDeviceName(getString(R.string.defualt_ch2)));
            myDeviceNames.add(new MyDeviceName(getString(R.string.defualt_ch3)));
            myDeviceNames.add(new MyDeviceName(getString(R.string.defualt_outdoor)));
        }
        // An index outside MASTER to OUTDOOR changes no entry, but the list is still saved and the
        // table is still written.
        switch (index) {
            case MASTER: {
                myDeviceNames.get(0).setDeivceName(newName);
                aliasValue.setText(newName);
                break;
            }
            case CH1: {
                myDeviceNames.get(1).setDeivceName(newName);
                ch1Value.setText(newName);
                break;
            }
            case CH2: {
                myDeviceNames.get(2).setDeivceName(newName);
                ch2Value.setText(newName);
                break;
            }
            case CH3: {
                myDeviceNames.get(3).setDeivceName(newName);
                ch3Value.setText(newName);
                break;
            }
            case OUTDOOR: {
                myDeviceNames.get(4).setDeivceName(newName);
                outdoorValue.setText(newName);
                break;
            }
        }
        // The cache is saved before insertVaule, which reads the labels that were just updated;
        // renaming the outdoor slot changes only the cache, because insertVaule stops at index 3.
        SharedPreUtils.putString(this, "device_name", gson.toJson(myDeviceNames));
        insertVaule();
    }

    @Override
    public void onReject() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the RxBus subscription so events sent after the screen closes no longer reach this
        // activity or its toast.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
