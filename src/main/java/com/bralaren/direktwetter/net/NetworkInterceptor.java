package com.bralaren.direktwetter.net;

import com.bralaren.direktwetter.base.BaseApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Stops a request before it is sent when no network is connected.
 */
public class NetworkInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!BaseApplication.isNetworkAvalible()) {
            throw new NetStatusException(ErrorCode.NET_NOT_CONNECTED, "network not connected");
        }
        return chain.proceed(chain.request());
    }
}
