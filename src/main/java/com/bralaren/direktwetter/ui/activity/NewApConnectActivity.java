/*
 * Drives a device network-setup screen: the user picks a Wi-Fi network from a spinner, enters its
 * password, and then watches four numbered stages, each shown by a progress spinner and a result
 * icon. The presenter does the work and reports back through the view callbacks. connectSuccess
 * moves to stage 2, cfgSuccess or refreshTranDataSuccess to stage 3, connectNetSuccess to stage 4,
 * and bindSuccess opens the completion dialog. The step field records the stage in progress, so
 * showToastMessage and the retry button act on that stage, while canBack blocks the back key
 * during retries. A connectType of "W003" sends stages 1 and 2 through the Bluetooth presenter
 * calls; any other value uses the hotspot calls, with separate retry counters for each path.
 */
package com.bralaren.direktwetter.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.adapter.WifiListAdapter;
import com.bralaren.direktwetter.base.MvpBaseActivity;
import com.bralaren.direktwetter.event.APconnectEvent;
import com.bralaren.direktwetter.presenter.APconnectPresenterImp;
import com.bralaren.direktwetter.utils.ModelCheckUtils;
import com.bralaren.direktwetter.widget.ApConnectDialog;
import com.bralaren.direktwetter.widget.SolveDialog;
import com.ezon.health.utils_lib.SharedPreUtils;
import com.ezon.health.utils_lib.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class NewApConnectActivity extends MvpBaseActivity<APconnectEvent.APconnectView, APconnectPresenterImp> implements
        APconnectEvent.APconnectView,
        AdapterView.OnItemSelectedListener,
        ApConnectDialog.ClickConfirmListener {


    /**
     * Intent extra key read in createPresenter; a value of "W003" selects the Bluetooth calls
     * throughout the flow.
     */
    public static final String MODEL_TYPE = "MODEL_TYPE";
    /**
     * Intent extra key for the MAC address that is passed to beginBleConnect on the "W003" path.
     */
    public static final String MODEL_MAC = "MODEL_MAC";


    @BindView(R.id.back_sub)
    ImageView backIv;
    @BindView(R.id.btn_next)
    Button nextBtn;
    @BindView(R.id.btn_retry)
    Button retryBtn;
    @BindView(R.id.iv_gif)
    ImageView gifIv;
    @BindView(R.id.ll_connect)
    LinearLayout connectLl;
    @BindView(R.id.pb_connect1)
    ProgressBar connectPb1;
    @BindView(R.id.iv_connect1)
    ImageView connectIv1;
    @BindView(R.id.pb_connect2)
    ProgressBar connectPb2;
    @BindView(R.id.iv_connect2)
    ImageView connectIv2;
    @BindView(R.id.pb_connect3)
    ProgressBar connectPb3;
    @BindView(R.id.iv_connect3)
    ImageView connectIv3;
    @BindView(R.id.pb_connect4)
    ProgressBar connectPb4;
    @BindView(R.id.iv_connect4)
    ImageView connectIv4;
    @BindView(R.id.pb_connect_schedule)
    ProgressBar connectSchedulePb;
    @BindView(R.id.cb_privacy_dispaly)
    CheckBox privacyDisplayCb;
    @BindView(R.id.tv_privacy_policy)
    TextView privacyPolicyTv;
    @BindView(R.id.tv_issues)
    TextView tvIssues;
    @BindView(R.id.iv_solve)
    ImageView solveIv;
    @BindView(R.id.llFactoryModule)
    LinearLayout factoryModuleLl;
    @BindView(R.id.tv_network_cancel)
    TextView tvNetworkCancel;
    /**
     * Holds the device id delivered by cfgSuccess.
     */
    private String msg;
    private ApConnectDialog apConnectDialog;

    @BindView(R.id.title_sub_tv)
    TextView titleSubTv;
    //第一步连接显示的界面 密码输入框 spinner容器 选择隐私条款 密码明文
    @BindView(R.id.input_rl)
    RelativeLayout inputRl;
    @BindView(R.id.spinner)
    Spinner spinner;


    @BindView(R.id.checkbox)
    CheckBox pwdDispalyCb;


    @BindView(R.id.password)
    EditText passwordEt;


    private boolean notDeivce = false;


    private WifiListAdapter adapter;


    /**
     * Backing list for the spinner adapter. refreshContentView fills it with every scan result
     * except those whose SSID is "LivingSmart", so spinner positions index into this list and not
     * into the raw results.
     */
    private List<ScanResult> wifiListResult;
    /**
     * Network the user picked, set by the spinner selection or, during refreshContentView, by the
     * network the phone is already on; the presenter reads it through getCurrentWifiResult.
     */
    private ScanResult currentWifi;

    /**
     * Default only: createPresenter overwrites it with the MODEL_TYPE extra, which is null when
     * the extra is absent, and null takes the non-"W003" branches because "W003".equals(null) is
     * false.
     */
    private String connectType = "W001";


    /**
     * Pending 3-second bind retry timer from bindFail, disposed in onDestroy.
     */
    private Disposable disposable;

    /**
     * While false, onKeyDown swallows the back key; the retry button clears it and each failure
     * path sets it back to true.
     */
    private boolean canBack = true;

    /**
     * Bind attempts left. bindFail decrements before testing, so starting from 6 it schedules five
     * retries, shows the failure on the sixth failure and resets to 6.
     */
    private int retry = 6;

    /**
     * Stage in progress, 1 to 4. Every success callback must update it before the next failure can
     * arrive, because the failure handlers and the retry button choose their branch from it.
     */
    private int step = 1;
    //连接网络重试次数
    private int step1Retry = 3;
    /**
     * Counts exhausted stage-1 rounds in showToastMessage; starting at 1 keeps the manual hotspot
     * dialog from appearing on the first round.
     */
    private int autoConnectRetry = 1;

    /**
     * One-second Wi-Fi check timer started by refreshTranDataSuccess, disposed in onDestroy.
     */
    private Disposable disposable1;
    //重连蓝牙次数
    private int retryConnectBlue = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields; initView at the end of onCreate depends on them being set.
        ButterKnife.bind(this);

        // The request is asynchronous and a denial only shows a toast; setup continues either way.
        // Android needs location permission to return Wi-Fi scan results.
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (!granted) {
                            ToastUtil.show(getString(R.string.Please_check_your_permissions), NewApConnectActivity.this);
                        }
                    }
                });

        notDeivce = SharedPreUtils.getString(this, "mac_device") == null;

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // With the GPS provider off, the location settings screen opens on top, but this activity
        // still runs initView beneath it.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            ToastUtil.show(getString(R.string.Please_check_your_gps), NewApConnectActivity.this);
            //提示用户去打开位置服务
            Intent intent = new Intent();
            //跳转到系统的“位置信息”设置界面
            intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }
        initView();
    }

    /**
     * Single click handler for the listed views, switching on the view id.
     */
    @OnClick({R.id.btn_next, R.id.btn_retry, R.id.tv_issues, R.id.iv_solve, R.id.tv_privacy_policy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Next acts only while the password field is visible; otherwise the click does
                // nothing.
                if (passwordEt.getVisibility() == View.VISIBLE) {
                    if (privacyDisplayCb.isChecked()) {
                        String psw = passwordEt.getText().toString();
                        // Checks run in order and the first failure returns with a toast: empty
                        // password, fewer than 8 characters (a 7-character "abc1234" stops here),
                        // then the network and password contents.
                        if (TextUtils.isEmpty(psw)) {
                            Toast.makeText(NewApConnectActivity.this, getString(R.string.pwd_invalid_1), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (psw.length() < 8) {
                            Toast.makeText(NewApConnectActivity.this, getString(R.string.pwd_invalid_2), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // A null selection means no network was chosen and leads to the
                        // choose-network toast below.
                        ScanResult szChoseSSID = (ScanResult) spinner.getSelectedItem();
                        if (null != szChoseSSID) {
                            String szChoseSSIDName = szChoseSSID.SSID;
                            // Both the SSID and the password are rejected if they contain a comma,
                            // an equals sign or a question mark.
                            if (szChoseSSIDName.indexOf(",") != -1 || szChoseSSIDName.indexOf("=") != -1 || szChoseSSIDName.indexOf("?") != -1) {
                                Toast.makeText(NewApConnectActivity.this, getString(R.string.letter_number), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (psw.indexOf(",") != -1 || psw.indexOf("=") != -1 || psw.indexOf("?") != -1) {
                                Toast.makeText(NewApConnectActivity.this, getString(R.string.letter_number), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Swaps the input panel for the stage list before starting stage 1.
                            inputRl.setVisibility(View.GONE);
                            connectLl.setVisibility(View.VISIBLE);
                            // "W003" starts stage 1 over Bluetooth with the MAC extra; other types
                            // close any earlier connection before calling beginConnect.
                            if ("W003".equals(connectType)) {
                                String mac = getIntent().getStringExtra(MODEL_MAC);
                                mPresenter.beginBleConnect(mac);
                            } else {
                                mPresenter.closeConnect();
                                mPresenter.beginConnect();
                            }

                        } else {
                            Toast.makeText(NewApConnectActivity.this, getResources().getString(R.string.please_choose_wifi_name), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(NewApConnectActivity.this, getResources().getString(R.string.disagree_to_privacy), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tv_issues:
                startActivity(new Intent(NewApConnectActivity.this, IssuesActivity.class));
                break;
            case R.id.tv_privacy_policy:
                Uri uri = Uri.parse("http://app.vendor.example/pic/policy/privacy-en.pdf");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            case R.id.iv_solve:
                SolveDialog solveDialog = new SolveDialog(NewApConnectActivity.this);
                solveDialog.show();
                break;
            case R.id.btn_retry:
                //重试按钮点击后 禁止点击返回按钮 防止出现不必要的错误
                backIv.setEnabled(false);
                retryBtn.setVisibility(View.GONE);
                // From here the back key is blocked until a failure callback sets canBack to true
                // again.
                canBack = false;
                System.out.println("step = " + step);
                // Retry resumes at the stage held in step instead of starting over; each branch
                // shows that stage's spinner again before calling the presenter.
                if (step == 1) {
                    if ("W003".equals(connectType)) {
                        solveIv.setVisibility(View.INVISIBLE);
                        connectPb1.setVisibility(View.VISIBLE);
                        connectIv1.setVisibility(View.GONE);
                        String mac = getIntent().getStringExtra(MODEL_MAC);
                        mPresenter.beginBleConnect(mac);
                        return;
                    }
                    System.out.println("当前获取到连接的wifi名称： " + getConnWifiName());
                    // If the phone already reports the SSID "LivingSmart", once its surrounding
                    // quotes are stripped, stage 1 is marked done and requestConnect begins stage
                    // 2 at once; otherwise the device connection is rebuilt.
                    if ("LivingSmart".equals(getConnWifiName().replace("\"", ""))) {
                        solveIv.setVisibility(View.INVISIBLE);
                        connectPb1.setVisibility(View.GONE);
                        connectIv1.setImageResource(R.mipmap.fin);
                        connectIv1.setVisibility(View.VISIBLE);
                        mPresenter.requestConnect();
                    } else {
                        solveIv.setVisibility(View.INVISIBLE);
                        connectPb1.setVisibility(View.VISIBLE);
                        connectIv1.setVisibility(View.GONE);
                        mPresenter.closeConnect();
                        mPresenter.beginConnect();
                    }
                } else if (step == 2) {
                    connectPb2.setVisibility(View.VISIBLE);
                    connectIv2.setVisibility(View.GONE);
                    if ("W003".equals(connectType)) {
                        mPresenter.requestBleConnect();
                    } else {
                        mPresenter.requestConnect();
                    }
                } else if (step == 3) {
                    connectPb3.setVisibility(View.VISIBLE);
                    connectIv3.setVisibility(View.GONE);
                    mPresenter.connectNetWorkWifi();
                } else if (step == 4) {
                    connectPb4.setVisibility(View.VISIBLE);
                    connectIv4.setVisibility(View.GONE);
                    mPresenter.bind(connectType);
                }
                break;
        }

    }

    /**
     * Sets up the input panel and the spinner, then asks the presenter for scan results, which
     * arrive in refreshContentView.
     */
    private void initView() {

        // The factory module is hidden only when the stored "factory_url" value is exactly 0; a
        // missing key reads as -1 and keeps it visible.
        if (SharedPreUtils.getInt(this, "factory_url", -1) == 0) {
            factoryModuleLl.setVisibility(View.GONE);
        } else {
            factoryModuleLl.setVisibility(View.VISIBLE);
        }

        titleSubTv.setText(getResources().getString(R.string.Choose_your_rounter));
        // Wraps the policy and issues texts in u tags so they display underlined, like links.
        privacyPolicyTv.setText(Html.fromHtml("<u>" + getResources().getString(R.string.privacy_policy) + "</u>"));
        tvIssues.setText(Html.fromHtml("<u>" + getResources().getString(R.string.issuses) + "</u>"));
        privacyDisplayCb.setChecked(true);


        // Loads the animated guide image with Glide; for "W003" the image and the network-cancel
        // text are hidden just below.
        Glide.with(this)
                .load(R.mipmap.xinshiyitu)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(gifIv);
        if ("W003".equals(connectType)) {
            gifIv.setVisibility(View.GONE);
            tvNetworkCancel.setVisibility(View.GONE);
        } else {
            gifIv.setVisibility(View.VISIBLE);
            tvNetworkCancel.setVisibility(View.VISIBLE);

        }

        wifiListResult = new ArrayList<>();
        // The adapter also receives the SSID the phone is on, as returned by getConnWifiName.
        adapter = new WifiListAdapter(this, wifiListResult, getConnWifiName());
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);


        // setChecked runs before the listener is attached, so it does not fire now; the field's
        // starting masking comes from the layout. Later, checked shows plain text and unchecked
        // masks it.
        pwdDispalyCb.setChecked(true);
        pwdDispalyCb.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // 切换后将EditText光标置于末尾
                passwordEt.setSelection(passwordEt.getText().toString().length());
            } else {
                passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // 切换后将EditText光标置于末尾
                passwordEt.setSelection(passwordEt.getText().toString().length());
            }
        });

        // Results come back asynchronously through refreshContentView, which fills the list the
        // spinner reads.
        mPresenter.requestData();
    }

    @Override
    protected APconnectPresenterImp createPresenter() {
        // Besides building the presenter, this sets connectType from the MODEL_TYPE extra; every
        // later "W003" check reads this value.
        connectType = getIntent().getStringExtra(MODEL_TYPE);
        return new APconnectPresenterImp(this);
    }

    @Override
    public void allSuccess(@NotNull String deviceId) {
        // Final success closes the screen.
        finish();
    }

    @Override
    public void connectFail() {
        // step is reset to 1 before posting, so a later showToastMessage or retry treats the
        // failure as stage 1.
        step = 1;
        runOnUiThread(() -> {
            // Worked count: 3→2 and 2→1 each try again with a fresh connection, and 1→0 shows the
            // failure UI and resets to 3, so each round makes three attempts.
            step1Retry--;
            if (step1Retry > 0) {
                System.out.println("手机连接设备失败剩余" + step1Retry + "次");
                mPresenter.closeConnect();
                mPresenter.beginConnect();
            } else {
                mPresenter.closeConnect();
                ToastUtil.show(getString(R.string.invalid_pwd), NewApConnectActivity.this);
                backIv.setEnabled(true);
                retryBtn.setVisibility(View.VISIBLE);
                canBack = true;
                connectPb1.setVisibility(View.GONE);
                connectIv1.setVisibility(View.VISIBLE);
                connectIv1.setImageResource(R.mipmap.shib);
                step1Retry = 3;
                ModelCheckUtils.isSpecified();
                System.out.println("品牌 ：" + ModelCheckUtils.isSpecified() + "    尝试手动连接livingsmart热点");

                // The dialog cannot be closed with back or an outside tap; only its confirm
                // button, which opens the system Wi-Fi settings, or its cancel button dismisses
                // it.
                final AlertDialog dialog = new AlertDialog.Builder(NewApConnectActivity.this).create();
                View view = LayoutInflater.from(NewApConnectActivity.this).inflate(R.layout.dialog_change_wifi, null);
                dialog.setView(view);
                dialog.setCancelable(false);
                TextView tvConfirm = view.findViewById(R.id.tv_confirm);
                tvConfirm.setOnClickListener(v -> {
                    System.out.println("用户点击确定跳转wifi连接页面");
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    dialog.dismiss();
                });
                TextView tvCancel = view.findViewById(R.id.tv_cancel);
                tvCancel.setOnClickListener(v -> {
                    System.out.println("用户点击取消跳转wifi连接页面");
                    dialog.dismiss();
                });
                dialog.show();

            }
        });
    }

    @Override
    public void cfgSuccess(@NotNull String deviceId) {
        // Marks stage 2 done, shows stage 3 in progress and sets overall progress to 50.
        step = 3;
        connectPb2.setVisibility(View.GONE);
        connectIv2.setImageResource(R.mipmap.fin);
        connectIv2.setVisibility(View.VISIBLE);
        connectIv3.setVisibility(View.GONE);
        connectPb3.setVisibility(View.VISIBLE);
        connectSchedulePb.setProgress(50);
        msg = deviceId;
    }

    @NotNull
    @Override
    public String getModelType() {
        return connectType;
    }

    @NotNull
    @Override
    public String getWifiPwd() {
        return passwordEt.getText().toString();
    }

    @NotNull
    @Override
    public ScanResult getCurrentWifiResult() {
        // Logs the chosen network and returns the same object the spinner selection stored.
        System.out.println("选定的网络是：" + currentWifi.toString());
        return currentWifi;
    }

    @NotNull
    @Override
    public Context getCurrentContext() {
        return this;
    }

    @Override
    public void dismissLoadingViews() {

    }

    @Override
    public void showLoadingViews() {

    }

    @Override
    public void showErrorViews(int type, String content) {
        // Shows the content text as a toast.
        ToastUtil.show(content, this);
    }

    @Override
    public void refreshContentView(List<? extends ScanResult> wifiResults) {
        // Appends every result except "LivingSmart" networks. Example: results [A, LivingSmart, B]
        // with the phone on B give wifiListResult [A, B]; B becomes currentWifi and spinner
        // position 1 is selected.
        for (int i = 0; i < wifiResults.size(); i++) {
            ScanResult temp = wifiResults.get(i);
            System.out.println("refreshContentView result.SSID :" + temp.SSID + "，frequency :" + temp.frequency);
            if (!wifiResults.get(i).SSID.equals("LivingSmart")) {
                wifiListResult.add(wifiResults.get(i));
                if (wifiResults.get(i).SSID.equals(getConnWifiName().replace("\"", ""))) {
                    currentWifi = wifiResults.get(i);
                    // the device hotspot is skipped, so select by position in the adapter's list
                    spinner.setSelection(wifiListResult.size() - 1);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Asks WifiManager through the application context for the SSID the phone is on; Android
     * usually wraps it in double quotes, which is why callers strip them.
     */
    private String getConnWifiName() {
        Context context = getCurrentContext();
        WifiManager systemService = (WifiManager) ((Context) context).getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectionInfo = systemService.getConnectionInfo();
        // String concatenation turns a null WifiInfo into the text "null", so callers always get a
        // non-null String.
        return "" + (connectionInfo != null ? connectionInfo.getSSID() : null);

    }

    /**
     * General failure reporter for the stage in progress. Stage 1 retries automatically, as
     * connectFail does; later stages show the message and that stage's failure icon, and turn the
     * back key and retry button back on.
     */
    @Override
    public void showToastMessage(int msgId) {
        if (step == 1) {
            step1Retry--;
            if (step1Retry > 0) {
                System.out.println("手机连接设备失败剩余" + step1Retry + "次");
                mPresenter.closeConnect();
                mPresenter.beginConnect();
            } else {
                mPresenter.closeConnect();
                ToastUtil.show(getString(msgId), NewApConnectActivity.this);
                backIv.setEnabled(true);
                retryBtn.setVisibility(View.VISIBLE);
                canBack = true;
                connectPb1.setVisibility(View.GONE);
                connectIv1.setImageResource(R.mipmap.shib);
                connectIv1.setVisibility(View.VISIBLE);
                //连接不上设备 第一次不显示手动连接热点的弹窗 之后会显示连接热点的提示
                step1Retry = 3;
                // A no_device message shows the solve icon and the SolveDialog instead of the
                // Wi-Fi settings dialog and leaves autoConnectRetry unchanged.
                if (msgId == R.string.no_device) {
                    solveIv.setVisibility(View.VISIBLE);
                    SolveDialog solveDialog = new SolveDialog(NewApConnectActivity.this);
                    solveDialog.show();
                } else {
                    // Worked count: on the first exhausted round autoConnectRetry is 1, so no
                    // dialog appears and it becomes 2; every later round shows the dialog.
                    if (autoConnectRetry > 1) {
                        System.out.println("品牌 ：" + ModelCheckUtils.isSpecified() + "    尝试手动连接livingsmart热点");

                        final AlertDialog dialog = new AlertDialog.Builder(NewApConnectActivity.this).create();
                        View view = LayoutInflater.from(NewApConnectActivity.this).inflate(R.layout.dialog_change_wifi, null);
                        dialog.setView(view);
                        dialog.setCancelable(false);
                        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
                        tvConfirm.setOnClickListener(v -> {
                            System.out.println("用户点击确定跳转wifi连接页面");
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                            dialog.dismiss();
                        });
                        TextView tvCancel = view.findViewById(R.id.tv_cancel);
                        tvCancel.setOnClickListener(v -> {
                            System.out.println("用户点击取消跳转wifi连接页面");
                            dialog.dismiss();
                        });

                        dialog.show();

                    }
                    autoConnectRetry++;
                }

            }

        } else if (step == 2) {
            ToastUtil.show(getString(msgId), NewApConnectActivity.this);
            backIv.setEnabled(true);
            retryBtn.setVisibility(View.VISIBLE);
            canBack = true;
            connectPb2.setVisibility(View.GONE);
            connectIv2.setImageResource(R.mipmap.shib);
            connectIv2.setVisibility(View.VISIBLE);

        } else if (step == 3) {
            ToastUtil.show(getString(msgId), NewApConnectActivity.this);
            backIv.setEnabled(true);
            retryBtn.setVisibility(View.VISIBLE);
            canBack = true;
            connectPb3.setVisibility(View.GONE);
            connectIv3.setImageResource(R.mipmap.shib);
            connectIv3.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.show(getString(msgId), NewApConnectActivity.this);
            backIv.setEnabled(true);
            retryBtn.setVisibility(View.VISIBLE);
            canBack = true;
            connectPb4.setVisibility(View.GONE);
            connectIv4.setImageResource(R.mipmap.shib);
            connectIv4.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Position indexes wifiListResult, the same list the adapter was built on.
        currentWifi = wifiListResult.get(position);
        System.out.println(currentWifi.toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Bounds are exclusive, in MHz: 5180 gives true, 2412 gives false, and exactly 4900 or 5900
     * give false.
     */
    public boolean is5GHz(int freq) {
        return freq > 4900 && freq < 5900;
    }


    @Override
    public void connectSuccess() {
        step = 2;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                connectIv1.setImageResource(R.mipmap.fin);
                connectIv1.setVisibility(View.VISIBLE);
                connectPb1.setVisibility(View.INVISIBLE);
                connectIv2.setVisibility(View.GONE);
                connectPb2.setVisibility(View.VISIBLE);
                connectSchedulePb.setProgress(25);
            }
        });
    }

    @Override
    public void connectNetSuccess() {
        step = 4;
        connectPb3.setVisibility(View.GONE);
        connectIv3.setImageResource(R.mipmap.fin);
        connectIv3.setVisibility(View.VISIBLE);
        connectIv4.setVisibility(View.GONE);
        connectPb4.setVisibility(View.VISIBLE);
        connectSchedulePb.setProgress(75);
        mPresenter.bind(connectType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (null != disposable1 && !disposable1.isDisposed()) {
            disposable1.dispose();
        }
        mPresenter.destory();
    }

    @Override
    public void clickConfirm() {
        mPresenter.checkCloseAp();
        finish();
        sendBroadcast(new Intent("close_select_device_page_action"));  //关闭上个界面
        sendBroadcast(new Intent("close_ble_scan_page_action"));  //关闭上个界面
        Intent intent = new Intent(this, MainActivity.class);
        this.startActivity(intent);
    }

    @Override
    protected int getActivityRId() {
        // Layout resource this screen supplies to MvpBaseActivity.
        return R.layout.activity_new_apconnect;
    }

    @Override
    public void bindSuccess() {
        connectIv4.setImageResource(R.mipmap.fin);
        connectIv4.setVisibility(View.VISIBLE);
        connectPb4.setVisibility(View.GONE);
        connectSchedulePb.setProgress(100);
        apConnectDialog = new ApConnectDialog(this, this);
        apConnectDialog.show();
    }

    @Override
    public void bindFail() {
        retry--;
        if (retry > 0) {
            // Observable.timer emits on RxJava's computation scheduler by default, so the retried
            // bind call runs off the main thread.
            disposable = Observable
                    .timer(3, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            mPresenter.bind(connectType);
                        }
                    });

        } else {
            Toast.makeText(NewApConnectActivity.this, getResources().getString(R.string.Bind_fail), Toast.LENGTH_SHORT).show();
            backIv.setEnabled(true);
            retryBtn.setVisibility(View.VISIBLE);
            canBack = true;
            connectIv4.setVisibility(View.VISIBLE);
            connectIv4.setImageResource(R.mipmap.shib);
            connectPb4.setVisibility(View.GONE);
            retry = 6;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back presses only while canBack is false; all other keys and states go to the
        // default handling.
        if (!canBack && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void refreshConnectBlueFail() {
        // A reconnect is started on each failure until the limit is crossed. On the fourth
        // failure (count > 3) the failure UI is shown instead and the counter is reset.
        retryConnectBlue++;
        if (retryConnectBlue > 3) {
            retryConnectBlue = 0;
            step = 1;
            runOnUiThread(() -> {
                retryBtn.setVisibility(View.VISIBLE);
                backIv.setEnabled(true);
                canBack = true;
                connectPb1.setVisibility(View.GONE);
                connectIv1.setVisibility(View.VISIBLE);
                connectIv1.setImageResource(R.mipmap.shib);
                connectSchedulePb.setProgress(0);
                Toast.makeText(NewApConnectActivity.this, getString(R.string.ble_con_fail), Toast.LENGTH_SHORT).show();
            });
        } else {
            // Below the limit the device is reconnected with the same MAC extra, and the stage 1
            // spinner stays as it is.
            String mac = getIntent().getStringExtra(MODEL_MAC);
            mPresenter.beginBleConnect(mac);
        }
    }

    @Override
    public void refreshTranDataSuccess(String mac) {
        // Strips carriage returns and line feeds from the reported MAC, turning "ABC\r\n" into
        // "ABC", before handing it to the presenter.
        mPresenter.setDeviceMac(mac.replaceAll("\r|\n", ""));
        step = 3;
        connectPb2.setVisibility(View.GONE);
        connectIv2.setImageResource(R.mipmap.fin);
        connectIv2.setVisibility(View.VISIBLE);
        connectIv3.setVisibility(View.GONE);
        connectPb3.setVisibility(View.VISIBLE);
        connectSchedulePb.setProgress(50);
        // After one second, on the main thread, a non-empty SSID on the phone counts as step 3
        // done, and connectNetSuccess moves on to binding. An empty name marks step 3 as failed
        // and offers the retry button, which sends the network over Bluetooth again.
        disposable1 = Flowable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(oo -> {
                    if (!TextUtils.isEmpty(getConnWifiName().replace("\"", ""))) {
                        connectNetSuccess();
                    } else {
                        step = 2;
                        backIv.setEnabled(true);
                        retryBtn.setVisibility(View.VISIBLE);
                        canBack = true;
                        connectPb3.setVisibility(View.GONE);
                        connectIv3.setImageResource(R.mipmap.shib);
                        connectIv3.setVisibility(View.VISIBLE);
                    }
                });

    }

    @Override
    public void refreshTranDataFail() {
        step = 2;
        runOnUiThread(() -> {
            retryBtn.setVisibility(View.VISIBLE);
            backIv.setEnabled(true);
            canBack = true;
            connectPb2.setVisibility(View.GONE);
            connectIv2.setImageResource(R.mipmap.shib);
            connectIv2.setVisibility(View.VISIBLE);
        });
    }
}
