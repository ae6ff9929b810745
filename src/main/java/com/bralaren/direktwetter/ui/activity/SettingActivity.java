/*
 * Shows and edits the signed-in user's display units for temperature, pressure, wind speed and
 * rainfall, and offers logout and account deletion. On creation it binds the views, decides which
 * optional rows to show from stored preferences, and asks the presenter for the current Unit.
 * refreshContentView is the view method that receives that Unit; it caches it and fills the value
 * labels. Tapping a unit row opens a popup built around the cached Unit. The popup's agree
 * callback updates the label at once and posts a fresh Unit on which only the changed field is
 * set. Logout and deletion wipe local data and preferences, close every tracked activity and open
 * LoginActivity.
 */
package com.bralaren.direktwetter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.base.ActivityCollector;
import com.bralaren.direktwetter.base.MvpBaseActivity;
import com.bralaren.direktwetter.base.RxBus;
import com.bralaren.direktwetter.bean.RxBusEvent;
import com.bralaren.direktwetter.bean.Unit;
import com.bralaren.direktwetter.bean.db.DaoHadle;
import com.bralaren.direktwetter.event.UnitSettingEvent;
import com.bralaren.direktwetter.presenter.UnitSettingPresenterImp;
import com.bralaren.direktwetter.service.HistroyDataService;
import com.bralaren.direktwetter.utils.MyInternalStorage;
import com.bralaren.direktwetter.widget.CheckPopWindow;
import com.bralaren.direktwetter.widget.DeleteAccountWindow;
import com.bralaren.direktwetter.widget.PressureUnitPopWindow;
import com.bralaren.direktwetter.widget.RainVolumeUnitPopWindow;
import com.bralaren.direktwetter.widget.TemperatureUnitPopWindow;
import com.bralaren.direktwetter.widget.WindSpeendUnitPopWindow;
import com.ezon.health.utils_lib.SharedPreUtils;
import com.ezon.health.utils_lib.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Serves as the presenter's view and as the listener for all six popup types, so every popup
 * choice calls back into a method of this activity.
 */
public class SettingActivity extends MvpBaseActivity<UnitSettingEvent.UnitSettingView, UnitSettingPresenterImp> implements UnitSettingEvent.UnitSettingView, TemperatureUnitPopWindow.OnCheckClickListener, PressureUnitPopWindow.OnCheckClickListener, CheckPopWindow.OnCheckClickListener,
        WindSpeendUnitPopWindow.OnCheckClickListener, RainVolumeUnitPopWindow.OnCheckClickListener, DeleteAccountWindow.OnCheckClickListener {
    @BindView(R.id.back_sub)
    ImageView backSub;
    @BindView(R.id.title_sub)
    TextView titleSub;
    @BindView(R.id.setting)
    TextView setting;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.master_hint)
    TextView masterHint;
    @BindView(R.id.master_temperature_lable)
    TextView masterTemperatureLable;
    @BindView(R.id.master_temperature_value)
    TextView masterTemperatureValue;
    @BindView(R.id.master_temperature_enter_iv)
    ImageView masterTemperatureEnterIv;
    @BindView(R.id.master_temperature_rl)
    RelativeLayout masterTemperatureRl;
    @BindView(R.id.master_pressure_lable)
    TextView masterPressureLable;
    @BindView(R.id.master_pressure_value)
    TextView masterPressureValue;
    @BindView(R.id.master_pressure_enter_iv)
    ImageView masterPressureEnterIv;
    @BindView(R.id.master_pressure_rl)
    RelativeLayout masterPressureRl;
    @BindView(R.id.log_out_btn)
    Button logOutBtn;
    @BindView(R.id.master_wind_lable)
    TextView masterWindLable;
    @BindView(R.id.master_wind_value)
    TextView masterWindValue;
    @BindView(R.id.master_wind_enter_iv)
    ImageView masterWindEnterIv;
    @BindView(R.id.master_wind_rl)
    RelativeLayout masterWindRl;
    @BindView(R.id.master_rain_value)
    TextView masterRainVolume;
    @BindView(R.id.delete_account_tv)
    TextView deleteAccountTv;
    @BindView(R.id.llFactoryModule)
    LinearLayout factoryModuleLl;
    @BindView(R.id.master_rain_rl)
    RelativeLayout masterRainRl;

    private TemperatureUnitPopWindow temperaturePopWindow;
    private PressureUnitPopWindow pressureUnitPopWindow;
    private WindSpeendUnitPopWindow windSpeendUnitPopWindow;
    private CheckPopWindow checkPopWindow;
    private RainVolumeUnitPopWindow rainVolumeUnitPopWindow;
    private DeleteAccountWindow deleteAccountWindow;
    /**
     * Last Unit received through refreshContentView, or an empty one created on the first row tap
     * if none has arrived yet; it is handed to each unit popup and returned by getUnit.
     */
    private Unit unit;
    private Disposable disposable;
    /**
     * Set to false on the first NOT_DEVICE event and never set back in this class, so at most one
     * such toast appears per activity instance.
     */
    private boolean isLog = true;//怕重复弹toast

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Only a stored factory_url of exactly 0 hides the factory module; any other value,
        // including the -1 default for a missing key, shows it.
        if(SharedPreUtils.getInt(this, "factory_url", -1) == 0) {
            factoryModuleLl.setVisibility(View.GONE);
        } else {
            factoryModuleLl.setVisibility(View.VISIBLE);
        }

        titleSub.setText(getString(R.string.Setting));

        // Starts loading the current units; the answer is not returned here but reaches the screen
        // through refreshContentView.
        mPresenter.requestData();
        int bind = SharedPreUtils.getInt(this, "bind_serial", -1);
        // A bind_serial of 1, or a missing key (-1), hides the rainfall row; any other value, for
        // example 0 or 2, shows it.
        if (bind == 1 || bind == -1) {
            masterRainRl.setVisibility(View.GONE);
        } else {
            masterRainRl.setVisibility(View.VISIBLE);
        }
        // Listens on the shared RxBus for RxBusEvent. Only events tagged NOT_DEVICE are handled:
        // the progress dialog is closed and the event's error text is toasted. The subscription is
        // kept so that onDestroy can dispose it.
        disposable = RxBus.getInstance()
                .toObserverable(RxBusEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RxBusEvent>() {
                    @Override
                    public void accept(RxBusEvent rxBusEvent) throws Exception {
                        if ("NOT_DEVICE".equals(rxBusEvent.getUpdateTheData())) {
                            if (isLog) {
                                isLog = false;
                                dismissLoadingViews();
                                Toast.makeText(SettingActivity.this, rxBusEvent.getError(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });


    }

    @Override
    protected UnitSettingPresenterImp createPresenter() {
        return new UnitSettingPresenterImp(this);
    }

    /**
     * Each unit row creates an empty Unit if none has been delivered yet, so a popup never
     * receives null. A new popup is built on every tap rather than reused.
     */
    @OnClick({R.id.master_temperature_rl, R.id.master_pressure_rl, R.id.log_out_btn, R.id.master_wind_rl, R.id.master_rain_rl, R.id.delete_account_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_temperature_rl:
                if (unit == null) {
                    unit = new Unit();
                }
                temperaturePopWindow = new TemperatureUnitPopWindow(this, this, unit);
                temperaturePopWindow.showPopupWindow(view);
                break;
            case R.id.master_pressure_rl:
                if (unit == null) {
                    unit = new Unit();
                }
                pressureUnitPopWindow = new PressureUnitPopWindow(this, this, unit);
                pressureUnitPopWindow.showPopupWindow(view);
                break;
            case R.id.master_wind_rl:
                if (unit == null) {
                    unit = new Unit();
                }
                windSpeendUnitPopWindow = new WindSpeendUnitPopWindow(this, this, unit);
                windSpeendUnitPopWindow.showPopupWindow(view);
                break;
            case R.id.master_rain_rl:
                if (unit == null) {
                    unit = new Unit();
                }
                rainVolumeUnitPopWindow = new RainVolumeUnitPopWindow(this, this, unit);
                rainVolumeUnitPopWindow.showPopupWindow(view);
                break;
            case R.id.log_out_btn:
                // The confirmation text is passed in, and this activity is registered as the
                // listener for the answer.
                checkPopWindow = new CheckPopWindow(this, getString(R.string.sure_to_log_out), this);
                checkPopWindow.showPopupWindow(view);
                break;
            case R.id.delete_account_tv:
                // Deletion is only requested through the presenter in confirm below, once the user
                // accepts in this window.
                deleteAccountWindow = new DeleteAccountWindow(this, this);
                deleteAccountWindow.showPopupWindow(view);
                break;
        }

    }

    @Override
    public void onPressureAgree(int position) {
        // Positions 0, 1 and 2 map to hPa, inHg and mmHg. Any other position leaves the label
        // unchanged, but it is still posted.
        if (position == 0) {
            masterPressureValue.setText(getString(R.string.hpa));
        } else if (position == 1) {
            masterPressureValue.setText(getString(R.string.inhg));
        } else if (position == 2) {
            masterPressureValue.setText(getString(R.string.mmhg));
        }
        // This local Unit hides the field of the same name, so the cached unit is not changed
        // here. The object posted carries only the pressure choice.
        Unit unit = new Unit();
        unit.setAtmoUnit(position);
        mPresenter.UnitSettingPost(unit);
    }

    @Override
    public void onTemperatureAgree(int position) {
        // Position 0 shows Celsius and every other value shows Fahrenheit; for example, 1 and 5
        // both give Fahrenheit.
        if (position == 0) {
            masterTemperatureValue.setText(getString(R.string.centigrade));
        } else {
            masterTemperatureValue.setText(getString(R.string.Fahrenheit));
        }
        Unit unit = new Unit();
        unit.setTempUnit(position);
        mPresenter.UnitSettingPost(unit);
    }

    @Override
    public void onWindSpeedAgree(int position) {
        // Position 0 shows KPH and any other value shows MPH, the same two codes that
        // refreshContentView maps.
        if (position == 0) {
            masterWindValue.setText(getString(R.string.KPH));
        } else {
            masterWindValue.setText(getString(R.string.MPH));
        }
        Unit unit = new Unit();
        unit.setWindSpeedUnit(position);
        mPresenter.UnitSettingPost(unit);
    }

    @Override
    public void onRainVolumeAgree(int position) {
        // 0 shows the inch label and any other value the mm label, matching refreshContentView,
        // where 0 is inch and 1 is mm.
        if (position == 0) {
            masterRainVolume.setText(getString(R.string.inchh));
        } else {
            masterRainVolume.setText(getString(R.string.mmh));
        }
        Unit unit = new Unit();
        unit.setRainfallUnit(position);
        mPresenter.UnitSettingPost(unit);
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
    public void showErrorViews(int code, String msg) {
        // The error code is ignored; only the message is toasted.
        ToastUtil.show(msg, this);
    }

    @Override
    public void refreshContentView(Unit data) {
        unit = data;
        if (data.getTempUnit() == 0) {
            masterTemperatureValue.setText(getString(R.string.centigrade));
        } else {
            masterTemperatureValue.setText(getString(R.string.Fahrenheit));
        }
        if (data.getAtmoUnit() == 0) {
            masterPressureValue.setText(getString(R.string.hpa));
        } else if (data.getAtmoUnit() == 1) {
            masterPressureValue.setText(getString(R.string.inhg));
        } else if (data.getAtmoUnit() == 2) {
            masterPressureValue.setText(getString(R.string.mmhg));
        }
        if (data.getWindSpeedUnit() == 0) {
            masterWindValue.setText(getString(R.string.KPH));
        } else if (data.getWindSpeedUnit() == 1) {
            masterWindValue.setText(getString(R.string.MPH));
        }
        // Rainfall is a nullable boxed value and is checked before the == comparisons unbox it.
        // When it is null, the label keeps whatever text it already had.
        if (data.getRainfallUnit() != null) {
            if (data.getRainfallUnit() == 0) {
                masterRainVolume.setText(getResources().getString(R.string.inchh));
            } else if (data.getRainfallUnit() == 1) {
                masterRainVolume.setText(getResources().getString(R.string.mmh));
            }
        }

    }

    @Override
    protected int getActivityRId() {
        return R.layout.activity_setting;
    }

    @Override
    public void showToastMessage(int id) {
        ToastUtil.show(getString(id), this);
    }

    @Override
    public void settingSuccess() {
        showToastMessage(R.string.setting_successed);
    }

    /**
     * Whichever change failed, every label is set to its code-0 text (Celsius, hPa, KPH, inch).
     * The cached unit field is left as it was.
     */
    @Override
    public void settingFail() {
        masterTemperatureValue.setText(getString(R.string.centigrade));
        masterPressureValue.setText(getString(R.string.hpa));
        masterWindValue.setText(getString(R.string.KPH));
        masterRainVolume.setText(getResources().getString(R.string.inchh));
    }

    @Override
    public Unit getUnit() {
        return unit;
    }

    @Override
    public void onAgree() {
        //退出登录，删除所有数据
        DaoHadle.getUser();
        // The history service is stopped before the database is cleared, and the cached
        // YahooData.txt file is removed by name.
        HistroyDataService.stopService(this);
        DaoHadle.cleanData();

        MyInternalStorage myInternalStorage = new MyInternalStorage(this);
        myInternalStorage.delete("YahooData.txt");
        // startActivity below is still called from this activity after finishAll, and the
        // preference edits after it still run in this method.
        ActivityCollector.finishAll();
        startActivity(new Intent(this, LoginActivity.class));
        //清空数据，保持用户最后登录的邮箱
        String sEmail = SharedPreUtils.getString(this, "ACCOUNT_EMAIL", "");
        int state = SharedPreUtils.getInt(this, "factory_url", -1);
        String devicename = SharedPreUtils.getString(this, "device_name", "");

        SharedPreUtils.clearSharedPre(this);
        SharedPreUtils.putString(this, "device_name", devicename);
        SharedPreUtils.putString(this, "ACCOUNT_EMAIL", sEmail);
        SharedPreUtils.putInt(this, "factory_url", state);
        // Clears the push tags registered with JPush for this device.
        JPushInterface.cleanTags(this, 100);
    }

    @Override
    public void onReject() {

    }

    /**
     * Unlike logout, only device_name is kept, so the saved email and factory_url are cleared as
     * well; SplashActivity then stores factory_url as 0 on the next launch.
     */
    @Override
    public void deleteSuccess() {
        Toast.makeText(this, getResources().getString(R.string.Delete_Account_Success), Toast.LENGTH_SHORT).show();

        DaoHadle.deleteData();
        //清空所有数据，保留设备名
        String devicename = SharedPreUtils.getString(this, "device_name", "");
        SharedPreUtils.clearSharedPre(this);
        SharedPreUtils.putString(this, "device_name", devicename);
        ActivityCollector.finishAll();
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void deleteFail() {
        Toast.makeText(this, getResources().getString(R.string.Delete_Account_Fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void confirm() {
        // Only sends the request; deleteSuccess and deleteFail are the view methods that show the
        // outcome.
        mPresenter.deleteAccountPost();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops RxBus events from reaching a destroyed activity, whose handler would
        // otherwise still show a toast and touch the dialog.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
