/*
 * Runs one remote call on a bound service and lets a worker thread wait for it. execute stores the
 * call, arms a one-shot latch and binds. The connection callback hands the binder to the subclass
 * hook, runs the call, and then finish releases the latch and unbinds. A disconnect or the wait's
 * timeout also ends the task through finish.
 */
package com.lenovo.tablet.common.library.task;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Binds to a service, runs one queued call once it is connected, then unbinds. Callers wait for
 * the call with awaitCompletion, which must not be called on the main thread: the connection is
 * delivered there.
 */
public abstract class ServiceTask {
    private static final String TAG = "ServiceTask";
    private static final long TIMEOUT_SECONDS = 10;

    private final Context context;
    private final Intent serviceIntent;
    private Call pending;
    private String pendingName;
    /**
     * A fresh latch is made on each execute, so awaitCompletion must follow execute; before that
     * the field is null.
     */
    private CountDownLatch done;

    public abstract class Call {
        public abstract void run() throws RemoteException;
    }

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The hook runs first, so a subclass can turn the binder into its interface before the
            // queued call uses it.
            ServiceTask.this.onServiceConnected(binder);
            try {
                pending.run();
            } catch (RemoteException | RuntimeException e) {
                Log.w(TAG, pendingName + " failed", e);
            } finally {
                // This runs even when the call throws, so a failed call never leaves waiters
                // blocked until the timeout.
                finish();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            finish();
        }
    };

    protected ServiceTask(Context context, Intent serviceIntent) {
        this.context = context.getApplicationContext();
        this.serviceIntent = serviceIntent;
    }

    public void onServiceConnected(IBinder binder) {
    }

    public void execute(Call call, String name) {
        pending = call;
        pendingName = name;
        done = new CountDownLatch(1);
        if (!context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)) {
            Log.w(TAG, name + ": cannot bind " + serviceIntent.getComponent());
            // Nothing was bound, so the latch is released directly. A later finish sees a zero
            // count and skips unbinding.
            done.countDown();
        }
    }

    /** Returns once the call has run, or after the timeout. */
    public void awaitCompletion() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("awaitCompletion on the main thread");
        }
        try {
            if (!done.await(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                Log.w(TAG, pendingName + " timed out");
                finish();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Connection, disconnect and timeout can each reach here. The count check under the lock makes
     * the release and the unbind happen once per execute.
     */
    private synchronized void finish() {
        if (done.getCount() > 0) {
            done.countDown();
            context.unbindService(connection);
        }
    }
}
