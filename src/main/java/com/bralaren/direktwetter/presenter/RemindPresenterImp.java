/*
 * Loads and saves a device's alarm settings. requestData fetches the current list, which reaches
 * refreshContentView through RequestSuccess. settingAlarmPost sends the view's edited list back,
 * and postSettngSuccess confirms it. Both requests show loading views, and the callbacks only
 * touch the view while it is attached.
 */
package com.bralaren.direktwetter.presenter;

import com.bralaren.direktwetter.base.BasePresenter;
import com.bralaren.direktwetter.bean.DeviceAlarm;
import com.bralaren.direktwetter.event.RemindEvent;
import com.bralaren.direktwetter.model.RemindModelImp;

import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemindPresenterImp extends BasePresenter<RemindEvent.RemindView> implements RemindEvent.RemindNetListener, RemindEvent.RemindPresenter {

    private RemindEvent.RemindView view;
    private RemindEvent.RemindModel model;

    public RemindPresenterImp(RemindEvent.RemindView view) {
        this.view = view;
        model = new RemindModelImp(this,view.getContext());
    }

    /**
     * Sends the alarms as a JSON array with one object per DeviceAlarm, in list order, each
     * holding type, channel, name, alarmHighVal, alarmLowVal and alarmMode. An empty list posts
     * "[]".
     */
    @Override
    public void settingAlarmPost() {
        view.showLoadingViews();
        JSONArray jsonObject = new JSONArray();
        List<DeviceAlarm> list = view.getAlarm();
        try {
            for(int i=0;i < list.size();i++){
                JSONObject object = new JSONObject();
                object.put("type",list.get(i).getType());
                object.put("channel",list.get(i).getChannel());
                object.put("name",list.get(i).getName());
                object.put("alarmHighVal",list.get(i).getAlarmHighVal());
                object.put("alarmLowVal",list.get(i).getAlarmLowVal());
                object.put("alarmMode",list.get(i).getAlarmMode());
                jsonObject.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MEDIA_STREM,jsonObject.toString());
        model.postRemind(requestBody);
    }

    /**
     * Passes a null body, so the model issues the fetch without request data.
     */
    @Override
    public void requestData() {
        view.showLoadingViews();
        model.RequestNetwork(null);
    }

    @Override
    public void RequestSuccess(List<DeviceAlarm> response, String msg) {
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


    /**
     * Only success is handled here; the loading views are closed and the view is told the save
     * worked.
     */
    @Override
    public void postSettngSuccess() {
        if(isViewAttached()){
            view.dismissLoadingViews();
            view.settingSuccess();
        }
    }
}
