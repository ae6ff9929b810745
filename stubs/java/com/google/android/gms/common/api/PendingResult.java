// Stand-in for play-services-base 17.0.0 (dropped: its clients connect only through the Google Play services app).
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

public abstract class PendingResult<R extends Result> {
    /** Computes the result on the calling thread. */
    public abstract R await();

    public R await(long time, TimeUnit unit) {
        return await();
    }

    /** The callback runs later on the calling thread's looper (the main one for a thread without). */
    public void setResultCallback(ResultCallback<? super R> callback) {
        R result = await();
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(() -> callback.onResult(result));
    }
}
