/*
 * Contract for unit settings and account deletion. The presenter posts a Unit or asks for the
 * account to be deleted, and the model's two requests report back through separate success and
 * failure callbacks. The view has matching settingSuccess, settingFail, deleteSuccess and
 * deleteFail methods.
 */
package com.bralaren.direktwetter.event;

import android.content.Context;

import com.bralaren.direktwetter.base.MvpConnector;
import com.bralaren.direktwetter.bean.Unit;

public  class UnitSettingEvent {
    public interface UnitSettingPresenter extends MvpConnector.Presenter {
        void UnitSettingPost(Unit unit);
        void deleteAccountPost();
    }

    public interface UnitSettingView extends MvpConnector.View<Unit> {
        Unit getUnit();
        Context getContext();

        void settingFail();

        void settingSuccess();
        void deleteFail();
        void deleteSuccess();
    }

    public interface UnitSettingModel extends MvpConnector.Model {
        void requestSetting();
        void requestDeleteAccount();
    }

    public interface UnitSettingNetListener extends MvpConnector.NetworkListener<Unit> {
        void responseSettingFail();
        void responseSettingSuccess();
        void responseDeleteFail();
        void responseDeleteSuccess();
    }
}
