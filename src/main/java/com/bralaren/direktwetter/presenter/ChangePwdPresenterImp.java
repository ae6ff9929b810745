/*
 * Sends a password-change request and reports the outcome to the user view. requestData shows the
 * loading view, builds a JSON body from the view's email, its password and the current language,
 * and hands it to ChangePwdModelImp. The model answers through RequestSuccess or RequestFail, and
 * both do nothing once the view has detached.
 */
package com.bralaren.direktwetter.presenter;

import android.util.Log;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.base.BasePresenter;
import com.bralaren.direktwetter.base.MvpConnector;
import com.bralaren.direktwetter.bean.User;
import com.bralaren.direktwetter.event.UserEvent;
import com.bralaren.direktwetter.model.ChangePwdModelImp;
import com.bralaren.direktwetter.utils.DateUtils;
import com.ezon.health.utils_lib.EncryptComUtils;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePwdPresenterImp extends BasePresenter<UserEvent.UserView> implements MvpConnector.NetworkListener<User>, MvpConnector.Presenter {


    private UserEvent.UserView view;

    private MvpConnector.Model model;

    public ChangePwdPresenterImp(UserEvent.UserView view) {
        this.view=view;
        model = new ChangePwdModelImp(this,view.getContext());

    }
    @Override
    public void requestData() {
        view.showLoadingViews();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", view.getEmail());
            jsonObject.put("lang",DateUtils.getLanguage());
            // The pwd field holds the MD5 hash of the typed password with md5Key appended, not the
            // password itself. The login request hashes the same way, so both must keep the same
            // key.
            jsonObject.put("pwd",  EncryptComUtils.encryptMD5ToString(view.getPwd()+md5Key));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        final RequestBody body = RequestBody.create(MEDIA_STREM, jsonObject.toString());
        model.RequestNetwork(body);
    }

    @Override
    public void RequestSuccess(User arg, String msg) {
        if (isViewAttached()){
            view.dismissLoadingViews();
            view.showToastMessage(R.string.password_changed_successfully);
            // This request yields no user object to show, so the view is refreshed with null.
            view.refreshContentView(null);
        }

    }

    @Override
    public void RequestFail(int code, String msg) {
        if (isViewAttached()){
            Log.d("ChangePwdPresenterImp","RequestFail  .... errorCode :"+code+" , errorMsg :"+msg);
            view.dismissLoadingViews();
            // Code 10006 goes to the view's error handling together with the server message. Any
            // other code shows only the generic failure toast.
            if (code==10006){
                view.showErrorViews(code,msg);

            }else {
                view.showToastMessage(R.string.password_changed_failed);
            }
        }

    }
}
