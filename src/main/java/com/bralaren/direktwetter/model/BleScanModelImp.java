/*
 * Runs a Bluetooth LE scan through the shared BlueManager singleton and reports to a
 * BleScanListener. init hands over the context and openBle checks the adapter or asks to open it.
 * scan starts a callback that collects into a results list and arms a 3 second timer that stops
 * the scan only if nothing was found; stopScan and release end it.
 */
package com.bralaren.direktwetter.model;

import android.annotation.TargetApi;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.bralaren.direktwetter.ble.BlueManager;
import com.bralaren.direktwetter.event.BleScanEvent;
import com.inuker.bluetooth.library.search.SearchResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BleScanModelImp implements BleScanEvent.BleScanModel {
    BleScanEvent.BleScanListener listener;
    private List<ScanResult> results; //扫描到的ble设备
    private List<SearchResult> mDevices; //扫描到的ble设备
    private Disposable disposable;
    BlueManager.MyScanCallback myScanCallback;
    public BleScanModelImp(BleScanEvent.BleScanListener listener) {
        this.listener = listener;
        mDevices = new ArrayList<>();
        results = new ArrayList<>();
    }

    @Override
    public Boolean openBle() {
        // Returns false just after asking to open the adapter, so callers see it as unavailable
        // until a later call finds it on.
        if (!BlueManager.getInstance().isBlueOpened()) {
            BlueManager.getInstance().openBlue();
            return false;
        }
        return true;
    }

    @Override
    public void init(Context context) {
        BlueManager.getInstance().setBluetoothManager(context);
    }

    @Override
    @TargetApi(21)
    public void scan() {
        System.out.println("扫描周边蓝牙设备...");
        // The same list is reused and handed to each new callback, so results from the previous
        // scan are dropped here.
        results.clear();
        myScanCallback = new BlueManager.MyScanCallback(results,listener);
        BlueManager.getInstance().getScanResult(myScanCallback);
        listener.reponseScanStart();

        // The previous timer is cancelled so that repeated scan calls do not queue two stop
        // checks.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> {
                    // Example: zero results after 3 s stops the scan and reports stop; one or more
                    // results leave it running. A null callback means stopScan already ran.
                    if (myScanCallback != null && myScanCallback.getAllResults()!=null && myScanCallback.getAllResults().size() == 0) {
                        stopScan();
                        listener.reponseScanStop();
                    }
                });
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void stopScan() {
        BlueManager.getInstance().stopSearch(myScanCallback);
        // Clearing the callback makes any pending timer skip its check.
        myScanCallback = null;
    }

    @Override
    public void release() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        BlueManager.getInstance().release();
    }
}
