package com.lenovo.tablet.common.library.event;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public final class EventBus {
    private PublishSubject<Object> subject;

    public EventBus() {
        subject = PublishSubject.create();
    }

    /**
     * Events go straight into the subject that toObservable hands out.
     */
    public final void post(Object event) {
        subject.onNext(event);
    }

    public final Observable<Object> toObservable() {
        return subject;
    }
}
