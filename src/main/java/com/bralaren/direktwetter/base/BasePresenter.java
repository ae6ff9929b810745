/*
 * Base for presenters that hold their view only through a WeakReference, so a closed screen can
 * still be collected; callers should check isViewAttached first, because getView throws once
 * detachView has cleared the reference.
 */
package com.bralaren.direktwetter.base;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import okhttp3.MediaType;

public abstract class BasePresenter<V> {
    protected Reference<V> myViewRef;
    //保存申请方法
    protected String method;
    protected final MediaType MEDIA_STREM =MediaType.parse("application/json");
    protected String md5Key = "YOUR_MD5_KEY";

    public void attachView(V view) {

        myViewRef = new WeakReference<V>(view);
    }

    public void detachView() {
        if (myViewRef != null) {
            myViewRef.clear();
            myViewRef = null;
        }
    }

    protected V getView(){
        return myViewRef.get();
    }

    public boolean isViewAttached(){

        return myViewRef != null && myViewRef.get() != null;
    }


}
