/*
 * Builds and holds the shared Retrofit-backed HttpService that callers reach through
 * getHttpService. The constructor combines the URL chosen by setUrl, the RxJava2 call adapter, the
 * Gson-based converter and an OkHttp client with the platform's default certificate checks, a
 * NetworkInterceptor and a 10-second connect timeout. setUrl affects only instances built after
 * it, so switching hosts once an instance exists needs clearRetrofitUtil and then getInstance.
 * CommonOptions runs requests on the io scheduler, delivers results on the main thread and turns
 * errors into items.
 */
package com.bralaren.direktwetter.net;

import android.annotation.SuppressLint;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitUtil {
    private static String url = Constant.BASE_URL;
    private static Gson gson = new Gson();
    private static final int DEFAULT_TIME_OUT = 10;
    private HttpService httpService;
    private OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

    /**
     * Zero selects the production URL and any other value the test URL.
     */
    public static void setUrl(int host){
        if(host==0){
          url = Constant.BASE_URL;
        }else {
            url = Constant.BASE_URL_TEST;
        }
    }

    public static HttpService getHttpService() {
        return getInstance().httpService;
    }

    /**
     * 对外公布的访问方法
     */
    public static RetrofitUtil getInstance() {

        // The holder's static initializer builds the first instance when the holder class loads;
        // after clearRetrofitUtil nulls it, the next call builds a fresh one with the current url.
        return RetrofitHolder.retrofitUtil == null ? RetrofitHolder.retrofitUtil = new RetrofitUtil() : RetrofitHolder.retrofitUtil;

    }

    /**
     * 清除对象
     */
    public static void clearRetrofitUtil() {
        RetrofitHolder.retrofitUtil = null;
    }

    private RetrofitUtil() {
        httpService = new Retrofit.Builder()
                .baseUrl(url)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.create(gson))
                .client(getClientBuilder().build())
                .build()
                .create(HttpService.class);
    }

    /**
     * Mutates this instance's single builder, so every call adds one more NetworkInterceptor to
     * it; the constructor calls it once.
     */
    public OkHttpClient.Builder getClientBuilder() {



        //使用系统默认的证书校验
        try {

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates; the
            // first trust manager is then taken as the X509 one.
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            SSLSocketFactoryCompat sslSocketFactory = new SSLSocketFactoryCompat(trustManager);

            clientBuilder.sslSocketFactory(sslSocketFactory, trustManager);

        } catch (Exception e) {
            // Any setup failure propagates out of the constructor, so getInstance fails rather
            // than returning an instance.
            throw new RuntimeException(e);
        }


        clientBuilder.addInterceptor(new NetworkInterceptor());
        // Only the connect timeout is set; read and write timeouts keep OkHttp's defaults.
        clientBuilder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);


        return clientBuilder;

    }

    @SuppressLint("TrulyRandom")
    private static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());
            ssfFactory = sslContext.getSocketFactory();
        } catch (Exception ignored) {
        }

        return ssfFactory;
    }

    private static class RetrofitHolder {
        private static RetrofitUtil retrofitUtil = new RetrofitUtil();
    }

    /**
     * IO线程的统一,异常的统一
     *
     * @param <T>
     */
    public static class CommonOptions<T> implements ObservableTransformer<T, T> {

        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            // The request runs on the io scheduler, because the subscribeOn nearest the source
            // decides where subscription happens. The unchecked cast lets the Throwable pass
            // downstream as a T item, after which the stream completes normally.
            return upstream.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    //出错时把异常本身作为数据发出
                    .onErrorResumeNext((Throwable e) ->
                            Observable.just((T) e));
        }
    }

}
