/*
 * Contract for a Bluetooth LE scan: a model that controls the adapter and the scan, a listener for
 * its start, stop, failure and result callbacks, and a view that redraws those outcomes.
 */
package com.bralaren.direktwetter.event;

import android.bluetooth.le.ScanResult;
import android.content.Context;

import java.util.List;

public interface BleScanEvent {
    interface BleScanModel {
        void init(Context context);
        Boolean openBle();
        void scan();
        void stopScan();
        void release();
    }
    interface BleScanListener {
        void reponseScanStop() ;

        void reponseScanStart() ;

        void reponseScanFail();

        void responseScanSuccess(List<ScanResult> result);

        void responseScanNoDevice();
    }

    interface BleScanView {
        Context getViewContext();

        void refreshScanStop();

        void refreshScanStart() ;

        void refreshScanFail() ;

        void refreshScanResult(List<ScanResult> result);
    }
}
