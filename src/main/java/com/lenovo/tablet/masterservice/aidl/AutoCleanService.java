package com.lenovo.tablet.masterservice.aidl;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the auto-clean service, in the shape aidl generates:
 * interface AutoCleanService {
 *     long getDuration();               void setDuration(long duration);
 *     boolean isEnabled();              void setEnabled(boolean enabled);
 *     long getThreshold();              void setThreshold(long threshold);
 *     boolean isNotificationEnabled();  void setNotificationEnabled(boolean enabled);
 *     int getLevel();                   void setLevel(int level);
 *     int getCount();
 *     boolean matchesIntent(in Intent intent);
 * }
 */
public interface AutoCleanService extends IInterface {

    long getDuration() throws RemoteException;

    void setDuration(long duration) throws RemoteException;

    boolean isEnabled() throws RemoteException;

    void setEnabled(boolean enabled) throws RemoteException;

    long getThreshold() throws RemoteException;

    void setThreshold(long threshold) throws RemoteException;

    boolean isNotificationEnabled() throws RemoteException;

    void setNotificationEnabled(boolean enabled) throws RemoteException;

    int getLevel() throws RemoteException;

    void setLevel(int level) throws RemoteException;

    int getCount() throws RemoteException;

    boolean matchesIntent(Intent intent) throws RemoteException;

    abstract class AutoCleanServiceStub extends Binder implements AutoCleanService {
        private static final String DESCRIPTOR = "com.lenovo.tablet.masterservice.aidl.AutoCleanService";
        static final int TRANSACTION_getDuration = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_setDuration = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_isEnabled = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setEnabled = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getThreshold = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_setThreshold = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_isNotificationEnabled = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_setNotificationEnabled = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getLevel = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_setLevel = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getCount = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_matchesIntent = IBinder.FIRST_CALL_TRANSACTION + 11;

        public AutoCleanServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AutoCleanService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof AutoCleanService) {
                return (AutoCleanService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_getDuration || code > TRANSACTION_matchesIntent) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_getDuration:
                    long duration = getDuration();
                    reply.writeNoException();
                    reply.writeLong(duration);
                    return true;
                case TRANSACTION_setDuration:
                    setDuration(data.readLong());
                    break;
                case TRANSACTION_isEnabled:
                    boolean enabled = isEnabled();
                    reply.writeNoException();
                    reply.writeInt(enabled ? 1 : 0);
                    return true;
                case TRANSACTION_setEnabled:
                    setEnabled(data.readInt() != 0);
                    break;
                case TRANSACTION_getThreshold:
                    long threshold = getThreshold();
                    reply.writeNoException();
                    reply.writeLong(threshold);
                    return true;
                case TRANSACTION_setThreshold:
                    setThreshold(data.readLong());
                    break;
                case TRANSACTION_isNotificationEnabled:
                    boolean notificationEnabled = isNotificationEnabled();
                    reply.writeNoException();
                    reply.writeInt(notificationEnabled ? 1 : 0);
                    return true;
                case TRANSACTION_setNotificationEnabled:
                    setNotificationEnabled(data.readInt() != 0);
                    break;
                case TRANSACTION_getLevel:
                    int level = getLevel();
                    reply.writeNoException();
                    reply.writeInt(level);
                    return true;
                case TRANSACTION_setLevel:
                    setLevel(data.readInt());
                    break;
                case TRANSACTION_getCount:
                    int count = getCount();
                    reply.writeNoException();
                    reply.writeInt(count);
                    return true;
                default: // TRANSACTION_matchesIntent
                    Intent intent = data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null;
                    boolean matches = matchesIntent(intent);
                    reply.writeNoException();
                    reply.writeInt(matches ? 1 : 0);
                    return true;
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements AutoCleanService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public long getDuration() throws RemoteException {
                return call(TRANSACTION_getDuration, null, true);
            }

            @Override
            public void setDuration(long duration) throws RemoteException {
                call(TRANSACTION_setDuration, duration, true);
            }

            @Override
            public boolean isEnabled() throws RemoteException {
                return call(TRANSACTION_isEnabled, null, false) != 0;
            }

            @Override
            public void setEnabled(boolean enabled) throws RemoteException {
                call(TRANSACTION_setEnabled, enabled ? 1L : 0L, false);
            }

            @Override
            public long getThreshold() throws RemoteException {
                return call(TRANSACTION_getThreshold, null, true);
            }

            @Override
            public void setThreshold(long threshold) throws RemoteException {
                call(TRANSACTION_setThreshold, threshold, true);
            }

            @Override
            public boolean isNotificationEnabled() throws RemoteException {
                return call(TRANSACTION_isNotificationEnabled, null, false) != 0;
            }

            @Override
            public void setNotificationEnabled(boolean enabled) throws RemoteException {
                call(TRANSACTION_setNotificationEnabled, enabled ? 1L : 0L, false);
            }

            @Override
            public int getLevel() throws RemoteException {
                return (int) call(TRANSACTION_getLevel, null, false);
            }

            @Override
            public void setLevel(int level) throws RemoteException {
                call(TRANSACTION_setLevel, (long) level, false);
            }

            @Override
            public int getCount() throws RemoteException {
                return (int) call(TRANSACTION_getCount, null, false);
            }

            @Override
            public boolean matchesIntent(Intent intent) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (intent != null) {
                        data.writeInt(1);
                        intent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_matchesIntent, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends one transaction. A getter passes no argument and reads its result; a setter
             * passes its argument and reads nothing. isLong picks writeLong/readLong over the int
             * forms, which also carry booleans.
             */
            private long call(int code, Long argument, boolean isLong) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (argument != null) {
                        if (isLong) {
                            data.writeLong(argument);
                        } else {
                            data.writeInt(argument.intValue());
                        }
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    if (argument != null) {
                        return 0;
                    }
                    return isLong ? reply.readLong() : reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
