package com.bralaren.direktwetter.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a piece of work off the main thread and hands its result back on the main thread.
 */
public class RxUtil {

    /**
     * doAction runs on an io thread. A result goes to reponseAction and a null result to
     * reponseDataNull (RxJava cannot emit null, so the result travels in a one-element array);
     * anything thrown goes to reponseError. All three run on the main thread.
     */
    public static <T> void addWork(final RxActionListener<T> listener) {
        Observable.create((ObservableOnSubscribe<Object[]>) emitter -> {
            emitter.onNext(new Object[]{listener.doAction()});
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    @SuppressWarnings("unchecked")
                    T data = (T) result[0];
                    if (data == null) {
                        listener.reponseDataNull();
                    } else {
                        listener.reponseAction(data);
                    }
                }, listener::reponseError);
    }

    public interface RxActionListener<T> {
        T doAction();

        void reponseAction(T data);

        void reponseDataNull();

        void reponseError(Throwable e);
    }
}
