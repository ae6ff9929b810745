/*
 * Uploads unit settings, downloads the current Unit and deletes the account, all keyed by the
 * stored user's token. The three requests share one listener and one token read at construction.
 * Each one sends ApiException errors to RequestFail with their code and display message, and turns
 * the response body into its own success or failure callback.
 */
package com.bralaren.direktwetter.model;

import android.content.Context;

import com.bralaren.direktwetter.bean.Unit;
import com.bralaren.direktwetter.bean.db.DaoHadle;
import com.bralaren.direktwetter.event.UnitSettingEvent;
import com.bralaren.direktwetter.net.ApiException;
import com.bralaren.direktwetter.net.CodeHandledSubscriber;
import com.bralaren.direktwetter.net.ResponseData;
import com.bralaren.direktwetter.net.RetrofitUtil;

import okhttp3.RequestBody;

public class UniSettingModelImp implements UnitSettingEvent.UnitSettingModel {
    private UnitSettingEvent.UnitSettingNetListener listener;
    private String token;
    private Context context;

    public UniSettingModelImp(UnitSettingEvent.UnitSettingNetListener unitSettingNetListener, Context context) {
        this.listener = unitSettingNetListener;
        // The token is captured once, so this model must be created after the stored user holds a
        // token. An instance keeps using the old token if the user later changes.
        token = DaoHadle.getUser().getToken();
        this.context = context;
    }

    @Override
    public void RequestNetwork(RequestBody body) {
        RetrofitUtil.getHttpService().setUnit(this.token,body)
                .compose(new RetrofitUtil.CommonOptions<>())
                .subscribe(new CodeHandledSubscriber<ResponseData>(context) {
                    @Override
                    protected void onError(ApiException ex) {
                        listener.RequestFail(ex.getCode(), ex.getDisplayMessage());
                    }

                    @Override
                    protected void onBusinessNext(ResponseData data) {
                        // An upload succeeds only on the message "success". Anything else, a null
                        // message included, reaches RequestFail with -1 and the server's text.
                        if ("success".equals(data.getMessage())) {
                            listener.responseSettingSuccess();
                        } else {
                            listener.RequestFail(-1, data.getMessage());
                        }
                    }
                });
    }

    @Override
    public void requestSetting() {
        RetrofitUtil.getHttpService().getUnit(this.token)
                .compose(new RetrofitUtil.CommonOptions<>())
                .subscribe(new CodeHandledSubscriber<ResponseData<Unit>>(context) {
                    @Override
                    protected void onError(ApiException ex) {
                        listener.RequestFail(ex.getCode(), ex.getDisplayMessage());
                    }

                    @Override
                    protected void onBusinessNext(ResponseData<Unit> data) {
                        Unit unit = data.getContent();
                        // An absent Unit is reported through responseSettingFail rather than
                        // RequestFail, so the listener gets no code or message in this case.
                        if (unit != null) {
                            listener.RequestSuccess(unit, data.getMessage());
                        } else {
                            listener.responseSettingFail();
                        }
                    }
                });
    }

    @Override
    public void requestDeleteAccount() {
        RetrofitUtil.getHttpService().delete(this.token)
                .compose(new RetrofitUtil.CommonOptions<>())
                .subscribe(new CodeHandledSubscriber<ResponseData>(context) {
                    @Override
                    protected void onError(ApiException ex) {
                        listener.RequestFail(ex.getCode(), ex.getDisplayMessage());
                    }

                    @Override
                    protected void onBusinessNext(ResponseData data) {
                        String msg = data.getMessage();
                        System.out.println("message = " + msg);
                        // Deletion ends in either responseDeleteSuccess or responseDeleteFail,
                        // neither carrying the message. Only errors raised as ApiException reach
                        // RequestFail with a code.
                        if ("success".equals(msg)) {
                            listener.responseDeleteSuccess();
                        } else {
                            listener.responseDeleteFail();
                        }
                    }
                });
    }
}
