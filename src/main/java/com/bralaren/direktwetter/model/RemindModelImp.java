/*
 * Uploads and fetches device alarm settings with the stored user's token and reports the results
 * to a remind listener. An upload is confirmed only through postSettngSuccess. A fetch that
 * returns a non-null alarm list stores it in the SingletonAlarm instance first and then hands the
 * same list to the listener, so code reading that singleton sees the latest fetched list.
 */
package com.bralaren.direktwetter.model;

import android.content.Context;

import com.bralaren.direktwetter.bean.DeviceAlarm;
import com.bralaren.direktwetter.bean.SingletonAlarm;
import com.bralaren.direktwetter.bean.db.DaoHadle;
import com.bralaren.direktwetter.event.RemindEvent;
import com.bralaren.direktwetter.net.ApiException;
import com.bralaren.direktwetter.net.CodeHandledSubscriber;
import com.bralaren.direktwetter.net.ResponseData;
import com.bralaren.direktwetter.net.RetrofitUtil;

import java.util.List;

import okhttp3.RequestBody;

public class RemindModelImp implements RemindEvent.RemindModel {

    private RemindEvent.RemindNetListener listener;
    private String token;
    private Context context;
    public RemindModelImp(RemindEvent.RemindNetListener remindNetListener, Context context) {
        this.listener = remindNetListener;
        // The token is read once here and reused by both requests, so the model must be built
        // after the stored user has a token. A later change to the stored user does not reach an
        // existing instance.
        this.token = DaoHadle.getUser().getToken();
        this.context = context;
    }

    @Override
    public void postRemind(RequestBody body) {
        RetrofitUtil.getHttpService().setAlarm(this.token,body)
                .compose(new RetrofitUtil.CommonOptions<>())
                .subscribe(new CodeHandledSubscriber<ResponseData>(context) {
                    @Override
                    protected void onError(ApiException ex) {
                        listener.RequestFail(ex.getCode(), ex.getDisplayMessage());
                    }

                    @Override
                    protected void onBusinessNext(ResponseData data) {
                        // Only a message equal to "success" counts. Any other message, null
                        // included, goes to RequestFail with -1 and the server message.
                        if ("success".equals(data.getMessage())) {
                            listener.postSettngSuccess();
                        } else {
                            listener.RequestFail(-1, data.getMessage());
                        }
                    }
                });
    }

    @Override
    public void RequestNetwork(RequestBody body) {
        RetrofitUtil.getHttpService().getAlarm(this.token)
                .compose(new RetrofitUtil.CommonOptions<>())
                .subscribe(new CodeHandledSubscriber<ResponseData<List<DeviceAlarm>>>(context) {
                    @Override
                    protected void onError(ApiException ex) {
                        listener.RequestFail(ex.getCode(), ex.getDisplayMessage());
                    }

                    @Override
                    protected void onBusinessNext(ResponseData<List<DeviceAlarm>> data) {
                        List<DeviceAlarm> list = data.getContent();
                        // Missing content is reported as a failure with code -1 and leaves the
                        // cached alarm list as it was.
                        if (list != null) {
                            // The singleton is updated before the listener runs, so a listener
                            // that reads SingletonAlarm finds the same list it was just given.
                            SingletonAlarm.getInstance().setDeviceAlarms(list);
                            listener.RequestSuccess(list, data.getMessage());
                        } else {
                            listener.RequestFail(-1, data.getMessage());
                        }
                    }
                });
    }
}
