package com.lenovo.tablet.common.library.util;

/**
 * Creates its value on the first get and caches it. Locking on the instance makes concurrent first
 * calls run create once, and a null result is recreated on the next get.
 */
public abstract class LazyValue<T> {
    private T value;

    public final T get() {
        synchronized (this) {
            if (value == null) {
                value = create();
            }
            return value;
        }
    }

    protected abstract T create();
}
