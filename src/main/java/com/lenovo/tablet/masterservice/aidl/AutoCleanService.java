/*
 * Defines the binder contract for reading and changing auto-clean settings. It pairs a stub, which
 * unpacks incoming transactions, with a proxy, which packs outgoing ones. A caller passes a binder
 * to asInterface. Inside the same process it gets the service object itself; otherwise it gets a
 * Proxy whose methods write the interface token and any argument into a Parcel, transact with a
 * fixed code, then read the exception header and the result. The stub's onTransact checks the
 * token, calls the matching abstract method and writes the reply in the order the proxy reads it.
 * Both sides must agree on each code and each value's wire type (long, int, or a flagged Intent).
 */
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
 *     long getFileCleanInterval();     void setFileCleanInterval(long interval);
 *     boolean isMemoryCleanEnabled();  void setMemoryCleanEnabled(boolean enabled);
 *     long getMemoryCleanInterval();   void setMemoryCleanInterval(long interval);
 *     boolean isFileCleanEnabled();    void setFileCleanEnabled(boolean enabled);
 *     int getTriggerSpaceSize();       void setTriggerSpaceSize(int size);
 *     int getCount();
 *     boolean handleAction(in Intent intent);
 * }
 */
public interface AutoCleanService extends IInterface {

    long getFileCleanInterval() throws RemoteException;

    void setFileCleanInterval(long interval) throws RemoteException;

    boolean isMemoryCleanEnabled() throws RemoteException;

    void setMemoryCleanEnabled(boolean enabled) throws RemoteException;

    long getMemoryCleanInterval() throws RemoteException;

    void setMemoryCleanInterval(long interval) throws RemoteException;

    boolean isFileCleanEnabled() throws RemoteException;

    void setFileCleanEnabled(boolean enabled) throws RemoteException;

    int getTriggerSpaceSize() throws RemoteException;

    void setTriggerSpaceSize(int size) throws RemoteException;

    int getCount() throws RemoteException;

    boolean handleAction(Intent intent) throws RemoteException;

    abstract class AutoCleanServiceStub extends Binder implements AutoCleanService {
        /**
         * Written first into every request and checked by enforceInterface, so a proxy and stub
         * only talk when both use this exact string.
         */
        private static final String DESCRIPTOR = "com.lenovo.tablet.masterservice.aidl.AutoCleanService";
        /**
         * Codes follow declaration order from FIRST_CALL_TRANSACTION. The range check in
         * onTransact assumes they run without gaps from getFileCleanInterval to handleAction, so a
         * new method needs the next number and a widened range.
         */
        static final int TRANSACTION_getFileCleanInterval = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_setFileCleanInterval = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_isMemoryCleanEnabled = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setMemoryCleanEnabled = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getMemoryCleanInterval = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_setMemoryCleanInterval = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_isFileCleanEnabled = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_setFileCleanEnabled = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getTriggerSpaceSize = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_setTriggerSpaceSize = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getCount = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_handleAction = IBinder.FIRST_CALL_TRANSACTION + 11;

        public AutoCleanServiceStub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
            // return it directly, so calls made in the same process skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the service object itself when it lives in this process,
         * and otherwise a new Proxy that transacts across processes.
         */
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
            // The descriptor query is answered before the token check, since such a request
            // carries no interface token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes below getFileCleanInterval or above handleAction are not this interface's, so
            // Binder's own handling decides them.
            if (code < TRANSACTION_getFileCleanInterval || code > TRANSACTION_handleAction) {
                return super.onTransact(code, data, reply, flags);
            }
            // The token precedes every argument in the parcel, so it must be consumed before any
            // read below.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_getFileCleanInterval:
                    long fileInterval = getFileCleanInterval();
                    reply.writeNoException();
                    reply.writeLong(fileInterval);
                    return true;
                case TRANSACTION_setFileCleanInterval:
                    setFileCleanInterval(data.readLong());
                    // Setters break out of the switch and share the writeNoException after it.
                    // Their reply holds only that header, which is all the proxy reads when it
                    // passed an argument.
                    break;
                case TRANSACTION_isMemoryCleanEnabled:
                    boolean memoryEnabled = isMemoryCleanEnabled();
                    reply.writeNoException();
                    // Booleans travel as int 1 or 0. The proxy reads them with readInt and tests
                    // != 0.
                    reply.writeInt(memoryEnabled ? 1 : 0);
                    return true;
                case TRANSACTION_setMemoryCleanEnabled:
                    setMemoryCleanEnabled(data.readInt() != 0);
                    break;
                case TRANSACTION_getMemoryCleanInterval:
                    long memoryInterval = getMemoryCleanInterval();
                    reply.writeNoException();
                    reply.writeLong(memoryInterval);
                    return true;
                case TRANSACTION_setMemoryCleanInterval:
                    setMemoryCleanInterval(data.readLong());
                    break;
                case TRANSACTION_isFileCleanEnabled:
                    boolean fileEnabled = isFileCleanEnabled();
                    reply.writeNoException();
                    reply.writeInt(fileEnabled ? 1 : 0);
                    return true;
                case TRANSACTION_setFileCleanEnabled:
                    setFileCleanEnabled(data.readInt() != 0);
                    break;
                case TRANSACTION_getTriggerSpaceSize:
                    int size = getTriggerSpaceSize();
                    reply.writeNoException();
                    reply.writeInt(size);
                    return true;
                case TRANSACTION_setTriggerSpaceSize:
                    setTriggerSpaceSize(data.readInt());
                    break;
                case TRANSACTION_getCount:
                    int count = getCount();
                    reply.writeNoException();
                    reply.writeInt(count);
                    return true;
                // Every other in-range code has its own case, so only TRANSACTION_handleAction
                // reaches here.
                default: // TRANSACTION_handleAction
                    // A leading int marks whether an Intent follows; 0 means the proxy sent null,
                    // which is passed on as null.
                    Intent intent = data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null;
                    boolean handled = handleAction(intent);
                    reply.writeNoException();
                    reply.writeInt(handled ? 1 : 0);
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
            public long getFileCleanInterval() throws RemoteException {
                // isLong true makes call use readLong, matching the stub's writeLong for this
                // code.
                return call(TRANSACTION_getFileCleanInterval, null, true);
            }

            @Override
            public void setFileCleanInterval(long interval) throws RemoteException {
                // The long is boxed to a non-null Long, so call writes it and returns 0 without
                // reading a value; the 0 is discarded.
                call(TRANSACTION_setFileCleanInterval, interval, true);
            }

            @Override
            public boolean isMemoryCleanEnabled() throws RemoteException {
                return call(TRANSACTION_isMemoryCleanEnabled, null, false) != 0;
            }

            @Override
            public void setMemoryCleanEnabled(boolean enabled) throws RemoteException {
                // The boolean becomes 1L or 0L, and with isLong false call writes it as an int,
                // the form the stub's readInt() != 0 expects.
                call(TRANSACTION_setMemoryCleanEnabled, enabled ? 1L : 0L, false);
            }

            @Override
            public long getMemoryCleanInterval() throws RemoteException {
                return call(TRANSACTION_getMemoryCleanInterval, null, true);
            }

            @Override
            public void setMemoryCleanInterval(long interval) throws RemoteException {
                call(TRANSACTION_setMemoryCleanInterval, interval, true);
            }

            @Override
            public boolean isFileCleanEnabled() throws RemoteException {
                return call(TRANSACTION_isFileCleanEnabled, null, false) != 0;
            }

            @Override
            public void setFileCleanEnabled(boolean enabled) throws RemoteException {
                call(TRANSACTION_setFileCleanEnabled, enabled ? 1L : 0L, false);
            }

            @Override
            public int getTriggerSpaceSize() throws RemoteException {
                // call widened the int read by readInt to a long, so this cast restores the same
                // value.
                return (int) call(TRANSACTION_getTriggerSpaceSize, null, false);
            }

            @Override
            public void setTriggerSpaceSize(int size) throws RemoteException {
                // Widening then intValue in call gives back the same int; for example -5 becomes
                // -5L and is written as -5.
                call(TRANSACTION_setTriggerSpaceSize, (long) size, false);
            }

            @Override
            public int getCount() throws RemoteException {
                return (int) call(TRANSACTION_getCount, null, false);
            }

            @Override
            public boolean handleAction(Intent intent) throws RemoteException {
                // Not routed through call because its argument is an Intent rather than a number.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Matches the stub's presence flag: 1 then the Intent's fields, or just 0 for
                    // null.
                    if (intent != null) {
                        data.writeInt(1);
                        intent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_handleAction, data, reply, 0);
                    // Throws if the reply carries an exception instead of the no-exception header;
                    // it must precede readInt, which expects that header already consumed.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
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
                    // A null argument marks a getter: nothing follows the token.
                    if (argument != null) {
                        if (isLong) {
                            data.writeLong(argument);
                        } else {
                            data.writeInt(argument.intValue());
                        }
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    // Setters get no value back, so the reply is not read further.
                    if (argument != null) {
                        return 0;
                    }
                    // With isLong false the int is widened to long; callers cast it back or
                    // compare it with 0.
                    return isLong ? reply.readLong() : reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
