/*
 * Logs a user in through the HTTP service and reports to a NetworkListener<User>. On success the
 * returned User is saved in the DAO session as the row with id 1 and passed on with the server
 * message. On failure, some server codes are turned into localized strings. The request body is
 * built by the caller and sent as given.
 */
package com.bralaren.direktwetter.model;

import android.content.Context;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.base.BaseApplication;
import com.bralaren.direktwetter.base.MvpConnector;
import com.bralaren.direktwetter.bean.User;
import com.bralaren.direktwetter.net.ApiException;
import com.bralaren.direktwetter.net.CodeHandledSubscriber;
import com.bralaren.direktwetter.net.ResponseData;
import com.bralaren.direktwetter.net.RetrofitUtil;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class LoginModelImp implements MvpConnector.Model {

    private MvpConnector.NetworkListener<User> listener;
    private Context context;

    public LoginModelImp(MvpConnector.NetworkListener<User> listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void RequestNetwork(RequestBody requestBody) {
        Observable<ResponseData<User>> responseDataObservable = RetrofitUtil.getHttpService().login(requestBody);
        responseDataObservable.compose(new RetrofitUtil.CommonOptions<>())
                .subscribe(new CodeHandledSubscriber<ResponseData<User>>(context) {

                    @Override
                    protected void onError(ApiException e) {
                        // Codes 10003 and 10006 both show the password-error string, and 10002
                        // shows the not-activated string; any other code keeps the ApiException's
                        // display message.
                        if (e.getCode() == 10003) {
                            listener.RequestFail(e.getCode(), context.getString(R.string.password_error));
                        } else if (e.getCode() == 10006) {
                            listener.RequestFail(e.getCode(), context.getString(R.string.password_error));
                        } else if (e.getCode() == 10002) {
                            listener.RequestFail(e.getCode(), context.getString(R.string.registered_not_active));
                        } else {
                            listener.RequestFail(e.getCode(), e.getDisplayMessage());
                        }
                    }

                    @Override
                    protected void onBusinessNext(ResponseData<User> userResponseData) {
                        try {
                            User data = userResponseData.getContent();
                            // A response without a user produces no callback.
                            if (data != null) {
                                // Id 1 makes insertOrReplace overwrite the previously saved user
                                // instead of adding a row.
                                data.setId(1L);
                                BaseApplication.getApplication().getDaoSession().getUserDao().insertOrReplace(data);
                                listener.RequestSuccess(data, userResponseData.getMessage());
                            }
                        } catch (Exception e) {
                            // A failure while saving is reported as code -1, and the user is not
                            // passed on.
                            listener.RequestFail(-1, e.getMessage());
                        }
                    }
                });

    }
}
