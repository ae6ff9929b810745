/*
 * Holds the MVP contracts: a View for data, loading, errors and toasts, a Model that sends a
 * request body, a Presenter that starts loading, and a NetworkListener for success or failure.
 */
package com.bralaren.direktwetter.base;

import okhttp3.RequestBody;

public class MvpConnector {

    public interface View<T> {
        void refreshContentView(T t);
        void dismissLoadingViews();
        void showLoadingViews();
        void showErrorViews(int index,String strNote);
        void showToastMessage(int stringId);
    }

    public interface Model{
        void RequestNetwork(RequestBody body);
    }

    public interface Presenter {
        void requestData();
    }
    public interface NetworkListener<T>{
        void RequestSuccess(T res, String method);
        void RequestFail(int code, String msg);
    }

}
