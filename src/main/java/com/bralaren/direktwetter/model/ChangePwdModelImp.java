/*
 * Sends a password-change request and reports the outcome to a network listener typed on User. The
 * body is posted through the shared HTTP service with the common stream options. The subscriber
 * splits the outcome into API errors and business replies.
 */
package com.bralaren.direktwetter.model;

import android.content.Context;

import com.bralaren.direktwetter.base.MvpConnector;
import com.bralaren.direktwetter.bean.User;
import com.bralaren.direktwetter.net.ApiException;
import com.bralaren.direktwetter.net.CodeHandledSubscriber;
import com.bralaren.direktwetter.net.ResponseData;
import com.bralaren.direktwetter.net.RetrofitUtil;

import okhttp3.RequestBody;

public class ChangePwdModelImp implements MvpConnector.Model {
    private MvpConnector.NetworkListener<User> listener;
    private Context context;

    public ChangePwdModelImp(MvpConnector.NetworkListener<User> listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void RequestNetwork(RequestBody body) {
        RetrofitUtil.getHttpService().changePwd(body)
                .compose(new RetrofitUtil.CommonOptions<>())
                .subscribe(new CodeHandledSubscriber<ResponseData>(context) {
                    @Override
                    protected void onError(ApiException e) {
                        // Errors pass on the code and display message from the ApiException.
                        listener.RequestFail(e.getCode(),e.getDisplayMessage());
                    }

                    @Override
                    protected void onBusinessNext(ResponseData data) {
                       // Success needs the message to equal "success" exactly; any other message,
                       // null included, is reported as a failure with code -1. On success the
                       // listener gets no User data.
                       if("success".equals(data.getMessage())){
                           listener.RequestSuccess(null,data.getMessage());
                       }else{
                           listener.RequestFail(-1,data.getMessage());
                       }
                    }
                });
    }
}
