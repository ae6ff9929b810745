/*
 * Sends a registration body to the HTTP service and reports the outcome to the given listener. A
 * "success" message reports success with no user object. Two server error codes are replaced by
 * localized strings, and any other error or message is passed on as a failure.
 */
package com.bralaren.direktwetter.model;

import android.content.Context;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.base.MvpConnector;
import com.bralaren.direktwetter.bean.User;
import com.bralaren.direktwetter.net.ApiException;
import com.bralaren.direktwetter.net.CodeHandledSubscriber;
import com.bralaren.direktwetter.net.ResponseData;
import com.bralaren.direktwetter.net.RetrofitUtil;

import okhttp3.RequestBody;

public class RegisterModelImp implements MvpConnector.Model {

    private Context context;
    private MvpConnector.NetworkListener<User> listener;

    public RegisterModelImp(MvpConnector.NetworkListener<User> listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void RequestNetwork(RequestBody body) {
        RetrofitUtil.getHttpService().register(body)
                .compose(new RetrofitUtil.CommonOptions<>())
                .subscribe(new CodeHandledSubscriber<ResponseData>(context) {
                    @Override
                    protected void onError(ApiException ex) {
                        // Codes 10001 and 10002 are shown with the app's string resources instead
                        // of the server text. Every other code keeps the exception's display
                        // message.
                        if (ex.getCode() == 10001)
                            listener.RequestFail(ex.getCode(), context.getString(R.string.registered));
                        else if (ex.getCode() == 10002)
                            listener.RequestFail(ex.getCode(), context.getString(R.string.registered_not_active));
                        else
                            listener.RequestFail(ex.getCode(), ex.getDisplayMessage());
                    }

                    @Override
                    protected void onBusinessNext(ResponseData data) {
                        // Success depends only on the message text equalling "success". The
                        // constant-first comparison sends a null message to the failure branch
                        // instead of throwing.
                        if ("success".equals(data.getMessage())) {
                            listener.RequestSuccess(null, data.getMessage());
                        } else {
                            // The code -1 marks a failure that arrived as a normal response, which
                            // keeps it apart from the codes carried by ApiException.
                            listener.RequestFail(-1, data.getMessage());
                        }
                    }
                });
    }
}
