/*
 * Defines the binder contract for the master service. Two calls return a ControllableAppList and
 * two send three lists and get back a boolean. The proxy writes the interface token, then either
 * nothing or the app, allow and force lists in that order. The stub reads them in the same order.
 * Each pair of codes with the same wire shape shares one case block in onTransact and one helper
 * in Proxy, so both sides must keep the shared layout.
 */
package com.lenovo.tablet.masterservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

/**
 * The app's copy of the system master service's binder interface, in the shape aidl generates:
 * interface MasterService {
 *     ControllableAppList getControllableAppList();
 *     ControllableAppList getProtectedAppList();
 *     boolean syncAppLists(in List appList, in List allowList, in List forceList);
 *     boolean replaceAppLists(in List appList, in List allowList, in List forceList);
 * }
 * The first map and syncAppLists are the auto-start settings, the second map and replaceAppLists
 * the associated-start ones.
 */
public interface MasterService extends IInterface {

    ControllableAppList getControllableAppList() throws RemoteException;

    ControllableAppList getProtectedAppList() throws RemoteException;

    boolean syncAppLists(List appList, List allowList, List forceList) throws RemoteException;

    boolean replaceAppLists(List appList, List allowList, List forceList) throws RemoteException;

    abstract class MasterServiceStub extends Binder implements MasterService {
        private static final String DESCRIPTOR = "com.lenovo.tablet.masterservice.aidl.MasterService";
        /**
         * Codes follow declaration order from FIRST_CALL_TRANSACTION. The stub and proxy must use
         * the same numbers.
         */
        static final int TRANSACTION_getControllableAppList = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getProtectedAppList = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_syncAppLists = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_replaceAppLists = IBinder.FIRST_CALL_TRANSACTION + 3;

        public MasterServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static MasterService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof MasterService) {
                return (MasterService) iin;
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
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getControllableAppList:
                // Both getters share this block; the code alone picks which method fills the
                // reply.
                case TRANSACTION_getProtectedAppList: {
                    data.enforceInterface(DESCRIPTOR);
                    ControllableAppList result = code == TRANSACTION_getControllableAppList
                            ? getControllableAppList() : getProtectedAppList();
                    reply.writeNoException();
                    // A leading int 1 or 0 marks whether a list follows, so a null result reaches
                    // the caller as null rather than as an empty map.
                    if (result != null) {
                        reply.writeInt(1);
                        // The flag marks a return value. ControllableAppList.writeToParcel ignores
                        // flags and writes the same map either way.
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_syncAppLists:
                case TRANSACTION_replaceAppLists: {
                    data.enforceInterface(DESCRIPTOR);
                    // The stub's own class loader unparcels the list elements. A list the proxy
                    // wrote as null is read back as null.
                    ClassLoader cl = getClass().getClassLoader();
                    // Read in the order setLists writes them: app, allow, then force.
                    List appList = data.readArrayList(cl);
                    List allowList = data.readArrayList(cl);
                    List forceList = data.readArrayList(cl);
                    boolean result = code == TRANSACTION_syncAppLists
                            ? syncAppLists(appList, allowList, forceList)
                            : replaceAppLists(appList, allowList, forceList);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
            }
            // Only codes outside this interface get here, and Binder's own handling decides them.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements MasterService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public ControllableAppList getControllableAppList() throws RemoteException {
                return getList(TRANSACTION_getControllableAppList);
            }

            @Override
            public ControllableAppList getProtectedAppList() throws RemoteException {
                return getList(TRANSACTION_getProtectedAppList);
            }

            @Override
            public boolean syncAppLists(List appList, List allowList, List forceList)
                    throws RemoteException {
                return setLists(TRANSACTION_syncAppLists, appList, allowList, forceList);
            }

            @Override
            public boolean replaceAppLists(List appList, List allowList, List forceList)
                    throws RemoteException {
                return setLists(TRANSACTION_replaceAppLists, appList, allowList, forceList);
            }

            private ControllableAppList getList(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    // The presence flag written by the stub is read first; 0 yields null without
                    // touching CREATOR.
                    return reply.readInt() != 0 ? ControllableAppList.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private boolean setLists(int code, List appList, List allowList, List forceList)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // This order must match the stub's three readArrayList calls.
                    data.writeList(appList);
                    data.writeList(allowList);
                    data.writeList(forceList);
                    remote.transact(code, data, reply, 0);
                    // Any exception the service wrote is thrown here, before the boolean is read.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Recycling in finally returns both parcels to the pool even when the
                    // transaction throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
