/*
 * Receives the items and errors of a network request and turns them into two callbacks for
 * subclasses: onBusinessNext for success and onError(ApiException) for failure. onNext reads the
 * ResponseData status: "0" goes to onBusinessNext, three device statuses post RxBus events, and
 * any other status becomes an ApiException. onError(Throwable) picks a throwable from the cause
 * chain, chooses a code and message by its type, and hands the result to onError(ApiException).
 * The Subject query methods return fixed values and subscribeActual is empty, so the class only
 * consumes and never forwards.
 */
package com.bralaren.direktwetter.net;

import android.content.Context;
import android.net.ParseException;
import android.util.Log;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.base.RxBus;
import com.bralaren.direktwetter.bean.RxBusEvent;
import com.google.gson.JsonParseException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.Subject;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class CodeHandledSubscriber<T> extends Subject<T> {
    /**
     * Held weakly so the subscriber does not keep the Context reachable; once the reference is
     * cleared, netErrorMsg falls back to unknownMsg.
     */
    private WeakReference<Context> weakReference;
    //请求成功
    private static final String REQUEST_SUCCESS = "0";

    /**
     * 1100	Device does not bind
     */
    private static final String DEVICE_NOT_BIND = "1100";
    /**
     * 1102	The device has been bound to another user
     */
    private static final String DEVICE_OTHER_BIND = "1102";
    /**
     * No data
     */
    private static final String DEVICE_NO_DATA = "1003";

    //未登录
    private static final String INVALID_TOKEN = "10005";

    private static final int GUO_TIME = -300;
    private static final String INSUFFICIENT_PERMISSIONS = "30010";

    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    /**
     * 401	未授权
     */
    private static final int UNAUTHORIZED = 401;
    /**
     * 408	请求超时
     */
    private static final int REQUEST_TIMEOUT = 408;
    /**
     * 500	服务器错误
     */
    private static final int INTERNAL_SERVER_ERROR = 500;

    /**
     * 504	网关超时
     */
    private static final int TOKEN_TIMEOUT = 504;
    /**
     * 403	禁止访问
     */
    private static final int FORBIDDEN = 403;

    /**
     * 404	找不到
     */
    private static final int NOT_FOUND = 404;

    /**
     * 出错提示
     */
    private final String parseMsg = "解析错误";
    private final String unknownMsg = "当前网络不太好，请再试试";

    public CodeHandledSubscriber(Context context) {
        weakReference = new WeakReference<>(context);
    }

    private String netErrorMsg() {
        Context context = weakReference.get();
        return context != null ? context.getString(R.string.net_error) : unknownMsg;
    }

    @Override
    public void onError(Throwable e) {
        // Logs the outermost message before unwrapping; String.valueOf turns a null message into
        // "null" instead of failing.
        Log.e("requst", String.valueOf(e.getMessage()));
        Throwable throwable = e;
        Throwable cause;
        //沿异常链向下查找，停在最内层异常的上一层
        while (e.getCause() != null) {
            cause = e.getCause();
            throwable = e;
            e = cause;
        }

        // Example: a bare HttpException has no cause, so it is checked itself, but a
        // RuntimeException whose cause is that HttpException leaves throwable on the
        // RuntimeException, which then falls to the final else branch.
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            ApiException apiException = new ApiException(throwable, httpException.code());
            // The listed codes (401, 403, 404, 408, 500, 502, 503, 504 and -300) produce no
            // callback at all, so the subclass never hears of them; any other code, such as 400,
            // reaches onError with the net_error text and "(code:400)" appended.
            switch (httpException.code()) {
                //这些状态码不做处理
                case GUO_TIME:
                case UNAUTHORIZED:
                case REQUEST_TIMEOUT:
                case INTERNAL_SERVER_ERROR:
                case FORBIDDEN:
                case NOT_FOUND:
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                case GATEWAY_TIMEOUT:
                    break;
                default:
                    apiException.setDisplayMessage(netErrorMsg());
                    onError(apiException);
                    break;
            }
        } else if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException) {
            ApiException apiException = new ApiException(throwable, ApiException.PARSE_ERROR);
            apiException.setDisplayMessage(parseMsg);
            onError(apiException);
        } else if (throwable instanceof NetStatusException) {
            NetStatusException e1 = (NetStatusException) throwable;
            ApiException apiException = new ApiException(throwable, e1.getErrorCode());
            apiException.setDisplayMessage(e1.getMessage());
            onError(apiException);
        } else if (throwable instanceof SocketTimeoutException) {
            ApiException apiException = new ApiException(throwable, ApiException.UNKNOWN);
            apiException.setDisplayMessage("网络超时");
            onError(apiException);
        } else if (throwable instanceof ResultException) {
            ResultException apiException = (ResultException) throwable;
            ApiException apiExc = new ApiException(throwable, apiException.getErrorCode());
            apiExc.setDisplayMessage(throwable.getMessage());
            onError(apiExc);
        } else {
            // Every unmatched type, including an exception that wraps another, ends here with code
            // 1000 and unknownMsg.
            ApiException apiException = new ApiException(throwable, ApiException.UNKNOWN);
            apiException.setDisplayMessage(unknownMsg);
            onError(apiException);
        }
    }

    /**
     *
     * @param t t 可能是 String 、 Throwable<失败> 、 ResponseData
     */
    @Override
    public void onNext(T t) {
        // Null items are dropped without any callback.
        if (t == null) {
            return;
        }
        // String and Throwable items, such as those CommonOptions emits in place of an error, are
        // reported with code 0 and the net_error text; they skip the type-based mapping of
        // onError(Throwable).
        if (t instanceof String) {
            onError(new ApiException(0, netErrorMsg()));
        } else if (t instanceof Throwable) {
            onError(new ApiException(0, netErrorMsg()));
        } else if (t instanceof ResponseData) {
            ResponseData responseData = (ResponseData) t;
            if (REQUEST_SUCCESS.equals(responseData.getStatus())) {
                onBusinessNext(t);
            } else if(DEVICE_NOT_BIND.equals(responseData.getStatus())){
                RxBusEvent uploadEvent = new RxBusEvent();
                uploadEvent.setUpdateTheData("NOT_DEVICE");
                uploadEvent.setError(responseData.getError());
                RxBus.getInstance().post(uploadEvent);
            } else if(DEVICE_OTHER_BIND.equals(responseData.getStatus())){
                RxBusEvent uploadEvent = new RxBusEvent();
                uploadEvent.setUpdateTheData("OTHER_DEVICE");
                uploadEvent.setError(responseData.getError());
                RxBus.getInstance().post(uploadEvent);
            } else if(DEVICE_NO_DATA.equals(responseData.getStatus())){
                RxBusEvent uploadEvent = new RxBusEvent();
                uploadEvent.setUpdateTheData("NO_UPLOAD_DATA");
                RxBus.getInstance().post(uploadEvent);
            } else {
                // A "10005" status posts TOKEN_OUT and then still continues to onError below.
                if (INVALID_TOKEN.equals(responseData.getStatus())) {
                    RxBusEvent tokenOut = new RxBusEvent();
                    tokenOut.setUpdateTheData("TOKEN_OUT");
                    RxBus.getInstance().post(tokenOut);
                }
                // The status must be numeric: "20001" gives code 20001 with the server message,
                // while a null or non-numeric status makes Integer.valueOf throw
                // NumberFormatException.
                ApiException apiException = new ApiException(Integer.valueOf(responseData.getStatus()), responseData.getMessage());
                onError(apiException);
            }
        }
    }

    /**
     * Completion is not passed on to the subclass.
     */
    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    /**
     * These overrides report no observers, no error and no completion, whatever has been received.
     */
    @Override
    public boolean hasObservers() {
        return false;
    }

    @Override
    public boolean hasThrowable() {
        return false;
    }

    @Override
    public Throwable getThrowable() {
        return null;
    }

    @Override
    public boolean hasComplete() {
        return false;
    }

    /**
     * Observers subscribing here are ignored and get no items.
     */
    @Override
    protected void subscribeActual(Observer<? super T> observer) {

    }

    /**
     * 成功后的回调方法
     */
    protected abstract void onBusinessNext(T t);

    /**
     * 错误回调
     */
    protected abstract void onError(ApiException e);
}
