/*
 * Logs a user in. requestData shows the loading view and posts the email and hashed password
 * through LoginModelImp. The model reports back through RequestSuccess or RequestFail, which
 * update the view only while it is attached.
 */
package com.bralaren.direktwetter.presenter;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.base.BasePresenter;
import com.bralaren.direktwetter.base.MvpConnector;
import com.bralaren.direktwetter.bean.User;
import com.bralaren.direktwetter.event.UserEvent;
import com.bralaren.direktwetter.model.LoginModelImp;
import com.ezon.health.utils_lib.EncryptComUtils;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenterImp extends BasePresenter<UserEvent.UserView> implements MvpConnector.NetworkListener<User>, MvpConnector.Presenter {

    private UserEvent.UserView view;
    private MvpConnector.Model model;

    public LoginPresenterImp(UserEvent.UserView view) {
        this.view = view;
        model = new LoginModelImp(this, view.getContext());
    }

    @Override
    public void requestData() {
        view.showLoadingViews();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", view.getEmail());
            // Hashed the same way as the password-change request: MD5 of the typed password with
            // md5Key appended, so the typed password is not in the body.
            jsonObject.put("pwd", EncryptComUtils.encryptMD5ToString(view.getPwd() + md5Key));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        final RequestBody body = RequestBody.create(MEDIA_STREM, jsonObject.toString());
        model.RequestNetwork(body);
    }

    @Override
    public void RequestSuccess(User user, String msg) {
        if (isViewAttached()){
            view.dismissLoadingViews();
            view.showToastMessage(R.string.Login_Success);
            // The returned user goes to the view after the success toast.
            view.refreshContentView(user);
        }
    }

    @Override
    public void RequestFail(int code, String msg) {
        if (isViewAttached()){
            view.dismissLoadingViews();
            // Unlike the password-change presenter, every failure code goes to showErrorViews with
            // the server message.
            view.showErrorViews(code,msg);
        }
    }
}
