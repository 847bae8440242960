package com.lenovo.tablet.common.library.event;

import a.a.d_2;
import a.a.h.a_2;

public final class EventBus {
    private a_2<Object> subject;

    public EventBus() {
        subject = a_2.a();
    }

    /**
     * Events go straight into the subject that asObservable hands out.
     */
    public final void emit(Object event) {
        subject.onNext(event);
    }

    public final d_2<Object> asObservable() {
        return subject;
    }
}
