/*
 * Reads and writes the user's unit preferences and deletes the account. UnitSettingPost sends the
 * chosen units through model.RequestNetwork, and its results come back in RequestSuccess or
 * RequestFail. deleteAccountPost and requestData go through their own model calls,
 * requestDeleteAccount and requestSetting. Every request shows loading views, and every callback
 * dismisses them before it reports.
 */
package com.bralaren.direktwetter.presenter;

import com.bralaren.direktwetter.base.BasePresenter;
import com.bralaren.direktwetter.bean.Unit;
import com.bralaren.direktwetter.event.UnitSettingEvent;
import com.bralaren.direktwetter.model.UniSettingModelImp;
import com.ezon.health.utils_lib.SharedPreUtils;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UnitSettingPresenterImp extends BasePresenter<UnitSettingEvent.UnitSettingView> implements UnitSettingEvent.UnitSettingPresenter,UnitSettingEvent.UnitSettingNetListener{

    private UnitSettingEvent.UnitSettingView view;
    private UnitSettingEvent.UnitSettingModel model;

    public UnitSettingPresenterImp(UnitSettingEvent.UnitSettingView view) {
        this.view = view;
        model = new UniSettingModelImp(this,view.getContext());
    }

    /**
     * Builds the body from the Unit's time, date, temperature, pressure and wind-speed units.
     */
    @Override
    public void UnitSettingPost(Unit unit) {
        view.showLoadingViews();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("timeFormat",unit.getTimeFormat());
            jsonObject.put("dateFormat",unit.getDateFormat());
            jsonObject.put("tempUnit",unit.getTempUnit());
            jsonObject.put("atmoUnit",unit.getAtmoUnit());
            jsonObject.put("windSpeedUnit",unit.getWindSpeedUnit());
            // -1 is the default when "bind_serial" is not in shared preferences. With serial 2 the
            // rainfall unit is included, and with serial 1 or no stored serial it is left out.
            int serial = SharedPreUtils.getInt(view.getContext(), "bind_serial",-1);
            // rainfall unit is only sent for bound devices other than serial 1
            if(serial != 1 && serial != -1){
                jsonObject.put("rainfallUnit",unit.getRainfallUnit());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MEDIA_STREM,jsonObject.toString());
        model.RequestNetwork(requestBody);
    }

    /**
     * The outcome arrives in responseDeleteSuccess or responseDeleteFail.
     */
    @Override
    public void deleteAccountPost() {
        view.showLoadingViews();
        model.requestDeleteAccount();
    }

    @Override
    public void requestData() {
        view.showLoadingViews();
        model.requestSetting();
    }

    /**
     * The setting callbacks, like RequestSuccess and RequestFail, update the view only while it is
     * attached.
     */
    @Override
    public void responseSettingSuccess() {
        if(isViewAttached()){
            view.dismissLoadingViews();
            view.settingSuccess();
        }
    }

    @Override
    public void responseSettingFail() {
        if(isViewAttached()){
            view.dismissLoadingViews();
            view.settingFail();
        }
    }

    /**
     * The delete callbacks call the view directly, with no isViewAttached check.
     */
    @Override
    public void responseDeleteSuccess() {
        view.dismissLoadingViews();
        view.deleteSuccess();
    }

    @Override
    public void responseDeleteFail() {
        view.dismissLoadingViews();
        view.deleteFail();
    }

    /**
     * The loaded Unit is passed to refreshContentView unchanged.
     */
    @Override
    public void RequestSuccess(Unit response, String msg) {
        if(isViewAttached()){
            view.dismissLoadingViews();
            view.refreshContentView(response);
        }
    }

    @Override
    public void RequestFail(int code, String message) {
        if(isViewAttached()){
            view.dismissLoadingViews();
            view.showErrorViews(code,message);
        }
    }
}
