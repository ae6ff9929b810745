package com.bralaren.direktwetter.widget;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * PtrHandler that is also told when a pull starts (onStart) and when a refresh has completed
 * (onComplete): it registers itself on the frame as a PtrUIHandler for those two moments.
 */
public abstract class PtrStartCompleteHandler implements PtrHandler, PtrUIHandler {

    public PtrStartCompleteHandler(PtrFrameLayout frame) {
        frame.addPtrUIHandler(this);
    }

    public abstract void onStart();

    public abstract void onComplete();

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        onStart();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        onComplete();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
    }
}
