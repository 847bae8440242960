package com.lenovo.tablet.common.library.util;

import android.os.Looper;

/**
 * Runtime guards that throw when a call is not on the main looper thread or when a value is null.
 */
public final class ThreadUtils {

    public static void assertMainThread(String methodName) {
        final boolean isMainThread = Looper.getMainLooper().isCurrentThread();
        final String message = methodName + " should be call in main thread.";
        if (!isMainThread) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    public static <T> T requireNonNull(T obj, Object message) {
        if (obj == null) {
            // String.valueOf turns a null message into "null"; otherwise the object is returned
            // unchanged.
            throw new NullPointerException(String.valueOf(message));
        }
        return obj;
    }
}
