/*
 * Gives the app one shared entry point for Bluetooth LE work: it scans for nearby devices itself,
 * and hands connect, notify and write calls to the client returned by ClientManager.getClient(). A
 * lazily created singleton keeps the system BluetoothManager, adapter and scanner in fields.
 * MyScanCallback collects each matching device once and pushes the growing list to a listener.
 * setBluetoothManager must run before getScanResult, because a scan silently does nothing while
 * the adapter is null. stopSearch needs the same scanner and callback that started the scan.
 */
package com.bralaren.direktwetter.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.ParcelUuid;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.bralaren.direktwetter.event.BleScanEvent;
import com.bralaren.direktwetter.utils.BytesUtil;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BlueManager {

    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothLeScanner bluetoothLeScanner;

    /**
     * Holder idiom: the JVM creates INSTANCE only when getInstance first touches this class, and
     * class initialization is thread-safe, so there is a single BlueManager without locking.
     */
    public static final class BlueManagerHolder {
        public static final BlueManager INSTANCE = new BlueManager();
    }

    private BlueManager() {

    }

    public static BlueManager getInstance() {
        return BlueManagerHolder.INSTANCE;
    }

    /**
     * The application context keeps the singleton from holding an Activity; the cached adapter is
     * what getScanResult later reads.
     */
    public void setBluetoothManager(Context context) {
        bluetoothManager = (BluetoothManager) context.getApplicationContext().getSystemService(Context
                .BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void getScanResult(MyScanCallback callback) {

        // The runtime guard matches the annotation, so a call on an older release falls through
        // without touching LE scanning classes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (bluetoothAdapter != null) {
                // The scanner is stored in a field so stopSearch can stop the scan on the same
                // scanner object.
                bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();

                ScanSettings.Builder builder = new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);

                // The callback type and match mode setters exist only from API 23; ALL_MATCHES
                // reports every advertisement rather than only first-seen or lost events.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // callback回调方式
                    builder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);

                    //设置蓝牙LE扫描匹配模式
                    builder.setMatchMode(ScanSettings.MATCH_MODE_STICKY);
                }

                // A report delay of 0 delivers results one by one through onScanResult instead of
                // in batches.
                if (bluetoothAdapter.isOffloadedScanBatchingSupported()) {
                    //蓝牙LE的扫描的结果是否报告
                    builder.setReportDelay(0L);
                }

                ScanFilter.Builder filterBuilder = new ScanFilter.Builder();

                // Only advertisers that list this service UUID pass the filter; MyScanCallback
                // then narrows them further by name.
                filterBuilder.setServiceUuid(ParcelUuid.fromString("00001812-0000-1000-8000-00805f9b34fb"));
                List<ScanFilter> filters = new ArrayList<>();
                filters.add(filterBuilder.build());

                // The scan keeps running until stopSearch is called with this same callback
                // instance.
                bluetoothLeScanner.startScan(filters, builder.build(), callback);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void stopSearch(MyScanCallback callback) {
        // Does nothing if no scan was started or after release has cleared the scanner.
        if (null != bluetoothLeScanner && null != callback) {
            bluetoothLeScanner.stopScan(callback);
        }
    }

    /**
     * Clears the references only and does not stop a running scan, so call stopSearch first; a
     * later scan needs setBluetoothManager again.
     */
    public void release() {
        bluetoothLeScanner = null;
        bluetoothAdapter = null;
        bluetoothManager = null;
    }

    /**
     * This method and the ones below delegate straight to ClientManager's client; MAC is the
     * device address string, and service and character are GATT UUIDs.
     */
    public void openBlue() {
        ClientManager.getClient().openBluetooth();
    }

    public Boolean isBlueOpened() {
        return ClientManager.getClient().isBluetoothOpened();
    }

    public void connectBlue(String MAC, BleConnectResponse mBleConnectResponse) {
        ClientManager.getClient().connect(MAC, mBleConnectResponse);
    }

    public void disonnect(String MAC) {
        ClientManager.getClient().disconnect(MAC);
    }

    public void notifyData(String MAC, UUID service, UUID character, BleNotifyResponse response) {
        ClientManager.getClient().notify(MAC, service, character, response);
    }

    public void sendData(String MAC, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        System.out.println("======发送指令====");
        System.out.println(BytesUtil.toHexString(value));
        ClientManager.getClient().write(MAC, service, character, value, response);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static class MyScanCallback extends ScanCallback {

        /**
         * Held weakly so a pending scan does not keep the listener, often a screen, alive.
         */
        private WeakReference<BleScanEvent.BleScanListener> mWr;
        /**
         * The caller owns this list; the callback appends to it, so the caller sees it grow.
         */
        private List<ScanResult> results;
        /**
         * Receives every report, including repeats and rejected devices.
         */
        private List<ScanResult> allResults;

        public MyScanCallback(List<ScanResult> results, BleScanEvent.BleScanListener listener) {
            this.mWr = new WeakReference<>(listener);
            this.results = results;
            this.allResults = new ArrayList<ScanResult>();
        }
        
        public List<ScanResult> getAllResults(){
            return allResults;
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            System.out.println("result = " + result.getScanRecord().getDeviceName() + "  " + result.getDevice().getAddress());

            // Added before any check, so allResults also keeps reports that the filters below
            // reject.
            allResults.add(result);

            if (result.getDevice() == null) {
                return;
            }

            if (TextUtils.isEmpty(result.getScanRecord().getDeviceName())) {
                return;
            }

            // Case-insensitive prefix test: "WeatherStation 1" passes, while "MyWeather" returns
            // here.
            if (!result.getScanRecord().getDeviceName().toLowerCase().startsWith("weather")) {
                return;
            }

            // filter out the same device
            for (int i = 0; i < results.size(); i++) {
                if (result.getDevice().getAddress().equals(results.get(i).getDevice().getAddress())) {
                    return;
                }
            }
            // Reached only for an address not already in results, so each device appears once; a
            // repeat advertisement from the same address returned in the loop above.
            results.add(result);

            // The listener gets the whole accumulated list every time a new device is added; if it
            // has been garbage-collected, the report is dropped.
            if (mWr != null && mWr.get() != null) {
                mWr.get().responseScanSuccess(results);
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            // A failure is only printed; the listener is not told.
            System.out.println("扫描失败 errorCode = " + errorCode);
        }
    }
}
