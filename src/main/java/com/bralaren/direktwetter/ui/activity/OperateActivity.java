/*
 * Reads a model type from the launching Intent and, when Next is pressed, opens the next setup
 * screen chosen by that type. For W003 it also runs a Bluetooth LE scan through the presenter
 * while the page is open. The scan collects one DeviceInfo per MAC address into list and restarts
 * one second after each stop. That list is handed to BleScanActivity on Next. A
 * close_select_device_page_action broadcast finishes the page, and onDestroy removes the receiver,
 * cancels the pending restart timer and stops the scan.
 */
package com.bralaren.direktwetter.ui.activity;

import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.base.MvpBaseActivity;
import com.bralaren.direktwetter.bean.DeviceInfo;
import com.bralaren.direktwetter.event.BleScanEvent;
import com.bralaren.direktwetter.presenter.BleScanPersenterImp;
import com.bralaren.direktwetter.receiver.ClosePageReceiver;
import com.bralaren.direktwetter.utils.ButtonUtils;
import com.bralaren.direktwetter.utils.RxUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OperateActivity extends MvpBaseActivity<BleScanEvent.BleScanView, BleScanPersenterImp> implements BleScanEvent.BleScanView {


    @BindView(R.id.back_sub)
    ImageView backSub;
    @BindView(R.id.title_sub)
    TextView titleSub;
    @BindView(R.id.btn_next)
    Button btnNext;

    private String connectType = "W001";//W001/W002的直接用通wifi和app对接，不需要进行下一步蓝牙选择，W003需要蓝牙选择然后再对接

    /**
     * Finishes this activity when the matching broadcast is received; it is registered in initView
     * and unregistered in onDestroy.
     */
    private ClosePageReceiver closePageReceiver = new ClosePageReceiver() {
        @Override
        public void onClosePage() {
            OperateActivity.this.finish();
        }
    };
    //用于蓝牙扫描
    private List<DeviceInfo> list;
    //Subscription
    private Disposable disposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleSub.setText(getString(R.string.start_ap_model));
        // Overwrites the W001 default with the Intent extra; every later branch compares this
        // value, so the launching screen must supply MODEL_TYPE.
        connectType = getIntent().getStringExtra("MODEL_TYPE");
        //注册广播接收器
        IntentFilter intentFilter = new IntentFilter("close_select_device_page_action");
        registerReceiver(closePageReceiver, intentFilter);

        if (connectType.equals("W003")) {
            list = new ArrayList<>();
            mPresenter.init();//初始化蓝牙setting
            // Scanning starts here only when openBle returns true; if it returns false, no scan is
            // started and list stays empty.
            if (mPresenter.openBle())
                mPresenter.scan();
        }
    }

    @OnClick({R.id.btn_next})
    public void onViewClicked(View view) {
        // Returns early when ButtonUtils reports a repeat click on the same id, so one tap cannot
        // open the next screen twice.
        if (ButtonUtils.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_next:
                Intent intent;
                if (connectType.equals("W001") || connectType.equals("W002")) {
                    intent = new Intent(this, NewApConnectActivity.class);
                } else {
                    // Stops the scan before the collected DeviceInfo list is put into the Intent
                    // as a parcelable list extra; the cast requires DeviceInfo to be Parcelable.
                    mPresenter.stopScan();//停止继续扫描蓝牙
                    intent = new Intent(this, BleScanActivity.class);
                    intent.putParcelableArrayListExtra("results", (ArrayList<? extends Parcelable>) list);
                }
                intent.putExtra("MODEL_TYPE", connectType);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(closePageReceiver);
        // Cancels a pending restart from refreshScanStop so it cannot call scan after the
        // presenter is released below.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        mPresenter.stopScan();
        mPresenter.release();
    }

    @Override
    protected BleScanPersenterImp createPresenter() {
        return new BleScanPersenterImp(this);
    }

    @Override
    protected int getActivityRId() {
        return R.layout.activity_operate;
    }

    @Override
    public Context getViewContext() {
        return this;
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void refreshScanResult(final List<ScanResult> results) {
        RxUtil.addWork(new RxUtil.RxActionListener() {
            @Override
            public void reponseDataNull() {

            }

            @Override
            public void reponseError(Throwable e) {

            }

            @Override
            public Object doAction() {
                // Adds each result whose device address does not yet match the MAC of an entry in
                // list, keeping the first name and RSSI seen. For example, results for A, B, A
                // against a list holding B add A exactly once.
                for (int i = 0; i < results.size(); i++) {
                    boolean isPresent = false;
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).getMac().equals(results.get(i).getDevice().getAddress())) {
                            isPresent = true;
                            break;
                        }
                    }
                    if (!isPresent) {
                        DeviceInfo deviceInfo = new DeviceInfo(results.get(i).getDevice().getName(), results.get(i).getDevice().getAddress(), results.get(i).getRssi());
                        list.add(deviceInfo);
                    }
                }
                return null;
            }

            @Override
            public void reponseAction(Object response) {

            }
        });
    }

    @Override
    public void refreshScanStart() {

    }

    @Override
    public void refreshScanStop() {
        // Each scan stop schedules a new scan 1000 ms later on the main thread, so scanning
        // repeats while the page is open; only the latest timer is held in disposable.
        disposable = Observable.timer(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> mPresenter.scan());
    }

    @Override
    public void refreshScanFail() {

    }
}
