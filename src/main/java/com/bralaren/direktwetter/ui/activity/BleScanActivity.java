/*
 * Lists nearby BLE devices and opens the connection page for the device tapped. It starts from the
 * list passed in the "results" extra, checks or requests the location permissions, and after 2
 * seconds asks the presenter to turn Bluetooth on and scan. Presenter callbacks append devices not
 * yet listed, by MAC address, and each stopped scan is repeated while scanCount lasts. A 20-second
 * timer stops scanning and brings back the search button. A Bluetooth-on broadcast restarts
 * scanning, and a close-page broadcast finishes the activity.
 */
package com.bralaren.direktwetter.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.adapter.DevicesAdapter;
import com.bralaren.direktwetter.base.MvpBaseActivity;
import com.bralaren.direktwetter.bean.DeviceInfo;
import com.bralaren.direktwetter.event.BleScanEvent;
import com.bralaren.direktwetter.presenter.BleScanPersenterImp;
import com.bralaren.direktwetter.receiver.BleStateReceiver;
import com.bralaren.direktwetter.receiver.ClosePageReceiver;
import com.ezon.health.utils_lib.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tuyenmonkey.mkloader.MKLoader;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class BleScanActivity extends MvpBaseActivity<BleScanEvent.BleScanView, BleScanPersenterImp> implements BleScanEvent.BleScanView {


    @BindView(R.id.lv_device)
    ListView lvDevice;
    @BindView(R.id.mkloader)
    MKLoader mkLoader;
    @BindView(R.id.setting)
    TextView tvSearch;
    @BindView(R.id.title_sub)
    TextView titleSub;
    @BindView(R.id.tv_scan_nodevice)
    TextView tvScanNodevice;

    /**
     * Scan runs left. refreshScanStop lowers the count and rescans while it stays above zero, so 6
     * allows the first scan plus five rescans.
     */
    private int scanCount = 6;
    /**
     * The 2-second delay before the first scan.
     */
    private Disposable disposable;
    /**
     * The 20-second scan limit, replaced each time initTimer runs.
     */
    private Disposable timerDisposable;
    private Disposable permissionDisposable;

    private DevicesAdapter adapter;
    /**
     * New results are appended here, and onItemClicked reads the MAC address by row position from
     * this list.
     */
    private List<DeviceInfo> list;


    /**
     * Rescans and restarts the 20-second limit whenever the adapter is switched on while this page
     * is open.
     */
    private BleStateReceiver bleStateReceiver = new BleStateReceiver() {
        @Override
        public void bleScan() {
            mPresenter.scan();
            initTimer();
        }
    };

    private ClosePageReceiver closePageReceiver = new ClosePageReceiver() {
        @Override
        public void onClosePage() {
            finish();
        }
    };

    @Override
    protected int getActivityRId() {
        return R.layout.activity_ble_scan;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();


    }

    @SuppressLint("MissingPermission")
    private void initView() {
        titleSub.setText(getString(R.string.select_device));
        tvSearch.setText(getString(R.string.search));

        // Devices found before this page opened; new scan results are added to the same list.
        list = getIntent().getParcelableArrayListExtra("results");
        adapter = new DevicesAdapter(BleScanActivity.this, list);
        lvDevice.setAdapter(adapter);

        IntentFilter intent = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Both receivers are unregistered in onDestroy.
        registerReceiver(bleStateReceiver, intent);

        IntentFilter intent1 = new IntentFilter(ClosePageReceiver.CLOSE_BLE_SCAN_PAGE_ACTION);
        registerReceiver(closePageReceiver, intent1);

        RxPermissions rxPermissions = new RxPermissions(BleScanActivity.this);
        // Only the two location permissions are checked; when both are already granted, scanning
        // starts without asking for the Bluetooth ones.
        if (rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) && rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {

            mkLoader.setVisibility(View.VISIBLE);
            tvSearch.setVisibility(View.GONE);

            if (list.isEmpty()) {
                lvDevice.setVisibility(View.GONE);
                tvScanNodevice.setVisibility(View.VISIBLE);
                tvScanNodevice.setText(getString(R.string.device_searching));
            }


            // Observable.timer runs on RxJava's computation scheduler, so openBle, scan and
            // initTimer are called off the main thread.
            disposable = Observable.timer(2, TimeUnit.SECONDS)
                    .subscribe(a -> {
                        boolean isOpen = mPresenter.openBle();
                        // If openBle returns false, nothing starts here; the STATE_ON broadcast
                        // handled by bleStateReceiver starts the scan later.
                        if (isOpen) {
                            mPresenter.scan();
                            initTimer();
                        }
                    });
        } else {
            // RxPermissions emits a single boolean that is true only when all five permissions are
            // granted.
            permissionDisposable = rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.BLUETOOTH).subscribe(a -> {

                if (!a) {
                    // On refusal, no scan starts and the loader stays as the layout set it.
                    ToastUtil.show(getString(R.string.Please_check_your_permissions), BleScanActivity.this);
                } else {
                    mkLoader.setVisibility(View.VISIBLE);
                    tvSearch.setVisibility(View.GONE);

                    if (list.isEmpty()) {
                        lvDevice.setVisibility(View.GONE);
                        tvScanNodevice.setVisibility(View.VISIBLE);
                        tvScanNodevice.setText(getString(R.string.device_searching));
                    }


                    disposable = Observable.timer(2, TimeUnit.SECONDS)
                            .subscribe(aaa -> {
                                boolean isOpen = mPresenter.openBle();
                                if (isOpen) {
                                    mPresenter.scan();
                                    initTimer();
                                }
                            });
                }
            });
        }

    }

    @Override
    protected BleScanPersenterImp createPresenter() {
        return new BleScanPersenterImp(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers are set at declaration and never reassigned, so both are always
        // unregistered.
        if (bleStateReceiver != null) {
            unregisterReceiver(bleStateReceiver);
        }
        if (closePageReceiver != null) {
            unregisterReceiver(closePageReceiver);
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        if (permissionDisposable != null && !permissionDisposable.isDisposed()) {
            permissionDisposable.dispose();
            permissionDisposable = null;
        }


        // Stops any scan still running when the page closes.
        mPresenter.stopScan();
    }

    /**
     * Disposes the previous timer first, so only the latest 20-second limit fires.
     */
    private void initTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        timerDisposable = Flowable.timer(20, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(a -> {
                    mPresenter.stopScan();

                    mkLoader.setVisibility(View.GONE);
                    tvSearch.setVisibility(View.VISIBLE);

                    if (list.isEmpty()) {
                        lvDevice.setVisibility(View.GONE);
                        tvScanNodevice.setVisibility(View.VISIBLE);
                        tvScanNodevice.setText(getString(R.string.scan_no_device));
                    }
                });
    }

    @Override
    public void refreshScanStart() {
        // Posted to the UI thread so the presenter may call this from any thread.
        runOnUiThread(() -> {
            mkLoader.setVisibility(View.VISIBLE);
            tvSearch.setVisibility(View.GONE);

            if (list.isEmpty()) {
                lvDevice.setVisibility(View.GONE);
                tvScanNodevice.setVisibility(View.VISIBLE);
                tvScanNodevice.setText(getString(R.string.device_searching));
            } else {
                lvDevice.setVisibility(View.VISIBLE);
                tvScanNodevice.setVisibility(View.GONE);
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void refreshScanResult(List<ScanResult> scanResults) {
        // True when the result's MAC address is already in the list.
        boolean exit;
        for (int i = 0; i < scanResults.size(); i++) {
            exit = false;
            ScanResult scanResult = scanResults.get(i);
            for (int j = 0; j < list.size(); j++) {
                // Duplicates are found by MAC address, so a device seen in several results appears
                // only once.
                if (list.get(j).getMac().equals(scanResult.getDevice().getAddress())) {
                    exit = true;
                    break;
                }
            }

            if (!exit) {
                // The name may be null for devices that advertise none.
                DeviceInfo deviceInfo = new DeviceInfo(scanResult.getDevice().getName(), scanResults.get(i).getDevice().getAddress(), scanResults.get(i).getRssi());
                list.add(deviceInfo);
                adapter.notifyDataSetChanged();
                lvDevice.setVisibility(View.VISIBLE);
                tvScanNodevice.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void refreshScanStop() {
        // For example, starting from 6, the sixth stop brings the count to 0 and shows the final
        // state instead of rescanning.
        scanCount--;
        //扫描次数未用完时自动重新扫描
        if (scanCount <= 0) {
            mkLoader.setVisibility(View.GONE);
            tvSearch.setVisibility(View.VISIBLE);

            if (list.isEmpty()) {
                lvDevice.setVisibility(View.GONE);
                tvScanNodevice.setVisibility(View.VISIBLE);
                tvScanNodevice.setText(getString(R.string.scan_no_device));
            } else {
                lvDevice.setVisibility(View.VISIBLE);
                tvScanNodevice.setVisibility(View.GONE);
            }
        } else {
            System.out.println("扫描重试");
            mPresenter.scan();
        }
    }

    @Override
    public void refreshScanFail() {

    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @OnClick(R.id.setting)
    public void onViewClicked(View view) {
        // A manual search restores all six runs and restarts the 20-second limit.
        scanCount = 6;
        mPresenter.scan();
        initTimer();
    }

    @OnItemClick(R.id.lv_device)
    public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        // Passes the tapped device's MAC address together with a fixed model type.
        Intent intent = new Intent(this, NewApConnectActivity.class);
        intent.putExtra("MODEL_TYPE", "W003");
        intent.putExtra("MODEL_MAC", list.get(position).getMac());
        startActivity(intent);
    }
}
