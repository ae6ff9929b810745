/*
 * Process-wide event bus built on one serialized PublishProcessor, created lazily through a holder
 * class; posted objects reach only the subscribers present at that moment, and
 * toObserverable(Class) narrows them to one type.
 */
package com.bralaren.direktwetter.base;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

public class RxBus {
    private final FlowableProcessor<Object> bus;
        private RxBus() {
        // toSerialized method made bus thread safe
        bus = PublishProcessor.create().toSerialized();
    }

    public static RxBus getInstance(){
        return RxBusHolder.INSTANCE;
    }

    public void post(Object object) {
        bus.onNext(object);
    }
    public Flowable<Object> toObserverable() {
        return bus;
    }
    public boolean hasObservers() {
        return bus.hasSubscribers();
    }

    public <T> Flowable<T> toObserverable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    private static class RxBusHolder {
        private static final  RxBus INSTANCE = new RxBus();
    }

}
