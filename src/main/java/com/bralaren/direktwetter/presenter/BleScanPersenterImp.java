/*
 * Relays a Bluetooth LE scan between a view and BleScanModelImp. The view's calls to open the
 * adapter, init, scan, stop and release pass straight to the model. The model's scan callbacks
 * come back through this listener to the view's refresh methods, with no check that the view is
 * still attached.
 */
package com.bralaren.direktwetter.presenter;

import android.bluetooth.le.ScanResult;

import com.bralaren.direktwetter.base.BasePresenter;
import com.bralaren.direktwetter.event.BleScanEvent;
import com.bralaren.direktwetter.model.BleScanModelImp;

import java.util.List;

public class BleScanPersenterImp extends BasePresenter<BleScanEvent.BleScanView>implements BleScanEvent.BleScanListener {
    BleScanEvent.BleScanView view;
    BleScanEvent.BleScanModel model;
    public BleScanPersenterImp(BleScanEvent.BleScanView view) {
        this.view=view;
        // The model holds this presenter as its listener, so its scan callbacks re-enter here.
        model=new BleScanModelImp(this);
    }
    public Boolean openBle(){
        return model.openBle();
    }

    public void init(){
        model.init(view.getViewContext());
    }

    public void scan() {
        model.scan();
    }
    public void stopScan(){
        model.stopScan();
    }
    public void release(){
        model.release();
    }
    @Override
    public void reponseScanStart() {
        view.refreshScanStart();
    }

    @Override
    public void responseScanSuccess(List<ScanResult> devices) {
        view.refreshScanResult(devices);
    }

    @Override
    public void responseScanNoDevice() {

    }

    @Override
    public void reponseScanStop() {
        view.refreshScanStop();
    }

    @Override
    public void reponseScanFail() {
        view.refreshScanFail();
    }

}
